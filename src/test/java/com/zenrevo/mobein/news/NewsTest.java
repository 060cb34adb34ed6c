/*
 * Checks the news tab against the local backend: the first page, paging as the list is scrolled to
 * its end, pull to refresh, the banner and the detail screen. Tests that need altered data call
 * Screen.serve, which points the proxy setting at a second backend, before Screen.open;
 * Screen.home would point it back at the default one. List items are read as strings: titles for
 * rows and loading_ticket for the loading row.
 */
package com.zenrevo.mobein.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.CacheDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Test
    public void firstPageShowsItsRowsOnTheirCategoryColour() throws Exception {
        Home home = Screen.home();
        ListView list = (ListView) home.findViewById(R.id.listNews);
        assertEquals(10, list.getCount());
        View row = list.getChildAt(0);
        // A row reads title, date and category, joined by Screen.texts.
        assertEquals("خبر رقم 1 | 2026-12-02 | كرة القدم", Screen.texts(row));
        assertEquals(Color.parseColor("#388E3C"), ((ColorDrawable) row.getBackground()).getColor());
        // Images arrive later on Volley's threads, so the test waits for the drawable.
        Screen.idleUntil(() -> ((ImageView) row.findViewById(R.id.ImageVideo)).getDrawable() != null);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageLeavingOutUnknownCategoriesThenStops() throws Exception {
        // News 13 and, here, 14 are in a category that the answer doesn't list.
        Screen.serve("article/14\", \"desc\": 3", "article/14\", \"desc\": 9");
        ListView list = (ListView) Screen.open().findViewById(R.id.listNews);
        // Selecting the last of the 10 rows asks for the next page. A count of 12 then means news
        // 11 and 12 came in, the unknown-category rows were left out and no loading row remains.
        list.setSelection(9);
        Screen.idleUntil(() -> list.getCount() == 12 && "خبر رقم 12".equals(list.getItemAtPosition(11)));
        assertEquals("خبر رقم 11", list.getItemAtPosition(10));
        // The page after adds no row, so paging stops there and its loading row goes.
        list.setSelection(11);
        Screen.settle();
        assertEquals(12, list.getCount());
    }

    @Test
    public void pullReloadsFromTheFirstPageAndTheLoadingRowGoes() throws Exception {
        Home home = Screen.home();
        ListView list = (ListView) home.findViewById(R.id.listNews);
        // Volley starts one CacheDispatcher thread for each request queue it starts, so an equal
        // count after the reload shows that no new queue was made.
        long queues = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
        Screen.pull(home.findViewById(R.id.swipe_refresh_News));
        // Right after the pull the list holds only the loading row.
        assertEquals(1, list.getCount());
        assertEquals("loading_ticket", list.getItemAtPosition(0));
        Screen.idleUntil(() -> list.getCount() == 10 && "خبر رقم 1".equals(list.getItemAtPosition(0)));
        // The fragment's one request queue serves the reload: no new dispatcher threads.
        assertEquals(queues, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count());
    }

    @Test
    public void visibleBannerOpensItsLinkAndCloses() throws Exception {
        Home home = Screen.home();
        View banner = home.findViewById(R.id.layoutpub);
        Screen.idleUntil(banner::isShown);
        home.findViewById(R.id.imgpub).performClick();
        assertEquals("http://news.example/offer", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.imgexit).performClick();
        assertFalse(banner.isShown());
    }

    @Test
    public void bannerStaysHiddenWhenNotVisible() throws Exception {
        Screen.serve("\"visible\": 1", "\"visible\": 0");
        Home home = Screen.open();
        // Nothing would change on screen, so the test lets the banner answer arrive during a fixed
        // 600 ms wait.
        Screen.settle();
        assertFalse(home.findViewById(R.id.layoutpub).isShown());
    }

    @Test
    public void tappingARowOpensItsDetailAndItsSource() throws Exception {
        Home home = Screen.home();
        ListView list = (ListView) home.findViewById(R.id.listNews);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand.
        AfficherNews detail = Robolectric.buildActivity(AfficherNews.class, intent).setup().get();
        assertEquals("خبر رقم 1", Screen.texts(detail.findViewById(R.id.txtTitle)));
        assertEquals("2026-12-02", Screen.texts(detail.findViewById(R.id.txtDate)));
        View text = detail.findViewById(R.id.textDetail);
        assertEquals("تفاصيل الخبر 1", Screen.texts(text).trim());
        Screen.idleUntil(() -> ((ImageView) detail.findViewById(R.id.imgNews)).getDrawable() != null);
        ViewGroup page = (ViewGroup) text.getParent();
        // The view after textDetail in its parent opens the article's source link.
        page.getChildAt(page.indexOfChild(text) + 1).performClick();
        assertEquals("http://news.example/article/1", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBadPageDropsItsLoadingRowAndLeavesTheRows() throws Exception {
        Home home = Screen.home();
        // A body that is not JSON goes to the error listener, as an error status would.
        Screen.serve("\"date\": \"2026-12-12\"", "\"date\": }");
        // Home loaded its first pages before serve, so only the later page requests reach the
        // broken data.
        for (int tab = 0; tab < 2; tab++) {
            ListView list = (ListView) home.findViewById(tab == 0 ? R.id.listNews : R.id.listVideos);
            Screen.selectTab(tab);
            list.setSelection(9);
            Screen.settle();
            // The failed next page removes its loading row and leaves the 10 rows already loaded.
            assertEquals(10, list.getCount());
            assertNotEquals("loading_ticket", list.getItemAtPosition(9));
        }
    }
}
