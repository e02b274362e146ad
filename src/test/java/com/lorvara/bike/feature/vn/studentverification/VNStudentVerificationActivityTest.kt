package com.lorvara.bike.feature.vn.studentverification

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.studentverification.screen.email.ui.VNEmailFormFragment
import com.lorvara.bike.feature.vn.studentverification.screen.otp.ui.VNOtpFragment
import com.lorvara.bike.feature.vn.studentverification.screen.success.ui.VNSuccessFragment
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** VN student verification: a wrong e-mail code is refused; the code the backend sent verifies. */
@RunWith(RobolectricTestRunner::class)
class VNStudentVerificationActivityTest {
    @Test
    fun onlyTheSentCodeVerifies() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val activity = Robolectric.buildActivity(VNStudentVerificationActivity::class.java).setup().get()
        Screens.idle(3)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun current(): Fragment = host.childFragmentManager.primaryNavigationFragment!!
        current().requireView().findViewById<View>(R.id.btnVerifyCta)!!.performClick()
        Screens.idle(1)
        assertTrue(current().toString(), current() is VNEmailFormFragment)
        val form = current().requireView()
        form.findViewById<EditText>(R.id.etSchoolName)!!.setText("Bach Khoa University")
        form.findViewById<EditText>(R.id.etEmail)!!.setText("an@hcmut.edu.vn")
        form.findViewById<View>(R.id.btnSendCode)!!.performClick()
        Screens.idle(3)
        assertTrue(current().toString(), current() is VNOtpFragment)

        val code = TestBackend.lastCode("an@hcmut.edu.vn")
        fun enter(digits: String) {
            val otp = current().requireView()
            listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6).forEachIndexed { i, id ->
                otp.findViewById<EditText>(id)!!.setText(digits.substring(i, i + 1))
            }
            otp.findViewById<View>(R.id.btnVerify)!!.performClick()
            Screens.idle(3)
        }
        enter(if (code == "000000") "111111" else "000000")
        assertTrue(current().toString(), current() is VNOtpFragment)
        enter(code)
        assertTrue(current().toString(), current() is VNSuccessFragment)
    }
}
