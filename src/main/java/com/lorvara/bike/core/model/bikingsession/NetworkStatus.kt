/*
 * Network connectivity state, which Gson reads and writes as "connected", "disconnected",
 * "limited" or "unknown".
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 網路連線狀態
 */
enum class NetworkStatus {
    @SerializedName("connected") CONNECTED,       // 網路連線中
    @SerializedName("disconnected") DISCONNECTED, // 網路斷線
    @SerializedName("limited") LIMITED,           // 有限連線
    @SerializedName("unknown") UNKNOWN            // 未知狀態
}
