/*
 * Runs once after the scroll view's next layout pass, then asks the fragment to refresh its arrow
 * visibility.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView

private class ScrollLayoutListener(
    private val scrollView: HorizontalScrollView,
    private val fragment: MapFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removal on a dead observer would throw, and the refresh below still runs either way.
        if (scrollView.viewTreeObserver.isAlive) {
            scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        fragment.updateIconTrackArrowVisibility()
    }
}
