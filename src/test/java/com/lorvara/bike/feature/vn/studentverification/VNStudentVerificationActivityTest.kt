/*
 * Walks one student verification from the VN shell's profile tab through the verification
 * activity's navigation graph. current() reads the nav host's primary navigation fragment, so each
 * lookup reaches whatever destination is showing after the last click. Each step waits for the
 * expected fragment type before it touches that fragment's views. The code the backend issued for
 * the address is read back, which lets the test first enter a code sure to differ and then the
 * right one.
 */
package com.lorvara.bike.feature.vn.studentverification

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.shell.VnMainActivity
import com.lorvara.bike.feature.vn.studentverification.screen.email.ui.VNEmailFormFragment
import com.lorvara.bike.feature.vn.studentverification.screen.otp.ui.VNOtpFragment
import com.lorvara.bike.feature.vn.studentverification.screen.planentry.ui.VNStudentPlanEntryFragment
import com.lorvara.bike.feature.vn.studentverification.screen.success.ui.VNSuccessFragment
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationActivity
import com.lorvara.bike.navigation.FromLauncher
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * VN student verification from the profile tab: the code screen names the address and counts down to a resend, a
 * wrong e-mail code is refused with the attempts left, the code the backend sent verifies, and the plan entry then
 * shows the school and until when it holds.
 */
@RunWith(RobolectricTestRunner::class)
class VNStudentVerificationActivityTest {
    @Test
    fun onlyTheSentCodeVerifies() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val main = FromLauncher.until(VnMainActivity::class.java)!!
        main.findViewById<View>(com.lorvara.bike.feature.vn.shell.R.id.tab_profile)!!.performClick()
        TestBackend.await("the profile tab shows") {
            main.findViewById<View>(com.lorvara.bike.feature.vn.profile.R.id.student_verification_entry) != null
        }
        FromLauncher.started()
        main.findViewById<View>(com.lorvara.bike.feature.vn.profile.R.id.student_verification_entry)!!.performClick()
        // The verification activity is started from the intent that the entry click recorded on
        // the application.
        val activity = FromLauncher.start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(activity.toString(), activity is VNStudentVerificationActivity)
        val host = (activity as VNStudentVerificationActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // current is a local function and not a stored value because the primary fragment changes
        // on every navigation, and a kept reference would point at a screen that is gone.
        fun current(): Fragment = host.childFragmentManager.primaryNavigationFragment!!
        // The call-to-action button on the first destination leads to the e-mail form.
        current().requireView().findViewById<View>(R.id.btnVerifyCta)!!.performClick()
        TestBackend.await("the e-mail form shows") { current() is VNEmailFormFragment }
        assertTrue(current().toString(), current() is VNEmailFormFragment)
        val form = current().requireView()
        form.findViewById<EditText>(R.id.etSchoolName)!!.setText("Bach Khoa University")
        form.findViewById<EditText>(R.id.etEmail)!!.setText("an@hcmut.edu.vn")
        form.findViewById<View>(R.id.btnSendCode)!!.performClick()
        TestBackend.await("the code screen shows") { current() is VNOtpFragment }
        assertTrue(current().toString(), current() is VNOtpFragment)
        val otp = current().requireView()
        // The description must repeat the address that was typed into the form.
        assertEquals("Enter the 6-digit code sent to an@hcmut.edu.vn", otp.findViewById<TextView>(R.id.tvDesc)!!.text.toString())
        // Only the shape "Resend in Ns" is checked, because the number of seconds depends on
        // timing.
        assertTrue(otp.findViewById<TextView>(R.id.tvResend)!!.text.toString(),
            otp.findViewById<TextView>(R.id.tvResend)!!.text.matches(Regex("Resend in [0-9]+s")))

        // lastCode returns the code the backend issued for this address, so the test needs no
        // fixed code.
        val code = TestBackend.lastCode("an@hcmut.edu.vn")
        fun enter(digits: String) {
            // Puts digit i into box i+1. The string must have at least six characters, or
            // substring throws.
            listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6).forEachIndexed { i, id ->
                current().requireView().findViewById<EditText>(id)!!.setText(digits.substring(i, i + 1))
            }
            current().requireView().findViewById<View>(R.id.btnVerify)!!.performClick()
        }
        // Picks a wrong code that is sure to differ: when the sent code is 000000 it enters
        // 111111, and otherwise it enters 000000.
        enter(if (code == "000000") "111111" else "000000")
        TestBackend.await("the wrong code is refused") {
            current().requireView().findViewById<TextView>(R.id.tvError)!!.visibility == View.VISIBLE
        }
        assertTrue(current().toString(), current() is VNOtpFragment)
        val error = current().requireView().findViewById<TextView>(R.id.tvError)!!
        // The error has to state how many attempts are left, but the count itself isn't fixed.
        assertTrue(error.text.toString(), error.visibility == View.VISIBLE && error.text.matches(Regex("Wrong code. [0-9]+ attempts left")))
        // After one wrong try, the right code must still be accepted on the same screen.
        enter(code)
        TestBackend.await("the sent code verifies") { current() is VNSuccessFragment }
        assertTrue(current().toString(), current() is VNSuccessFragment)

        current().requireView().findViewById<View>(R.id.btnGoPurchase)!!.performClick()
        TestBackend.await("the plan entry shows") { current() is VNStudentPlanEntryFragment }
        assertTrue(current().toString(), current() is VNStudentPlanEntryFragment)
        val entry = current().requireView()
        // The school name is awaited because the plan entry loads the student status after it
        // opens.
        TestBackend.await("the student status loads") { entry.findViewById<TextView>(R.id.tvCardSchoolName)!!.text.isNotEmpty() }
        assertEquals("Bach Khoa University", entry.findViewById<TextView>(R.id.tvCardSchoolName)!!.text.toString())
        // Only the yyyy-mm-dd shape after "Valid until" is checked; anything may follow it.
        assertTrue(entry.findViewById<TextView>(R.id.tvCardExpiry)!!.text.toString(),
            entry.findViewById<TextView>(R.id.tvCardExpiry)!!.text.matches(Regex("Valid until [0-9]{4}-[0-9]{2}-[0-9]{2}.*")))
    }
}
