/*
 * Enumerates the controllable bike capabilities, each written in JSON as its snake_case string
 * through Gson's SerializedName; the enum declares no behavior of its own.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 模型：車輛功能
 */
enum class BikeFeature {
    @SerializedName("light_control") LIGHT_CONTROL,         // 燈光控制
    @SerializedName("voice_control") VOICE_CONTROL,         // 語音控制
    @SerializedName("ebike_control") EBIKE_CONTROL,         // 電助開關
    @SerializedName("battery_monitor") BATTERY_MONITOR,     // 電池監控
    @SerializedName("temporary_lock") TEMPORARY_LOCK,       // 臨停上鎖
    @SerializedName("horn_control") HORN_CONTROL,           // 喇叭控制
    @SerializedName("gps_tracking") GPS_TRACKING            // GPS追蹤
}
