/*
 * Onboarding and Facebook login screen. onCreate fills a three-page ViewPager with images and
 * text, gathers device and OS details, and configures SimpleFacebook. It also sends a user with a
 * stored id to the splash screen and starts an FCM token fetch when none is saved. The login
 * button calls into SimpleFacebook. loginListener saves the access token and requests the profile,
 * and profileListener saves the user's details to SharePreference, then opens the main screen.
 * Results of the login activity must be forwarded to SimpleFacebook through onActivityResult.
 */
package com.ralnozo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.login.LoginBehavior;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

public class LoginActivity extends Activity {

    ViewPager viewPager;
    RelativeLayout loginButton;

    CircleIndicator indicator;

    public SharePreference mSharePreference;

    ProgressBar progressBar;



    /**
     * Page images; their count sets the pager size, so mainDesc must have the same length.
     */
    public static final int[] mThumbIds = {R.drawable.page1, R.drawable.page2 , R.drawable.page3};
    /**
     * Static and shared by all instances; filled in onCreate before the pager adapter is set.
     */
    public static final String[] mainDesc = new String[3];
    StringBuilder osInfo;
    SimpleFacebook simpleFacebook;
    private JSONObject json;
    boolean loginInProgress = false;
    boolean tokenRequested = false;

    String email = "";
    String deviceId="";
    String osRelease="";

    /**
     * Permissions requested at login through the SimpleFacebook configuration.
     */
    Permission[] permissions = new Permission[]{
            Permission.PUBLISH_ACTION,
            Permission.EMAIL
    };

    String userName = "";
    String userEmail = "";



    /**
     * Each failure path hides the spinner shown when login started.
     */
    OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onCancel() {
            if(progressBar.getVisibility()==View.VISIBLE)
                progressBar.setVisibility(View.GONE);
         }
        @Override
        public void onException(Throwable throwable) {
            System.out.println("onException() is called.");
            if(progressBar.getVisibility()==View.VISIBLE)
                progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onFail(String reason) {
            System.out.println("onFail() is called." + reason);
            if(progressBar.getVisibility()==View.VISIBLE)
                progressBar.setVisibility(View.GONE);
        }
        // Stores the token first, then asks for the profile fields listed below; this screen moves
        // on only once profileListener completes.
        @Override
        public void onLogin(String fbToken, List<Permission> accessToken, List<Permission> declined) {
            mSharePreference.setmStringFacebookToken(fbToken);
            System.out.println("access token received");
            System.out.println("onLogin() is called.");
            Profile.Properties properties = new Profile.Properties.Builder()
                    .add("name")
                    .add("email")
                    .add("id")
                    .add("location")
                    .add("hometown")
                    .add("gender")
                    .build();
            simpleFacebook.getProfile(properties, profileListener);
        }


    };

