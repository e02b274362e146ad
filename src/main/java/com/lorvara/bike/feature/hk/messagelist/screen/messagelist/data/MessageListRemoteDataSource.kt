package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.data

import com.lorvara.bike.core.network.LocoApi
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Singleton
import timber.log.Timber

/**
 * Remote data source for fetching the user's messages.
 * Returns null on any failure.
 */
@Singleton
class MessageListRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    companion object {
        private const val TAG = "MessageListRemoteDS"
    }

    /**
     * Fetches the user's message list.
     *
     * @param offset Pagination offset.
     * @param limit Page size.
     * @return [MessageListResult] on success, null on failure.
     */
    suspend fun getUserMessages(
        offset: Int,
        limit: Int
    ): MessageListResult? {
        return try {
            val response = locoApi.getMessageList().getUserMessages(
                offset = offset,
                limit = limit
            )
            if (response.isSuccessful) {
                val body = response.body()
                val data = body?.data
                // A present body with null data counts as failure and returns null rather than an
                // empty page.
                if (body != null && data != null) {
                    MessageListResult(
                        messages = data,
                        total = body.total
                    )
                } else {
                    Timber.tag(TAG).w("getUserMessages: successful response but null body/data")
                    null
                }
            } else {
                // The HTTP code reaches only the log; callers get the same null as for any other
                // failure.
                Timber.tag(TAG).w("getUserMessages: HTTP ${response.code()}")
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other thrown Exception is logged here and yields null; cancellation
            // propagates.
            Timber.tag(TAG).e(e, "getUserMessages: network error")
            null
        }
    }
}
