/*
 * Loads one page of the current user's booking list on an IO dispatcher and turns every outcome
 * into a Result, never a thrown error except cancellation. getPage reads the session generation
 * first, rejects a non-positive user id, then calls the remote data source. It sends a successful
 * body through mapSuccess and maps HTTP errors and caught exceptions to HkBookingListFailure
 * variants. Every result, success or failure, carries the generation read at the start.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui

import android.content.Context
import com.google.gson.JsonParseException
import com.lorvara.bike.core.model.`fun`.BookingListResponse
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.bookinglist.screen.list.data.HkBookingListRemoteDataSource
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListFailure
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model.HkBookingListPage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

open class HkBookingListRepository @Inject constructor(
    private val remoteDataSource: HkBookingListRemoteDataSource,
    private val sessionGenerationSource: HkSessionGenerationSource,
    @ApplicationContext context: Context,
) {
    /**
     * Both hooks are mutable internal vars, so code in the same module can replace them after
     * construction; getPage reads them again on each call.
     */
    internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    internal var userIdProvider: () -> Int = { UserUtils.getInstance(context).getUserIdAsInt() }

    private companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val REASON_JSON_PARSE = "json_parse"
    }

    open suspend fun getPage(
        status: String?,
        offset: Int,
        limit: Int,
    ): Result<HkBookingListPage> = withContext(ioDispatcher) {
        // Read before the user check and the network call, so even an early InvalidUser failure is
        // tagged with the generation that was current when the request began.
        val capturedGeneration = sessionGenerationSource.currentGeneration()
        // A non-positive user id means there is no valid user; fail with InvalidUser.
        val currentUserId = userIdProvider()

        if (currentUserId <= 0) {
            return@withContext Result.failure(HkBookingListFailure.InvalidUser(capturedGeneration))
        }

        try {
            when (val state =
                remoteDataSource.getBookingList(userId = currentUserId, status = status, offset = offset, limit = limit)) {
                is NetworkState.Success -> mapSuccess(state.data, capturedGeneration)

                is NetworkState.Error -> {
                    val code = state.response.code()

                    // Only 401 gets its own variant; any other code, for example 500, becomes
                    // Http(500, generation).
                    if (code == HTTP_UNAUTHORIZED) {
                        Result.failure(HkBookingListFailure.Unauthorized(capturedGeneration))
                    } else {
                        Result.failure(HkBookingListFailure.Http(code, capturedGeneration))
                    }
                }
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (jsonParseException: JsonParseException) {
            // Only the exception class name is logged, not its message.
            Timber.w("HK booking list parse failed: %s", jsonParseException.javaClass.simpleName)
            Result.failure(HkBookingListFailure.Malformed(REASON_JSON_PARSE, capturedGeneration))
        } catch (_: IOException) {
            Result.failure(HkBookingListFailure.Network(capturedGeneration))
        } catch (unexpectedException: Exception) {
            Timber.w("HK booking list unexpected: %s", unexpectedException.javaClass.simpleName)
            Result.failure(
                HkBookingListFailure.Unexpected(
                    kind = unexpectedException.javaClass.simpleName,
                    sessionGeneration = capturedGeneration
                ),
            )
        }
    }

    /**
     * Checks run in a fixed order and the first hit wins: a body with null data and an error
     * payload reports "data_null", not ApiErrors. For a valid body with 20 items and total 57, the
     * page is built with list, 57, 20 and the generation.
     */
    private fun mapSuccess(body: BookingListResponse, sessionGeneration: Long): Result<HkBookingListPage> {
        val list = body.data
        val total = body.total

        if (list == null) {
            return Result.failure(HkBookingListFailure.Malformed("data_null", sessionGeneration))
        }

        if (total == null) {
            return Result.failure(HkBookingListFailure.Malformed("total_missing", sessionGeneration))
        }

        if (body.hasErrorPayload()) {
            return Result.failure(HkBookingListFailure.ApiErrors(body.msg, sessionGeneration))
        }

        return Result.success(HkBookingListPage(list, total, list.size, sessionGeneration))
    }
}
