/*
 * Shows a splash screen that records the first launch time, checks connectivity, waits about three
 * seconds and then asks a remote service for the latest version before opening
 * NaviActivityWithStrangers. onCreate stores the launch time in seconds through SharePreference
 * once, measures how long ago it was with localtime and printDifference, and sets the Time24 flag
 * after 23 hours. When offline, the internet dialog holds progress until onResume finds a
 * connection and starts the still-unstarted wait thread. The thread hands off to TipService on the
 * UI thread; its worker calls callwebservice to fill serverVersion, and onPostExecute compares
 * that with the installed version to open the main screen or show the update dialog.
 */
package com.ralnozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * Loop condition for the splash wait; once false, the thread stops counting and ends the wait.
     */
    protected boolean splashRunning = true;
    /**
     * Wait length in milliseconds, counted in 100 ms steps, so 3000 gives thirty sleeps.
     */
    protected int splashDelay = 3000;
    Thread splashThread;

    String appVersion = "";
    String appName = "";
    LinearLayout layout;
    /**
     * Filled by callwebservice on the worker thread and read in onPostExecute, where AsyncTask
     * makes the write visible; an empty value means no usable answer.
     */
    String serverVersion = "";
    AlertDialog alertDialog;
    SharePreference preferences;
    Dialog internetDialog;
    ProgressDialog progressDialog;


    /**
     * Update prompt that back presses and outside taps cannot cancel, so the button is the only
     * way out; it tries the store app's market: link first and falls back to the web store page
     * when no activity handles it.
     */
    public void ShowDialogUpdate() {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_update);
        dialog.findViewById(R.id.button_update).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String packname = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + packname)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + packname)));
                        }
                        // Only the dialog closes; the splash activity stays open and does not go
                        // on to the main screen.
                        dialog.dismiss();

                    }
                });
        dialog.show();
    }

    /**
     * Same layout as ShowDialogUpdate, but no click listener is attached here and it is not
     * cancelable, so nothing in this class closes it once shown.
     */
    public void ShowDialogUpdateNoAction() {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_update);

        dialog.show();
    }

    /**
     * Builds the offline dialog without showing it; onCreate and onResume decide when it appears.
     */
    public void ShowDialogInternet() {

        internetDialog = new Dialog(SplashActivity.this);
        internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDialog.setCanceledOnTouchOutside(false);
        internetDialog.setCancelable(false);
        internetDialog.setContentView(R.layout.dialog_internet);
        internetDialog.findViewById(R.id.dialog_close).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        internetDialog.dismiss();
                        // Closing ends the splash activity, so no version check runs.
                        finish();
                    }
                });
        internetDialog.findViewById(R.id.dialog_settings).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Returning from Settings runs onResume again, which rechecks the
                        // connection.
                        internetDialog.dismiss();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferences = new SharePreference(SplashActivity.this);
        appVersion = "3.5";
        Log.e("version ", "version " + appVersion);

        // Device clock in seconds since the epoch.
        long currentTime = System.currentTimeMillis() / 1000;

        // getTime defaults to 0, so the time is stored only on the first launch and later launches
        // keep that first value.
        if (preferences.getTime() == 0) {
            preferences.setTime(currentTime);

        }
        // The stored seconds become a local date string with a zone suffix; dateFormat.parse below
        // reads only up to the seconds and ignores that suffix, so both dates are read in the
        // default time zone.
        String firstLaunchTime = localtime(String.valueOf(preferences.getTime()));
        String time = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = dateFormat.format(new Date());
        try {
            Date firstLaunchDate = dateFormat.parse(firstLaunchTime);
            Date currentDate = dateFormat.parse(date);
            // Yields only the largest whole unit, such as "23 h" or "2 d".
            time = printDifference(firstLaunchDate, currentDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // elapsed[0] holds the count and elapsed[1] the unit letter.
        String elapsed[] = time.split(" ");
        Log.e("time", "LOCAL " + elapsed[0]);
        Log.e("time", "LOCAL " + elapsed[1]);
        setContentView(R.layout.splash_activity);
        layout = findViewById(R.id.splash_layout);

        ShowDialogInternet();
        // Waits up to splashDelay ms, then starts the version check
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    try {
                        while (splashRunning && (waited < splashDelay)) {
                            sleep(100);
                            if (splashRunning) {
                                waited += 100;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.toString();
                    }
                } finally {
                    // Runs in finally so the version check starts even if the wait is interrupted.
                    // AsyncTask must be executed on the UI thread.
                    // Skipped once the splash is closing, such as after back during the wait.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isFinishing()) {
                                new TipService().execute();
                            }
                        }

                    });

                }
            }
        };

        // The wait thread starts only when online; otherwise it stays in the NEW state for
        // onResume to start later.
        if (!Utils.isInternetConnected(getApplicationContext())) {
            internetDialog.show();

        } else {
            splashThread.start();

        }

        // Sets the flag once after about a day: a first launch at 10:00 and a current time of
        // 09:30 the next day gives "23 h", and 24 hours or more gives a "d" unit; the flag is
        // never cleared here.
        if (Integer.parseInt(elapsed[0]) >= 23 && elapsed[1].equals("h")
                && !preferences.isTime24()) {
            preferences.setTime24(true);
        } else if (elapsed[1].equals("d") && !preferences.isTime24()) {
            preferences.setTime24(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();


        // Reshows the offline dialog on return, for example from Settings, while still
        // disconnected. Once connected, a wait that onCreate could not start starts here.
        if (!Utils.isInternetConnected(getApplicationContext())
                && internetDialog != null) {
            internetDialog.show();

        } else if (splashThread.getState() == Thread.State.NEW) {
            internetDialog.dismiss();
            splashThread.start();
        }

    }

    /**
     * Splits the gap into days, hours, minutes and seconds by division and remainder, then returns
     * only the largest non-zero unit. For 5,400,000 ms, days are 0 and hours 1, so the result is
     * "1 h" and the 30 minutes are dropped; equal dates give "0 s".
     */
    public String printDifference(Date startDate, Date endDate) {

        // milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // A clock set back makes every unit zero or negative, so the result lands in the seconds
        // branch, where a negative count is reported as 1.
        if (elapsedSeconds < 0) {
            elapsedSeconds = 1;
        }

        String value = "";
        if (elapsedDays > 0) {
            value = elapsedDays + " d";
        } else if (elapsedHours > 0) {
            value = elapsedHours + " h";
        } else if (elapsedMinutes > 0) {
            value = elapsedMinutes + " m";
        } else {
            value = elapsedSeconds + " s";
        }

        return value;
    }

    /**
     * Runs on the AsyncTask worker thread. Any failure, no answer included, or a reply without
     * "version", leaves serverVersion empty, so onPostExecute opens the main screen.
     */
    public void callwebservice() {

        String response = "";
        HttpURLConnection urlConnection = null;

        try {
            // The package name is sent as the app_id query value, so the service answers for this
            // package.
            URL url = new URL("http://app-versions.example/applications/action.php?do=getApplications_version&app_id="
                    + getPackageName());
            urlConnection = (HttpURLConnection) url
                    .openConnection();

            urlConnection.setRequestMethod("POST");

            // getResponseCode sends the request, and the body is then read from the same
            // connection.
            System.out.println("Response Code: "
                    + urlConnection.getResponseCode());
            InputStream responseStream = new BufferedInputStream(
                    urlConnection.getInputStream());
            // Reads the whole reply as UTF-8 text, expected to be a JSON object with a "version"
            // string.
            response = IOUtils.toString(responseStream, "UTF-8");
            responseStream.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A null response skips JSON parsing below; the other caught exceptions leave it
            // empty, which the JSON parser rejects.
            response = null;

        } finally {
            // Disconnect runs on every path, including after a failure before any body was read.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                serverVersion = json.getString("version");

            } catch (JSONException e) {

            }

        }
    }

    public class TipService extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before the network call, so the progress dialog is up while the
         * worker waits.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SplashActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            callwebservice();

            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            PackageManager packageManager = SplashActivity.this
                    .getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The comparison uses the installed versionName, not the hard-coded appVersion "3.5".
            String installedVersion = packageInfo.versionName;

            // With an answer, versions compare as decimal numbers: installed "3.5" against server
            // "3.6" gives 3.5 < 3.6 and shows the update dialog, while an equal or lower server
            // value opens the main screen.
            if (!serverVersion.equals("")) {
                float localV = Float.valueOf(installedVersion);
                float serverV = Float.valueOf(serverVersion);
                Log.e("local", "local " + localV);
                Log.e("server", "server " + serverV);

                if (localV >= serverV) {

                    Intent i = new Intent();

                    i.setClass(SplashActivity.this,
                            NaviActivityWithStrangers.class);
                    startActivity(i);
                    // finish removes the splash, so back from the main screen does not return
                    // here.
                    finish();
                } else {

                    // onPostExecute already runs on the UI thread, so runOnUiThread runs the
                    // dialog call at once; the isFinishing check keeps a dialog off a closing
                    // activity.
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ShowDialogUpdate();
                            }
                        });
                    }
                }
            } else {

                // No usable answer is handled like an up-to-date app, so the main screen still
                // opens.
                Intent i = new Intent();

                i.setClass(SplashActivity.this,
                        NaviActivityWithStrangers.class);
                startActivity(i);
                finish();
            }

        }

    }

    /**
     * Treats the string as seconds since the epoch, truncating any fraction, and formats it in the
     * default time zone with a zone suffix; null or empty input gives an empty string. For "60"
     * the result is one minute past the epoch, shown in local time.
     */
    public String localtime(String unixtime) {
        String val = "";
        if (unixtime != null && unixtime.length() > 0) {
            double dou = Double.valueOf(unixtime);
            long l = (long) dou;
            Date d = new Date(l * 1000);
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss z");
            val = formatter.format(d);
        }
        return val;
    }

    /**
     * AlertDialog form of the update prompt; YES opens the store listing, market: link first and
     * the https page as fallback, then hides the splash layout.
     */
    public void show_alert_update() {

        alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog
                .setMessage("Newer version of app " + appName + "  is available.\n"
                        + "Do you want to update app?");

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String packname = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + packname)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + packname)));
                        }
                        layout.setVisibility(View.INVISIBLE);
                        alertDialog.dismiss();

                    }
                });

        alertDialog.show();
    }
}
