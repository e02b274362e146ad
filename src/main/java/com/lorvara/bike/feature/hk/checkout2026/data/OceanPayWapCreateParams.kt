/*
 * Immutable value holding a package type, a float fee, coordinates and coupon fields, with the
 * coupon flags as Ints and a nullable couponId.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

data class OceanPayWapCreateParams(
    val packageType: String,
    val totalFee: Float,
    val lat: Float,
    val lon: Float,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?
)
