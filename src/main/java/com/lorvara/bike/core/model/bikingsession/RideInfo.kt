package com.lorvara.bike.core.model.bikingsession

import android.location.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 騎行信息
 */
data class RideInfo(
    @SerializedName("ride_id")
    @Expose
    val rideId: String,

    @SerializedName("bike_id")
    @Expose
    val bikeId: String,

    @SerializedName("bike_info")
    @Expose
    val bikeInfo: BikeInfo,

    @SerializedName("start_time")
    @Expose
    val startTime: Long,

    @SerializedName("start_location")
    @Expose
    val startLocation: Location,

    @SerializedName("current_duration")
    @Expose
    val currentDuration: Long = 0,

    @SerializedName("current_distance")
    @Expose
    val currentDistance: Double = 0.0
) : Serializable
