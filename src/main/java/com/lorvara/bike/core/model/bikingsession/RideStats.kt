/*
 * Holds one ride's figures for display. Most figures are preformatted strings, totalCost is a
 * BigDecimal, and the two locations may be null. Gson maps each field by its serialized name.
 * lastUpdated takes the clock time when the object is built unless one is passed in.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * 騎行狀態
 */
data class RideStats(
    @SerializedName("duration")
    @Expose
    val duration: String,

    @SerializedName("estimated_cost")
    @Expose
    val estimatedCost: String,

    @SerializedName("distance_traveled")
    @Expose
    val distanceTraveled: String,

    @SerializedName("average_speed")
    @Expose
    val averageSpeed: String = "0 km/h",

    @SerializedName("calories_burned")
    @Expose
    val caloriesBurned: String = "0 kcal",

    @SerializedName("max_speed")
    @Expose
    val maxSpeed: String = "0 km/h",

    @SerializedName("total_cost")
    @Expose
    val totalCost: BigDecimal = BigDecimal.ZERO,

    @SerializedName("start_location")
    @Expose
    val startLocation: SessionLocation? = null,

    @SerializedName("current_location")
    @Expose
    val currentLocation: SessionLocation? = null,

    @SerializedName("last_updated")
    @Expose
    val lastUpdated: Long = System.currentTimeMillis()
) : Serializable {

    companion object {
        /**
         * Builds a zeroed placeholder whose strings already carry their units; each call stamps
         * lastUpdated with the current time.
         */
        fun default(): RideStats = RideStats(
            duration = "00:00",
            estimatedCost = "¥0.00",
            distanceTraveled = "0.0 km",
            averageSpeed = "0 km/h",
            caloriesBurned = "0 kcal",
            maxSpeed = "0 km/h",
            totalCost = BigDecimal.ZERO
        )
    }

    /**
     * Joins the three strings unchanged, so default() gives "時長: 00:00 | 距離: 0.0 km | 費用: ¥0.00".
     */
    val summary: String
        get() = "時長: $duration | 距離: $distanceTraveled | 費用: $estimatedCost"

    /**
     * Uses the same three fields as summary, with English labels.
     */
    val englishSummary: String
        get() = "Duration: $duration | Distance: $distanceTraveled | Cost: $estimatedCost"
}
