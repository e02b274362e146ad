/*
 * Fetches the pickup QR for an order number and turns every outcome into a Result that holds
 * either a ShoppingPickupQrModel or an HkPickupQrFailure tagged with the request's session
 * generation. getPickupQr first rejects stale session generations and blank order numbers, then
 * calls the remote data source on ioDispatcher. HTTP errors are mapped by status code and thrown
 * exceptions by type, while successful responses go through mapSuccess, which validates the
 * envelope status, QR content and server time. Coroutine cancellation is rethrown rather than
 * converted into a failure.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui

import androidx.annotation.VisibleForTesting
import com.google.gson.JsonParseException
import com.lorvara.bike.core.model.mart.ShoppingPickupQrModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.data.HkPickupQrRemoteDataSource
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model.HkPickupQrFailure
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * HK 取貨碼 QR 取得：純資料存取與將 HTTP／解析結果對照為 [Result]，不含提示文案。
 */
open class HkPickupQrRepository @Inject constructor(
    private val remoteDataSource: HkPickupQrRemoteDataSource,
    private val sessionGenerationSource: HkSessionGenerationSource,
) {

    /**
     * Defaults to Dispatchers.IO and is internal so tests can swap in a test dispatcher, since the
     * whole of getPickupQr runs on it through withContext.
     */
    @VisibleForTesting
    internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * HTTP 與 JSON envelope 皆成功才回 [Result.success]；
     * 「狀態非成功」歸為 [HkPickupQrFailure.Malformed]。
     */
    open suspend fun getPickupQr(
        orderNo: String,
        requestSessionGeneration: Long,
    ): Result<ShoppingPickupQrModel> = withContext(ioDispatcher) {
        // Checked first, so a request from an older session returns StaleSession without touching
        // the network, even when orderNo is also blank.
        if (requestSessionGeneration != sessionGenerationSource.currentGeneration()) {
            return@withContext Result.failure(
                HkPickupQrFailure.StaleSession(requestSessionGeneration),
            )
        }
        // Blank means empty or whitespace only, such as "  ", and is rejected before any remote
        // call.
        if (orderNo.isBlank()) {
            return@withContext Result.failure(
                HkPickupQrFailure.InvalidRequest(requestSessionGeneration),
            )
        }
        try {
            when (val state = remoteDataSource.getPickupQrCode(orderNo)) {
                is NetworkState.Success -> mapSuccess(state.data, requestSessionGeneration)
                is NetworkState.Error -> {
                    // Only 401 gets its own failure type; any other error code, such as 500,
                    // becomes Http(500, generation).
                    val code = state.response.code()
                    if (code == HTTP_UNAUTHORIZED) {
                        Result.failure(HkPickupQrFailure.Unauthorized(requestSessionGeneration))
                    } else {
                        Result.failure(HkPickupQrFailure.Http(code, requestSessionGeneration))
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation keeps propagating; otherwise the generic Exception catch
            // below would turn it into an Unexpected failure.
            throw e
        } catch (e: JsonParseException) {
            // Only the exception class name is logged, not its message. This catch must stay ahead
            // of the Exception catch, which would otherwise absorb parse errors.
            Timber.w("HK pickup QR parse failed: %s", e.javaClass.simpleName)
            Result.failure(
                HkPickupQrFailure.Malformed(
                    reason = REASON_JSON_PARSE,
                    sessionGeneration = requestSessionGeneration,
                ),
            )
        } catch (e: IOException) {
            // I/O failures such as lost connectivity map to Network and are not logged.
            Result.failure(HkPickupQrFailure.Network(requestSessionGeneration))
        } catch (e: Exception) {
            // The same class name becomes the failure kind, for example "IllegalStateException".
            Timber.w("HK pickup QR unexpected: %s", e.javaClass.simpleName)
            Result.failure(
                HkPickupQrFailure.Unexpected(
                    kind = e.javaClass.simpleName,
                    sessionGeneration = requestSessionGeneration,
                ),
            )
        }
    }

    /**
     * Checks run in the order status, content, server time, so the first failing check names the
     * reason; a response with status 0 and no data yields reason "status_0".
     */
    private fun mapSuccess(
        body: ApiResponse<String?>,
        requestSessionGeneration: Long,
    ): Result<ShoppingPickupQrModel> {
        // Blank QR content counts as missing
        val data = body.data.let { if (it.isNullOrBlank()) null else it }
        val curtime = body.curtime
        if (body.status != STATUS_OK) {
            return Result.failure(
                HkPickupQrFailure.Malformed(
                    reason = "status_${body.status}",
                    sessionGeneration = requestSessionGeneration,
                ),
            )
        }
        if (data == null) {
            return Result.failure(
                HkPickupQrFailure.Malformed(
                    reason = "data_empty",
                    sessionGeneration = requestSessionGeneration,
                ),
            )
        }
        // A null, zero or negative server time is rejected, so a successful model always has
        // generatedAtEpochSeconds > 0.
        if (curtime == null || curtime <= 0L) {
            return Result.failure(
                HkPickupQrFailure.Malformed(
                    reason = "curtime_invalid",
                    sessionGeneration = requestSessionGeneration,
                ),
            )
        }
        // Reached only when status equals STATUS_OK, the content is non-blank and curtime is
        // positive.
        return Result.success(
            ShoppingPickupQrModel(content = data, generatedAtEpochSeconds = curtime),
        )
    }

    /**
     * STATUS_OK is compared with the envelope's status field, not with the HTTP code.
     */
    private companion object {
        const val STATUS_OK = 1
        const val HTTP_UNAUTHORIZED = 401
        const val REASON_JSON_PARSE = "json_parse"
    }
}
