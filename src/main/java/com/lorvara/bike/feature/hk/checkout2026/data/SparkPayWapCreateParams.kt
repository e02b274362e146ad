/*
 * Holds a package type, a float fee and coupon fields but no coordinates; couponId may be null.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

data class SparkPayWapCreateParams(
    val packageType: String,
    val totalFee: Float,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?
)
