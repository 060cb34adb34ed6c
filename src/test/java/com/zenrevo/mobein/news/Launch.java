/*
 * Reads an opened Home tab by tab. Tabs 0 and 1 are the news and video ListViews, and any later
 * tab is the match ExpandableListView, read group by group with its children indented. It then
 * waits for images, draws the window's decor view into a bitmap and saves it; this works because
 * native graphics mode renders real pixels.
 */
package com.zenrevo.mobein.news;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The start: opens Home as its launcher would, against the backend that the proxy setting points at,
// prints each tab's title and rows and writes target/home.png. Not a test: mvn test does not run it.
// mvn -q test -Dtest=Launch -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Unlike home, open starts no backend, so requests go wherever the command line's proxy
        // properties point.
        Home home = Screen.open();
        ListView news = (ListView) home.findViewById(R.id.listNews);
        ListView videos = (ListView) home.findViewById(R.id.listVideos);
        ExpandableListView matches = (ExpandableListView) home.findViewById(R.id.lvExpMatch);
        ViewGroup tabStrip = (ViewGroup) TabsFragment.tabLayout.getChildAt(0);
        for (int tab = 0; tab < tabStrip.getChildCount(); tab++) {
            System.out.println("== " + Screen.texts(tabStrip.getChildAt(tab)));
            if (tab < 2) {
                ListView list = tab == 0 ? news : videos;
                for (int row = 0; row < list.getCount(); row++) {
                    // With a null convertView the adapter builds a new row for each position, so
                    // rows scrolled off screen are printed too.
                    System.out.println(Screen.texts(list.getAdapter().getView(row, null, list)));
                }
                continue;
            }
            ExpandableListAdapter adapter = matches.getExpandableListAdapter();
            for (int group = 0; group < adapter.getGroupCount(); group++) {
                System.out.println(Screen.texts(adapter.getGroupView(group, true, null, matches)));
                for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                    System.out.println("  " + Screen.texts(adapter.getChildView(group, child, false, null, matches)));
                }
            }
        }
        // Waits for the first news image and the banner image so the picture isn't blank; this
        // times out if the backend serves no images.
        Screen.idleUntil(() -> ((ImageView) news.getChildAt(0).findViewById(R.id.ImageVideo)).getDrawable() != null
                && ((ImageView) home.findViewById(R.id.imgpub)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist; PNG ignores
        // the quality value.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/home.png");
    }
}
