package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No parking point model for map display
 * Represents individual points that form a no-parking area polygon
 */
data class NoParkPointModel(
    @SerializedName("lng")
    @Expose
    val longitude: String,
    
    @SerializedName("lat")
    @Expose
    val latitude: String
) : Serializable {
    
    /**
     * Get longitude as Float for map operations
     */
    val longitudeFloat: Float get() {
        return try {
            // toFloat throws on blank or non-numeric text. The 0.0f fallback is then rejected by
            // hasValidLocation. Float keeps about seven significant digits, so longer coordinates
            // are rounded.
            longitude.toFloat()
        } catch (e: NumberFormatException) {
            0.0f
        }
    }
    
    /**
     * Get latitude as Float for map operations
     */
    val latitudeFloat: Float get() {
        return try {
            latitude.toFloat()
        } catch (e: NumberFormatException) {
            0.0f
        }
    }
    
    /**
     * Check if point has valid location coordinates
     */
    fun hasValidLocation(): Boolean {
        val lat = latitudeFloat
        val lng = longitudeFloat
        // A zero coordinate counts as invalid, so a failed parse is never mistaken for a real
        // point.
        return lat != 0.0f && lng != 0.0f && 
               lat >= -90 && lat <= 90 && 
               lng >= -180 && lng <= 180
    }
    
    companion object {
        /**
         * Create NoParkPointModel from API data
         */
        fun fromNoParkPointBean(lng: String, lat: String): NoParkPointModel {
            return NoParkPointModel(
                longitude = lng,
                latitude = lat
            )
        }
    }
}
