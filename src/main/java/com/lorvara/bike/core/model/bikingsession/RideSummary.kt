/*
 * Carries the figures of one completed ride as an immutable value; every property has @Expose and
 * a snake_case @SerializedName key, so Gson reads and writes it under those names.
 */
package com.lorvara.bike.core.model.bikingsession

import android.location.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * startTime and endTime default to 0 when not given, and duration is passed in separately rather
 * than computed from them here.
 */
data class RideSummary(
    @Expose
    @SerializedName("ride_id")
    val rideId: String,

    @Expose
    @SerializedName("duration")
    val duration: Long,

    @Expose
    @SerializedName("distance")
    val distance: Double,

    @Expose
    @SerializedName("cost")
    val cost: Double,

    @Expose
    @SerializedName("start_location")
    val startLocation: Location,

    @Expose
    @SerializedName("end_location")
    val endLocation: Location,

    @Expose
    @SerializedName("start_time")
    val startTime: Long = 0,

    @Expose
    @SerializedName("end_time")
    val endTime: Long = 0,
) : Serializable
