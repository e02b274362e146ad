/*
 * Holds one consumption entry: its kind, a display value and an optional coupon offer.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.data

data class ConsumptionInfo(
    val type: ConsumptionType,
    val value: String,
    val showCouponOffer: Boolean = false,
    val couponOfferValue: String = ""
)
