/*
 * Pairs a consumption type with its value and optional coupon-offer details.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data

data class ConsumptionInfo(
    val type: ConsumptionType,
    val value: String,
    val showCouponOffer: Boolean = false,
    val couponOfferValue: String = ""
)
