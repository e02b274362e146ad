package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui

import android.content.Context
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.data.MessageListRemoteDataSource
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.data.MessageListResult
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class MessageListRepository @Inject constructor(
        private val remoteDataSource: MessageListRemoteDataSource
) {
    suspend fun getUserMessages(offset: Int, limit: Int): MessageListResult? {
        return remoteDataSource.getUserMessages(offset, limit)
    }

    /** Stores the last-viewed time as the last message time, else an already stored value, else now. */
    fun markLastViewed(context: Context) {
        // Any failure reading or writing preferences is logged and swallowed, so a successful load
        // is never turned into an error.
        try {
            val msgAt = SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.lastUserMessageAt", Date::class.java)
            val viewedAt = SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.lastViewedUserMessageAt", Date::class.java)
            // The last message time is preferred, so each call advances the stored value; the current
            // time is used only when neither key holds a date.
            SharedPrefsUtils.putObject(
                context,
                "com.lorvara.sharePrefs.lastViewedUserMessageAt",
                msgAt ?: viewedAt ?: Date()
            )
        } catch (e: Exception) {
            Timber.tag("MessageListRepository").e(e, "markLastViewed failed")
        }
    }


    companion object {
        private const val TAG = "MessageListRepository"
    }
}
