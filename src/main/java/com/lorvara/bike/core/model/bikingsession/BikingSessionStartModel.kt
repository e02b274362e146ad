/*
 * Holds the data captured when a ride session starts, for Gson under snake_case keys and for Java
 * serialization, plus helpers for checks and display. sessionStartTime defaults to the
 * epoch-millisecond time at construction. The nullable lockVersion code picks a lock-type label.
 * Together with isEbike, it decides whether the session counts as e-bike.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 騎乘會話開始資料
 *
 * @param bikeCode 車輛編號
 * @param lockCmd 鎖指令
 * @param sessionStartTime 會話開始時間
 * @param lockVersion 鎖版本
 * @param isEbike 是否為ebike車型
 */
data class BikingSessionStartModel(
    @Expose @SerializedName("bike_code") val bikeCode: String,
    @Expose @SerializedName("lock_cmd") val lockCmd: String,
    @Expose @SerializedName("session_start_time") val sessionStartTime: Long = System.currentTimeMillis(),
    @Expose @SerializedName("lock_version") val lockVersion: Int? = null,
    @Expose @SerializedName("is_ebike") val isEbike: Boolean = false
) : Serializable {

    /**
     * 檢查會話資料是否有效
     *
     * @return 是否為有效資料
     */
    fun isValidSession(): Boolean {
        // A session counts as valid only when both bikeCode and lockCmd are non-empty.
        return bikeCode.isNotEmpty() && lockCmd.isNotEmpty()
    }

    /**
     * 獲取車輛編號顯示文字
     *
     * @return 車輛編號字串
     */
    fun getDisplayBikeCode(): String {
        // An empty bike code falls back to the fixed placeholder text.
        return bikeCode.takeIf { it.isNotEmpty() } ?: "未知"
    }

    /**
     * 獲取鎖版本描述
     *
     * @return 版本描述字串
     */
    fun getLockVersionDescription(): String {
        // A null lockVersion, or any code outside 4 to 8, gets the fallback label.
        return when (lockVersion) {
            4 -> "Lock808"
            5 -> "Omni"
            6 -> "Xiaoan"
            7 -> "Tbit"
            8 -> "InnoIot"
            else -> "未知版本"
        }
    }

    /**
     * 檢查是否為ebike會話
     *
     * @return 是否為ebike
     */
    fun isEbikeSession(): Boolean {
        // Both conditions must hold. isEbike true with lockVersion 6 gives false, and lockVersion
        // 8 with isEbike false also gives false.
        return isEbike && lockVersion == 8
    }
}
