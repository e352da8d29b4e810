/*
 * Opens the more-apps screen through the main screen's button and checks its list against
 * Utils.APPS and Utils.ITEMS_ICONS, the link a tap opens from Utils.URLS, and the dialog shown
 * when nothing can open a link.
 */
package com.ralnozo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class FragmentMoreAppsTest extends AppTestBase {

    @Test
    public void moreAppsListsThreeAppsAndOpensTheirUrlsAsStored() {
        // Marked loaded so the main screen starts no fetch.
        TAGS.LOADED = true;
        click(Robolectric.setupActivity(NaviActivityWithStrangers.class), R.id.button_more_apps);
        Intent opened = nextStarted();
        assertEquals(FragmentMoreApps.class.getName(), opened.getComponent().getClassName());
        FragmentMoreApps activity = Robolectric.buildActivity(FragmentMoreApps.class, opened).setup().get();

        ListView list = activity.findViewById(R.id.card_listView);
        // setup lays out the list, so its three children exist to check.
        assertEquals(3, list.getChildCount());
        for (int position = 0; position < 3; position++) {
            assertEquals(Utils.APPS[position], text(list.getChildAt(position), R.id.card_name));
            assertEquals(Utils.ITEMS_ICONS[position], shadowOf(
                    ((ImageView) list.getChildAt(position).findViewById(R.id.card_icon)).getDrawable()).getCreatedFromResId());
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Utils.URLS[0], nextStarted().getDataString());

        // From here, starting an intent no activity resolves throws, so the second tap takes the
        // dialog path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("No app found to open this link", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
