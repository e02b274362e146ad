/*
 * Holds a reserved bike number and its expiry timestamp string, and derives expiry checks and a
 * countdown text from them. Every time-based method goes through getExpiredAtDate, so an absent or
 * unparseable timestamp makes isExpired, getTimeUntilExpiry and the formatted countdown return
 * null. createDefault builds a reservation that expires fifteen minutes from now, written in the
 * first parse pattern.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 單車預留資訊模型
 * 包含預留單車編號和過期時間
 */
data class HoldingBikeModel(
    /**
     * 預留過期時間 (yyyy-MM-dd HH:mm:ss)
     */
    @Expose
    @SerializedName("expired_at")
    val expiredAt: String? = null,

    /**
     * 預留的單車編號
     */
    @Expose
    @SerializedName("bike_number")
    val bikeNumber: String? = null
) : Serializable {

    /**
     * 檢查預留是否已過期
     * 解析時間字符串並與當前時間比較
     */
    fun isExpired(): Boolean? {
        return getExpiredAtDate()?.let { expiredDate ->
            Date().after(expiredDate)
        }
    }

    /**
     * 獲取過期時間的Date對象
     */
    fun getExpiredAtDate(): Date? {
        return expiredAt?.let { timeStr ->
            try {
                // 嘗試多種可能的時間格式
                val formats = listOf(
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                )

                // Patterns are tried in list order and the first successful parse is returned. A
                // failure moves on to the next pattern, and if none match the result is null. Each
                // pattern is read in the device's default time zone.
                for (format in formats) {
                    try {
                        val sdf = SimpleDateFormat(format, Locale.getDefault())
                        return sdf.parse(timeStr)
                    } catch (e: Exception) {
                        // 繼續嘗試下一個格式
                    }
                }
                null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 獲取距離過期的剩餘時間（毫秒）
     */
    fun getTimeUntilExpiry(): Long? {
        // A positive result is time still left, and a negative one means the expiry has passed.
        return getExpiredAtDate()?.let { expiredDate ->
            expiredDate.time - System.currentTimeMillis()
        }
    }

    /**
     * 檢查預留資訊是否有效
     */
    fun isValidHolding(): Boolean {
        // Only checks that both strings are non-empty, so a timestamp that fails to parse still
        // counts as valid here.
        return !bikeNumber.isNullOrEmpty() && !expiredAt.isNullOrEmpty()
    }

    /**
     * 格式化剩餘時間顯示
     */
    fun getFormattedTimeUntilExpiry(): String? {
        val remainingMs = getTimeUntilExpiry() ?: return null

        // An expiry that is now or already past gives null, the same as an unparseable timestamp.
        if (remainingMs <= 0) return null

        // Seconds are truncated: 125000 ms gives 2 minutes and 5 seconds ("2分5秒"), and 45000 ms
        // gives "45秒".
        val minutes = remainingMs / 60000
        val seconds = (remainingMs % 60000) / 1000

        return if (minutes > 0) {
            "${minutes}分${seconds}秒"
        } else {
            "${seconds}秒"
        }
    }

    companion object {
        /**
         * 創建默認的預留資訊
         */
        fun createDefault(bikeId: String): HoldingBikeModel {
            // 設置15分鐘後過期
            val calendar = Calendar.getInstance().apply {
                // Uses local time and the same pattern that getExpiredAtDate tries first, so the
                // value parses back.
                add(Calendar.MINUTE, 15)
            }
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

            return HoldingBikeModel(
                expiredAt = formatter.format(calendar.time),
                bikeNumber = bikeId
            )
        }
    }
}
