package com.lorvara.bike.feature.vn.mycredit

import android.view.View
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui.VNMyCreditActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** VN credit: the dial shows the score the profile passes; a user without rides has no credit records. */
@RunWith(RobolectricTestRunner::class)
class VNMyCreditActivityTest {
    @Test
    fun showsScoreAndEmptyRecords() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(VNMyCreditActivity::class.java, VNMyCreditActivity.createIntent(app, 95)).setup().get()
        TestBackend.await("the score and the empty records show") {
            Screens.texts(activity).contains("95") && activity.findViewById<View>(R.id.emptyView)!!.visibility == View.VISIBLE
        }
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("95"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView)!!.visibility)
    }
}
