/*
 * Lists the Bluetooth adapter power states. Gson reads and writes the lowercase SerializedName
 * strings instead of the constant names.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.SerializedName

/**
 * 藍牙狀態枚舉
 */
enum class BluetoothState {
    @SerializedName("off")
    OFF,
    
    @SerializedName("turning_on")
    TURNING_ON,
    
    @SerializedName("on")
    ON,
    
    @SerializedName("turning_off")
    TURNING_OFF,
    
    @SerializedName("unknown")
    UNKNOWN
}
