package com.lorvara.bike.feature.hk.ridepolicy

/**
 * HK 规则判定所需的本地域事实。
 */
interface HkRideFacts {
    /**
     * HarbourGO 相关判定所用的本地开关（`loadCenterPark`）。
     */
    fun loadCenterPark(): Boolean
}
