/*
 * Turns a chosen package into a Checkout2026 navigation destination. It serializes the
 * RechargePackageModel to JSON with one shared Gson instance, so the destination carries only
 * strings, flags and an optional coupon id. The coupon flags default to false and couponId
 * defaults to null.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import com.google.gson.Gson
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.core.navigation.Destination

/**
 * Builds [Destination.Checkout2026] for the 2026 purchase flow.
 */
object Purchase2026CheckoutDestinationFactory {

    private val gson = Gson()

    fun create(
        sourceType: String,
        sourcePackage: RechargePackageModel,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null
    ): Destination.Checkout2026 {
        return Destination.Checkout2026(
            sourceType = sourceType,
            packageJson = gson.toJson(sourcePackage),
            isScanCoupon = isScanCoupon,
            isCouponCode = isCouponCode,
            couponId = couponId
        )
    }
}
