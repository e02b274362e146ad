/*
 * Tests the shared region and language screen for a VN user. The first test builds the screen
 * directly, taps the Hong Kong row and checks the saved region and the restart through
 * SharedSplashActivity. The second reaches the screen the way a user does, from the VN profile tab
 * through openFromProfile. It checks that English is in use and that tapping it only closes the
 * screen. It then picks Vietnamese and then Simplified Chinese, each time waiting for the backend
 * to store the sent language and the app to restart, and reopens the screen before the next pick.
 */
package com.lorvara.bike.ui.activity

import android.app.Activity
import android.view.View
import com.lorvara.bike.TestBackend
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.feature.shared.splash.SharedSplashActivity
import com.lorvara.bike.feature.vn.shell.VnMainActivity
import com.lorvara.bike.navigation.FromLauncher
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Region and language: a VN user picks Hong Kong, or another language; either is kept and the app starts again from its launcher. */
@RunWith(RobolectricTestRunner::class)
class SharedRegionLanguageActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pickingAnotherRegionSavesItAndRestarts() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val activity = Robolectric.buildActivity(SharedRegionLanguageActivity::class.java,
            SharedRegionLanguageActivity.createIntent(app)).setup().get()
        // Built like the row's label, flag emoji, a space, then the localized name, because
        // Screens.tap matches a view's whole text.
        val hk = "${AppRegion.HONG_KONG.flagEmoji} ${app.getString(AppRegion.HONG_KONG.nameResId)}"
        Screens.tap(activity, hk)
        assertEquals(AppRegion.HONG_KONG, RegionRepository(app).getSavedRegion())
        // The new region takes effect by starting again at the splash screen.
        assertEquals(SharedSplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The VN profile tab's region & language entry, from the launcher, as the user opens it. */
    private fun openFromProfile(): Activity {
        val main = FromLauncher.until(VnMainActivity::class.java)!!
        // Each nextStartedActivity call takes one queued start, so this drains earlier starts and
        // the next one read is the entry's.
        while (shadowOf(app).nextStartedActivity != null) { }
        main.findViewById<View>(com.lorvara.bike.feature.vn.shell.R.id.tab_profile)!!.performClick()
        // The tab's content is built after the click, so the test waits for the language entry to
        // exist.
        TestBackend.await("the profile tab shows") {
            main.findViewById<View>(com.lorvara.bike.feature.vn.profile.R.id.profile_language_entry) != null
        }
        main.findViewById<View>(com.lorvara.bike.feature.vn.profile.R.id.profile_language_entry)!!.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SharedRegionLanguageActivity::class.java.name, next.component!!.className)
        return FromLauncher.start(next)
    }

    @Test
    fun pickingAnotherLanguageFromTheProfileAppliesItAndRestarts() {
        FromLauncher.newProcess()
        Screens.signIn(AppRegion.VIETNAM, "901234567")
        var screen = openFromProfile()
        // Only the part before '-' is compared, so "en" and "en-US" both pass.
        assertEquals("en", LocaleHelper.getCurrentLanguageTag(app).substringBefore('-'))
        // Vietnam's header, its languages, the one in use checked.
        val shown = Screens.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Vietnam", "Tiếng Việt", "English", "简体中文")))
        // The language in use changes nothing.
        Screens.tap(screen, "English")
        assertTrue(screen.isFinishing)
        // A null next start shows that choosing the language in use does not restart the app.
        assertNull(shadowOf(app).nextStartedActivity)
        screen = openFromProfile()
        // Each triple holds the row label, the expected locale tag and the value sent to the
        // backend; "vi-VN" is sent as "vi" while "zh-CN" is sent whole.
        for ((label, tag, sent) in listOf(Triple("Tiếng Việt", "vi-VN", "vi"), Triple("简体中文", "zh-CN", "zh-CN"))) {
            Screens.tap(screen, label)
            TestBackend.await("$label is sent and the app starts again") {
                // peekNextStartedActivity leaves the start queued, so the assertion below can take
                // it with nextStartedActivity.
                TestBackend.backend().state().user(1002).get("prefer_language")?.asString == sent && shadowOf(app).peekNextStartedActivity() != null
            }
            assertEquals(tag, LocaleHelper.getCurrentLanguageTag(app))
            assertEquals(sent, TestBackend.backend().state().user(1002).get("prefer_language").asString)
            assertEquals(SharedSplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            // Started again, the screen checks the language in use.
            screen = openFromProfile()
        }
    }
}
