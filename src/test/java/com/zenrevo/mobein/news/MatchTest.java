/*
 * Opens Home on the matches tab and checks the league groups and match rows built from the backend
 * data. It also checks that a pull to refresh swaps in a new adapter, and that a match tap leads
 * to the tv app or the download offer.
 */
package com.zenrevo.mobein.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    @Test
    public void todaysMatchesStandExpandedUnderTheirLeagueAndRefresh() throws Exception {
        Home home = Screen.home();
        Screen.selectTab(2);
        // The date is formatted in GMT, so txttime must show the GMT day, not the day in the
        // device's zone.
        SimpleDateFormat today = new SimpleDateFormat("dd-MM-yyyy");
        today.setTimeZone(TimeZone.getTimeZone("GMT"));
        assertTrue(Screen.texts(home.findViewById(R.id.txttime)).contains(today.format(new Date())));
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.lvExpMatch);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("الدوري الإسباني", adapter.getGroup(0));
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(3, adapter.getChildrenCount(1));
        // Groups show expanded, so visible child 1 is the first match under the first league.
        assertEquals("ريال مدريد | 20:00 | beIN Sports 1 | برشلونة", Screen.texts(list.getChildAt(1)));

        // Tapping a group header must leave every group expanded.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));

        Screen.pull(home.findViewById(R.id.swipe_refresh_layout2));
        // A refresh installs a new adapter, which is what this wait detects.
        Screen.idleUntil(() -> list.getExpandableListAdapter() != adapter);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void tappingAMatchStartsTheTvAppOrOffersTheDownload() throws Exception {
        Home home = Screen.home();
        Screen.selectTab(2);
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.lvExpMatch);
        View panel = home.findViewById(R.id.pnlupdt);
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(panel.isShown());

        // The panel is hidden by hand, so the check below shows that the second tap, with the tv
        // app present, didn't reopen it.
        panel.setVisibility(View.GONE);
        Screen.installTvApp();
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("com.mobein.tv", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(panel.isShown());
    }
}
