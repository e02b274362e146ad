/*
 * Holds a single map response made of a state string and the bike, parking, geo-parking and kiosk
 * marker lists. Every parameter has a default, so Kotlin generates a no-argument constructor, and
 * Gson leaves those defaults in place for keys that are missing.
 */
package com.lorvara.bike.core.model.map

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BikeLocationModel(
    @SerializedName("state") @Expose val state: String = "",
    @SerializedName("bikelist") @Expose val bikeList: List<BikeMarker> = emptyList(),
    @SerializedName("parklist") @Expose val parkList: List<ParkingSpaceMarker> = emptyList(),
    @SerializedName("geoparklist") @Expose val geoParkList: List<ParkingSpaceMarker> = emptyList(),
    @SerializedName("kiosklist") @Expose val kioskList: List<KioskMarker> = emptyList()
)
