/*
 * Holds the Bluetooth extra fields that Gson maps from JSON keys such as serial_number and pwd.
 * Every field is nullable and defaults to null, so an absent key leaves null.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BluetoothExtraData(

    @SerializedName("mac")
    @Expose
    var mac: String? = null,

    @SerializedName("key")
    @Expose
    var key: String? = null,

    @SerializedName("serial_number")
    @Expose
    var serialNumber: String? = null,

    @SerializedName("pwd")
    @Expose
    var pwd: String? = null,

    @SerializedName("token")
    @Expose
    var token: String? = null,

    @SerializedName("imei")
    @Expose
    var imei: String? = null
)
