/*
 * Drives the HK about-us screen on a tall w411dp-h1600dp configuration. After sign-in it waits
 * until the screen's texts include two link labels, then taps the cycling-tips row and follows the
 * intent that tap produces. The started activity must be SharedContentWebActivity. The test builds
 * that activity from the same intent and checks that its WebView loaded the URL LocoWebUrlHelper
 * builds for the app.
 */
package com.lorvara.bike.feature.hk.aboutus

import android.graphics.drawable.ColorDrawable
import android.webkit.WebView
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.AboutUsActivity
import com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** HK about us: its rows; a document row opens that page in the in-app web screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AboutUsActivityTest {
    @Test
    fun documentRowOpensInAppWebPage() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        // The launcher icon as Android's package manager holds it (Robolectric holds none of its own).
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable())
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The test polls because the links may not be shown right after setup. The assertion below
        // repeats the check, passing the full text list as its failure message.
        TestBackend.await("the links show") {
            Screens.texts(activity).containsAll(listOf(app.getString(R.string.AboutUsFacebook), app.getString(R.string.AboutUsUserAgreement)))
        }
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.AboutUsFacebook), app.getString(R.string.AboutUsUserAgreement))))

        Screens.tap(activity, app.getString(R.string.AboutUsCyclingTips))
        // Peeking leaves the intent queued, so nextStartedActivity can take it below. Robolectric
        // starts no activity by itself, so the web screen is built by hand from that intent.
        TestBackend.await("the tips page is asked for") { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SharedContentWebActivity::class.java.name, next.component!!.className)
        val web = Robolectric.buildActivity(SharedContentWebActivity::class.java, next).setup().get()
        TestBackend.await("the tips page loads") { shadowOf(web.findViewById<WebView>(R.id.webview_shared_content_web)).lastLoadedUrl != null }
        val loaded = shadowOf(web.findViewById<WebView>(R.id.webview_shared_content_web)).lastLoadedUrl
        assertEquals(LocoWebUrlHelper.buildCyclingTipsUrl(app), loaded)
    }
}
