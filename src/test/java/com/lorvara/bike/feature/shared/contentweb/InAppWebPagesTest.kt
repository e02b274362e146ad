/*
 * Checks where the app navigator routes web destinations and how the web chrome client answers a
 * camera request. The navigator only starts intents, so each target activity is built from the
 * intent the application recorded. Its WebView's last loaded URL is then read through
 * Robolectric's shadow.
 */
package com.lorvara.bike.feature.shared.contentweb

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.lorvara.base.ui.activity.WebViewActivity
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui.GodTaxiHandoffActivity
import com.lorvara.bike.navigation.AppNavigatorImpl
import com.lorvara.bike.testing.Screens
import com.lorvara.utils.LocoWebChromeClient
import com.lorvara.core.navigation.Destination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** In-app web pages: a content page loads in the shared web screen, a taxi URL goes to the taxi screen, the legacy web view loads its page and grants the camera to the trusted site only. */
@RunWith(RobolectricTestRunner::class)
class InAppWebPagesTest {
    @Test
    fun pagesOpenInTheirScreens() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navigator = AppNavigatorImpl(app)

        navigator.navigate(host, Destination.SharedContentWeb("https://bikeshare.example/faq", "FAQ"))
        // The shared screen has its URL loaded right after setup, so no wait is needed here.
        val shared = Robolectric.buildActivity(SharedContentWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("https://bikeshare.example/faq",
            shadowOf(shared.findViewById<WebView>(R.id.webview_shared_content_web)).lastLoadedUrl)

        // The same destination type, given a taxi booking URL and no title, is routed to the taxi
        // handoff screen instead of the shared web screen.
        navigator.navigate(host, Destination.SharedContentWeb("https://book.godtaxi.example/order?from=Central"))
        assertEquals(GodTaxiHandoffActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        navigator.navigate(host, Destination.Web("https://bikeshare.example/terms", "Terms"))
        val legacy = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Unlike the shared screen, the legacy web view loads after setup returns, so the load is
        // awaited before its URL is compared.
        TestBackend.await("the page loads") { shadowOf(legacy.findViewById<WebView>(R.id.loco_web_view)).lastLoadedUrl != null }
        assertEquals("https://bikeshare.example/terms", shadowOf(legacy.findViewById<WebView>(R.id.loco_web_view)).lastLoadedUrl)
    }

    @Test
    fun mediaIsGrantedToTheTrustedSiteOnly() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Builds a request for video capture from the given origin. The flag turns true only if
        // the client calls grant, and deny does nothing, so false covers both a denial and no
        // answer.
        fun granted(origin: String): Boolean {
            var granted = false
            LocoWebChromeClient(host).onPermissionRequest(object : PermissionRequest() {
                override fun getOrigin(): Uri = Uri.parse(origin)
                override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
                override fun grant(resources: Array<String>) { granted = true }
                override fun deny() {}
            })
            return granted
        }
        assertTrue(granted("https://checkout.airwallex.com/"))
        // This origin carries the first host's name as a subdomain of another domain, so the
        // client has to match on the whole host, not on a substring.
        assertFalse(granted("https://airwallex.bikeshare.example/"))
    }
}
