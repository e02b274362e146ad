/*
 * Fetches pages of user messages from the remote data source and stores, in shared preferences,
 * the time up to which the user has viewed them.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui

import android.content.Context
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.vn.profile.screen.messagelist.data.VNMessageListRemoteDataSource
import com.lorvara.bike.feature.vn.profile.screen.messagelist.data.VNMessageListResult
import timber.log.Timber
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VNMessageListRepository @Inject constructor(
    private val remoteDataSource: VNMessageListRemoteDataSource
) {
    companion object { const val TAG = "VNMessageListRepository" }

    /**
     * Passes the result through unchanged; the ViewModel treats a null result as a failed request.
     */
    suspend fun getUserMessages(offset: Int, limit: Int): VNMessageListResult? =
        remoteDataSource.getUserMessages(offset, limit)

    // 标记已读：将 lastViewedUserMessageAt 更新到 lastUserMessageAt（或当前时间）
    fun markLastViewed(context: Context) {
        try {
            val lastUserMessageAt = SharedPrefsUtils.getObject(
                context, "com.lorvara.sharePrefs.lastUserMessageAt", Date::class.java
            )
            val lastViewedAt = SharedPrefsUtils.getObject(
                context, "com.lorvara.sharePrefs.lastViewedUserMessageAt", Date::class.java
            )
            // Falls back to the stored viewed time first, so a missing latest-message time leaves
            // it unchanged; the current time is used only when neither is stored.
            SharedPrefsUtils.putObject(
                context,
                "com.lorvara.sharePrefs.lastViewedUserMessageAt",
                lastUserMessageAt ?: lastViewedAt ?: Date()
            )
        } catch (e: Exception) {
            // Any preference read or write error is logged and swallowed, so callers cannot tell
            // whether the mark succeeded.
            Timber.tag(TAG).e(e, "markLastViewed failed")
        }
    }
}
