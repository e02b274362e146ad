package com.lorvara.bike.ui.activity

import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** HK profile: the legacy user info screen shows the signed-in user's nickname and credit from the backend. */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    @Test
    fun showsNicknameAndCreditFromBackend() {
        Screens.signIn()
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        Screens.idle()
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.contains("Chan Tai Man"))
        assertTrue(texts.toString(), texts.any { it.contains("100") })
    }
}
