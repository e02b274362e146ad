/*
 * Opens the VN about-us screen, clicks two policy rows in turn, and checks that each row starts
 * the shared content web screen, collecting the URL extra each one carries. The two URLs must
 * differ, and one of them must be the terms page.
 */
package com.lorvara.bike.feature.vn.profile

import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.profile.screen.aboutus.ui.AboutUsActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** VN about us: the policy rows open their own pages in the in-app web screen. */
@RunWith(RobolectricTestRunner::class)
class VNAboutUsActivityTest {
    @Test
    fun policyRowsOpenWebPages() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        Screens.idle(2)
        // nextStartedActivity removes each row's intent from the queue, so the next row's peek
        // sees only its own launch.
        val urls = listOf(R.id.policy_one, R.id.policy_two).map { row ->
            activity.findViewById<android.view.View>(row)!!.performClick()
            TestBackend.await("the row opens a page") { shadowOf(app).peekNextStartedActivity() != null }
            val next = shadowOf(app).nextStartedActivity
            assertEquals(SharedContentWebActivity::class.java.name, next.component!!.className)
            // The `!!` fails the test if a row's intent carries no URL extra.
            next.getStringExtra("com.lorvara.webView.url")!!
        }
        assertTrue(urls.toString(), urls.distinct().size == 2 && urls.contains("https://vn.bikeshare.example/terms-and-conditions"))
    }
}
