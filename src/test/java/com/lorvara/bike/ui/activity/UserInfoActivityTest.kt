/*
 * Tests the legacy UserInfoActivity for an HK user against the test backend. The first test builds
 * the screen directly and waits for the backend's nickname and credit. The second goes through the
 * launcher and the More tab's header to user info, logs out through a confirm dialog, then signs
 * in again on LoginActivity with the SMS code the backend recorded. The third points the API base
 * URL system property at an unreachable local port and tries a nickname change. It expects the
 * failure toast and checks that the changing-nickname progress dialog is no longer showing. The
 * property and the invalidated API clients are restored in a finally.
 */
package com.lorvara.bike.ui.activity

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.navigation.NavigationView
import com.lorvara.api.LegacyApiInvalidator
import com.lorvara.base.ui.activity.AppIntroActivity
import com.lorvara.base.ui.activity.LoginActivity
import com.lorvara.base.ui.activity.MainActivity
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.adapter.RichOptionsAdapter
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity
import com.lorvara.bike.navigation.FromLauncher
import com.lorvara.bike.testing.Screens
import com.lorvara.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** HK profile: the legacy user info screen shows the signed-in user's nickname and credit from the backend. */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    @Test
    fun showsNicknameAndCreditFromBackend() {
        Screens.signIn()
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        TestBackend.await("the nickname and credit show") {
            // The credit is matched by any text containing "100", since its text may carry more
            // than the number.
            Screens.texts(activity).contains("Chan Tai Man") && Screens.texts(activity).any { it.contains("100") }
        }
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.contains("Chan Tai Man"))
        assertTrue(texts.toString(), texts.any { it.contains("100") })
    }

    /** Logout from the user info that the HK More tab opens leads to the legacy sign-in, where the user signs in again. */
    @Test
    fun logoutOpensTheSignInWhereTheUserSignsInAgain() {
        FromLauncher.newProcess()
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        val home = FromLauncher.until(HkMainActivity::class.java)!!
        // The launch also queues the intro screen, which is started and skipped before the More
        // tab is used.
        Screens.tap(FromLauncher.start(FromLauncher.asked(AppIntroActivity::class.java)), "Skip")
        home.findViewById<View>(R.id.hk_main_tab_more)!!.performClick()
        TestBackend.await("the More tab shows") { home.findViewById<NavigationView>(R.id.hk_more_navigation_view) != null }
        // The navigation view's first header view is what opens the user info screen.
        home.findViewById<NavigationView>(R.id.hk_more_navigation_view)!!.getHeaderView(0).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, next.component!!.className)
        val info = FromLauncher.start(next)
        info.findViewById<View>(R.id.rl_user_logout)!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Waits for both the sign-out and a queued start; peek leaves that start for
        // nextStartedActivity to take below.
        TestBackend.await("the app signs out and opens the sign-in") { !UserUtils.isLogin() && shadowOf(app).peekNextStartedActivity() != null }
        assertFalse(UserUtils.isLogin())
        val login = FromLauncher.start(shadowOf(app).nextStartedActivity)
        assertTrue(login is LoginActivity)
        login.findViewById<TextView>(R.id.et_register_phone)!!.text = "91234567"
        login.findViewById<View>(R.id.btn_register_get_code)!!.performClick()
        TestBackend.await("the code is sent") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.text_toast_msm_send_success) }
        // The code is looked up by the number it was sent to, the phone prefixed with 852, so
        // 91234567 becomes 85291234567.
        login.findViewById<TextView>(R.id.et_register_verification_code)!!.text = TestBackend.lastCode("85291234567")
        login.findViewById<View>(R.id.btn_register)!!.performClick()
        TestBackend.await("the code signs in") { UserUtils.isLogin() && shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(UserUtils.isLogin())
        // Signing in again with the same phone gives back user 1001.
        assertEquals("1001", UserUtils.getUserId())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** A nickname change that cannot reach the server says it failed and closes its progress dialog. */
    @Test
    fun aNicknameChangeThatCannotReachTheServerClosesItsProgress() {
        Screens.signIn()
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        TestBackend.await("the nickname shows") { Screens.texts(activity).contains("Chan Tai Man") }
        val list = activity.findViewById<ListView>(R.id.lv_user_info)!!
        // The nickname row is found by its option id, not its position in the list.
        val row = (0 until list.adapter.count).first {
            (list.adapter.getItem(it) as RichOptionsAdapter.RichOptions).id == UserInfoActivity.OPTION_NICKNAME
        }
        // Saved so the finally can put the real backend address back.
        val baseUrl = System.getProperty("lorvara.api.baseUrl")
        // Nothing listens on port 1 of this machine, so every request fails to connect.
        System.setProperty("lorvara.api.baseUrl", "http://127.0.0.1:1/")
        // Called after each change of the property, so the next call is made against the base URL
        // then set.
        LegacyApiInvalidator.invalidateAll()
        try {
            // performItemClick needs a row view, so the adapter builds one for that position.
            list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
            val input = ShadowDialog.getLatestDialog() as MaterialDialog
            input.inputEditText!!.setText("Chan Siu Ming")
            input.getActionButton(DialogAction.POSITIVE).performClick()
            val failed = activity.getString(com.lorvara.assets.R.string.text_toast_change_nick_name_failed)
            TestBackend.await("the change fails") { ShadowToast.getTextOfLatestToast() == failed }
        } finally {
            System.setProperty("lorvara.api.baseUrl", baseUrl)
            LegacyApiInvalidator.invalidateAll()
        }
        val changing = activity.getString(com.lorvara.assets.R.string.text_dialog_changing_nick_name)
        // Fails if any dialog showing the changing-nickname text is still showing after the
        // failure.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && FromLauncher.texts(it.window!!.decorView).contains(changing) })
    }
}
