package com.lorvara.bike.feature.hk.shell.screen.main.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorvara.bike.feature.hk.activitycenter.screen.main.ui.ActivityCenterFragment
import com.lorvara.bike.feature.hk.bikemap.BikeMapTabFragment
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui.HkDashboardFragment
import com.lorvara.bike.feature.hk.more.screen.more.ui.MoreFragment

/**
 * 底部 Tab 容器的 [androidx.viewpager2.widget.ViewPager2] 适配器。
 *
 * [createFragment] 按需创建 Fragment；[submitTabs] 在 Tab 列表变化时走
 * `notifyDataSetChanged` 全量刷新。
 */
class HkMainPagerAdapter(
    activity: FragmentActivity,
    tabs: List<HkMainTab>,
) : FragmentStateAdapter(activity) {

    /**
     * 当前生效的全部 Tab 列表（含 Scan）。
     */
    var tabs: List<HkMainTab> = tabs
        /**
         * Only submitTabs changes the list, so every change is followed by a notify.
         */
        private set

    /**
     * 替换 tab 列表。**仅当列表内容真变化时**才 notify，
     * 避免每次 `submitTabs` 都全量重建 Fragment。
     */
    fun submitTabs(tabs: List<HkMainTab>) {
        // List equality compares the elements in order, so a reorder alone also counts as a
        // change.
        if (this.tabs == tabs) return
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tabs.size

    /**
     * 以 [HkMainTab.menuId] 作为 item 的稳定 id。
     */
    override fun getItemId(position: Int): Long = tabs[position].menuId.toLong()

    /**
     * After a notify, fragments whose menuId is still present are kept, and the others are
     * removed.
     */
    override fun containsItem(itemId: Long): Boolean =
        tabs.any { it.menuId.toLong() == itemId }

    override fun createFragment(position: Int): Fragment =
        when (tabs[position]) {
            HkMainTab.DASHBOARD -> HkDashboardFragment()
            HkMainTab.MAP -> BikeMapTabFragment.newInstance()
            // SCAN 仅占位，返回空 Fragment。
            HkMainTab.SCAN -> Fragment()
            HkMainTab.NEWS -> ActivityCenterFragment()
            HkMainTab.MORE -> MoreFragment()
        }
}
