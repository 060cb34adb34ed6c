// Stand-in for Vitamio's MediaPlayer: wraps the platform MediaPlayer.
package io.vov.vitamio;

import android.media.PlaybackParams;

/**
 * Only playback speed can be set, through the platform player.
 */
public class MediaPlayer {
    private final android.media.MediaPlayer player;

    public MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public void setPlaybackSpeed(float speed) {
        this.player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
}
