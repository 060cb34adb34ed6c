/*
 * Drives Home through the shared Screen helpers. Each test opens Home against the local backend
 * and waits until all three tabs hold answers. It then clicks views or sends keys and checks what
 * Robolectric recorded, such as the next started intent, the latest alert dialog or logged lines.
 * The tv app checks run in order: first nothing resolves the com.mobein.tv launcher intent, then
 * Screen.installTvApp registers one. The push test needs no Home: it starts the messaging service
 * on its own and reads the notification it posts.
 */
package com.zenrevo.mobein.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void opensWithToolbarDrawerAndThreeTabsInTheFont() throws Exception {
        Home home = Screen.home();
        assertTrue(home.findViewById(R.id.toolbar).isShown());
        assertFalse(home.findViewById(R.id.shitstuff).isShown());
        // Child 0 of the static tabLayout is the strip; in the stub TabLayout each tab is a
        // LinearLayout whose first child is its title.
        ViewGroup tabStrip = (ViewGroup) TabsFragment.tabLayout.getChildAt(0);
        assertEquals(3, tabStrip.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView title = (TextView) ((ViewGroup) tabStrip.getChildAt(i)).getChildAt(0);
            // The expected titles come from a fresh adapter built with null, so getPageTitle must
            // work without that argument.
            assertEquals(new NewsPagerAdapter(null).getPageTitle(i), title.getText());
            assertEquals("bein.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        }
        assertTrue(home.findViewById(R.id.listNews).isShown());
        Screen.selectTab(1);
        assertTrue(home.findViewById(R.id.listVideos).isShown());
        assertFalse(home.findViewById(R.id.listNews).isShown());
    }

    @Test
    public void startReadsTheToken() throws Exception {
        Screen.home();
        // Only the first entry under this tag is compared, so later entries with the same tag
        // don't matter.
        assertEquals("Refreshed token", ShadowLog.getLogsForTag("FirebaseIDService").get(0).msg);
    }

    @Test
    public void liveImageStartsTheTvAppOrOffersTheDownload() throws Exception {
        Home home = Screen.home();
        View panel = home.findViewById(R.id.pnlupdt);
        // No app answers the tv launcher intent yet, so the tap must show the download panel
        // instead.
        home.findViewById(R.id.imglive).performClick();
        assertTrue(panel.isShown());
        home.findViewById(R.id.txtoui).performClick();
        assertEquals("https://www.app-maker.example/tvapp3.5.apk", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.imgexit2).performClick();
        assertFalse(panel.isShown());

        // From here on the package manager resolves the launcher intent, so the same tap starts
        // the tv app and the panel stays hidden.
        Screen.installTvApp();
        home.findViewById(R.id.imglive).performClick();
        assertEquals("com.mobein.tv", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(panel.isShown());
    }

    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        Home home = Screen.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("هل تود الخروج من التطبيق", shadowOf(dialog).getMessage());
        // The button's dismissal goes through the main looper, so the test idles until the dialog
        // closes before checking that Home is still running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screen.idleUntil(() -> !dialog.isShowing());
        assertFalse(home.isFinishing());

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.idleUntil(home::isFinishing);
    }

    @Test
    public void drawerOpensAndClosesAndItsRowsStartTheirIntents() throws Exception {
        Home home = Screen.home();
        ViewGroup toolbar = (ViewGroup) home.findViewById(R.id.toolbar);
        View toggle = null;
        // Keeps the last ImageButton child as the drawer toggle; if there is none, toggle stays
        // null and the click below throws.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            toggle = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : toggle;
        }
        View drawer = home.findViewById(R.id.shitstuff);
        toggle.performClick();
        assertTrue(drawer.isShown());

        String[] expected = {" مشكل في تطبيق MobeINTv News  v 1.0", "ملحظات خاص بتطبيق MobeINTv News  v 1.0",
                "تطبيق MobeIN Tv للبث المباشر ", "https://facebook.com/example.page", "http://tv-app.example"};
        ViewGroup rows = (ViewGroup) ((ViewGroup) drawer).getChildAt(0);
        for (int i = 0; i < expected.length; i++) {
            rows.getChildAt(i).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // Chooser intents are unwrapped to the SEND intent they carry; rows whose intent has
            // no data are checked by subject, the rest by data string.
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                started = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, started.getAction());
            }
            assertEquals(expected[i], started.getData() != null ? started.getDataString() : started.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        toggle.performClick();
        assertFalse(drawer.isShown());
    }

    @Test
    public void pushMessagePostsANotificationThatOpensHome() {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("count", "3").putExtra("team", "ريال مدريد").putExtra("gcm.notification.body", "هدف!");
        // The intent goes to the service through startCommand, and the notification must be posted
        // under id 100.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("هدف!", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), opens.getComponent().getClassName());
    }
}
