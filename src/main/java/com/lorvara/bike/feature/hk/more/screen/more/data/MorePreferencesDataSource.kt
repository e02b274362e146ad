/*
 * Reads the More screen's stored user, allowed features and message timestamps from
 * SharedPreferences as Gson JSON, and bundles them into one MoreSnapshot. Each value is decoded
 * separately, so a missing or unreadable entry becomes null without affecting the others.
 */
package com.lorvara.bike.feature.hk.more.screen.more.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.lorvara.bike.core.model.config.TradeInfo
import com.lorvara.bike.core.model.user.User
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class MorePreferencesDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) {
    private val gson = Gson()

    fun read(): MoreSnapshot {
        return MoreSnapshot(
            user = readObject("com.lorvara.sharePrefs.user", User::class.java),
            allowedFeatures = readObject("com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)?.allowedFeatures,
            lastUserMessageAt = readObject("com.lorvara.sharePrefs.lastUserMessageAt", Date::class.java),
            lastViewedUserMessageAt = readObject("com.lorvara.sharePrefs.lastViewedUserMessageAt", Date::class.java),
        )
    }

    /**
     * Returns null when the key is absent. If Gson cannot parse the stored text, or the key holds
     * a non-string value (getString then throws ClassCastException), the RuntimeException is
     * caught. Only the key and the exception class are logged, and null is returned.
     */
    private fun <T> readObject(key: String, type: Class<T>): T? {
        if (!sharedPreferences.contains(key)) return null
        return try {
            gson.fromJson(sharedPreferences.getString(key, ""), type)
        } catch (error: RuntimeException) {
            Timber.tag(TAG).w("Ignoring unreadable %s: %s", key, error.javaClass.simpleName)
            null
        }
    }

    private companion object {
        const val TAG = "MorePreferencesDataSource"
    }
}
