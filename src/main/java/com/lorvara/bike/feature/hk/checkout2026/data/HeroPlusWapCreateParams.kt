package com.lorvara.bike.feature.hk.checkout2026.data

/** Hero Plus web checkout parameters. */
data class HeroPlusWapCreateParams(
    val totalFee: Float,
    val isDepositExchanged: Int,
    val packageType: String,
    val isRecurring: Int,
    val lat: Float,
    val lon: Float,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?
)
