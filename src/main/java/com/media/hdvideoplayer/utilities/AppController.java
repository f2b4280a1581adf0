/*
 * Sets up crash reporting and a single shared interstitial ad when the application starts. Other
 * code then loads and shows that ad through static methods. onCreate must run first, because both
 * static methods use the static field it fills.
 */
package com.media.hdvideoplayer.utilities;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.media.hdvideoplayer.R;

import io.fabric.sdk.android.Fabric;

public class AppController extends Application {
    public static InterstitialAd interstitialAd;
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        interstitialAd= new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
    }

    /**
     * Starts loading an ad for the shared instance. Call this before showInterstitial, which shows
     * only an ad that has finished loading.
     */
    public static void loadInterstitial(){interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("EF36ABE7EEF016F8FDBD815B9D236BFB").build());}

    // Runs the callback right away when no ad is ready, otherwise once the shown ad is closed.
    public static void showInterstitial(final Callback callback){
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else
            callback.onFinished();
        // The listener is replaced on every call, so only the latest callback runs when an ad
        // closes. When no ad was ready, the callback has already run once above.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                callback.onFinished();
            }
        });

    }
}
