package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wraps the "data" object; it stays null when that key is absent. method is the envelope's
 * method name, e.g. "bluetooth".
 */
data class BluetoothModel(
    @SerializedName("data")
    @Expose
    var data: BluetoothData? = null,
    @SerializedName("method")
    @Expose
    var method: String? = null
)
