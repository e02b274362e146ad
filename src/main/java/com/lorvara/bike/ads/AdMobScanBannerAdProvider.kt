/*
 * Builds a scan screen banner ad through AdMobManager with its shared ad request and starts
 * loading it before returning it. On API 28 and lower no ad is created and null is returned.
 */
package com.lorvara.bike.ads

import android.content.Context
import android.os.Build
import android.view.View
import com.lorvara.bike.core.utils.ads.ScanBannerAdProvider
import com.lorvara.service.admob.AdMobManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdMobScanBannerAdProvider @Inject constructor() : ScanBannerAdProvider {
    override fun createScanBanner(context: Context): View? {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) return null
        val adView = AdMobManager.getInstance().getBannerAdView(
            context,
            "YOUR_SCAN_BANNER_AD_UNIT_ID"
        )
        adView.loadAd(AdMobManager.getInstance().adRequest)
        // The load is already running when the caller attaches this view.
        return adView
    }
}
