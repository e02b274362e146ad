/*
 * Ranks error severity from 1 to 4, and derives reporting, logging and alerting decisions by
 * comparing a level against fixed thresholds.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 錯誤嚴重度等級
 * 用於標識錯誤的重要性
 */
enum class ErrorSeverity(
    @Expose
    @SerializedName("level")
    val level: Int,
    @Expose
    @SerializedName(value = "display_name")
    val displayName: String) : Serializable {
    /**
     * The checks use level, not declaration order: MEDIUM and above are reported, HIGH and
     * CRITICAL raise alerts, and every entry is logged because LOW is the minimum.
     */
    LOW(1, "輕微"),
    MEDIUM(2, "中等"),
    HIGH(3, "嚴重"),
    CRITICAL(4, "致命");

    /**
     * 檢查是否應該上報
     */
    val shouldReport: Boolean
        get() = level >= MEDIUM.level

    /**
     * 檢查是否應該記錄
     */
    val shouldLog: Boolean
        get() = level >= LOW.level

    /**
     * 檢查是否應該告警
     */
    val shouldAlert: Boolean
        get() = level >= HIGH.level

    /**
     * 檢查是否比另一個嚴重度更嚴重
     */
    fun isMoreSevereThan(other: ErrorSeverity): Boolean = level > other.level

    /**
     * 檢查是否比另一個嚴重度更輕微
     */
    fun isLessSevereThan(other: ErrorSeverity): Boolean = level < other.level
}
