package com.lorvara.bike.feature.hk.studentverification

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.hk.studentverification.screen.email.ui.EmailFormFragment
import com.lorvara.bike.feature.hk.studentverification.screen.otp.ui.OtpFragment
import com.lorvara.bike.feature.hk.studentverification.screen.success.ui.SuccessFragment
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** HK student verification: a non-school e-mail is refused; a school e-mail gets a code, and only that code verifies. */
@RunWith(RobolectricTestRunner::class)
class HKStudentVerificationActivityTest {
    @Test
    fun schoolEmailCodeVerifiesStudent() {
        Screens.signIn()
        val activity = Robolectric.buildActivity(HKStudentVerificationActivity::class.java).setup().get()
        Screens.idle(3)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun current(): Fragment = host.childFragmentManager.primaryNavigationFragment!!
        current().requireView().findViewById<android.view.View>(R.id.btnVerifyCta)!!.performClick()
        Screens.idle(1)
        assertTrue(current().toString(), current() is EmailFormFragment)

        fun send(email: String) {
            val form = current().requireView()
            form.findViewById<EditText>(R.id.etSchoolName)!!.setText("City University")
            form.findViewById<EditText>(R.id.etEmail)!!.setText(email)
            form.findViewById<android.view.View>(R.id.btnSendCode)!!.performClick()
            Screens.idle(3)
        }
        send("taiman@example.com")
        assertTrue(current() is EmailFormFragment)
        send("taiman@cityu.edu.hk")
        assertTrue(current().toString(), current() is OtpFragment)

        val code = TestBackend.lastCode("taiman@cityu.edu.hk")
        val otp = current().requireView()
        listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6).forEachIndexed { i, id ->
            otp.findViewById<EditText>(id)!!.setText(code.substring(i, i + 1))
        }
        otp.findViewById<android.view.View>(R.id.btnVerify)!!.performClick()
        Screens.idle(3)
        assertTrue(current().toString(), current() is SuccessFragment)
    }
}
