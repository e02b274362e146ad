package com.lorvara.bike.core.utils.region

import android.content.SharedPreferences

/**
 * Resolves the effective region code from SharedPreferences.
 */
object EffectiveRegionResolver {

    /**
     * Returns the stored region code, or null if none is stored.
     */
    fun resolveCode(sharedPreferences: SharedPreferences): String? {
        // The key must match the one the region is saved under; if nothing is stored, this returns
        // null.
        return sharedPreferences.getString("com.lorvara.sharePrefs.app.region", null)
    }
}
