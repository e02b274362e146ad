/*
 * Starts the app as a new process from its launcher, signs in, waits for the HK home's banner
 * pager, then reads the events collected by the Matomo tracker. One test checks that the first
 * tracked event is the download and that a banner shown by paging is tracked. The other pages to
 * the last item and checks that the first banner's view is counted exactly once more.
 */
package com.lorvara.bike.hkentry

import androidx.viewpager.widget.ViewPager
import com.lorvara.bike.SignIn
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity
import com.lorvara.bike.navigation.FromLauncher
import com.lorvara.utils.MatomoTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Analytics on the stand-ins: the app's start tracks the download, a banner the HK home shows arrives in the Matomo tracker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HomeAnalyticsTest {
    @Test
    fun startAndBannerViewAreTracked() {
        FromLauncher.newProcess()
        SignIn.asUser()
        val home = FromLauncher.until(HkMainActivity::class.java)!!
        val banners = home.findViewById<ViewPager>(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_banner_view_pager)!!
        // The adapter must have at least three pages, so that page 2 exists.
        TestBackend.await("the banners show") { banners.isShown && (banners.adapter?.count ?: 0) > 2 }
        banners.currentItem = 2
        val events = MatomoTracker.getTracker(RuntimeEnvironment.getApplication()).events
        assertEquals("download", events.first())
        assertTrue(events.toString(), "event Home/Banner/view/Riding guide/1.0" in events)
    }

    @Test
    fun swipePastTheLastBannerTracksTheFirstOnce() {
        FromLauncher.newProcess()
        SignIn.asUser()
        val home = FromLauncher.until(HkMainActivity::class.java)!!
        val banners = home.findViewById<ViewPager>(com.lorvara.bike.feature.hk.dashboard.R.id.hk_dashboard_banner_view_pager)!!
        TestBackend.await("the banners show") { banners.isShown && (banners.adapter?.count ?: 0) > 2 }
        val tracker = MatomoTracker.getTracker(RuntimeEnvironment.getApplication())
        // Counts afresh on each call, so the before and after counts both cover the tracker's
        // whole list.
        fun firstViews() = tracker.events.count { it == "event Home/Banner/view/Plans/1.0" }
        val before = firstViews()
        // past the last banner lies a copy of the first; the pager then jumps to the first itself
        banners.currentItem = banners.adapter!!.count - 1
        TestBackend.await("the pager jumps to the first banner") { banners.currentItem == 1 }
        // Going past the last banner and jumping to index 1 must add exactly one view of the first
        // banner, so 1 before gives 2 after, not 3.
        assertEquals(tracker.events.toString(), before + 1, firstViews())
    }
}
