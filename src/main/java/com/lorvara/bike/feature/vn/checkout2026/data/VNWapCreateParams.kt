/*
 * Bundles the sku, fee, package, location and coupon inputs for one call.
 */
package com.lorvara.bike.feature.vn.checkout2026.data

/**
 * couponId is the only nullable field here.
 */
data class VNWapCreateParams(
  val sku: String,
  val totalFee: Float,
  val isDepositExchanged: Int,
  val packageType: String,
  val lat: Float,
  val lon: Float,
  val isScanCoupon: Int,
  val isCouponCode: Int,
  val couponId: Int?,
)
