/*
 * Interprets a parking-check response, turning the "data" and "lock_allow" integers into flags and
 * combining them into a status message and a 0–2 warning level. The zone counts as legal for any
 * value of 1 or more, while locking needs exactly 1. isManualOverride has no Gson annotations and
 * is not read by any method here.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 違規停車資料模型
 * data=1 表示在合法停車區域，data=0 表示違規停車
 * lockAllow=1 表示技術上可以鎖車，lockAllow=0 表示不允許鎖車
 */
data class ImproperlyParkModel(
    /**
     * 是否在合法停車區域
     * 1 以上: 在合法停車區域
     * 0: 違規停車區域
     */
    @Expose
    @SerializedName("data")
    val inside: Int = 0,

    /**
     * 是否允許鎖車
     * 1: 允許鎖車
     * 0: 不允許鎖車
     */
    @Expose
    @SerializedName("lock_allow")
    val lockAllow: Int = 0,

    /**
     * 安全帽狀態（可選）
     * 0: 已上鎖
     */
    @Expose
    @SerializedName("helmet_status")
    val helmetStatus: Int? = null,

    /**
     * 自訂手動覆蓋標記
     */
    var isManualOverride: Boolean = false
) : Serializable {

    /**
     * 檢查是否在合法停車區域
     */
    fun isInside(): Boolean = inside >= 1

    /**
     * 檢查是否允許鎖車
     */
    fun isLockAllow(): Boolean = lockAllow == 1

    /**
     * 檢查安全帽是否已上鎖
     */
    fun isHelmetLocked(): Boolean {
        // A missing helmet status counts as not locked.
        return helmetStatus?.let { it == 0 } ?: false
    }

    /**
     * 檢查停車是否安全（既在合法區域又允許鎖車）
     */
    fun canParkSafely(): Boolean {
        return isInside() && isLockAllow()
    }

    /**
     * 獲取停車狀態描述
     */
    fun getParkingStatusDescription(): String {
        return when {
            canParkSafely() -> "可以安全停車"
            isInside() && !isLockAllow() -> "在合法區域但暫時不允許鎖車"
            !isInside() && isLockAllow() -> "在違規區域但技術上允許鎖車"
            else -> "違規停車區域，不允許鎖車"
        }
    }

    /**
     * 檢查是否為違規停車
     */
    fun isImproperlyParked(): Boolean = !isInside()

    /**
     * 獲取警告等級 (0-2)
     * 0: 安全停車
     * 1: 警告停車
     * 2: 嚴重違規
     */
    fun getWarningLevel(): Int {
        // lockAllow only separates levels 0 and 1. Outside the zone the level is always 2, so
        // inside=0 with lockAllow=1 gives 2 even though the description calls locking technically
        // allowed.
        return when {
            canParkSafely() -> 0
            isInside() -> 1
            else -> 2
        }
    }
}
