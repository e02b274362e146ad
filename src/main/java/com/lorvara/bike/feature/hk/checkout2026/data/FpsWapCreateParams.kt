package com.lorvara.bike.feature.hk.checkout2026.data

/** FPS web transaction create parameters. */
data class FpsWapCreateParams(
    val body: String,
    val totalFee: Float,
    val isDepositExchanged: Int,
    val packageType: String,
    val lat: Float,
    val lon: Float,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?
)
