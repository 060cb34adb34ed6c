/*
 * Shows one news article passed in through the launching Intent's extras: title, date and detail
 * are rendered from HTML in a font loaded from the app assets, the image is fetched by Picasso,
 * and the source link is kept in refUrl for the ref click handler. During creation it also loads a
 * banner, a native express ad and interstitial ads, whose listeners show the interstitial held in
 * the field as soon as loading finishes.
 */
package com.zenrevo.mobein.news;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class AfficherNews extends AppCompatActivity {
    InterstitialAd interstitialAd;
    /**
     * Source link read from the "ref" extra in onCreate; ref opens it, so ref depends on onCreate
     * having run first.
     */
    String refUrl;

    /**
     * Shows the interstitial as soon as its load completes, so the ad appears without any user
     * action.
     */
    class InterstitialListener extends AdListener {
        InterstitialListener() {
        }

        public void onAdLoaded() {
            AfficherNews.this.interstitialAd.show();
        }
    }

    class ApplicationInterstitialListener extends AdListener {
        ApplicationInterstitialListener() {
        }

        public void onAdLoaded() {
            AfficherNews.this.interstitialAd.show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afficher_news);
        // Ads are initialized here, before any request below is built or loaded.
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new InterstitialListener());
        adRequest = new AdRequest.Builder().build();
        ((NativeExpressAdView) findViewById(R.id.adView2)).loadAd(adRequest);
        AdRequest secondAdRequest = new AdRequest.Builder().build();
        // From here the field holds this second interstitial, built on the Application context;
        // the listeners read the field when their callback fires, not when they were created.
        this.interstitialAd = new InterstitialAd(getApplication());
        this.interstitialAd.setAdUnitId("YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID");
        this.interstitialAd.loadAd(secondAdRequest);
        this.interstitialAd.setAdListener(new ApplicationInterstitialListener());
        Intent intent = getIntent();
        intent.getIntExtra("idChaine", 0);
        String title = intent.getStringExtra("title");
        String imageUrl = intent.getStringExtra("img");
        String detail = intent.getStringExtra("detail");
        this.refUrl = intent.getStringExtra("ref");
        String date = intent.getStringExtra("date");
        TextView textView = (TextView) findViewById(R.id.txtTitle);
        // One Typeface is created from the bundled asset and reused for all three text views
        // rather than loaded per view.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "bein.ttf");
        textView.setTypeface(typeface);
        // Title, date and detail are parsed as HTML, so markup in the extras is shown as styled
        // text instead of literal tags.
        textView.setText(Html.fromHtml(title));
        textView = (TextView) findViewById(R.id.txtDate);
        textView.setTypeface(typeface);
        textView.setText(Html.fromHtml(date));
        textView = (TextView) findViewById(R.id.textDetail);
        textView.setTypeface(typeface);
        textView.setText(Html.fromHtml(detail));
        // Picasso loads the "img" URL asynchronously and sets the image on the view once it
        // arrives.
        Picasso.with(this).load(imageUrl).into((ImageView) findViewById(R.id.imgNews));
    }

    /**
     * Click handler that opens refUrl with an ACTION_VIEW intent, letting the system pick the app
     * that handles that URL.
     */
    public void ref(View v) {
        String url = this.refUrl;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
