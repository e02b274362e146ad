package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kiosk marker model for map display
 */
data class KioskMarkerModel(
    @SerializedName("id")
    @Expose
    val id: String? = null,
    
    @SerializedName("title_hk")
    @Expose
    val titleHk: String? = null,
    
    @SerializedName("lon")
    @Expose
    val longitude: String = "",
    
    @SerializedName("lat")
    @Expose
    val latitude: String = ""
) : Serializable {
    
    /**
     * Get longitude as Double for map operations
     */
    val longitudeDouble: Double get() {
        // Blank or non-numeric text becomes 0.0, which hasValidLocation then rejects.
        return longitude.toDoubleOrNull() ?: 0.0
    }
    
    /**
     * Get latitude as Double for map operations  
     */
    val latitudeDouble: Double get() {
        return latitude.toDoubleOrNull() ?: 0.0
    }
    
    /**
     * Check if marker has valid location
     */
    fun hasValidLocation(): Boolean {
        val lat = latitudeDouble
        val lng = longitudeDouble
        // Rejecting 0.0 filters out unparsed coordinates, but it also rejects a real point on the
        // equator or the prime meridian.
        return lat != 0.0 && lng != 0.0 && 
               lat >= -90 && lat <= 90 && 
               lng >= -180 && lng <= 180
    }
}
