/*
 * Sends a coupon code to the wallet endpoint of the injected API and converts the raw reply into a
 * NetworkState through parseResponse.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.data

import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.CouponExchangeData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class RedeemCouponRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    /**
     * Declared open, so subclasses may override it; the code is passed on unchanged, with no
     * trimming or empty check.
     */
    open suspend fun exchangeCoupon(couponCode: String): NetworkState<ApiResponse<CouponExchangeData>> {
        val api = locoApi.wallet
        return api.exchangeCoupon(couponCode).parseResponse()
    }
}