    /**
     * Each log line has its own try so that one failing getter does not skip the rest.
     */
    OnProfileListener profileListener = new OnProfileListener() {

        @Override
        public void onComplete(Profile profile) {
            System.out.println("onProfileListener() is called.");
            try {
                System.out.println("FAcebook ID: " + profile.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                System.out.println("FAcebook Name: " + profile.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                System.out.println("FAcebook Email: " + profile.getEmail());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                System.out.println("FAcebook HomeTown: " + profile.getHometown());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                System.out.println("FAcebook Location: " + profile.getLocation());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Saved before leaving, so the next launch finds a non-empty user id and takes the
            // splash route.
            mSharePreference.setmStringUserId(profile.getId());
            mSharePreference.setmStringUserName(profile.getName());
            mSharePreference.setmStringGender(profile.getGender());
            mSharePreference.setmStringUserEmail(profile.getEmail());

            Intent i = new Intent(LoginActivity.this, NaviActivityWithStrangers.class);
            startActivity(i);
            // Finishing removes the login screen from the back stack.
            finish();


        }


    };

    /**
     * Empty or null input gives ""; "samsung" becomes "Samsung", and a string that already starts
     * in upper case is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public void callFacebookLogout(Context context) {
        // Needs the configuration set in onCreate to already be in place.
        simpleFacebook = SimpleFacebook.getInstance(LoginActivity.this);
        simpleFacebook.logout(new OnLogoutListener() {
            @Override
            public void onLogout() {
                Log.e("user", "user logout");
            }
        });

    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The match is case-sensitive: manufacturer "Google" with model "Pixel 3" gives "Google
        // Pixel 3", and a model that starts with the manufacturer name is used alone.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding, SimpleFacebook never receives the login result and no listener
        // callback fires.
        simpleFacebook.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_pager1);

        userName = "";
        userEmail = "";
          mSharePreference = new SharePreference(LoginActivity.this);


        // Must run before setAdapter, because MyAdapter reads these strings when it builds pages.
        mainDesc[0] = getResources().getString(R.string.login_msg_1);
        mainDesc[1] = getResources().getString(R.string.login_msg_2);
        mainDesc[2] = getResources().getString(R.string.login_msg_3);

        viewPager = findViewById(R.id.activity_main_viewPager);

        indicator = findViewById(R.id.indicator);
        progressBar = findViewById(R.id.progressBarFB);
        progressBar.setVisibility(View.GONE);


        viewPager.setAdapter(new MyAdapter());
        indicator.setViewPager(viewPager);


        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        osRelease = Build.VERSION.RELEASE;
        tokenRequested = false;
        // Builds a string such as "android 9,P" by adding the VERSION_CODES name whose value
        // equals SDK_INT.
        osInfo = new StringBuilder();
        osInfo.append("android ").append(Build.VERSION.RELEASE);
        // iterate over all the Build.VERSION_CODES fields, and find
        // the one with the matching value
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String codeName = field.getName();
            int value = -1;
            try {
                // The fields are static, so the object argument is ignored; if a field throws
                // here, value stays -1 and never matches.
                value = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (value == Build.VERSION.SDK_INT) {
                osInfo.append(",").append(codeName);
            }
        }

        System.out.println("device id: " + deviceId);

        loginButton = findViewById(R.id.button_login);

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offline taps show a dialog and start no login.
                if(!Utils.isInternetConnected(getApplicationContext())){
                    Utils.SetDiolog(LoginActivity.this,"No connectivity kindly check your internet connection");
                }else{
                    // The spinner stays up until one of the loginListener callbacks hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    simpleFacebook.login(loginListener);
                }
            }

        });

        System.out.println("OS version: " + osInfo.toString());

        Log.d("hello", "OS: " + osInfo.toString());

        // Logs the Base64 SHA key hash of each signature of the named package; if that package is
        // absent, the exception is swallowed and nothing is logged.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.strangerstalkers.app",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // WEB_ONLY makes login use the web dialog; the configuration must be set before
        // getInstance so the instance uses it.
        SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(getResources().getString(R.string.facebook_app_id))
                .setPermissions(permissions)
                .setNamespace("peoplemayknow")
                .setLoginBehavior(LoginBehavior.WEB_ONLY)
                .build();
        SimpleFacebook.setConfiguration(configuration);
        simpleFacebook = SimpleFacebook.getInstance(LoginActivity.this);


        // A stored user id means the user logged in before, so this jumps to the splash screen.
        // finish() does not end onCreate, so the rest of it still runs.
        if(!(mSharePreference.getmStringUserId().equals("")))
        {
            Intent intent = new Intent(LoginActivity.this, SplashActivity.class);

            startActivity(intent);
            finish();
        }
        // Replaces the instance made earlier, and the listeners and token task read the field, so
        // they use this one.
        mSharePreference = new SharePreference(LoginActivity.this);
        getPackageName();

        // The token fetch starts only when no token is stored yet.
        if(mSharePreference.getToken().equals(""))
        {
            new getToken().execute();
        }else{
            Log.e("token", "token " +mSharePreference.getToken());
        }




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(progressBar.getVisibility()==View.VISIBLE)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Fetches the FCM token off the main thread and saves it. If it is still empty afterwards,
     * onPostExecute starts a new task, so attempts repeat back to back until a token is stored.
     */
    public class getToken extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if(mSharePreference.getToken().equals(""))
            {
                String fcmToken = FirebaseInstanceId.getInstance().getToken();
                mSharePreference.setToken(fcmToken);
                Log.e("token", "token" +mSharePreference.getToken());
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(mSharePreference.getToken().equals(""))
            {
                new getToken().execute();
            }
        }
    }

    /**
     * Builds each pager page from the image and text at the same index.
     */
    private class MyAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return mThumbIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            LayoutInflater inflater = LoginActivity.this.getLayoutInflater();
            View layout = inflater.inflate(R.layout.view_pager_image, collection, false);
            ImageView imageView = layout.findViewById(R.id.view_pager_imageview);
            TextView textView = layout.findViewById(R.id.text_desc);
            imageView.setImageResource(mThumbIds[position]);
            textView.setText(mainDesc[position]);
            // The page view itself is returned as the key, which isViewFromObject matches by
            // identity and destroyItem removes.
            collection.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
