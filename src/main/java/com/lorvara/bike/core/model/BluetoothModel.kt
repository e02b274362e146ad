package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wraps the "data" object; it stays null when that key is absent.
 */
data class BluetoothModel(
    @SerializedName("data")
    @Expose
    var data: BluetoothData? = null
)
