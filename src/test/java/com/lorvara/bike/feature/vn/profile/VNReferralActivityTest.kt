/*
 * Signs in a Vietnam user, opens the invite-friends screen, and checks that the card title, the
 * "How it works" heading and the reward line from the backend all appear.
 */
package com.lorvara.bike.feature.vn.profile

import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui.VNReferralActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** VN invite friends: the invite card and its sections from the backend. */
@RunWith(RobolectricTestRunner::class)
class VNReferralActivityTest {
    @Test
    fun showsInviteCardSections() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val activity = Robolectric.buildActivity(VNReferralActivity::class.java).setup().get()
        // All three texts are awaited together, since the sections arrive from the backend after
        // setup. The assert then repeats the check so that a failure reports the texts actually
        // shown.
        TestBackend.await("the invite card shows") { Screens.texts(activity).containsAll(listOf("Invite friends", "How it works", "One free ride each.")) }
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Invite friends", "How it works", "One free ride each.")))
    }
}
