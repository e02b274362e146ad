/*
 * Signs in a seeded Vietnam user, builds the message list screen and waits until two VN messages
 * from the backend are rendered. It then checks that both are present and that no "Maintenance"
 * message is listed.
 */
package com.lorvara.bike.feature.vn.profile

import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.profile.screen.messagelist.ui.VNMessageListActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** VN messages: only the VN messages from the backend are listed. */
@RunWith(RobolectricTestRunner::class)
class VNMessageListActivityTest {
    @Test
    fun showsVietnamMessagesOnly() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val activity = Robolectric.buildActivity(VNMessageListActivity::class.java).setup().get()
        // The await holds the test until both texts are on screen, because the list fills from the
        // backend after setup; asserting at once could see an empty list.
        TestBackend.await("the Vietnam messages show") { Screens.texts(activity).containsAll(listOf("Xin chao", "Welcome to bike share in Ho Chi Minh City.")) }
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Xin chao", "Welcome to bike share in Ho Chi Minh City.")))
        // Absence is checked only after the wanted messages appeared, so an empty, still-loading
        // list cannot pass this check.
        assertEquals(false, texts.contains("Maintenance"))
    }
}
