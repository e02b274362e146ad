/*
 * Reported light state, mapped by Gson from "on", "off" or "unknown".
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 燈光狀態
 */
enum class LightStatus {
    @SerializedName("on") ON,       // 開啟
    @SerializedName("off") OFF,     // 關閉
    @SerializedName("unknown") UNKNOWN // 未知狀態
}
