/*
 * Opens the VN support screen under Robolectric for a signed-in Vietnam user and checks that its
 * web view loads the live-chat page. The test waits until the WebView's shadow reports a last
 * loaded URL, then asserts that URL begins with the live-chat address.
 */
package com.lorvara.bike.feature.vn.cssupport

import android.webkit.WebView
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.cssupport.screen.cssupport.ui.VNCsSupportActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** VN support chat: the live-chat page opens in its web view. */
@RunWith(RobolectricTestRunner::class)
class VNCsSupportActivityTest {
    @Test
    fun opensLiveChatForUser() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(VNCsSupportActivity::class.java, VNCsSupportActivity.createIntent(app)).setup().get()
        // lastLoadedUrl stays null until loadUrl is called on the view, so asserting straight
        // after setup could fail if the load happens later.
        TestBackend.await("the live chat loads") { shadowOf(activity.findViewById<WebView>(R.id.cs_support_webview)).lastLoadedUrl != null }
        val url = shadowOf(activity.findViewById<WebView>(R.id.cs_support_webview)).lastLoadedUrl
        assertTrue(url, url.startsWith("https://support.example/livechat"))
    }
}
