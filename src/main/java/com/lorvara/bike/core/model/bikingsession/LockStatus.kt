/*
 * Bike lock state, which Gson maps to and from "locked", "unlocked", "temporary_locked" or
 * "unknown".
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 鎖車狀態
 */
enum class LockStatus {
    @SerializedName("locked") LOCKED,             // 完全鎖定
    @SerializedName("unlocked") UNLOCKED,         // 完全解鎖
    @SerializedName("temporary_locked") TEMPORARY_LOCKED, // 臨時鎖定
    @SerializedName("unknown") UNKNOWN            // 未知狀態
}
