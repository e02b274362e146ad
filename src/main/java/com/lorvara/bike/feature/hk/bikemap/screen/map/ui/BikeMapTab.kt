/*
 * Map tabs, each keyed by an integer id.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

enum class BikeMapTab(val tabId: Int) {
    LOCO(0),
    HK_SHARED_PATH(1),
    PET_BIKE(2),
    ;

    companion object {
        /**
         * Unknown ids, such as 7, fall back to LOCO rather than failing.
         */
        fun fromTabId(id: Int): BikeMapTab = entries.firstOrNull { it.tabId == id } ?: LOCO
    }
}
