/*
 * Models the outcome of service discovery on one device. Success holds the ServiceInfo list, each
 * with its CharacteristicInfo entries, and the elapsed milliseconds. Failure holds an error
 * message. Both carry the device address so callers can match results to devices.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 服務探索結果
 */
sealed class ServiceDiscoveryResult : Serializable {
    
    data class Success(
        @SerializedName("services")
        @Expose
        val services: List<ServiceInfo>,
        
        @SerializedName("device_address")
        @Expose
        val deviceAddress: String,
        
        @SerializedName("discovery_time_ms")
        @Expose
        val discoveryTimeMs: Long
    ) : ServiceDiscoveryResult()
    
    /**
     * errorCode defaults to null when no numeric code is supplied. Gson omits null fields by
     * default, so it may be absent from the JSON.
     */
    data class Failure(
        @SerializedName("error")
        @Expose
        val error: String,
        
        @SerializedName("device_address")
        @Expose
        val deviceAddress: String,
        
        @SerializedName("error_code")
        @Expose
        val errorCode: Int? = null
    ) : ServiceDiscoveryResult()
}
