/*
 * Lists connection states, and Gson maps the lowercase JSON strings to them through their
 * SerializedName values.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 連接狀態
 */
enum class ConnectionStatus {
    @SerializedName("connected")
    CONNECTED,
    @SerializedName("connecting")
    CONNECTING,
    @SerializedName("disconnected")
    DISCONNECTED,
    @SerializedName("unknown")
    UNKNOWN
}
