package com.lorvara.bike.feature.hk.checkout2026.data

/**
 * GooglePay：携带 Google 支付 token 的充值入参。
 */
data class CheckoutGooglePayRechargeParams(
    val packageName: String,
    val paySrc: String,
    val token: String,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?,
    val totalAmount: Float,
)
