package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to starting a ride: the ride, the bike and lock it uses, the start position
 * and the MQTT topics the ride reports on.
 */
data class CreateBikingSessionResponse(
    @Expose @SerializedName("status") val status: Boolean = false,
    @Expose @SerializedName("ride_id") val rideId: String = "",
    @Expose @SerializedName("bike_id") val bikeId: String? = null,
    @Expose @SerializedName("bike_name") val bikeName: String? = null,
    @Expose @SerializedName("ride_path") val ridePath: String? = null,
    @Expose @SerializedName("key_type") val lockType: String? = null,
    @Expose @SerializedName("model") val model: String? = null,
    @Expose @SerializedName("transport_protocol") val transportProtocol: String? = null,
    @Expose @SerializedName("lock_id") val lockId: String? = null,
    @Expose @SerializedName("password") val password: String? = null,
    @Expose @SerializedName("token") val token: String? = null,
    @Expose @SerializedName("vn_lat") val vnLat: Double = 0.0,
    @Expose @SerializedName("vn_long") val vnLong: Double = 0.0,
    @Expose @SerializedName("vn_address") val vnAddress: String? = null,
    @Expose @SerializedName("mobile_start_coordinates") val mobileStartCoordinates: Double = 0.0,
    @Expose @SerializedName("mobile_start_coordinates_ready") val mobileStartCoordinatesReady: Double = 0.0,
    @Expose @SerializedName("mqtt_topic_start") val mqttTopicStart: String? = null,
    @Expose @SerializedName("mqtt_topic_mobile_latest") val mqttTopicMobileLatest: String? = null,
    @Expose @SerializedName("mqtt_topic_finished") val mqttTopicFinished: String? = null,
    @Expose @SerializedName("error") val error: String? = null,
    @Expose @SerializedName("diagnostics") val diagnostics: String? = null,
    @Expose @SerializedName("start_time") val startTime: String? = null,
)
