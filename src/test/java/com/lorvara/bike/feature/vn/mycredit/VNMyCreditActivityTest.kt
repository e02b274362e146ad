/*
 * Reaches the VN credit page from a fresh launcher start through the profile tab, then checks one
 * user's score and per-ride credit rows and another user's empty records. openCredit clears the
 * started intents before tapping, so the intent it peeks is the credit page's. It waits for the
 * credit entry, clicks it, and starts the queued intent as a VNMyCreditActivity; the cast throws
 * if a different screen was asked for.
 */
package com.lorvara.bike.feature.vn.mycredit

import android.view.View
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui.VNMyCreditActivity
import com.lorvara.bike.feature.vn.shell.VnMainActivity
import com.lorvara.bike.navigation.FromLauncher
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** VN credit from the launcher (profile tab, credit entry): the dial shows the user's score, the records each ride's credit change. */
@RunWith(RobolectricTestRunner::class)
class VNMyCreditActivityTest {
    private fun openCredit(phone: String): VNMyCreditActivity {
        FromLauncher.newProcess()
        Screens.signIn(AppRegion.VIETNAM, phone)
        val main = FromLauncher.until(VnMainActivity::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        main.findViewById<View>(com.lorvara.bike.feature.vn.shell.R.id.tab_profile)!!.performClick()
        TestBackend.await("the profile tab shows the credit entry") {
            // Comparing `?.isShown == true` treats a view that is still missing as not shown, so
            // the wait keeps polling instead of throwing.
            main.findViewById<View>(com.lorvara.bike.feature.vn.profile.R.id.profile_credit_entry)?.isShown == true
        }
        main.findViewById<View>(com.lorvara.bike.feature.vn.profile.R.id.profile_credit_entry)!!.performClick()
        TestBackend.await("the credit page opens") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return FromLauncher.start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) as VNMyCreditActivity
    }

    @Test
    fun showsScoreAndTheCreditOfEachRide() {
        val activity = openCredit("901234567")
        // Exactly two "+1" texts are expected, one for each ride credited, while the score check
        // only looks for "100" anywhere in the collected texts.
        TestBackend.await("the two rides' credit shows") { Screens.texts(activity).count { it == "+1" } == 2 }
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("100"))
        assertEquals(Screens.texts(activity).toString(), 2, Screens.texts(activity).count { it == "+1" })
    }

    @Test
    fun userWithoutRidesHasNoRecords() {
        val activity = openCredit("912345678")
        // The `!!` fails at once if the layout has no empty view; the wait itself is only on its
        // visibility.
        TestBackend.await("the empty records show") { activity.findViewById<View>(R.id.emptyView)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView)!!.visibility)
    }
}
