/*
 * Immutable value holding item naming, quantity and amount figures, a deposit flag, coordinates
 * and coupon fields; only couponId is nullable, and data-class equality compares every field.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

data class PaymeWapCreateParams(
    val name: String,
    val sku: String,
    val packageType: String,
    val orderDescription: String,
    val quantity: Int,
    val totalAmount: Float,
    val uniquePrice: Float,
    val isDepositExchanged: Int,
    val lat: Float,
    val lon: Float,
    val isScanCoupon: Int,
    val isCouponCode: Int,
    val couponId: Int?
)
