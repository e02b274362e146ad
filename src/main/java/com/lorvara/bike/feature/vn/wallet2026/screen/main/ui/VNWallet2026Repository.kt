/*
 * Turns wallet-related remote calls into Kotlin Result values and also reads and writes cached
 * objects in SharedPreferences and formats localized strings. Each suspend method calls one method
 * on the remote data source and maps the outcome. A NetworkState.Success is checked against its
 * status field, where 1 counts as success. A NetworkState.Error becomes a failure carrying the
 * response message. CancellationException is rethrown, and any other exception is logged and
 * returned as a failure. The methods treat a non-1 status differently: some fail, some return an
 * empty list, and one returns null.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.receipt.ReceiptModel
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
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.AllowedFeaturesBean
import com.lorvara.bike.core.utils.bean.TradeInfo
import com.lorvara.bike.feature.vn.wallet2026.data.remote.Wallet2026RemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Only the injected data source and application context are held, with no mutable fields, so
 * concurrent calls on the shared instance touch no repository state.
 */
@Singleton
class VNWallet2026Repository @Inject constructor(
    private val remoteDataSource: Wallet2026RemoteDataSource,
    @ApplicationContext private val context: Context
) {
    /**
     * Succeeds only when the status is 1 and the payload is non-null. For example, status 1 with
     * null data still fails, using the server msg or the default text.
     */
    suspend fun getUserInfo(): Result<User> {
        return try {
            when (val result = remoteDataSource.getUserInfo()) {
                is NetworkState.Success -> {
                    val response = result.data
                    val user = response.data
                    if (response.status != 1 || user == null) {
                        Result.failure(IllegalStateException(response.msg ?: "User info is unavailable"))
                    } else {
                        Result.success(user)
                    }
                }

                is NetworkState.Error -> {
                    // The transport-level error is reduced to its response message, so the HTTP
                    // code is not kept in the failure.
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so the catch below would otherwise
            // swallow coroutine cancellation and return it as an ordinary failure.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository getUserInfo exception")
            Result.failure(e)
        }
    }

    /**
     * Status 1 with null data becomes an empty list rather than a failure. Any other status fails
     * with the server msg or the default text.
     */
    suspend fun getRideTicketList(): Result<List<RideTicketDetail>> {
        return try {
            when (val result = remoteDataSource.getRideTicketList()) {
                is NetworkState.Success -> {
                    val response = result.data
                    if (response.status != 1) {
                        Result.failure(IllegalStateException(response.msg ?: "Ride ticket list unavailable"))
                    } else {
                        Result.success(response.data.orEmpty())
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository getRideTicketList exception")
            Result.failure(e)
        }
    }

    /**
     * There are three outcomes. Status 1 returns its data, which may itself be null. A non-1
     * status whose msg is exactly "no record" is treated as having no subscription and returns
     * success(null). Anything else fails. Callers therefore cannot tell "no record" apart from
     * status 1 with null data.
     */
    suspend fun getSubscriptionDetail(): Result<SubscriptionDetailModel?> {
        return try {
            when (val result = remoteDataSource.getSubscriptionDetail()) {
                is NetworkState.Success -> {
                    val response = result.data
                    when {
                        response.status == 1 -> Result.success(response.data)
                        // The match is an exact, case-sensitive string comparison, so any other
                        // wording of the same message falls through to failure.
                        response.msg == "no record" -> Result.success(null)
                        else -> Result.failure(IllegalStateException(response.msg ?: "Subscription detail unavailable"))
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository getSubscriptionDetail exception")
            Result.failure(e)
        }
    }

    // ---- Cached trade info getters ----

    fun getAllowedFeatures(): AllowedFeaturesBean? {
        // The whole TradeInfo object is read under this key on every call, and the safe call
        // yields null when getObject returns null.
        return SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)?.allowedFeatures
    }

    fun getCouponListUrl(): String? {
        // Uses the same TradeInfo key as getAllowedFeatures, so both reflect whatever object was
        // last stored there.
        return SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)?.couponListUrl
    }

    // ---- String formatting ----

    fun formatExpiry(value: String): String = LocaleHelper.getLocalizedString(context, R.string.text_expiry_at, value)

    /**
     * When FormatSpecifierUtils.format returns null, the caller gets the unformatted amountText
     * back instead of a localized sentence.
     */
    fun formatAwaitingPayment(amountText: String): String = FormatSpecifierUtils.format(
        LocaleHelper.getLocalizedContext(context),
        R.string.myWalletV3AwaitingPayment,
        amountText
    ) ?: amountText

    // ---- User cache ----

    fun saveUserInfo(user: User) {
        // getUserInfo does not write to this cache itself, so a caller must pass the fetched User
        // here to refresh the stored copy.
        SharedPrefsUtils.putObject(context, "com.lorvara.sharePrefs.user", user)
    }

    /** Returns an empty list whenever the server reports a non-success status. */
    suspend fun getUserRideCreditCriteria(type: String): Result<List<UserRideCreditCriteriaItem>> {
        return try {
            when (val result = remoteDataSource.getUserRideCreditCriteria(type)) {
                is NetworkState.Success -> {
                    val response = result.data
                    when {
                        response.status == 1 -> {
                            Result.success(response.data.orEmpty())
                        }
                        // msg=empty data set is a success path, not an error
                        response.msg == "empty data set" -> {
                            Result.success(emptyList())
                        }
                        else -> {
                            // Unexpected statuses are only logged as a warning and still yield
                            // success with an empty list. Only transport errors and thrown
                            // exceptions reach callers as failures.
                            Timber.w("VNWallet2026Repository getUserRideCreditCriteria unexpected: status=${response.status} msg=${response.msg}")
                            Result.success(emptyList())
                        }
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository getUserRideCreditCriteria exception type=$type")
            // The type argument is included in the log so failures for different criteria kinds
            // can be told apart.
            Result.failure(e)
        }
    }

    /**
     * No status check is made here. Any successful transport response yields its data, or an empty
     * list when data is null, whatever the server status.
     */
    suspend fun getRideCreditList(): Result<List<RideCreditListItem>> {
        return try {
            when (val result = remoteDataSource.getRideCreditList()) {
                is NetworkState.Success -> {
                    Result.success(result.data.data.orEmpty())
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository getRideCreditList exception")
            Result.failure(e)
        }
    }

    /**
     * Like getRideCreditList, this skips the status check, so a server-side error status shows up
     * as an empty list.
     */
    suspend fun getBalanceUsedList(): Result<List<BalanceUsedListItem>> {
        return try {
            when (val result = remoteDataSource.getBalanceUsedList()) {
                is NetworkState.Success -> {
                    Result.success(result.data.data.orEmpty())
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository getBalanceUsedList exception")
            Result.failure(e)
        }
    }

    // ---- Recharge records ----

    suspend fun getRechargeRecordList(
        currentPage: String = "1",
        pageSize: String = "20"
    ): Result<List<RechargeListItem>> {
        // Paging values are passed through as strings, defaulting to page "1" with "20" items. Any
        // non-1 status returns an empty list rather than a failure, which callers see the same way
        // as a page with no records.
        return try {
            when (val result = remoteDataSource.getRechargeRecordList(currentPage, pageSize)) {
                is NetworkState.Success -> {
                    val response = result.data
                    if (response.status == 1) {
                        Result.success(response.data.orEmpty())
                    } else {
                        Result.success(emptyList())
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository getRechargeRecordList exception")
            Result.failure(e)
        }
    }

    // ---- Receipt ----

    suspend fun getReceipt(id: String): Result<ReceiptModel> {
        return try {
            when (val result = remoteDataSource.getReceipt(id)) {
                is NetworkState.Success -> {
                    val receipt = result.data.data
                    // isNullOrBlank on receipt?.url is also true when receipt itself is null. That
                    // is why the non-null assertion below cannot throw. For example, null receipt
                    // fails here, a receipt with url "" fails here, and only a non-blank url
                    // reaches the success branch.
                    if (receipt?.url.isNullOrBlank()) {
                        Result.failure(IllegalStateException("Receipt url is unavailable"))
                    } else {
                        Result.success(receipt!!)
                    }
                }

                is NetworkState.Error -> {
                    // Unlike the other methods, this failure carries the HTTP status code instead
                    // of the response message.
                    Result.failure(IllegalStateException("Receipt HTTP ${result.response.code()}"))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository getReceipt exception")
            Result.failure(e)
        }
    }

    // ---- Coupon exchange ----

    suspend fun exchangeCoupon(couponCode: String): Result<CouponExchangeData> {
        return try {
            when (val result = remoteDataSource.exchangeCoupon(couponCode)) {
                is NetworkState.Success -> {
                    val response = result.data
                    val exchangeData = response.data
                    // Uses the same rule as getUserInfo: it needs status 1 and a non-null payload,
                    // otherwise it fails with the server msg or "Exchange failed".
                    if (response.status != 1 || exchangeData == null) {
                        Result.failure(IllegalStateException(response.msg ?: "Exchange failed"))
                    } else {
                        Result.success(exchangeData)
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "VNWallet2026Repository exchangeCoupon exception")
            Result.failure(e)
        }
    }

    companion object {
        const val TAG = "VNWallet2026Repository"
    }
}
