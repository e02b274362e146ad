/*
 * Holds the data recorded when a ride session ends, for Gson under snake_case keys and for Java
 * serialization, plus helpers that turn it into display text. sessionEndTime defaults to the
 * epoch-millisecond time at construction. sessionDuration may be null and is then read as zero.
 * The end-status text is taken from EndRideModel.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 騎乘會話結束資料
 *
 * @param bikeNumber 車輛號
 * @param lockCmd 鎖指令
 * @param endRideData 結束騎行狀態資料
 * @param sessionEndTime 會話結束時間
 * @param sessionDuration 會話持續時間（毫秒）
 */
data class BikingSessionEndModel(
    @Expose @SerializedName("bike_number") val bikeNumber: String,
    @Expose @SerializedName("lock_cmd") val lockCmd: String,
    @Expose @SerializedName("end_ride_data") val endRideData: EndRideModel,
    @Expose @SerializedName("session_end_time") val sessionEndTime: Long = System.currentTimeMillis(),
    @Expose @SerializedName("session_duration") val sessionDuration: Long? = null
) : Serializable {

    /**
     * 檢查是否為成功結束狀態
     *
     * @return 是否成功結束
     */
    fun isSuccessfulEnd(): Boolean {
        // Only checks that both strings are non-empty; nothing inside endRideData is looked at.
        return bikeNumber.isNotEmpty() && lockCmd.isNotEmpty()
    }

    /**
     * 獲取車輛號顯示文字
     *
     * @return 車輛號字串
     */
    fun getDisplayBikeNumber(): String {
        // An empty bike number falls back to the fixed placeholder text.
        return bikeNumber.takeIf { it.isNotEmpty() } ?: "未知"
    }

    /**
     * 獲取會話持續時間的描述
     *
     * @return 時間描述字串
     */
    fun getSessionDurationDescription(): String {
        // A null duration reads as 0 ms and yields the seconds-only text "0秒".
        val duration = sessionDuration ?: 0L
        val hours = duration / 3600000
        val minutes = (duration % 3600000) / 60000
        // Worked example: 3,725,000 ms gives hours 1, minutes 2 and seconds 5, since each
        // remainder keeps only the part below the next larger unit.
        val seconds = (duration % 60000) / 1000

        // The first non-zero unit picks the format, and smaller units are dropped. With 3,725,000
        // ms the result is "1小時2分鐘", and the 5 seconds are not shown.
        return when {
            hours > 0 -> "${hours}小時${minutes}分鐘"
            minutes > 0 -> "${minutes}分鐘${seconds}秒"
            else -> "${seconds}秒"
        }
    }

    /**
     * 獲取結束狀態描述
     *
     * @return 狀態描述字串
     */
    fun getEndStatusDescription(): String {
        return endRideData.getEndStatusDescription()
    }
}
