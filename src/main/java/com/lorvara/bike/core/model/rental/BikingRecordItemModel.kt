/*
 * Gson maps one ride record from snake_case JSON keys onto differently named properties, such as
 * bike_code to bikeNumber and order_money to consumeMoney. Numeric flags and credits default to
 * zero, so missing fields read as false or no credit through the derived Boolean getters.
 */
package com.lorvara.bike.core.model.rental

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BikingRecordItemModel(
    @Expose @SerializedName("bike_code") val bikeNumber: String? = null,
    @Expose @SerializedName("time_start") val startTime: String? = null,
    @Expose @SerializedName("time_end") val endTime: String? = null,
    @Expose @SerializedName("order_money") val consumeMoney: String? = null,
    @Expose @SerializedName("order_fwd_ride_credit") val fwdRideCredit: Int = 0,
    @Expose @SerializedName("order_ride_credit") val rideCredit: Int = 0,
    @Expose @SerializedName("credit") val creditValue: String? = null,
    @Expose @SerializedName("coupon_offer_money") val couponOfferMoney: String? = null,
    @Expose @SerializedName("open_status") val openStatus: String? = null,
    @Expose @SerializedName("id") val rideId: String? = null,
    @Expose @SerializedName("distance_In_meter") val distance: Double = 0.0,
    @Expose @SerializedName("calorie") val calorie: Double = 0.0,
    @Expose @SerializedName("is_free_ride") val freeRide: Int = 0,
    @Expose @SerializedName("is_test_ride") val testRide: Int = 0,
    @Expose @SerializedName("chg_ride_credit") val chgRideCredit: Int = 0
) : Serializable {
    /**
     * Only the exact value 1 counts as true, here and in isTestRide; 0, 2 or any other number
     * reads false.
     */
    val isFreeRide: Boolean
        get() = freeRide == 1
    val isTestRide: Boolean
        get() = testRide == 1

    /**
     * True if either forwarded or regular ride credit is positive, e.g. fwdRideCredit 0 and
     * rideCredit 2 gives true; chgRideCredit is not considered.
     */
    val isRideCredit: Boolean
        get() = fwdRideCredit > 0 || rideCredit > 0
}
