package com.lorvara.bike.ui.activity

import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.feature.shared.splash.SharedSplashActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Region and language: a VN user picks Hong Kong; the region is saved and the app starts again from its launcher. */
@RunWith(RobolectricTestRunner::class)
class SharedRegionLanguageActivityTest {
    @Test
    fun pickingAnotherRegionSavesItAndRestarts() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SharedRegionLanguageActivity::class.java,
            SharedRegionLanguageActivity.createIntent(app)).setup().get()
        val hk = "${AppRegion.HONG_KONG.flagEmoji} ${app.getString(AppRegion.HONG_KONG.nameResId)}"
        Screens.tap(activity, hk)
        assertEquals(AppRegion.HONG_KONG, RegionRepository(app).getSavedRegion())
        assertEquals(SharedSplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
