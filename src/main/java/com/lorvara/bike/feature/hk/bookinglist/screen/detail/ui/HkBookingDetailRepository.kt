/*
 * Fetches one booking detail from a remote source on an injectable dispatcher and turns every
 * outcome into a Result tagged with the caller's session generation. getBooking checks the
 * generation and the id before any network call, then maps the NetworkState: success goes through
 * mapSuccess, while errors become Unauthorized or Http failures. Thrown exceptions become typed
 * failures, except cancellation, which is rethrown.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui

import com.google.gson.JsonParseException
import com.lorvara.bike.core.model.`fun`.BookingDetailResponse
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.data.HkBookingDetailRemoteDataSource
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailFailure
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.model.HkBookingDetailPage
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Read-only booking detail repository.
 * Remote -> Repository -> Result; the session generation is supplied by the caller.
 */
class HkBookingDetailRepository
    @Inject
    constructor(
        private val remoteDataSource: HkBookingDetailRemoteDataSource,
        private val sessionGenerationSource: HkSessionGenerationSource,
    ) {
        /** Dispatcher the request runs on. */
        internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

        // Every result, success or failure, carries requestSessionGeneration, so the caller can
        // tell which session produced it.
        suspend fun getBooking(
            bookingId: Int,
            requestSessionGeneration: Long,
        ): Result<HkBookingDetailPage> =
            withContext(ioDispatcher) {
                // Early guard: drop requests issued under a superseded session.
                if (requestSessionGeneration != sessionGenerationSource.currentGeneration()) {
                    return@withContext Result.failure(HkBookingDetailFailure.StaleSession(requestSessionGeneration))
                }
                // Zero and negative ids, for example 0, fail as InvalidRequest without touching
                // the network.
                if (bookingId <= 0) {
                    return@withContext Result.failure(HkBookingDetailFailure.InvalidRequest(requestSessionGeneration))
                }

                try {
                    when (val state = remoteDataSource.getBooking(bookingId)) {
                        is NetworkState.Success -> mapSuccess(state.data, requestSessionGeneration)
                        is NetworkState.Error -> {
                            val code = state.response.code()
                            // Only 401 maps to Unauthorized; any other error code, such as 404 or
                            // 500, is kept inside Http.
                            if (code == HTTP_UNAUTHORIZED) {
                                Result.failure(HkBookingDetailFailure.Unauthorized(requestSessionGeneration))
                            } else {
                                Result.failure(HkBookingDetailFailure.Http(code, requestSessionGeneration))
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    // Rethrown first so coroutine cancellation still propagates; otherwise the
                    // generic Exception catch below would turn it into Unexpected.
                    throw e
                } catch (e: JsonParseException) {
                    Timber.w("HK booking detail parse failed: %s", e.javaClass.simpleName)
                    // Uses a fixed reason, distinct from the data_null reason that mapSuccess uses
                    // when a parsed body has no data.
                    Result.failure(HkBookingDetailFailure.Malformed(REASON_JSON_PARSE, requestSessionGeneration))
                } catch (_: IOException) {
                    Result.failure(HkBookingDetailFailure.Network(requestSessionGeneration))
                } catch (e: Exception) {
                    Timber.w("HK booking detail unexpected: %s", e.javaClass.simpleName)
                    // Only the exception's simple class name is kept here and logged, never its
                    // message.
                    Result.failure(HkBookingDetailFailure.Unexpected(e.javaClass.simpleName, requestSessionGeneration))
                }
            }

        private fun mapSuccess(
            body: BookingDetailResponse,
            sessionGeneration: Long,
        ): Result<HkBookingDetailPage> {
            // Held in a local so the null check below smart-casts it for the page constructor.
            val data = body.data
            // Checked before data, so a body that reports errors fails as ApiErrors even if data
            // is non-null.
            if (body.hasErrorPayload()) {
                return Result.failure(HkBookingDetailFailure.ApiErrors(body.msg, sessionGeneration))
            }
            if (data == null) {
                return Result.failure(HkBookingDetailFailure.Malformed("data_null", sessionGeneration))
            }
            return Result.success(HkBookingDetailPage(data, sessionGeneration))
        }

        private companion object {
            const val HTTP_UNAUTHORIZED = 401
            const val REASON_JSON_PARSE = "json_parse"
        }
    }
