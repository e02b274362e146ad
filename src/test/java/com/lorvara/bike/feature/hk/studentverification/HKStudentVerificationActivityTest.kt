/*
 * Runs the HK student verification flow once under Robolectric, from the More tab of the main
 * screen to the student plan entry. After the menu action, the test starts the recorded intent.
 * Every later step works on the nav host's primary navigation fragment, which the local current()
 * looks up anew on each call. The helpers send() and enter() act on whichever fragment is current,
 * so each call follows an await for the screen it expects. The code to type comes from
 * TestBackend.lastCode for the accepted address, so the test needs no fixed code.
 */
package com.lorvara.bike.feature.hk.studentverification

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity
import com.lorvara.bike.feature.hk.studentverification.screen.email.ui.EmailFormFragment
import com.lorvara.bike.feature.hk.studentverification.screen.otp.ui.OtpFragment
import com.lorvara.bike.feature.hk.studentverification.screen.planentry.ui.StudentPlanEntryFragment
import com.lorvara.bike.feature.hk.studentverification.screen.success.ui.SuccessFragment
import com.lorvara.bike.navigation.FromLauncher
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * HK student verification from More: a non-school e-mail is refused; a school e-mail gets a code (the code screen
 * names the address and counts down to a resend), a wrong code says so, only the sent code verifies, and the plan
 * entry then shows the school and until when it holds.
 */
@RunWith(RobolectricTestRunner::class)
class HKStudentVerificationActivityTest {
    @Test
    fun schoolEmailCodeVerifiesStudent() {
        Screens.signIn()
        val main = FromLauncher.until(HkMainActivity::class.java)!!
        main.findViewById<View>(com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_more)!!.performClick()
        // The menu lookup below uses !!, so it has to wait until the tab has put the
        // NavigationView into the hierarchy.
        TestBackend.await("the More tab shows") {
            main.findViewById<NavigationView>(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view) != null
        }
        FromLauncher.started()
        main.findViewById<NavigationView>(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view)!!.menu
            .performIdentifierAction(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_student_verification, 0)
        // Selecting the item only records an intent on the shadow application. nextStartedActivity
        // takes that intent, and FromLauncher.start turns it into the activity under test.
        val activity = FromLauncher.start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(activity.toString(), activity is HKStudentVerificationActivity)
        val host = (activity as HKStudentVerificationActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Looked up on every call rather than kept, because each navigation replaces the primary
        // fragment and a kept reference would point at a screen already left.
        fun current(): Fragment = host.childFragmentManager.primaryNavigationFragment!!
        current().requireView().findViewById<View>(R.id.btnVerifyCta)!!.performClick()
        TestBackend.await("the e-mail form shows") { current() is EmailFormFragment }
        assertTrue(current().toString(), current() is EmailFormFragment)

        fun send(email: String) {
            val form = current().requireView()
            form.findViewById<EditText>(R.id.etSchoolName)!!.setText("City University")
            form.findViewById<EditText>(R.id.etEmail)!!.setText(email)
            form.findViewById<View>(R.id.btnSendCode)!!.performClick()
        }
        send("taiman@example.com")
        // The refusal is a dialog, not a screen change. The ?. covers the time before any dialog
        // exists, and the text check keeps an unrelated dialog from passing.
        TestBackend.await("a school e-mail is asked for") {
            ShadowDialog.getLatestDialog()?.isShowing == true
                && FromLauncher.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Please use your school e-mail address")
        }
        assertTrue(current() is EmailFormFragment)
        send("taiman@cityu.edu.hk")
        TestBackend.await("the code screen shows") { current() is OtpFragment }
        assertTrue(current().toString(), current() is OtpFragment)
        val otp = current().requireView()
        assertEquals("Enter the 6-digit code sent to taiman@cityu.edu.hk", otp.findViewById<TextView>(R.id.tvDesc)!!.text.toString())
        // Matched as a pattern because the seconds left change while the test runs.
        assertTrue(otp.findViewById<TextView>(R.id.tvResend)!!.text.toString(),
            otp.findViewById<TextView>(R.id.tvResend)!!.text.matches(Regex("Resend in [0-9]+s")))

        val code = TestBackend.lastCode("taiman@cityu.edu.hk")
        fun enter(digits: String) {
            // Each field takes one digit: substring(i, i + 1) is the i-th character, so digits
            // needs six characters or the call throws.
            listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6).forEachIndexed { i, id ->
                current().requireView().findViewById<EditText>(id)!!.setText(digits.substring(i, i + 1))
            }
            current().requireView().findViewById<View>(R.id.btnVerify)!!.performClick()
        }
        // Picks a code sure to differ from the sent one: if the sent code is 000000 it enters
        // 111111, and for any other code, say 482913, it enters 000000.
        enter(if (code == "000000") "111111" else "000000")
        TestBackend.await("the wrong code is refused") {
            current().requireView().findViewById<TextView>(R.id.tvError)!!.visibility == View.VISIBLE
        }
        assertTrue(current().toString(), current() is OtpFragment)
        val error = current().requireView().findViewById<TextView>(R.id.tvError)!!
        // Any attempts count is accepted; only the wording and the visibility are fixed.
        assertTrue(error.text.toString(), error.visibility == View.VISIBLE && error.text.matches(Regex("Wrong code. [0-9]+ attempts left")))
        enter(code)
        TestBackend.await("the sent code verifies") { current() is SuccessFragment }
        assertTrue(current().toString(), current() is SuccessFragment)

        current().requireView().findViewById<View>(R.id.btnGoPurchase)!!.performClick()
        TestBackend.await("the plan entry shows") { current() is StudentPlanEntryFragment }
        assertTrue(current().toString(), current() is StudentPlanEntryFragment)
        val entry = current().requireView()
        // The school name fills in after the fragment's view exists, so the test waits for it to
        // be non-empty. It must then equal the name typed in the e-mail form.
        TestBackend.await("the student status loads") { entry.findViewById<TextView>(R.id.tvCardSchoolName)!!.text.isNotEmpty() }
        assertEquals("City University", entry.findViewById<TextView>(R.id.tvCardSchoolName)!!.text.toString())
        // Only a yyyy-MM-dd date right after the prefix is required; anything may follow it.
        assertTrue(entry.findViewById<TextView>(R.id.tvCardExpiry)!!.text.toString(),
            entry.findViewById<TextView>(R.id.tvCardExpiry)!!.text.matches(Regex("Valid until [0-9]{4}-[0-9]{2}-[0-9]{2}.*")))
    }
}
