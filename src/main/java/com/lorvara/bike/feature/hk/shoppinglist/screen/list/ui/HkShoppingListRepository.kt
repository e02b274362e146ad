package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui

import com.google.gson.JsonParseException
import com.lorvara.bike.core.model.mart.ShoppingListResponse
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.data.HkShoppingListRemoteDataSource
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListFailure
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListPage
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * HK shopping list repository: maps each page to a [Result] and never throws. The
 * response is validated strictly at the API boundary — a non-null `data`, a
 * null-free list of orders, a non-null `total` and no API-level error payload —
 * only then does it reach the UI. A violation,
 * HTTP error, parse failure or transport failure maps to a typed
 * [HkShoppingListFailure]; cancellation always propagates.
 */
open class HkShoppingListRepository @Inject constructor(
    private val remoteDataSource: HkShoppingListRemoteDataSource,
    private val sessionGenerationSource: HkSessionGenerationSource,
) {

    /**
     * Checks run in a fixed order (data, null orders, total, error payload), so a body with
     * several faults reports only the first. For example, a body with both null data and an error
     * payload maps to Malformed, not ApiErrors.
     */
    private fun mapSuccess(body: ShoppingListResponse, sessionGeneration: Long): Result<HkShoppingListPage> {
        // Strict boundary validation — a violation must bubble, never render.
        val data = body.data ?: return Result.failure(
            HkShoppingListFailure.Malformed("data_null", sessionGeneration)
        )
        // Any null entry rejects the whole page. After this check filterNotNull drops nothing, so
        // pageItemCount equals orders.size.
        if (data.any { it == null }) {
            return Result.failure(HkShoppingListFailure.Malformed("null_order", sessionGeneration))
        }
        val total = body.total ?: return Result.failure(
            HkShoppingListFailure.Malformed("total_missing", sessionGeneration)
        )
        // The error payload is checked only after the shape checks pass.
        if (body.hasErrorPayload()) {
            return Result.failure(HkShoppingListFailure.ApiErrors(body.msg, sessionGeneration))
        }
        return Result.success(
            HkShoppingListPage(
                orders = data.filterNotNull(),
                total = total,
                consumedCount = data.size,
                sessionGeneration = sessionGeneration,
            )
        )
    }

    /**
     * Fetch one shopping-list page for the selected [status] tab.
     */
    open suspend fun getPage(status: String, offset: Int, limit: Int): Result<HkShoppingListPage> =
        withContext(ioDispatcher) {
            // Read once before the request, so every result, including each failure, carries the
            // generation current when this fetch started.
            val sessionGeneration = sessionGenerationSource.currentGeneration()
            try {
                when (val result = remoteDataSource.getShoppingList(status, offset, limit)) {
                    is NetworkState.Success -> mapSuccess(result.data, sessionGeneration)
                    is NetworkState.Error -> {
                        val code = result.response.code()
                        // 401 gets its own failure type; every other HTTP code is kept as a number
                        // in Http.
                        if (code == HTTP_UNAUTHORIZED) {
                            Result.failure(HkShoppingListFailure.Unauthorized(sessionGeneration))
                        } else {
                            Result.failure(HkShoppingListFailure.Http(code, sessionGeneration))
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: JsonParseException) {
                // Only the exception class name is logged, not its message.
                Timber.w("HK shopping list parse failed: %s", e::class.java.simpleName)
                Result.failure(
                    HkShoppingListFailure.Malformed(
                        REASON_JSON_PARSE,
                        sessionGeneration,
                    )
                )
            } catch (e: IOException) {
                Result.failure(HkShoppingListFailure.Network(sessionGeneration))
            } catch (e: Exception) {
                // Never crash: map an unexpected failure to a typed failure.
                Timber.w("HK shopping list unexpected: %s", e::class.java.simpleName)
                // This catch-all maps any remaining Exception to a typed failure. Errors that are
                // not Exceptions still propagate.
                Result.failure(
                    HkShoppingListFailure.Unexpected(
                        e::class.java.simpleName,
                        sessionGeneration,
                    )
                )
            }
        }

    // Test-injectable IO dispatcher.
    internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
        const val REASON_JSON_PARSE = "json_parse"
    }
}
