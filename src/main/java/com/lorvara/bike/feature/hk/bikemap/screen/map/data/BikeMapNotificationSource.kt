package com.lorvara.bike.feature.hk.bikemap.screen.map.data

import android.content.Context
import com.lorvara.bike.core.model.config.ActionMsgViewConfig
import com.lorvara.bike.core.utils.SharedPrefsUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads the current bike-map notification from shared preferences. Only the first
 * stored notification is considered, and it is ignored when its action is
 * `go_to_release_car`.
 */
@Singleton
open class BikeMapNotificationSource @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * A missing stored list is treated as empty, so the result is null. When the first entry is
     * filtered out, the second entry is never used in its place.
     */
    open fun currentNotification(): ActionMsgViewConfig? =
        SharedPrefsUtils.getList(
            context,
            "com.lorvara.sharePrefs.configNotifications",
            ActionMsgViewConfig::class.java
        ).orEmpty().firstOrNull()?.takeIf { it.action != "go_to_release_car" }
}
