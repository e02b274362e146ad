package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorvara.bike.core.model.dashboard.DashboardMediaItemModel
import com.lorvara.bike.feature.hk.dashboard.R
import com.lorvara.bike.feature.hk.dashboard.databinding.ItemHkDashboardBannerPageBinding

/**
 * Owns the banner [ViewPager] (infinite pager) and its indicator dots. Renders at most once per
 * [HkDashboardBannerUi.renderId], so a re-emission of the same banner never rebuilds the pager.
 *
 * ### Infinite pagination
 *
 * With more than one item the adapter materialises `size + 2` pages: index `0` is a clone of the
 * LAST item and the final index is a clone of the FIRST. Resting positions are therefore `1..size`
 * (real items), so swiping past the edge lands on a clone, and [SET_ITEM_DELAY_MS] after it is
 * selected the pager silently jumps to the matching real item without animation. Pending jump
 * runnables are cancelled on render/clear/release.
 */
class HkDashboardBannerRenderer(
    private val container: ConstraintLayout,
    private val viewPager: ViewPager,
    private val indicators: LinearLayout,
    private val onPageViewed: (DashboardMediaItemModel) -> Unit,
    private val onImageClicked: (DashboardMediaItemModel) -> Unit
) {

    /** `true` while [render] programmatically sets the resting page (must not dispatch events). */
    private var suppressSelection = false

    private var items: List<DashboardMediaItemModel> = emptyList()

    /** Identity of the last rendered banner; [NOT_RENDERED] means cleared / never rendered. */
    private var renderedId: Long = NOT_RENDERED

    /** Pending edge-jump runnables, tracked so they can be cancelled on clear/release. */
    private val jumpRunnables = mutableListOf<Runnable>()

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            if (suppressSelection) return
            // Schedule the silent jump from the raw clone index, then dispatch the logical item
            // to the indicators and [onPageViewed].
            scheduleEdgeJump(position)
            dispatchSelected(position)
        }
    }

    init {
        viewPager.addOnPageChangeListener(pageListener)
    }

    /**
     * Renders [banner] into the banner views. Idempotent by [HkDashboardBannerUi.renderId].
     * A non-empty `ratio` sets the pager's aspect ratio through a [ConstraintSet].
     */
    fun render(banner: HkDashboardBannerUi) {
        if (banner.renderId == renderedId) return
        renderedId = banner.renderId
        // Cancel before replacing the adapter, because a pending jump would read the new adapter's
        // count with the old position and could move the new banner.
        cancelEdgeJumps()
        items = banner.items

        suppressSelection = true
        // The finally block resets the flag even if setup throws; otherwise every later page
        // selection would be ignored.
        try {
            viewPager.adapter = BannerPagerAdapter(banner.items, banner.ratio)
            // With a single item the adapter has one page, and ViewPager clamps index 1 to page 0.
            viewPager.setCurrentItem(FIRST_ITEM_INDEX, false)
        } finally {
            suppressSelection = false
        }

        // One dot per real item; the clones get no dot.
        renderIndicators(banner.items.size)

        // A null or empty ratio leaves the pager's current dimension ratio unchanged.
        if (!banner.ratio.isNullOrEmpty()) {
            ConstraintSet().apply {
                clone(container)
                setDimensionRatio(R.id.hk_dashboard_banner_view_pager, banner.ratio)
            }.applyTo(container)
        }
    }

    /**
     * Clears the banner. Cancels pending jumps and drops the adapter and indicators so no stale
     * slide leaks.
     */
    fun clear() {
        // Returns early when nothing is rendered, so a second call does nothing.
        if (renderedId == NOT_RENDERED) return
        renderedId = NOT_RENDERED
        cancelEdgeJumps()
        items = emptyList()
        viewPager.adapter = null
        indicators.removeAllViews()
    }

    /** Clears the banner and detaches the page-change listener. */
    fun release() {
        clear()
        viewPager.removeOnPageChangeListener(pageListener)
    }

    private fun renderIndicators(count: Int) {
        indicators.removeAllViews()
        repeat(count) { index ->
            indicators.addView(
                ImageView(indicators.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(INDICATOR_MARGIN_PX, 0, INDICATOR_MARGIN_PX, 0) }
                    setBackgroundResource(R.drawable.hk_dashboard_viewpager_indicator)
                    elevation = INDICATOR_ELEVATION
                    // The first dot starts active, matching the first real page.
                    isActivated = index == 0
                }
            )
        }
    }

    /**
     * Schedules the silent infinite-pager jump off the raw clone [position]: clone `0` (last item)
     * → real last (`size`), clone `size+1` (first item) → real first (`1`).
     */
    private fun scheduleEdgeJump(position: Int) {
        val runnable = object : Runnable {
            override fun run() {
                // Removes itself once run, so the list holds only pending runnables.
                jumpRunnables.remove(this)
                // The adapter is null after clear, and then the jump is dropped.
                val count = viewPager.adapter?.count ?: return
                // The user may have moved on since this jump was scheduled.
                if (viewPager.currentItem != position) return
                // The jump lands on the same logical item, so it must not dispatch events again.
                suppressSelection = true
                try {
                    when (position) {
                        // With three items the count is 5: clone page 0 jumps to page 3 (real last),
                        // clone page 4 jumps to page 1 (real first), and other positions do nothing.
                        0 -> viewPager.setCurrentItem(count - 2, false)
                        count - 1 -> viewPager.setCurrentItem(FIRST_ITEM_INDEX, false)
                    }
                } finally {
                    suppressSelection = false
                }
            }
        }
        jumpRunnables.add(runnable)
        // Posted rather than run at once, so the jump happens after the selection callback has
        // returned.
        viewPager.postDelayed(runnable, SET_ITEM_DELAY_MS)
    }

    private fun cancelEdgeJumps() {
        jumpRunnables.forEach(viewPager::removeCallbacks)
        jumpRunnables.clear()
    }

    /** Maps the raw clone [position] to the logical item, updates indicators and notifies [onPageViewed]. */
    private fun dispatchSelected(position: Int) {
        val count = viewPager.adapter?.count ?: return
        // Skips dispatch when no items are held, for example after clear.
        if (items.isEmpty()) return
        // With three items (count 5), position 0 maps to 2, position 4 to 0, and position 2 to 1.
        val actual = when {
            count - 2 == 1 -> 0
            position == 0 -> count - 3
            position == count - 1 -> 0
            else -> position - 1
        }
        updateIndicators(actual)
        // floorMod keeps the index within 0 until items.size even when actual is negative.
        onPageViewed(items[Math.floorMod(actual, items.size)])
    }

    private fun updateIndicators(position: Int) {
        for (index in 0 until indicators.childCount) {
            indicators.getChildAt(index).isActivated = index == position
        }
    }

    /**
     * Infinite PagerAdapter: `size + 2` pages with clones of the last (index 0) and first
     * (last index) items at the edges.
     */
    private inner class BannerPagerAdapter(
        private val pages: List<DashboardMediaItemModel>,
        private val ratio: String?
    ) : PagerAdapter() {

        /**
         * Zero or one item gets no clones, so a single banner cannot be swiped in a loop.
         */
        override fun getCount(): Int = if (pages.size > 1) pages.size + 2 else pages.size

        /** Maps a page index (including the edge clones) to the real item index. */
        private fun actualIndex(position: Int): Int {
            val last = pages.size - 1
            return when (position) {
                0 -> last // clone of the last item
                count - 1 -> 0 // clone of the first item
                else -> position - 1 // real items start at page 1
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = pages[actualIndex(position)]
            val binding = ItemHkDashboardBannerPageBinding.inflate(
                LayoutInflater.from(container.context),
                container,
                false
            )
            binding.hkDashboardBannerPageImage.run {
                configureLayout(null)
                bind(item.media, ratio)
                if (item.link.isMediaImageClickable) {
                    setImageClickListener { onImageClicked(item) }
                }
            }
            container.addView(binding.root)
            return binding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val root = obj as View
            // Clear the image before detaching the page.
            ItemHkDashboardBannerPageBinding.bind(root).hkDashboardBannerPageImage.clear()
            container.removeView(root)
        }

        /**
         * POSITION_NONE makes the pager destroy and recreate every page whenever the adapter data
         * changes.
         */
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        /**
         * instantiateItem returns the root view itself, so an identity comparison is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
    }

    private companion object {
        const val NOT_RENDERED = -1L

        /**
         * First real item; index 0 is the clone of the last item, so the pager starts here and
         * swiping left shows the last item.
         */
        const val FIRST_ITEM_INDEX = 1

        /** Delay before the silent edge jump after a page is selected. */
        const val SET_ITEM_DELAY_MS = 300L

        const val INDICATOR_MARGIN_PX = 8
        const val INDICATOR_ELEVATION = 16f
    }
}
