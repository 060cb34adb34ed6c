/*
 * Plays a video from the "url" extra with the Vitamio player and shows the title and date in the
 * asset font. Playback starts only when the player reports it is prepared, which also hides the
 * progress bar; on completion the same path is set again and started, so the video loops. The
 * player and the ads are set up only when the Vitamio library check passes. The ads are a native
 * express ad and interstitials that show as soon as they load.
 */
package com.zenrevo.mobein.news;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class PlayerVideo extends AppCompatActivity {
    InterstitialAd interstitialAd;
    VideoView videoView;
    /**
     * Kept in a field because the completion listener needs it again to restart playback.
     */
    String videoUrl;

    /**
     * When playback ends, reloads the stored path and starts it again, so the video loops; speed
     * is set back to normal, 1.0.
     */
    class RestartOnCompletionListener implements MediaPlayer.OnCompletionListener {
        RestartOnCompletionListener() {
        }

        public void onCompletion(MediaPlayer mp) {
            PlayerVideo.this.videoView.setVideoPath(PlayerVideo.this.videoUrl);
            PlayerVideo.this.videoView.requestFocus();
            PlayerVideo.this.videoView.start();
            mp.setPlaybackSpeed(1.0f);
        }
    }

    class InterstitialListener extends AdListener {
        InterstitialListener() {
        }

        public void onAdLoaded() {
            PlayerVideo.this.interstitialAd.show();
        }
    }

    /**
     * Same behavior as InterstitialListener: shows the ad held in the field once it loads.
     */
    class ApplicationInterstitialListener extends AdListener {
        ApplicationInterstitialListener() {
        }

        public void onAdLoaded() {
            PlayerVideo.this.interstitialAd.show();
        }
    }

    /**
     * Starting is deferred to this callback; setVideoPath in onCreate only begins loading. It sets
     * normal speed, hides the loading indicator and starts playback.
     */
    class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
        StartOnPreparedListener() {
        }

        public void onPrepared(MediaPlayer mp) {
            mp.setPlaybackSpeed(1.0f);
            PlayerVideo.this.findViewById(R.id.progressBar3).setVisibility(View.INVISIBLE);
            PlayerVideo.this.videoView.start();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playervideo);
        Intent intent = getIntent();
        this.videoUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        String date = intent.getStringExtra("date");
        TextView textView = (TextView) findViewById(R.id.txtTitle);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "bein.ttf");
        textView.setTypeface(typeface);
        // Title and date are set as plain text here, unlike the article screen, which parses them
        // as HTML.
        textView.setText(title);
        textView = (TextView) findViewById(R.id.txtDate);
        textView.setTypeface(typeface);
        textView.setText(date);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Player and ads are set up only when the Vitamio check returns true; otherwise the screen
        // shows just the title and date.
        if (LibsChecker.checkVitamioLibs(this)) {
            this.videoView = (VideoView) findViewById(R.id.vitamio_videoView);
            this.videoView.err((ImageView) findViewById(R.id.imgerr));
            // MediaController supplies the on-screen play, pause and seek controls for the video
            // view.
            this.videoView.setMediaController(new MediaController(this));
            this.videoView.setVideoPath(this.videoUrl);
            this.videoView.requestFocus();
            this.videoView.setOnPreparedListener(new StartOnPreparedListener());
            this.videoView.setOnCompletionListener(new RestartOnCompletionListener());
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            this.interstitialAd.loadAd(adRequest);
            this.interstitialAd.setAdListener(new InterstitialListener());
            adRequest = new AdRequest.Builder().build();
            ((NativeExpressAdView) findViewById(R.id.adView)).loadAd(adRequest);
            AdRequest secondAdRequest = new AdRequest.Builder().build();
            // From here the field holds this second interstitial on the Application context; both
            // listeners show whatever ad the field holds when their callback fires.
            this.interstitialAd = new InterstitialAd(getApplication());
            this.interstitialAd.setAdUnitId("YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID");
            this.interstitialAd.loadAd(secondAdRequest);
            this.interstitialAd.setAdListener(new ApplicationInterstitialListener());
        }
    }
}
