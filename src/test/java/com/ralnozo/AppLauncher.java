/*
 * Runs the app as a user would under Robolectric and prints what each screen shows. run applies
 * the system properties, records the launch intent and calls settle. settle turns every started
 * intent into an activity controller pushed on the activities stack, and runs the main looper
 * until the printed screen stops changing. Each entry of -Dtaps is resolved by id name on the top
 * activity or a shown dialog, clicked, and followed by another settle. screen and print walk the
 * view trees of the top activity and its dialogs into indented text, which settle compares from
 * one pass to the next.
 */
package com.ralnozo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app as Android would, under Robolectric, with the server stand-in
 * that AppTestBase starts. It signs the sign-in stand-in in as -Daccount.id (with account.name,
 * account.gender and account.email), launches the launcher activity, taps each view named in -Dtaps (comma-separated
 * id names; list_people:N taps row N), follows the activities the app starts, and prints each
 * screen. -Dstored.userid starts as a user who signed in before, -Doffline=true with no network.
 * Not a test: run it with -Dtest=AppLauncher.
 */
public class AppLauncher extends AppTestBase {

    /**
     * Controllers in start order; the last one is the screen on top, and find, screen and top read
     * only that one.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Set before launch so the sign-in flow finds this account.
        if (System.getProperty("account.id") != null) {
            SimpleFacebook.setAccount(new Profile(System.getProperty("account.id"),
                    System.getProperty("account.name", ""), System.getProperty("account.gender", ""),
                    System.getProperty("account.email", "")));
        }
        if (System.getProperty("stored.userid") != null) {
            // Written before launch so the app starts as a returning user.
            new SharePreference(app).setmStringUserId(System.getProperty("stored.userid"));
        }
        if (Boolean.getBoolean("offline")) {
            offline();
        }
        // The application only records this intent; settle picks it up through nextStarted and
        // builds the activity.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        for (String tap : System.getProperty("taps", "").split(",")) {
            // Splitting an empty property yields one empty string, which is skipped; once the app
            // has closed, every remaining tap is skipped too.
            if (tap.isEmpty() || activities.isEmpty()) {
                continue;
            }
            String[] parts = tap.split(":");
            View view = find(app.getResources().getIdentifier(parts[0], "id", app.getPackageName()));
            System.out.println("== tap " + tap);
            if (view == null) {
                System.out.println("   no view " + parts[0] + " on this screen");
            } else if (parts.length > 1) {
                AdapterView<?> list = (AdapterView<?>) view;
                // Row numbers are 1-based to match the numbers the rows display, so list_people:6
                // clicks position 5 on a freshly built row view, with position and id both equal
                // to the row index.
                int row = Integer.parseInt(parts[1]) - 1;
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            } else {
                view.performClick();
            }
            settle();
        }
    }

    /** Follows started activities and runs the main looper until the screen stays the same for 4 s (30 s at most). */
    private void settle() throws Exception {
        String last = "";
        long quietSince = System.currentTimeMillis();
        // The 30 s limit ends the loop at the latest; it ends earlier once 4 s pass with no
        // change, so a screen that last changes at 2 s ends it near 6 s.
        long end = quietSince + 30_000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 4_000) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // A real sleep lets AsyncTask work on background threads move forward between looper
            // runs.
            Thread.sleep(50);
            // Handles every intent started since the last pass, oldest first.
            for (Intent next; (next = nextStarted()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("== opens " + next.getComponent().getShortClassName());
                    // The activity being covered is paused and stopped unless it is already
                    // finishing, in which case the removeIf below ends it.
                    if (!activities.isEmpty() && !top().isFinishing()) {
                        activities.get(activities.size() - 1).pause().stop();
                    }
                    // setup drives the new activity through create, start and resume with the
                    // started intent.
                    activities.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup());
                } else {
                    // A chooser carries the real intent in EXTRA_INTENT, so that one is printed:
                    // its data, or the shared text when it has no data.
                    Intent shown = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                    System.out.println("== opens outside the app: " + shown.getAction() + " "
                            + (shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT)));
                    // The user comes back from the other app.
                    activities.get(activities.size() - 1).pause().resume();
                }
            }
            // destroy returns its controller, so the condition is true only after a finishing
            // activity has been paused, stopped and destroyed, and it is then dropped from the
            // stack.
            activities.removeIf(controller -> controller.get().isFinishing() && controller.pause().stop().destroy() != null);
            String screen = screen();
            // Any change restarts the 4 s quiet period.
            if (!screen.equals(last)) {
                last = screen;
                quietSince = System.currentTimeMillis();
            }
        }
        // Only the last, settled screen is printed.
        System.out.print(last);
    }

    private String screen() {
        if (activities.isEmpty()) {
            // Printed once every activity has finished.
            return "== the app has closed\n";
        }
        Activity top = top();
        StringBuilder out = new StringBuilder("== screen " + top.getClass().getSimpleName() + "\n");
        print(top.getWindow().getDecorView(), out, "   ");
        // The set drops repeated entries from the shown-dialogs list while keeping their order;
        // only dialogs still showing are printed.
        for (Dialog dialog : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                out.append("   dialog:\n");
                print(dialog.getWindow().getDecorView(), out, "     ");
            }
        }
        return out.toString();
    }

    private View find(int id) {
        // Dialogs are searched first, so a dialog button wins over a view with the same id on the
        // activity below it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return top().findViewById(id);
    }

    private Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    private static void print(View view, StringBuilder out, String indent) {
        // Skips hidden views, and attached ones off the screen (such as the pager's next page).
        if (view.getVisibility() != View.VISIBLE
                || view.isAttachedToWindow() && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Every adapter row is built through getView, not only those laid out, and each row's
        // texts are joined on one line, such as "row: 1 Ben Cole | 13:08".
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int row = 0; row < list.getAdapter().getCount(); row++) {
                StringBuilder texts = new StringBuilder();
                print(list.getAdapter().getView(row, null, list), texts, "");
                out.append(indent).append("row: ").append(texts.toString().trim().replace("\n", " | ")).append('\n');
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // TextViews with empty text and views that are neither text nor groups print nothing.
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child), out, indent);
            }
        }
    }
}
