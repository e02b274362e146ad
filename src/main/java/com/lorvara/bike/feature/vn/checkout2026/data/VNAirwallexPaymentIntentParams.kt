package com.lorvara.bike.feature.vn.checkout2026.data

/** Inputs for creating an Airwallex payment intent. */
data class VNAirwallexPaymentIntentParams(
    val packageType: String,
    val totalFee: String,
    val isRecurring: Int,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?,
    val paymentConsentId: String,
)
