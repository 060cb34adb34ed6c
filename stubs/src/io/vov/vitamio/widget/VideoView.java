// Stand-in for Vitamio's VideoView: hands on to the platform VideoView, and err() names the image
// that shows when playback fails.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.vov.vitamio.MediaPlayer;

/**
 * Playback runs on the platform VideoView, not Vitamio's own decoder, and each callback wraps the
 * platform player in a new MediaPlayer.
 */
public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(new MediaPlayer(mp));
            }
        });
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(new MediaPlayer(mp));
            }
        });
    }

    public void err(final ImageView errorImage) {
        super.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                errorImage.setVisibility(VISIBLE);
                return true;
            }
        });
    }
}
