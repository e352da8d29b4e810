/*
 * Base for the Robolectric tests. Before each test it resets the static state the app keeps in
 * TAGS and SimpleFacebook and starts an AppServer over the default data; after each test it stops
 * every server started. The helpers set network state through the ConnectivityManager shadow, run
 * the main looper while background tasks finish, read started intents, and build list rows
 * straight from adapters for assertions.
 */
package com.ralnozo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;
import com.sromku.simple.fb.SimpleFacebook;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the server stand-in for each test and resets the process-wide state the app keeps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The Robolectric application; preferences wraps the same context, so values written here are
     * what the app reads.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final SharePreference preferences = new SharePreference(app);
    private final List<AppServer> servers = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        // Static fields can outlive a single test, so they go back to their start values: not
        // loaded, viewers mode, empty list, no account.
        TAGS.LOADED = false;
        TAGS.userList = true;
        TAGS.mKnowPeople.clear();
        SimpleFacebook.setAccount(null);
        serve(AppServer.DATA);
    }

    @After
    public void stopServers() {
        servers.forEach(AppServer::stop);
    }

    /**
     * A test may call this again with other data; every server started joins the list that is
     * stopped after the test.
     */
    void serve(Path data) throws Exception {
        AppServer server = new AppServer(data);
        server.start();
        servers.add(server);
    }

    /** A data folder whose version record for this app is the given text. */
    static Path versionData(String version) throws Exception {
        // A new temporary folder on each call, so tests never share version data.
        Path data = Files.createTempDirectory("data");
        Files.createDirectories(data.resolve("version"));
        Files.writeString(data.resolve("version/com.ralnozo.json"), version);
        return data;
    }

    void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both network types unset, Utils.isInternetConnected reports no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    void wifiOnline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper while background work goes on, until done holds (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep plus 50 ms of looper time, about 10 s; the final
        // assertion fails the test if done never held.
        for (int tries = 0; tries < 200 && !done.getAsBoolean(); tries++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    Intent nextStarted() {
        // Takes the oldest recorded start; returns null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted before the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    static View row(ListView list, int position) {
        // A fresh row from the adapter, so this also works on lists that were never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            names.add(text(row(list, position), R.id.user_txtname));
        }
        return names;
    }
}
