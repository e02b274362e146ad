/*
 * Fetches subscription and recharge data from the backend and returns each result as a
 * NetworkState. The subscription detail and cancel calls hand their mapping to parseResponse, so
 * the status inside their ApiResponse is left for the caller to check. The recharge schema call
 * builds its state by hand: an unsuccessful HTTP reply, a missing body or a body whose status is
 * not 1 all become Error with a synthetic error Response, while a good reply yields just the
 * package list.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.data

import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

@Singleton
class VNSubscriptionDetailRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    suspend fun getSubscriptionDetail(): NetworkState<ApiResponse<SubscriptionDetailModel>> {
        return locoApi.wallet.getSubscriptionDetailTyped().parseResponse()
    }

    suspend fun cancelSubscription(subscriptionId: String): NetworkState<ApiResponse<String>> {
        return locoApi.wallet.cancelSubscription(subscriptionId).parseResponse()
    }

    suspend fun getRechargeSchemaPackages(): NetworkState<List<RechargePackageModel>> {
        return try {
            val response = locoApi.purchase.getRechargeSchema(0)
            if (!response.isSuccessful) {
                NetworkState.Error(
                    response = Response.error<Any>(
                        response.code(),
                        response.message().toResponseBody(null)
                    )
                )
            } else {
                val body = response.body()
                // A 200 reply whose body has status 0 and msg "x" still becomes an Error, with
                // code 500 and "x" as the error body.
                if (body == null || body.status != 1) {
                    NetworkState.Error(
                        response = Response.error<Any>(
                            500,
                            (body?.msg ?: "Empty body").toResponseBody(null)
                        )
                    )
                } else {
                    // A null data or null packages field yields an empty list, so Success never
                    // carries null here.
                    NetworkState.Success(
                        response.code(),
                        body.data?.packages.orEmpty()
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving an
            // Error.
            if (e is CancellationException) throw e
            // Any other thrown exception is reported as a synthetic 500 instead of being rethrown.
            Timber.e(e, "VNSubscriptionDetail getRechargeSchemaPackages failed")
            NetworkState.Error(
                response = Response.error<Any>(
                    500,
                    (e.message ?: "Unknown error").toResponseBody(null)
                )
            )
        }
    }
}
