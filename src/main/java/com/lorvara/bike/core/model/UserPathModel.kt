/*
 * Describes a ride's recorded path as Gson reads it from JSON: a top-level object holds the
 * current time, a list of path points, a total distance and a nested ride record. Each property's
 * JSON key is set by @SerializedName, so Kotlin names can be renamed freely while the quoted key
 * strings must match the payload. Nothing here computes or checks values; the classes only carry
 * what was parsed.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds one parsed payload; the data class gives equality, hashing and copy over all four
 * properties, so two instances are equal only if their whole point lists are equal too.
 */
data class UserPathModel(
    @SerializedName("curtime")
    @Expose
    val currentTime: Long,

    @SerializedName("data")
    @Expose
    val pathPoints: List<PathPoint>,

    @SerializedName("distance")
    @Expose
    val totalDistance: Double,

    @SerializedName("ride")
    @Expose
    val rideInfo: RideInfo
) {
    /**
     * Keeps coordinates and timestamp as strings exactly as received, so any caller that plots,
     * measures or orders points must parse them first.
     */
    data class PathPoint(
        @SerializedName("lat")
        @Expose
        val latitude: String,

        @SerializedName("lng")
        @Expose
        val longitude: String,

        @SerializedName("timestamp")
        @Expose
        val timestamp: String
    )

    /**
     * Field types mirror the JSON: a key declared Int here fails the Gson parse if it arrives as
     * non-numeric text, while String fields accept text as given.
     */
    data class RideInfo(
        @SerializedName("id")
        @Expose
        val id: Long,

        @SerializedName("key_id")
        @Expose
        val keyId: String,

        @SerializedName("lock_id")
        @Expose
        val lockId: String,

        @SerializedName("start_lat")
        @Expose
        val startLatitude: String,

        @SerializedName("start_lon")
        @Expose
        val startLongitude: String,

        @SerializedName("time_start")
        @Expose
        val timeStart: String,

        @SerializedName("time_end")
        @Expose
        val timeEnd: String,

        @SerializedName("ride_status")
        @Expose
        val rideStatus: String,

        @SerializedName("key_type")
        @Expose
        val keyType: String,

        @SerializedName("ride_time")
        @Expose
        val rideTime: Int,

        @SerializedName("pay_time")
        @Expose
        val payTime: Int,

        @SerializedName("order_money")
        @Expose
        val orderMoney: String,

        @SerializedName("use_card")
        @Expose
        val useCard: Int,

        @SerializedName("is_test_ride")
        @Expose
        val isTestRide: Int,

        @SerializedName("is_idle_ride")
        @Expose
        val isIdleRide: String,

        @SerializedName("end_phone_lat")
        @Expose
        val endPhoneLatitude: String,

        @SerializedName("end_phone_lon")
        @Expose
        val endPhoneLongitude: String,

        @SerializedName("coupon_offer_money")
        @Expose
        val couponOfferMoney: String,

        @SerializedName("hold_car_expiry_at")
        @Expose
        val holdCarExpiryAt: Int,

        @SerializedName("stopped_by_admin")
        @Expose
        val stoppedByAdmin: String,

        @SerializedName("order_ride_credit")
        @Expose
        val orderRideCredit: Int,

        @SerializedName("order_fwd_ride_credit")
        @Expose
        val orderFwdRideCredit: Int,

        @SerializedName("transport_protocol")
        @Expose
        val transportProtocol: String,

        @SerializedName("actionid")
        @Expose
        val actionId: Int,

        @SerializedName("is_free_ride")
        @Expose
        val isFreeRide: Int
    )
}
