package com.lorvara.bike.navigation

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [HkCheckoutRoutePrefs] adapter over an injected [SharedPreferences].
 *
 * No prefs file of its own — the caller controls the underlying SharedPreferences.
 */
@Singleton
class HkCheckoutRoutePrefsImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : HkCheckoutRoutePrefs {

    override fun getInt(key: String, defaultValue: Int): Int =
        sharedPreferences.getInt(key, defaultValue)

    /**
     * An absent key maps to null, as the interface contract requires.
     */
    override fun getString(key: String): String? =
        sharedPreferences.getString(key, null)

    /**
     * commit() writes synchronously on the calling thread and returns false when the write fails,
     * unlike apply().
     */
    override fun putStringCommit(key: String, value: String): Boolean =
        sharedPreferences.edit().putString(key, value).commit()
}
