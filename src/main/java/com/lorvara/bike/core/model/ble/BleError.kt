/*
 * Describes one Bluetooth failure as a Gson-serializable record: a category from ErrorType, a
 * readable message, and optional numeric code, device address and cause text, each null when not
 * given. The timestamp defaults to the clock at the moment the object is built, so callers pass it
 * only to record an earlier time.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 蓝牙错误信息
 */
data class BleError(
    @SerializedName("type")
    @Expose
    val type: ErrorType,
    
    @SerializedName("message")
    @Expose
    val message: String,
    
    @SerializedName("error_code")
    @Expose
    val errorCode: Int? = null,
    
    @SerializedName("device_address")
    @Expose
    val deviceAddress: String? = null,
    
    @SerializedName("timestamp")
    @Expose
    val timestamp: Long = System.currentTimeMillis(),
    
    @SerializedName("cause")
    @Expose
    val cause: String? = null
) : Serializable {
    
    /**
     * Gson reads and writes each constant by its SerializedName string rather than its Kotlin
     * name, so a constant can be renamed without changing the JSON while its annotation stays.
     */
    enum class ErrorType {
        @SerializedName("connection_failed")
        CONNECTION_FAILED,
        
        @SerializedName("write_failed")
        WRITE_FAILED,
        
        @SerializedName("read_failed")
        READ_FAILED,
        
        @SerializedName("service_discovery_failed")
        SERVICE_DISCOVERY_FAILED,
        
        @SerializedName("characteristic_not_found")
        CHARACTERISTIC_NOT_FOUND,
        
        @SerializedName("permission_denied")
        PERMISSION_DENIED,
        
        @SerializedName("bluetooth_disabled")
        BLUETOOTH_DISABLED,
        
        @SerializedName("device_not_found")
        DEVICE_NOT_FOUND,
        
        @SerializedName("gatt_error")
        GATT_ERROR,
        
        @SerializedName("timeout")
        TIMEOUT,
        
        @SerializedName("unknown")
        UNKNOWN
    }
}
