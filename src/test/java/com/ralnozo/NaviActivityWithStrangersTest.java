/*
 * Checks the main screen against the default server data and against single-person adapters.
 * loadedList stores a user id and waits for ViewersService to fill TAGS. The tests then read row
 * names, switch to the strangers adapter, tap the rate and share rows, and load an unknown user.
 * tier and shown build a UsersAdapterViewers over one person with chosen SharePreference flags, to
 * check which view ids each flag unlocks.
 */
package com.ralnozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class NaviActivityWithStrangersTest extends AppTestBase {

    private ListView loadedList() throws Exception {
        // The user id goes into the viewers request; 100001 has people in the default data.
        preferences.setmStringUserId("100001");
        NaviActivityWithStrangers activity = Robolectric.setupActivity(NaviActivityWithStrangers.class);
        waitFor(() -> TAGS.LOADED);
        return activity.findViewById(R.id.list_people);
    }

    @Test
    public void viewersAreLoadedOnceSortedAndNumbered() throws Exception {
        ListView list = loadedList();
        // The leading numbers are positions: rows 1 to 4 are locked, 5 and 6 are the share and
        // rate prompts, and 7 and 8 show names in sorted order.
        assertEquals(Arrays.asList("1 Buy to unlock", "2 Buy to unlock", "3 Buy to unlock", "4 Buy to unlock",
                "5 Share Application", "6 Rate 5 star", "7 Ben Cole", "8 Anna Berg"), names(list));
        assertEquals("13:08", text(row(list, 0), R.id.txt_time));

        // With the servers stopped, a second screen still shows all 8 rows and no dialog, so the
        // loaded list is reused without another fetch.
        stopServers();
        NaviActivityWithStrangers again = Robolectric.setupActivity(NaviActivityWithStrangers.class);
        assertEquals(8, ((ListView) again.findViewById(R.id.list_people)).getAdapter().getCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void strangersShowNamesOnlyForShownPeople() throws Exception {
        ListView list = loadedList();
        click((Activity) list.getContext(), R.id.button_strangers);
        // The strangers adapter spells the locked text "Buy to Unlock", unlike the viewers one.
        assertEquals(Arrays.asList("1 Hugo Ortiz", "2 Buy to Unlock", "3 Finn Moss", "4 Buy to Unlock",
                "5 Dev Patel", "6 Cara Diaz", "7 Buy to Unlock", "8 Anna Berg"), names(list));
    }

    @Test
    public void rateAndShareRowsUnlockTheirStep() throws Exception {
        ListView list = loadedList();
        // Position 5 is the row numbered 6, the rate prompt.
        list.performItemClick(row(list, 5), 5, 5);
        assertEquals("market://details?id=com.ralnozo", nextStarted().getDataString());
        assertTrue(preferences.isRateus());
        assertEquals("6 Buy to unlock", text(row(list, 5), R.id.user_txtname));

        list.performItemClick(row(list, 4), 4, 4);
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.ralnozo", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(preferences.isShareFacebook());
        // After each tap the rebuilt adapter shows that row locked.
        assertEquals("5 Buy to unlock", text(row(list, 4), R.id.user_txtname));
    }

    @Test
    public void unknownUserShowsTheLoadFailure() throws Exception {
        // The default data has no user 404, so the fetch fails and onPostExecute shows the dialog.
        preferences.setmStringUserId("404");
        NaviActivityWithStrangers activity = Robolectric.setupActivity(NaviActivityWithStrangers.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The list of people could not be loaded.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The adapter over the still empty shared list has no rows, and TAGS.LOADED stays false.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_people)).getAdapter().getCount());
        assertFalse(TAGS.LOADED);
    }

    /** The viewers list of one person, after the flags are set; the item-200 flag may be set after it. */
    private ListView tier(int viewid, boolean show, Consumer<SharePreference> flags) {
        // Marked loaded so onCreate starts no fetch.
        TAGS.LOADED = true;
        NaviActivityWithStrangers activity = Robolectric.setupActivity(NaviActivityWithStrangers.class);
        Viewers person = new Viewers();
        person.setName("Kim");
        person.setViewid(viewid);
        person.setShow(show);
        // Cleared after the activity is set up, so only the flags given here are set when the rows
        // are built.
        preferences.clearData();
        flags.accept(preferences);
        ListView list = new ListView(activity);
        list.setAdapter(new UsersAdapterViewers(activity, new ArrayList<>(List.of(person))));
        return list;
    }

    private String shown(int viewid, boolean show, Consumer<SharePreference> flags) {
        // substring(2) drops the "1 " position prefix of the only row.
        return names(tier(viewid, show, flags)).get(0).substring(2);
    }

    @Test
    public void viewerTiersLockAndUnlockByTheirFlags() {
        // By viewid: 5 shows the name unless setTime24 is set with show false, and item 10 lifts
        // that lock; 12 asks for a rating, is locked once rated, and opens with item 25; 17 does
        // the same for sharing; 22 needs item 25, 30 needs item 50 and 75 needs item 100.
        assertEquals("Kim", shown(5, false, p -> { }));
        assertEquals("Buy to unlock", shown(5, false, p -> p.setTime24(true)));
        assertEquals("Kim", shown(5, true, p -> p.setTime24(true)));
        assertEquals("Kim", shown(5, false, p -> { p.setTime24(true); p.setPuchaseItem10(true); }));
        assertEquals("Rate 5 star", shown(12, true, p -> { }));
        assertEquals("Buy to unlock", shown(12, true, p -> p.setRateus(true)));
        assertEquals("Kim", shown(12, true, p -> p.setPuchaseItem25(true)));
        assertEquals("Share Application", shown(17, true, p -> { }));
        assertEquals("Buy to unlock", shown(17, true, p -> p.setShareFacebook(true)));
        assertEquals("Kim", shown(17, true, p -> p.setPuchaseItem25(true)));
        assertEquals("Buy to unlock", shown(22, true, p -> { }));
        assertEquals("Kim", shown(22, true, p -> p.setPuchaseItem25(true)));
        assertEquals("Buy to unlock", shown(30, true, p -> p.setPuchaseItem25(true)));
        assertEquals("Kim", shown(30, true, p -> p.setPuchaseItem50(true)));
        assertEquals("Buy to unlock", shown(75, true, p -> p.setPuchaseItem50(true)));
        assertEquals("Kim", shown(75, true, p -> p.setPuchaseItem100(true)));
        assertEquals("Buy to unlock", shown(150, true, p -> p.setPuchaseItem200(true)));
        // For viewid 150, item 200 is set only after the adapter exists, and the row read
        // afterwards shows the name.
        ListView list = tier(150, true, p -> { });
        preferences.setPuchaseItem200(true);
        assertEquals("1 Kim", names(list).get(0));
    }
}
