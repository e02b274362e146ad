/*
 * Lets the home map preview open the full map, optionally on one of the tab ids defined here.
 */
package com.lorvara.bike.feature.vn.home

internal interface HomeMapPreviewActionHost {
    fun openFullMap(initialTabId: Int? = null)

    companion object {
        const val INITIAL_TAB_EBIKE = 0
        const val INITIAL_TAB_POWER_BANK = 1
    }
}
