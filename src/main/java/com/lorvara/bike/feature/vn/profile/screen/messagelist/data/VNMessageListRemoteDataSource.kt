/*
 * Fetches one page of the user's messages from LocoApi and wraps them in VNMessageListResult. A
 * failed HTTP status, a missing body or data, and any thrown exception each produce null and a log
 * line under TAG, so callers cannot tell these cases apart.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.data

import com.lorvara.bike.core.network.LocoApi
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class VNMessageListRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    suspend fun getUserMessages(offset: Int, limit: Int): VNMessageListResult? {
        return try {
            val response = locoApi.getMessageList().getUserMessages(offset, limit)
            if (response.isSuccessful) {
                val body = response.body()
                val messages = body?.data
                if (body == null || messages == null) {
                    Timber.tag(TAG).w("getUserMessages: successful response but null body/data")
                    // This return leaves the whole function from inside the try.
                    return null
                }
                // total comes from the response body rather than messages.size, so it can exceed
                // the page length.
                VNMessageListResult(messages = messages, total = body.total)
            } else {
                Timber.tag(TAG).w("getUserMessages: HTTP ${response.code()}")
                null
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getUserMessages: network error")
            null
        }
    }

    companion object {
        const val TAG = "VNMessageListRemoteDataSource"
    }
}
