/*
 * Drives SplashActivity under Robolectric and checks where each launch leads: the stored
 * first-launch time and 24-hour flag, the offline dialog, the version check that ends in the main
 * screen or a store prompt, and the time-text helpers. splash() records each launched activity so
 * that the @After method can stop its splashThread before the next test. Preferences, network
 * state, served data and started intents come from AppTestBase.
 */
package com.ralnozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class SplashActivityTest extends AppTestBase {

    private final List<SplashActivity> started = new ArrayList<>();

    private ActivityController<SplashActivity> splash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        started.add(controller.get());
        return controller;
    }

    /** Ends each splash wait, so that no version check outlives its test. */
    @After
    public void endSplashWaits() throws InterruptedException {
        for (SplashActivity activity : started) {
            activity.splashThread.interrupt();
            activity.splashThread.join();
        }
    }

    @Test
    public void firstLaunchStoresItsTimeOnce() {
        // Times are in seconds, and reading the clock before launching gives a lower bound for the
        // stored value.
        long before = System.currentTimeMillis() / 1000;
        splash();
        assertTrue(preferences.getTime() >= before);
        preferences.setTime(1000);
        splash();
        assertEquals(1000, preferences.getTime());
    }

    @Test
    public void aFirstLaunchADayAgoSetsTime24AndAnHourAgoDoesNot() {
        // One hour before now (3600 s) must leave the flag false, and a day before (24 * 3600 =
        // 86400 s) must set it.
        preferences.setTime(System.currentTimeMillis() / 1000 - 3600);
        splash();
        assertFalse(preferences.isTime24());
        preferences.setTime(System.currentTimeMillis() / 1000 - 24 * 3600);
        splash();
        assertTrue(preferences.isTime24());
    }

    @Test
    public void offlineShowsTheInternetDialogWithCloseAndSettings() {
        offline();
        ActivityController<SplashActivity> controller = splash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        assertFalse(dialog.isShowing());
        // Pausing and resuming stands for coming back from settings while still offline, which
        // must show the dialog again.
        controller.pause().resume();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_close).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void backOnlineFromSettingsStartsTheVersionCheck() throws Exception {
        offline();
        ActivityController<SplashActivity> controller = splash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_settings).performClick();
        nextStarted();
        // Going online before resume stands for coming back from settings with a connection, so
        // resume must hide the dialog and run the version check.
        wifiOnline();
        controller.pause().resume();
        assertFalse(dialog.isShowing());
        // The check ends on splashThread, not the test thread, so the test polls for the finish.
        waitFor(controller.get()::isFinishing);
        assertEquals(NaviActivityWithStrangers.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backDuringTheWaitStartsNoVersionCheck() throws Exception {
        SplashActivity activity = splash().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Stopping the thread and idling the main looper runs anything it posted, so the nulls
        // below show that no progress dialog was made and nothing was started.
        activity.splashThread.interrupt();
        activity.splashThread.join();
        ShadowLooper.idleMainLooper();
        assertNull(activity.progressDialog);
        assertNull(nextStarted());
    }

    @Test
    public void sameServerVersionOpensTheMainScreen() throws Exception {
        SplashActivity activity = splash().get();
        waitFor(activity::isFinishing);
        assertEquals(NaviActivityWithStrangers.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void higherServerVersionShowsTheUpdatePromptThatOpensTheStore() throws Exception {
        // 3.6 is served as the higher version, and the update dialog appears only after the check
        // returns off the test thread, hence the wait.
        serve(versionData("{\"version\": \"3.6\"}"));
        splash();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_update) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_update).performClick();
        assertEquals("market://details?id=com.ralnozo", nextStarted().getDataString());
        assertNull(nextStarted());
    }

    @Test
    public void noAnswerOpensTheMainScreenExactlyOnce() throws Exception {
        // An empty folder holds no version file, so the check gets no usable answer. The test
        // waits for the progress dialog to close too, then requires a single main-screen start.
        serve(Files.createTempDirectory("empty"));
        SplashActivity activity = splash().get();
        waitFor(activity::isFinishing);
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals(NaviActivityWithStrangers.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void alertUpdateYesOpensTheStoreAndHidesTheSplash() {
        // Offline stops the launch at the internet dialog, so the alert shown directly is the
        // latest one and no version check competes with it.
        offline();
        SplashActivity activity = splash().get();
        activity.show_alert_update();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralnozo", store.getDataString());
        assertEquals(View.INVISIBLE, activity.layout.getVisibility());
    }

    @Test
    public void printDifferenceGivesTheLargestUnit() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        Date start = new Date(0);
        // 90,061,000 ms is 1 d 1 h 1 m 1 s, and only "1 d" is kept. 150,000 ms is 2 m 30 s and
        // gives "2 m", so lower parts are dropped, not rounded.
        assertEquals("1 d", activity.printDifference(start, new Date(90_061_000L)));
        assertEquals("23 h", activity.printDifference(start, new Date(23 * 3_600_000L + 59_000)));
        assertEquals("2 m", activity.printDifference(start, new Date(150_000L)));
        assertEquals("5 s", activity.printDifference(start, new Date(5_000L)));
        // An end before the start is expected to give "1 s", not a negative count.
        assertEquals("1 s", activity.printDifference(new Date(5_000L), start));
        assertEquals("", activity.localtime(null));
        assertEquals("", activity.localtime(""));
    }
}
