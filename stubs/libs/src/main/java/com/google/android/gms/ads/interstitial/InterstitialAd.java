// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served: no ad ever loads or shows.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** Always reports "no fill", on the main thread, so the caller's no-ad path runs. */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad config.", "com.google.android.gms.ads")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity);
}
