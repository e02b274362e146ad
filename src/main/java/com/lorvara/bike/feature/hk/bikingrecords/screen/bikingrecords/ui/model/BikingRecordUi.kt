/*
 * Holds one ride as preformatted display strings plus its id; coupon and credit texts default to
 * null.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model

data class BikingRecordUi(
    val rideId: String,
    val bikeNumber: String,
    val dateText: String,
    val durationText: String,
    val feeText: String,
    val couponOfferText: String? = null,
    val chgRideCreditText: String? = null
)
