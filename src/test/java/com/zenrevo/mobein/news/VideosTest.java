/*
 * Checks the rows of the videos tab, their refresh and paging, and the PlayerVideo screen. The
 * player test builds PlayerVideo straight from intent extras and fires the listeners stored in the
 * VideoView shadow by hand, so no media is played.
 */
package com.zenrevo.mobein.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    @Test
    public void videoRowsRefreshPageAndOpenThePlayer() throws Exception {
        Home home = Screen.home();
        Screen.selectTab(1);
        ListView list = (ListView) home.findViewById(R.id.listVideos);
        assertEquals("فيديو رقم 1 | 2026-12-02 | كرة القدم", Screen.texts(list.getChildAt(0)));
        Screen.pull(home.findViewById(R.id.swipe_refresh_video));
        // The pull clears the list down to its loading row before the first page comes back.
        assertEquals(1, list.getCount());
        Screen.idleUntil(() -> list.getCount() == 10);
        list.setSelection(9);
        Screen.idleUntil(() -> list.getCount() > 11 && "فيديو رقم 12".equals(list.getItemAtPosition(11)));

        // After scrolling, child 0 is not row 0, so its real position is the first visible one.
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerVideo.class.getName(), intent.getComponent().getClassName());
        // The shown number is one-based: a first visible position of 4 gives row 5, title number 5
        // and the url ending in videos/5.mp4.
        String row = list.getFirstVisiblePosition() + 1 + "";
        assertEquals("فيديو رقم " + row, intent.getStringExtra("title"));
        assertEquals("http://server.example/videos/" + row + ".mp4", intent.getStringExtra("url"));
    }

    @Test
    public void playerStartsWhenPreparedRestartsAtTheEndAndShowsErrors() {
        Intent intent = new Intent().putExtra("title", "فيديو رقم 1").putExtra("date", "2026-12-02").putExtra("url", "http://server.example/videos/1.mp4");
        PlayerVideo player = Robolectric.buildActivity(PlayerVideo.class, intent).setup().get();
        assertEquals("فيديو رقم 1", Screen.texts(player.findViewById(R.id.txtTitle)));
        assertEquals("2026-12-02", Screen.texts(player.findViewById(R.id.txtDate)));
        VideoView video = (VideoView) player.findViewById(R.id.vitamio_videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://server.example/videos/1.mp4", shadow.getVideoPath());

        // A prepared callback must hide the progress bar and start playback.
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.progressBar3).getVisibility());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        video.stopPlayback();
        // Playback is stopped first, so START after completion shows that the completion listener
        // started it again.
        shadow.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // An error callback must show the error image.
        shadow.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgerr).getVisibility());
    }
}
