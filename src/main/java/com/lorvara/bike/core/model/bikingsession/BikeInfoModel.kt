/*
 * Wraps a Gson-parsed payload whose "data" object describes one bike, and both levels are
 * Serializable. The outer model judges validity only by a non-empty key id. The nested detail
 * turns the integer state and power fields into labels, levels and boolean checks, and builds an
 * admin link from the key id.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 腳踏車資訊模型
 * 包含腳踏車的基本資訊、狀態、電池電量等
 */
data class BikeInfoModel(
    @Expose @SerializedName("data") val data: BikeInfoDetail? = null
) : Serializable {

    /**
     * 取得腳踏車詳細資訊
     */
    fun getBikeInfo(): BikeInfoDetail? = data

    /**
     * 檢查是否有有效的腳踏車資訊
     */
    fun hasValidBikeInfo(): Boolean {
        // True only when data and keyId are both non-null and keyId has at least one character, so
        // a string of spaces still counts as valid.
        return data?.keyId?.isNotEmpty() == true
    }

    data class BikeInfoDetail(
        @Expose @SerializedName("user_id") val userId: Int = 0,
        @Expose @SerializedName("bike_state") val bikeState: Int = 0,
        @Expose @SerializedName("power") val power: Int = 0,
        @Expose @SerializedName("key_id") val keyId: String? = null,
        @Expose @SerializedName("bike_code") val bikeCode: String? = null,
        @Expose @SerializedName("open_state") val openState: String? = null,
        @Expose @SerializedName("last_lock_at_date") val lastLockAtDateString: String? = null,
        @Expose @SerializedName("last_lock_at") val lastLockAt: String? = null,
        @Expose @SerializedName("remark") val remark: String? = null,
        @Expose @SerializedName("helper_note") val helperNote: String? = null
    ) : Serializable {

        /**
         * 取得腳踏車狀態描述
         */
        fun getBikeStateDescription(): String {
            // Codes 0 to 3 and 5 to 8 have labels; any other value, such as 4 or a negative
            // number, gets the fallback label.
            return when (bikeState) {
                0 -> "可用"
                1 -> "使用中"
                2 -> "維修中"
                3 -> "故障"
                5 -> "離線"
                6 -> "低電量"
                7 -> "禁用"
                8 -> "未知"
                else -> "未知狀態"
            }
        }

        /**
         * 取得電池狀態描述
         */
        fun getPowerStatusDescription(): Pair<String, PowerLevel> {
            // Thresholds are checked from the top down, so each branch covers a band: 85 gives
            // HIGH, 50 gives MEDIUM, and 20 gives LOW. A value of 19 or a negative gives CRITICAL,
            // which matches isLowBattery's power < 20.
            return when {
                power >= 80 -> "電量充足 (${power}%)" to PowerLevel.HIGH
                power >= 50 -> "電量良好 (${power}%)" to PowerLevel.MEDIUM
                power >= 20 -> "電量較低 (${power}%)" to PowerLevel.LOW
                else -> "電量不足 (${power}%)" to PowerLevel.CRITICAL
            }
        }

        /**
         * 檢查是否可用
         */
        fun isAvailable(): Boolean = bikeState == 0

        /**
         * 檢查是否使用中
         */
        fun isInUse(): Boolean = bikeState == 1

        /**
         * 檢查是否需要維修
         */
        fun needsMaintenance(): Boolean = bikeState in listOf(2, 3)

        /**
         * 檢查是否電量不足
         */
        fun isLowBattery(): Boolean = power < 20

        /**
         * 檢查是否已鎖定
         */
        fun isLocked(): Boolean = openState == "closed"

        /**
         * 生成管理後台連結
         */
        fun generateAdminUrl(baseUrl: String): String? {
            // Returns null when keyId is null; an empty keyId still yields a link ending in
            // "key_id=", and the value is inserted as is.
            return keyId?.let { "$baseUrl/bikelist?key_id=$it" }
        }

        /**
         * 檢查是否有備註或說明
         */
        fun hasNotes(): Boolean {
            // Only one of the two notes needs content.
            return !remark.isNullOrEmpty() || !helperNote.isNullOrEmpty()
        }
    }
}
