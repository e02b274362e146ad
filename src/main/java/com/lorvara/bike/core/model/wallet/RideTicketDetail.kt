/*
 * Carries one ride record parsed by Gson from JSON keys that differ from the property names, with
 * money amounts and times kept as raw strings. Every constructor parameter has a default, so a
 * numeric field whose key is absent stays 0, and the derived flags treat any positive count as
 * true.
 */
package com.lorvara.bike.core.model.wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RideTicketDetail(
    @SerializedName("bike_code")
    @Expose
    val bikeNumber: String? = null,
    @SerializedName ("time_start")
    @Expose
    val startTime: String? = null,
    @SerializedName ("time_end")
    @Expose
    val endTime: String? = null,
    @SerializedName ("order_money")
    @Expose
    val consumeMoney: String? = null,
    @SerializedName ("order_fwd_ride_credit")
    @Expose
    val fwdRideCredit: Int = 0,
    @SerializedName ("order_ride_credit")
    @Expose
    val rideCredit: Int = 0,
    @SerializedName ("credit")
    @Expose
    val creditValue: String? = null,
    @SerializedName ("coupon_offer_money")
    @Expose
    val couponOfferMoney: String? = null,
    @SerializedName("open_status")
    @Expose
    val openStatus: String? = null,
    @SerializedName("id")
    @Expose
    val rideIds: String? = null,
    @SerializedName("distance_In_meter")
    @Expose
    val distance: Double = 0.0,
    @SerializedName("calorie")
    @Expose
    val calorie: Double = 0.0,

    @SerializedName("is_free_ride")
    @Expose
    val freeRide: Int = 0,
    @SerializedName("is_test_ride")
    @Expose
    val testRide: Int = 0,
    @SerializedName("chg_ride_credit")
    @Expose
    val chgRideCredit: Int = 0
): Serializable{
    /**
     * True when fwdRideCredit or rideCredit is positive, e.g. 0 and 2 gives true; chgRideCredit is
     * not consulted.
     */
    val isRideCredit get() = fwdRideCredit > 0 || rideCredit > 0

    /**
     * A value of 1 or any larger integer counts as a free ride.
     */
    val isFreeRide get() = freeRide > 0

    val isTestRide get() = testRide > 0
}
