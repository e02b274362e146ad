/*
 * Builds a home dashboard banner ad through AdMobManager and starts loading it before returning
 * it, or returns null on API 28 and lower. destroy releases the view only when it is an AdView.
 */
package com.lorvara.bike.ads

import android.content.Context
import android.os.Build
import android.view.View
import com.google.android.gms.ads.AdView
import com.lorvara.bike.core.utils.ads.HkDashboardBannerAdProvider
import com.lorvara.service.admob.AdMobManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdMobHkDashboardBannerAdProvider @Inject constructor() : HkDashboardBannerAdProvider {
    override fun createHomeBanner(context: Context): View? {
        // Callers must treat null as no banner.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) return null
        val adView = AdMobManager.getInstance().getBannerAdView(
            context,
            "YOUR_HOME_BANNER_AD_UNIT_ID"
        )
        adView.loadAd(AdMobManager.getInstance().adRequest)
        return adView
    }

    override fun destroy(view: View) {
        (view as? AdView)?.destroy()
    }
}
