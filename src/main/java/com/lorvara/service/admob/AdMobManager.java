/*
 * Builds AdMob requests and views: the constructor creates a shared AdRequest, interstitial loads
 * are wrapped so each result is logged after the caller's callback runs, and banner views get
 * their size and unit id but are returned unloaded. Callers must load those views themselves, for
 * example with getAdRequest(). getInstance lazily creates one shared manager.
 */
package com.lorvara.service.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import timber.log.Timber;

public class AdMobManager {

    public static final String BANNER_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String BANNER_HOME_AD_UNIT_ID = "YOUR_BANNER_HOME_AD_UNIT_ID";
    public static final String BANNER_BIKE_MAP_AD_UNIT_ID = "YOUR_BANNER_BIKE_MAP_AD_UNIT_ID";
    public static final String BANNER_SCAN_QR_CODE_AD_UNIT_ID = "YOUR_BANNER_SCAN_QR_CODE_AD_UNIT_ID";

    public static final String INTERSITIAL_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String INTERSITIAL_APP_OPEN_AD_UNIT_ID = "YOUR_INTERSITIAL_APP_OPEN_AD_UNIT_ID";

    /**
     * Static, so every construction of AdMobManager replaces the request that all instances share;
     * it stays null until the first constructor call.
     */
    private static AdRequest adRequest = null;
    private static AdMobManager instance = null;

    public AdMobManager() {
        adRequest = new AdRequest.Builder().build();
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    /**
     * The caller's callback runs inside a wrapper: the caller is notified first and the outcome is
     * logged after, so a caller callback that throws skips the log line.
     */
    public void getInterstitialAd(Context context, String adUnitId, InterstitialAdLoadCallback callback) {

        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                callback.onAdLoaded(interstitialAd);
                Timber.i("onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                callback.onAdFailedToLoad(loadAdError);
                Timber.e(loadAdError.getMessage());
            }
        });
    }

    public AdView getBannerAdView(Context context, String adUnitId) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        return adView;
    }

    /**
     * The SDK reads this width in density-independent pixels and picks a banner height for the
     * current orientation.
     */
    public AdView getAdaptiveAdView(Context context, String adUnitId, int originalAdWidth) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, originalAdWidth));
        adView.setAdUnitId(adUnitId);
        return adView;
    }

    /**
     * Creates the manager on the first call and returns that same object afterwards.
     */
    public static AdMobManager getInstance() {
        if (instance == null) {
            instance = new AdMobManager();
        }
        return instance;
    }
}
