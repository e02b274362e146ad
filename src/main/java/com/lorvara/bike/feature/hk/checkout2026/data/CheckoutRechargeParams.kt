package com.lorvara.bike.feature.hk.checkout2026.data

/**
 * 卡支付：充值入参。
 */
data class CheckoutRechargeParams(
    val packageName: String,
    val packageType: String,
    val paySrc: String,
    val cardId: String,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?,
    val totalAmount: Float,
    val lat: Float,
    val lon: Float,
)
