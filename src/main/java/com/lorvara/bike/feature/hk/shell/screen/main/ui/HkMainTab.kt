/*
 * Maps each bottom-navigation tab to the name config uses for it, its menu item id, and its title
 * and icon resources. The companion turns a config name back into a tab.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvara.bike.feature.hk.shell.R
import com.lorvara.assets.R as CoreAssetsR

enum class HkMainTab(
    val wireName: String,
    val menuId: Int,
    @param:StringRes val titleRes: Int,
    @param:DrawableRes val iconRes: Int,
) {
    DASHBOARD(
        wireName = "dashboard",
        menuId = R.id.hk_main_tab_dashboard,
        titleRes = CoreAssetsR.string.TabBarControllerHome,
        iconRes = CoreAssetsR.drawable.ic_nav_home,
    ),
    MAP(
        wireName = "map",
        menuId = R.id.hk_main_tab_map,
        titleRes = CoreAssetsR.string.TabBarControllerBike,
        iconRes = CoreAssetsR.drawable.ic_nav_bike,
    ),
    /**
     * The scan slot has 0 for both title and icon, and 0 is never a valid Android resource id, so
     * code that loads these fields gets nothing for this entry.
     */
    SCAN(
        wireName = "scan_btn",
        menuId = R.id.hk_main_tab_scan,
        titleRes = 0,
        iconRes = 0,
    ),
    NEWS(
        wireName = "news",
        menuId = R.id.hk_main_tab_news,
        titleRes = CoreAssetsR.string.TabBarControllerNews,
        iconRes = CoreAssetsR.drawable.ic_nav_news,
    ),
    MORE(
        wireName = "more",
        menuId = R.id.hk_main_tab_more,
        titleRes = CoreAssetsR.string.TabBarControllerMore,
        iconRes = CoreAssetsR.drawable.ic_nav_profile,
    ),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive, and null or unknown names give null. For example,
         * "scan_btn" returns SCAN, while "scan" returns null.
         */
        fun fromWireName(name: String?): HkMainTab? = entries.firstOrNull { it.wireName == name }
    }
}
