/*
 * Serves config snapshots and the cached user by delegating to ConfigPersistence. It also turns
 * writes to a fixed set of preference keys into a debounced Flow of Unit change signals. The flow
 * carries no data, so collectors call snapshot() again after each signal.
 */
package com.lorvara.bike.feature.shared.config.data

import android.content.SharedPreferences
import com.lorvara.bike.core.config.AppConfigSnapshot
import com.lorvara.bike.core.config.AppConfigStore
import com.lorvara.bike.core.config.ConfigCacheStatus
import com.lorvara.bike.core.config.UserCacheStore
import com.lorvara.bike.core.model.user.User
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce

/**
 * Preference-backed [AppConfigStore].
 */
class SharedAppConfigStore(
    private val sharedPreferences: SharedPreferences,
    private val configPersistence: ConfigPersistence,
) : AppConfigStore, UserCacheStore {
    override fun snapshot(): AppConfigSnapshot = configPersistence.snapshot()

    override fun currentUser(): ConfigCacheStatus<User> = snapshot().user

    override fun clearUserCache() {
        configPersistence.clearUserCache()
    }

    /**
     * The listener is registered when collection starts and removed by awaitClose when the
     * collector cancels. A null key, which Android can deliver when preferences are cleared, also
     * triggers a signal. trySend does not suspend the listener's thread.
     */
    override fun changes(): Flow<Unit> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == null || key in WATCHED_KEYS) {
                trySend(Unit)
            }
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.debounce(SNAPSHOT_DEBOUNCE_MS)

    private companion object {
        const val SNAPSHOT_DEBOUNCE_MS = 50L

        // Only these keys trigger a signal; writes to any other key in the same preferences are
        // ignored.
        val WATCHED_KEYS = setOf(
            "com.lorvara.sharePrefs.user",
            "com.lorvara.sharePrefs.tradeInfo",
            "com.lorvara.sharePrefs.configScanButton",
            "com.lorvara.sharePrefs.lastUserMessageAt",
            "com.lorvara.sharePrefs.configNotifications",
            "com.lorvara.sharePrefs.rideStatus",
            "com.lorvara.sharePrefs.configTabs",
            "com.lorvara.sharePrefs.configIndex",
            "com.lorvara.sharePrefs.smsLogin",
            "com.lorvara.sharePrefs.announcement",
        )
    }
}
