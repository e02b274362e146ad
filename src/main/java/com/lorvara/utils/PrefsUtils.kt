/*
 * Caches one private SharedPreferences instance for the whole app and creates it on the first
 * request.
 */
package com.lorvara.utils

import android.content.Context
import android.content.SharedPreferences

object PrefsUtils {
    private const val SHARED_PREFERENCES_KEY = "com.lorvara.sharedPrefs"
    private var mSharedPreferences: SharedPreferences? = null

    @JvmStatic
    fun getSharedPreferences(context: Context): SharedPreferences {
        // The application context is used so that the cached instance keeps no Activity alive.
        if (mSharedPreferences == null) {
            mSharedPreferences =
                context.applicationContext.getSharedPreferences(
                    SHARED_PREFERENCES_KEY,
                    Context.MODE_PRIVATE,
                )
        }
        return mSharedPreferences!!
    }
}
