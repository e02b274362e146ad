/*
 * One ride's billing record parsed from Gson JSON; amounts arrive as strings while credits and
 * flags arrive as integers, and the three helpers turn those integer counters and flags into
 * booleans.
 */
package com.lorvara.bike.core.model.mycredit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConsumeDetailItemModel(
    @Expose @SerializedName("bike_code") val bikeCode: String? = null,
    @Expose @SerializedName("time_start") val timeStart: String? = null,
    @Expose @SerializedName("time_end") val timeEnd: String? = null,
    @Expose @SerializedName("order_money") val orderMoney: String? = null,
    @Expose @SerializedName("order_fwd_ride_credit") val orderFwdRideCredit: Int = 0,
    @Expose @SerializedName("order_ride_credit") val orderRideCredit: Int = 0,
    @Expose @SerializedName("credit") val creditValue: String? = null,
    @Expose @SerializedName("coupon_offer_money") val couponOfferMoney: String? = null,
    @Expose @SerializedName("open_status") val openStatus: String? = null,
    @Expose @SerializedName("id") val rideIds: String? = null,
    @Expose @SerializedName("distance_In_meter") val distanceInMeter: Double = 0.0,
    @Expose @SerializedName("calorie") val calorie: Double = 0.0,
    @Expose @SerializedName("is_free_ride") val freeRide: Int = 0,
    @Expose @SerializedName("is_test_ride") val testRide: Int = 0,
    @Expose @SerializedName("chg_ride_credit") val chgRideCredit: Int = 0,
) : Serializable {

    /**
     * True when either credit counter is positive, e.g. 0 and 2 gives true; zero or negative
     * values count as absent.
     */
    fun isRideCredit(): Boolean = orderFwdRideCredit > 0 || orderRideCredit > 0

    /**
     * Any positive value counts, not only 1.
     */
    fun isFreeRide(): Boolean = freeRide > 0

    fun isTestRide(): Boolean = testRide > 0
}
