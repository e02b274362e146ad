package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The ride the backend reports as current for this user, used to bring the biking panel back after
 * the app restarts. Every field but rideId may be missing.
 */
data class CurrentActiveRide(
    @Expose @SerializedName("ride_id") val rideId: String = "",
    @Expose @SerializedName("bike_number") val bikeNumber: String? = null,
    @Expose @SerializedName("key_type") val lockType: String? = null,
    @Expose @SerializedName("scanned_code") val scannedCode: String? = null,
    @Expose @SerializedName("vehicle_name") val vehicleName: String? = null,
    @Expose @SerializedName("start_time") val startTime: String? = null,
    @Expose @SerializedName("ride_status") val rideStatus: String? = null,
    @Expose @SerializedName("accepted") val accepted: Boolean? = null,
    @Expose @SerializedName("activated") val activated: Boolean? = null,
) {
    /** Only a ride with an id that the backend accepted brings the panel back. */
    val shouldShowBikingPanel: Boolean
        get() = rideId.isNotBlank() && accepted == true
}
