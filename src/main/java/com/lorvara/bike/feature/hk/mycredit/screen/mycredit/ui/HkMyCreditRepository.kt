/*
 * Loads one page of credit records, 20 per page, on ioDispatcher and returns it as a Result. The
 * session generation is read before the request and attached to every success and every failure. A
 * 401 becomes Unauthorized and any other HTTP error becomes Http. An IOException becomes Network,
 * any other exception becomes Unexpected, and a response whose status is not 1 becomes Api.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui

import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.data.HkMyCreditRemoteDataSource
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditFailure
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model.HkMyCreditPage
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

open class HkMyCreditRepository @Inject constructor(
    private val remoteDataSource: HkMyCreditRemoteDataSource,
    private val sessionGenerationSource: HkSessionGenerationSource,
) {

    /** Dispatcher the page request runs on. */
    internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getPage(page: Int): Result<HkMyCreditPage> = withContext(ioDispatcher) {
        // The generation is captured before the network call, so the result shows which session
        // was current when the request began.
        val sessionGeneration = sessionGenerationSource.currentGeneration()
        try {
            when (val result = remoteDataSource.getConsumeDetailList(null, page, PAGE_SIZE)) {
                is NetworkState.Success -> mapSuccess(result.data, sessionGeneration)
                is NetworkState.Error -> {
                    val code = result.response.code()
                    val failure = if (code == HTTP_UNAUTHORIZED) {
                        HkMyCreditFailure.Unauthorized(sessionGeneration)
                    } else {
                        HkMyCreditFailure.Http(code, sessionGeneration)
                    }
                    Result.failure(failure)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, instead of the catch below
            // turning it into an Unexpected failure.
            throw e
        } catch (_: IOException) {
            Result.failure(HkMyCreditFailure.Network(sessionGeneration))
        } catch (e: Exception) {
            // Only the exception's class name is logged and returned; the message is left out.
            Timber.w("HK my credit unexpected: %s", e.javaClass.simpleName)
            Result.failure(HkMyCreditFailure.Unexpected(e.javaClass.simpleName, sessionGeneration))
        }
    }

    private fun mapSuccess(
        body: ApiResponse<List<ConsumeDetailItemModel>>,
        sessionGeneration: Long,
    ): Result<HkMyCreditPage> {
        if (body.status != SUCCESS_STATUS) {
            return Result.failure(HkMyCreditFailure.Api(body.msg, sessionGeneration))
        }
        // A null data list is treated as an empty page, so its count is 0.
        val records = body.data.orEmpty()
        return Result.success(
            HkMyCreditPage(
                records,
                records.size,
                sessionGeneration,
            ),
        )
    }

    private companion object {
        const val SUCCESS_STATUS = 1
        const val PAGE_SIZE = 20
        const val HTTP_UNAUTHORIZED = 401
    }
}
