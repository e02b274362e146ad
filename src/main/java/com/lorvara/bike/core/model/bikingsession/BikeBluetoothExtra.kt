package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 模型：藍牙 extra 資訊
 */
data class BikeBluetoothExtra(
    @Expose @SerializedName("mac") val mac: String? = null,
    @Expose @SerializedName("key") val key: String? = null,
    @Expose @SerializedName("serial_number") val serialNumber: String? = null,
    @Expose @SerializedName("pwd") val pwd: String? = null,
    @Expose @SerializedName("token") val token: String? = null,
    @Expose @SerializedName("imei") val imei: String? = null
)
