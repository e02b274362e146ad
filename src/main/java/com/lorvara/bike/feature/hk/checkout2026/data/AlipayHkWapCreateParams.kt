package com.lorvara.bike.feature.hk.checkout2026.data

/**
 * AlipayHK **WAP**：创建支付的入参。
 */
data class AlipayHkWapCreateParams(
    val body: String,
    val packageType: String,
    val totalFee: Float,
    val isDepositExchanged: Int,
    val lat: Float,
    val lon: Float,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?,
)
