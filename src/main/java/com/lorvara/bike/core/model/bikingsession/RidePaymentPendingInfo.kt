package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A finished ride whose fare is still unpaid: which ride and bike, and the amount owed.
 */
data class RidePaymentPendingInfo(
    @Expose @SerializedName("id") val rideId: String = "",
    @Expose @SerializedName("bike_number") val bikeNumber: String = "",
    @Expose @SerializedName("order_money") val orderMoney: String? = null,
)
