/*
 * Main screen: places TabsFragment inside a drawer layout with a toolbar toggle, loads a banner
 * and a self-showing interstitial, and applies the asset font to several labels. The public
 * methods taking a View are click handlers that hand work to other apps through intents: email,
 * share, web pages and a download link. Tapping the live image launches another installed app by
 * package name, or reveals an update panel when that app can't be launched; the panel's close
 * image hides it again. The Back key asks for confirmation before the activity finishes.
 */
package com.zenrevo.mobein.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Home extends AppCompatActivity {
    DrawerLayout drawerLayout;
    InterstitialAd interstitialAd;
    FragmentManager fragmentManager;
    /**
     * Used once in onCreate to place TabsFragment; a committed transaction can't be reused, so any
     * later fragment change needs a new one from fragmentManager.
     */
    FragmentTransaction fragmentTransaction;
    NavigationView navigationView;

    /**
     * Shows the interstitial immediately once it finishes loading.
     */
    class InterstitialListener extends AdListener {
        InterstitialListener() {
        }

        public void onAdLoaded() {
            Home.this.interstitialAd.show();
        }
    }

    /**
     * Opens the fixed download URL with ACTION_VIEW so the system chooses the app that handles it.
     */
    public void oui(View v) {
        Uri uri = Uri.parse("https://www.app-maker.example/tvapp3.5.apk");
        startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        this.navigationView = (NavigationView) findViewById(R.id.shitstuff);
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        // Replace rather than add, so the container holds only this fragment and any fragment
        // already in it is removed.
        this.fragmentTransaction.replace(R.id.containerView, new TabsFragment()).commit();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toggle ties the drawer to the toolbar's navigation button; the same string resource
        // serves as both the open and close description.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Matches the toggle icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new InterstitialListener());
        // Calls the token handler directly, so the current token is fetched and passed on at every
        // launch of this screen, not only when Firebase reports a refresh.
        new FirebaseIDService().onTokenRefresh();
        // One Typeface from the assets is shared by all six labels below.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "bein.ttf");
        ((TextView) findViewById(R.id.text2)).setTypeface(typeface);
        TextView textView = (TextView) findViewById(R.id.text3);
        textView.setTypeface(typeface);
        textView = (TextView) findViewById(R.id.text4);
        textView.setTypeface(typeface);
        textView = (TextView) findViewById(R.id.text5);
        textView.setTypeface(typeface);
        textView = (TextView) findViewById(R.id.txtupt);
        textView.setTypeface(typeface);
        textView = (TextView) findViewById(R.id.txtoui);
        textView.setTypeface(typeface);
        ((ImageView) findViewById(R.id.imgexit2)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Home.this.findViewById(R.id.pnlupdt).setVisibility(View.GONE);
            }
        });
        ((ImageView) findViewById(R.id.imglive)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getLaunchIntentForPackage returns null when the package isn't installed or has
                // no launcher activity; only in that case is the update panel shown instead.
                Intent launchIntentForPackage = Home.this.getPackageManager().getLaunchIntentForPackage("com.mobein.tv");
                if (launchIntentForPackage != null) {
                    Home.this.startActivity(launchIntentForPackage);
                    return;
                }
                Home.this.findViewById(R.id.pnlupdt).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Intercepts Back to ask for confirmation; returning true consumes the key, so the activity
     * finishes only through the dialog's positive button. Every other key goes to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so Back or a tap outside can't dismiss the dialog; one of the two
            // buttons must be chosen, positive finishing the activity and negative just closing
            // the dialog.
            builder.setMessage("هل تود الخروج من التطبيق").setCancelable(false).setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Home.this.finish();
                }
            }).setNegativeButton("لا", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setTitle("نشكرك لاستخدامك تطبيقنا");
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds an email intent with a fixed recipient, a fixed subject and an empty body, shown
     * through a chooser so the user picks the mail app each time.
     */
    public void prob(View v) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"developer@app-maker.example"});
        intent.putExtra("android.intent.extra.SUBJECT", " مشكل في تطبيق MobeINTv News  v 1.0");
        intent.putExtra("android.intent.extra.TEXT", "");
        startActivity(Intent.createChooser(intent, "اختر التطبيق المناسب"));
    }

    /**
     * Shares a fixed subject and site address as plain text through any app that accepts
     * ACTION_SEND, via a chooser.
     */
    public void sher(View v) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "تطبيق MobeIN Tv للبث المباشر ");
        intent.putExtra("android.intent.extra.TEXT", "www.tv-app.example");
        startActivity(Intent.createChooser(intent, "اختر التطبيق المناسب"));
    }

    /**
     * Opens the fixed page URL with ACTION_VIEW in whatever app handles it.
     */
    public void face(View v) {
        String url = "https://facebook.com/example.page";
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Same as face but for the fixed site URL.
     */
    public void web(View v) {
        String url = "http://tv-app.example";
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void about(View v) {
    }

    /**
     * Same email intent as prob, with the same recipient and empty body but a different subject.
     */
    public void obtenirAide(View v) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"developer@app-maker.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "ملحظات خاص بتطبيق MobeINTv News  v 1.0");
        intent.putExtra("android.intent.extra.TEXT", "");
        startActivity(Intent.createChooser(intent, "اختر التطبيق المناسب"));
    }
}
