/*
 * Holds every input of one recharge request as a value.
 */
package com.lorvara.bike.feature.vn.checkout2026.data

/**
 * Only couponId may be null; equality compares all ten fields.
 */
data class VNRechargeParams(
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
