/*
 * Models the outcome of an MTU negotiation as two cases. Success carries the agreed size and
 * Failure an error message, and both carry the device address. A `when` over MtuResult needs no
 * else branch.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * MTU協商結果
 */
sealed class MtuResult : Serializable {
    
    data class Success(
        @SerializedName("mtu")
        @Expose
        val mtu: Int,
        
        @SerializedName("device_address")
        @Expose
        val deviceAddress: String
    ) : MtuResult()
    
    data class Failure(
        @SerializedName("error")
        @Expose
        val error: String,
        
        @SerializedName("device_address")
        @Expose
        val deviceAddress: String
    ) : MtuResult()
}
