/*
 * Holds one cmd string read from the cmd key, null when absent.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.annotations.SerializedName

data class SharedIotRemoteControlData(
    @SerializedName("cmd")
    val cmd: String? = null
)
