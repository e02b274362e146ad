package com.lorvara.bike.core.utils.region

/**
 * Region codes stored under the app region key in SharedPreferences.
 */
object EffectiveRegionCodes {
    /**
     * Values must exactly match the strings stored under the region key.
     */
    const val VN = "VN"
    const val HK = "HK"
}
