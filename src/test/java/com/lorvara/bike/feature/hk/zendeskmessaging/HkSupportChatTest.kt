package com.lorvara.bike.feature.hk.zendeskmessaging

import androidx.activity.ComponentActivity
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity
import com.lorvara.bike.navigation.AppNavigatorImpl
import com.lorvara.bike.testing.Screens
import com.lorvara.core.navigation.HkChatbotDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * HK support chat as the chatbot flag picks it: on, the web chat opens in the in-app web screen;
 * off, the messaging SDK is opened, whose stand-in fails to start, so the app's notice shows.
 */
@RunWith(RobolectricTestRunner::class)
class HkSupportChatTest {
    @Test
    fun flagPicksWebChatOrMessagingSdk() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navigator = AppNavigatorImpl(app)

        navigator.navigate(host, HkChatbotDestination.resolve(true)!!)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(SharedContentWebActivity::class.java.name, web.component!!.className)
        val url = web.getStringExtra("com.lorvara.webView.url")!!
        assertTrue(url, url.startsWith("https://support-desk.example/chat/support"))

        navigator.navigate(host, HkChatbotDestination.resolve(false)!!)
        TestBackend.await("the app says the network is poor") { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(com.lorvara.assets.R.string.text_dialog_poor_network_tips), ShadowToast.getTextOfLatestToast())
    }
}
