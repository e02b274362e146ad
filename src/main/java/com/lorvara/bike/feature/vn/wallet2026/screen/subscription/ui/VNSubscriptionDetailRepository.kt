/*
 * Turns the data source's NetworkState results into Kotlin Result values for the subscription
 * screen. For detail and cancel, a transport Success is checked again against the body status,
 * where 1 means success, and an Error becomes a failure carrying the error response's message.
 * Each method logs any exception it catches with TAG and returns it as a failure rather than
 * throwing, except that getRechargeSchemaPackages rethrows CancellationException.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui

import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.wallet2026.screen.subscription.data.VNSubscriptionDetailRemoteDataSource
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

@Singleton
class VNSubscriptionDetailRepository @Inject constructor(
    private val remoteDataSource: VNSubscriptionDetailRemoteDataSource
) {
    companion object {
        const val TAG = "VNSubscriptionDetailRepository"
    }

    suspend fun getSubscriptionDetail(): Result<SubscriptionDetailModel?> {
        return try {
            when (val state = remoteDataSource.getSubscriptionDetail()) {
                is NetworkState.Success -> {
                    val body = state.data
                    when {
                        // Status 1 counts as success even when data is null, so callers can
                        // receive null on this path too.
                        body.status == 1 -> Result.success(body.data)
                        // An exact msg of "no record" means there is no subscription, which is
                        // reported as success with null rather than as a failure; any other msg,
                        // or a null one, fails.
                        body.msg == "no record" -> Result.success(null)
                        else -> Result.failure(IllegalStateException(body.msg ?: "Subscription detail unavailable"))
                    }
                }

                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG getSubscriptionDetail exception")
            Result.failure(e)
        }
    }

    suspend fun getRechargeSchemaPackages(): Result<List<RechargePackageModel>> {
        return try {
            // Status checks already happened in the data source, so only the kind of state is
            // mapped here.
            when (val state = remoteDataSource.getRechargeSchemaPackages()) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e, "$TAG getRechargeSchemaPackages exception")
            Result.failure(e)
        }
    }

    suspend fun cancelSubscription(subscriptionId: String): Result<Unit> {
        return try {
            when (val state = remoteDataSource.cancelSubscription(subscriptionId)) {
                is NetworkState.Success -> {
                    val body = state.data
                    // The returned string data is ignored; only the status decides the outcome.
                    if (body.status == 1) {
                        Result.success(Unit)
                    } else {
                        Result.failure(IllegalStateException(body.msg ?: "Cancel subscription failed"))
                    }
                }

                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG cancelSubscription exception")
            Result.failure(e)
        }
    }
}
