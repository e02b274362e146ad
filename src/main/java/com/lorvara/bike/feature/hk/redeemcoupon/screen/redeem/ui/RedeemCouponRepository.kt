/*
 * Turns the data source's coupon exchange reply into a Kotlin Result holding a RedeemCouponResult.
 * Only a Success state with status 1 and non-null data is mapped by its state code. Other
 * statuses, network errors and thrown exceptions become failures, and cancellation is rethrown.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui

import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.CouponExchangeData
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.data.RedeemCouponRemoteDataSource
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.model.RedeemCouponResult
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class RedeemCouponRepository @Inject constructor(
    private val dataSource: RedeemCouponRemoteDataSource
) {
    suspend fun exchangeCoupon(couponCode: String): Result<RedeemCouponResult> {
        return try {
            when (val state = dataSource.exchangeCoupon(couponCode)) {
                is NetworkState.Success -> {
                    val payload = state.data
                    val couponData = payload.data
                    // Both checks are required: status 1 with null data still fails, using the
                    // server msg or the fallback text.
                    if (payload.status == 1 && couponData != null) {
                        Result.success(mapData(couponData))
                    } else {
                        Result.failure(IllegalStateException(payload.msg ?: "Exchange failed"))
                    }
                }

                is NetworkState.Error -> {
                    // The failure message is the text returned by message() on the error's
                    // response.
                    Result.failure(IllegalStateException(state.response.message()))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "exchangeCoupon exception")
            Result.failure(e)
        }
    }

    private fun mapData(data: CouponExchangeData): RedeemCouponResult {
        // The state string is matched exactly. For example, "3" gives SoldOut, and "1" gives
        // Success with a null amount turned into an empty string. Any unmatched value gives
        // Unknown.
        return when (data.state) {
            "1" -> RedeemCouponResult.Success(
                amount = data.amount.orEmpty(),
                packageType = data.packageType
            )

            "2" -> RedeemCouponResult.InvalidCode
            "3" -> RedeemCouponResult.SoldOut
            "4" -> RedeemCouponResult.AlreadyRedeemed
            "5" -> RedeemCouponResult.FailedWithMessage(data.msg.orEmpty())
            else -> RedeemCouponResult.Unknown
        }
    }

    companion object {
        private const val TAG = "RedeemCouponRepository"
    }
}
