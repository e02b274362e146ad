/*
 * Builds the dashboard and scan banners on the application context and asks AdMobManager for an
 * app-open interstitial. Each banner must be an AdView and a separate object, and the home banner
 * goes back to its provider's destroy. The interstitial callback records the load error, and a
 * loaded ad fails the test at once. The test then waits on the main looper until the error arrives
 * and expects the no-fill code.
 */
package com.lorvara.bike.ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lorvara.bike.TestBackend
import com.lorvara.bike.testing.Screens
import com.lorvara.service.admob.AdMobManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Ads on the ads stand-in: the dashboard and scan banners are built and load nothing; an interstitial takes the app's no-ad path. */
@RunWith(RobolectricTestRunner::class)
class AdMobProvidersTest {
    @Test
    fun bannersAndNoFillInterstitial() {
        val app = RuntimeEnvironment.getApplication()
        val home = AdMobHkDashboardBannerAdProvider().createHomeBanner(app)
        val scan = AdMobScanBannerAdProvider().createScanBanner(app)
        assertTrue(home is AdView && scan is AdView && home !== scan)
        AdMobHkDashboardBannerAdProvider().destroy(home!!)

        var error: LoadAdError? = null
        AdMobManager.getInstance().getInterstitialAd(app, AdMobManager.INTERSITIAL_APP_OPEN_AD_UNIT_ID,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = throw AssertionError("the stand-in has no ads")
                override fun onAdFailedToLoad(e: LoadAdError) { error = e }
            })
        // await runs the main looper while it polls, so a callback posted there is delivered, and
        // the test fails after a minute.
        TestBackend.await("the ad request fails") { error != null }
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, error!!.code)
    }
}
