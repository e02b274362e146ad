/*
 * Turns three wallet and purchase API calls into NetworkState results for the subscription screen.
 * The detail and cancel calls pass the Retrofit response to the shared parseResponse helper. The
 * recharge-package call checks the response itself and builds Error values from synthetic Retrofit
 * error responses. The only state is the injected API, so the singleton can be shared freely.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.data

import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Remote data source for subscription detail.
 */
@Singleton
class SubscriptionDetail2026RemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    suspend fun getSubscriptionDetail(): NetworkState<ApiResponse<SubscriptionDetailModel>> {
        return parseResponse(
            locoApi.wallet.getSubscriptionDetailTyped()
        )
    }

    /**
     * Cancel the user's subscription.
     */
    suspend fun cancelSubscription(subscriptionId: String): NetworkState<ApiResponse<String>> {
        return parseResponse(
            locoApi.wallet.cancelSubscription(subscriptionId)
        )
    }

    /**
     * Fetch recharge packages for package type 0.
     */
    suspend fun getRechargeSchemaPackages(): NetworkState<List<RechargePackageModel>> {
        return try {
            val response = locoApi.purchase.getRechargeSchema(0)
            if (response.isSuccessful) {
                val body = response.body()
                // A package list is only returned when the HTTP call succeeded and the body
                // reports status 1; a null packages field becomes an empty list.
                if (body != null && body.status == 1) {
                    NetworkState.Success(
                        response.code(),
                        body.data?.packages ?: emptyList()
                    )
                } else {
                    // This covers an HTTP success whose body is missing or has a status other than
                    // 1. For example, HTTP 200 with status 0 and msg "x" becomes an Error with
                    // code 500 and body "x".
                    NetworkState.Error<List<RechargePackageModel>>(
                        Response.error<Any>(
                            500,
                            ResponseBody.create(
                                null,
                                body?.msg ?: "Empty body"
                            )
                        )
                    )
                }
            } else {
                // A non-2xx reply keeps its real HTTP code, with the status message as the error
                // body.
                NetworkState.Error<List<RechargePackageModel>>(
                    Response.error<Any>(
                        response.code(),
                        ResponseBody.create(
                            null,
                            response.message()
                        )
                    )
                )
            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this catch must come before the
            // general one. Rethrowing it lets coroutine cancellation propagate instead of becoming
            // an Error.
            throw e
        } catch (e: Exception) {
            // Any other thrown exception, including network failures, is logged and turned into an error
            // with code 500, so callers get a NetworkState instead of a throw.
            Timber.e(e, "SubscriptionDetail2026 getRechargeSchemaPackages failed")
            NetworkState.Error<List<RechargePackageModel>>(
                Response.error<Any>(500, ResponseBody.create(null, e.message ?: "Unknown error"))
            )
        }
    }
}
