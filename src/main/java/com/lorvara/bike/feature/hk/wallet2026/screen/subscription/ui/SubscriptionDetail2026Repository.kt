/*
 * Turns the remote data source's subscription calls into Kotlin Result values that callers can
 * handle without try/catch. Each method matches the returned NetworkState: a Success may still be
 * rejected by checking the body's status and message, and an Error becomes a failure carrying the
 * response's message. Any Exception thrown during a call is logged with Timber and returned as a
 * failure. The class holds no state beyond the injected data source.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui

import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.wallet2026.screen.subscription.data.SubscriptionDetail2026RemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class SubscriptionDetail2026Repository @Inject constructor(
    private val remoteDataSource: SubscriptionDetail2026RemoteDataSource
) {

    /**
     * Success with status 1 yields the model. Success whose msg is exactly "no record" yields
     * success(null), so callers must read null as "no subscription" rather than as an error. The
     * status is checked first, so status 1 wins even if msg also says "no record".
     */
    suspend fun getSubscriptionDetail(): Result<SubscriptionDetailModel?> {
        return try {
            when (val networkState = remoteDataSource.getSubscriptionDetail()) {
                is NetworkState.Success -> when {
                    networkState.data.status == 1 -> {
                        Result.success(networkState.data.data)
                    }

                    // The backend reports a missing subscription as a message rather than an error
                    networkState.data.msg == "no record" -> {
                        Result.success(null)
                    }

                    else -> {
                        // Any other status is a failure. It uses the server's msg, or fixed text
                        // when msg is null.
                        Result.failure(
                            IllegalStateException(
                                networkState.data.msg
                                    ?: "Subscription detail unavailable"
                            )
                        )
                    }
                }

                is NetworkState.Error -> {
                    // A transport-level error keeps only the response's status message, not its
                    // body.
                    Result.failure(
                        IllegalStateException(
                            networkState.response.message()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from the data source or from reading the response end up here and are
            // returned as failures.
            Timber.e(e, "SubscriptionDetail2026Repository getSubscriptionDetail exception")
            Result.failure(e)
        }
    }

    suspend fun getRechargeSchemaPackages(): Result<List<RechargePackageModel>> {
        return try {
            // There is no status check here, so any Success list, including an empty one, is
            // passed through unchanged.
            when (val networkState = remoteDataSource.getRechargeSchemaPackages()) {
                is NetworkState.Success -> Result.success(networkState.data)
                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(networkState.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "SubscriptionDetail2026Repository getRechargeSchemaPackages exception")
            Result.failure(e)
        }
    }

    suspend fun cancelSubscription(subscriptionId: String): Result<Unit> {
        return try {
            when (val networkState = remoteDataSource.cancelSubscription(subscriptionId)) {
                is NetworkState.Success -> when {
                    // Only status 1 counts as cancelled. There is no "no record" case, so that
                    // message becomes a failure carrying that text.
                    networkState.data.status == 1 -> {
                        Result.success(Unit)
                    }

                    else -> {
                        Result.failure(
                            IllegalStateException(
                                networkState.data.msg
                                    ?: "Cancel subscription failed"
                            )
                        )
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(
                        IllegalStateException(
                            networkState.response.message()
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "SubscriptionDetail2026Repository cancelSubscription exception")
            Result.failure(e)
        }
    }

    companion object {
        const val TAG = "SubscriptionDetail2026Repository"
    }
}
