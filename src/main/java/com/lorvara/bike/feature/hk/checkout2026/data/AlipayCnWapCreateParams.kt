package com.lorvara.bike.feature.hk.checkout2026.data

/** Inputs for creating an Alipay CN WAP payment. */
data class AlipayCnWapCreateParams(
  val body: String,
  val packageType: String,
  val totalFee: Float,
  val isDepositExchanged: Int,
  val lat: Float,
  val lon: Float,
  val isScanCoupon: Int,
  val isCouponCode: Int,
  val couponId: Int?,
  val paymentMethod: String,
  val paySrc: String,
)
