/*
 * Wraps the wallet screen's remote calls and a few locally stored values behind one singleton,
 * turning each network reply into a Kotlin Result so callers never see a raw exception. Each
 * suspend method asks the remote data source for a NetworkState, treats Error as a failure
 * carrying the response message, and on Success checks the reply's status and msg to choose
 * between data, an empty default or a failure. Cancellation is rethrown while any other exception
 * is logged and returned as a failure. The non-suspend helpers read from or write to shared
 * preferences or string resources through the application context.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.model.user.BalanceUsedListItem
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.core.model.user.RideCreditListItem
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.model.wallet.RideTicketDetail
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.CouponExchangeData
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.AllowedFeaturesBean
import com.lorvara.bike.core.utils.bean.TradeInfo
import com.lorvara.bike.feature.hk.wallet2026.data.remote.Wallet2026RemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * One instance is shared app-wide, so it holds no mutable state of its own; every call starts a
 * fresh request or preference read.
 */
@Singleton
class Wallet2026Repository @Inject constructor(
    private val remoteDataSource: Wallet2026RemoteDataSource,
    @ApplicationContext private val context: Context,
) {
    /**
     * Succeeds only when status is 1 and data is present, so a status of 1 with null data still
     * fails, with the server msg or a fixed fallback text.
     */
    suspend fun getUserInfo(): Result<User> {
        return try {
            when (val state = remoteDataSource.getUserInfo()) {
                is NetworkState.Success -> {
                    val response = state.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data!!)
                    } else {
                        Result.failure(IllegalStateException(response.msg ?: "User info is unavailable"))
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Wallet2026Repository getUserInfo exception")
            Result.failure(e)
        }
    }

    /**
     * Unlike the user info call, a status of 1 with null data is a success holding an empty list,
     * so the screen can show an empty state rather than an error.
     */
    suspend fun getRideTicketList(): Result<List<RideTicketDetail>> {
        return try {
            when (val state = remoteDataSource.getRideTicketList()) {
                is NetworkState.Success -> {
                    val response = state.data
                    if (response.status == 1) {
                        Result.success(response.data ?: emptyList())
                    } else {
                        Result.failure(IllegalStateException(response.msg ?: "Ride ticket list unavailable"))
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Wallet2026Repository getRideTicketList exception")
            Result.failure(e)
        }
    }

    /**
     * The result type is nullable: null comes from either the "no record" reply or a status of 1
     * whose data is null.
     */
    suspend fun getSubscriptionDetail(): Result<SubscriptionDetailModel?> {
        return try {
            when (val state = remoteDataSource.getSubscriptionDetail()) {
                is NetworkState.Success -> {
                    val response = state.data
                    when {
                        response.status == 1 -> Result.success(response.data)
                        // "no record" means the user has no subscription, not an error
                        response.msg == "no record" -> Result.success(null)
                        else -> Result.failure(IllegalStateException(response.msg ?: "Subscription detail unavailable"))
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Wallet2026Repository getSubscriptionDetail exception")
            Result.failure(e)
        }
    }

    /**
     * Reads the trade info object stored under the same preference key used by the coupon URL
     * helper; returns null when nothing is stored there or the stored object has no allowed
     * features.
     */
    fun getAllowedFeatures(): AllowedFeaturesBean? {
        val tradeInfo = SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)
        return tradeInfo?.allowedFeatures
    }

    fun getCouponListUrl(): String? {
        val tradeInfo = SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)
        return tradeInfo?.couponListUrl
    }

    /**
     * Inserts the amount into the localized awaiting-payment string; if formatting yields null,
     * the bare amount text is shown instead, so the result is never null.
     */
    fun formatAwaitingPayment(amountText: String): String {
        return FormatSpecifierUtils.format(context, R.string.myWalletV3AwaitingPayment, amountText) ?: amountText
    }

    /**
     * Overwrites whatever user object is stored under this key; the same object can come from a
     * successful getUserInfo call.
     */
    fun saveUserInfo(user: User) {
        SharedPrefsUtils.putObject(context, "com.lorvara.sharePrefs.user", user)
    }

    /**
     * Only a transport error or a thrown exception fails here; every Success reply becomes a
     * success, with an unexpected status or msg logged as a warning and mapped to an empty list.
     */
    suspend fun getUserRideCreditCriteria(type: String): Result<List<UserRideCreditCriteriaItem>> {
        return try {
            when (val state = remoteDataSource.getUserRideCreditCriteria(type)) {
                is NetworkState.Success -> {
                    val response = state.data
                    when {
                        response.status == 1 -> Result.success(response.data ?: emptyList())
                        response.msg == "empty data set" -> Result.success(emptyList())
                        else -> {
                            Timber.w("Wallet2026Repository getUserRideCreditCriteria unexpected: status=${response.status} msg=${response.msg}")
                            Result.success(emptyList())
                        }
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Wallet2026Repository getUserRideCreditCriteria exception type=$type")
            Result.failure(e)
        }
    }

    /**
     * The reply's status and msg are not examined: any Success yields its data, or an empty list
     * when data is null.
     */
    suspend fun getRideCreditList(): Result<List<RideCreditListItem>> {
        return try {
            when (val state = remoteDataSource.getRideCreditList()) {
                is NetworkState.Success -> Result.success(state.data.data ?: emptyList())
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Wallet2026Repository getRideCreditList exception")
            Result.failure(e)
        }
    }

    /**
     * Handled like the ride credit list, so a Success with a non-1 status still returns whatever
     * data it holds, or an empty list.
     */
    suspend fun getBalanceUsedList(): Result<List<BalanceUsedListItem>> {
        return try {
            when (val state = remoteDataSource.getBalanceUsedList()) {
                is NetworkState.Success -> Result.success(state.data.data ?: emptyList())
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Wallet2026Repository getBalanceUsedList exception")
            Result.failure(e)
        }
    }

    /**
     * Paging values are passed as strings, defaulting to the first page of 20 records; any status
     * other than 1 gives an empty list instead of a failure, so a caller cannot tell a rejected
     * request from a page with no records.
     */
    suspend fun getRechargeRecordList(currentPage: String = "1", pageSize: String = "20"): Result<List<RechargeListItem>> {
        return try {
            when (val state = remoteDataSource.getRechargeRecordList(currentPage, pageSize)) {
                is NetworkState.Success -> {
                    val response = state.data
                    if (response.status == 1) {
                        Result.success(response.data ?: emptyList())
                    } else {
                        Result.success(emptyList())
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Wallet2026Repository getRechargeRecordList exception")
            Result.failure(e)
        }
    }

    /**
     * Follows the same rule as getUserInfo: status 1 plus non-null data is required, otherwise the
     * server msg, or "Exchange failed" when msg is null, becomes the failure message.
     */
    suspend fun exchangeCoupon(couponCode: String): Result<CouponExchangeData> {
        return try {
            when (val state = remoteDataSource.exchangeCoupon(couponCode)) {
                is NetworkState.Success -> {
                    val response = state.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data!!)
                    } else {
                        Result.failure(IllegalStateException(response.msg ?: "Exchange failed"))
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Wallet2026Repository exchangeCoupon exception")
            Result.failure(e)
        }
    }

    companion object {
        const val TAG = "Wallet2026Repository"
    }
}
