/*
 * Describes one failure in BLE service work: an ErrorType category, a message, an optional code,
 * device address and cause text, and the creation time in milliseconds. The category alone decides
 * the user-facing text and whether the error counts as fatal or retryable. Gson names give both
 * the fields and the enum values snake_case JSON keys. All fields are vals, so an instance never
 * changes after construction.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * BLE 服務錯誤
 *
 * 表示 BLE 服務操作過程中的錯誤
 */
data class BleServiceError(
    /**
     * 錯誤類型
     */
    @Expose
    @SerializedName("type")
    val type: ErrorType,

    /**
     * 錯誤消息
     */
    @Expose
    @SerializedName("message")
    val message: String,

    /**
     * 錯誤代碼（如果適用）
     */
    @Expose
    @SerializedName("error_code")
    val errorCode: Int? = null,

    /**
     * 設備地址（如果適用）
     */
    @Expose
    @SerializedName("device_address")
    val deviceAddress: String? = null,

    /**
     * 錯誤發生時間戳
     */
    @Expose
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis(),

    /**
     * 原始異常（如果有）
     */
    @Expose
    @SerializedName("cause")
    val cause: String? = null
) : Serializable {

    /**
     * 錯誤類型枚舉
     */
    enum class ErrorType {
        /**
         * 初始化失敗
         */
        @SerializedName("initialization_failed")
        INITIALIZATION_FAILED,

        /**
         * 連接失敗
         */
        @SerializedName("connection_failed")
        CONNECTION_FAILED,

        /**
         * 寫入失敗
         */
        @SerializedName("write_failed")
        WRITE_FAILED,

        /**
         * 讀取失敗
         */
        @SerializedName("read_failed")
        READ_FAILED,

        /**
         * 服務發現失敗
         */
        @SerializedName("service_discovery_failed")
        SERVICE_DISCOVERY_FAILED,

        /**
         * MTU 請求失敗
         */
        @SerializedName("mtu_request_failed")
        MTU_REQUEST_FAILED,

        /**
         * 通知設置失敗
         */
        @SerializedName("notification_setup_failed")
        NOTIFICATION_SETUP_FAILED,

        /**
         * 權限被拒絕
         */
        @SerializedName("permission_denied")
        PERMISSION_DENIED,

        /**
         * 藍牙未開啟
         */
        @SerializedName("bluetooth_disabled")
        BLUETOOTH_DISABLED,

        /**
         * 設備未找到
         */
        @SerializedName("device_not_found")
        DEVICE_NOT_FOUND,

        /**
         * GATT 錯誤
         */
        @SerializedName("gatt_error")
        GATT_ERROR,

        /**
         * 超時錯誤
         */
        @SerializedName("timeout")
        TIMEOUT,

        /**
         * 未知錯誤
         */
        @SerializedName("unknown")
        UNKNOWN
    }

    /**
     * 獲取用戶友好的錯誤消息
     */
    fun getUserFriendlyMessage(): String {
        // This when is used as an expression over the enum, so it must be exhaustive: adding an
        // ErrorType without a branch here will not compile. Only UNKNOWN includes the raw message;
        // the other types use fixed text.
        return when (type) {
            ErrorType.INITIALIZATION_FAILED -> "藍牙初始化失敗，請重新啟動應用"
            ErrorType.CONNECTION_FAILED -> "連接失敗，請檢查設備是否在範圍內"
            ErrorType.WRITE_FAILED -> "數據寫入失敗，請重試"
            ErrorType.READ_FAILED -> "數據讀取失敗，請重試"
            ErrorType.SERVICE_DISCOVERY_FAILED -> "服務發現失敗，請重新連接"
            ErrorType.MTU_REQUEST_FAILED -> "MTU請求失敗，通信可能不穩定"
            ErrorType.NOTIFICATION_SETUP_FAILED -> "通知設置失敗，可能無法接收實時數據"
            ErrorType.PERMISSION_DENIED -> "權限被拒絕，請在設置中開啟相關權限"
            ErrorType.BLUETOOTH_DISABLED -> "藍牙未開啟，請先開啟藍牙"
            ErrorType.DEVICE_NOT_FOUND -> "找不到設備，請確認設備已開啟且在範圍內"
            ErrorType.GATT_ERROR -> "藍牙通信錯誤，請重新連接"
            ErrorType.TIMEOUT -> "操作超時，請重試"
            ErrorType.UNKNOWN -> "未知錯誤：$message"
        }
    }

    /**
     * 獲取格式化的時間戳
     */
    fun getFormattedTimestamp(): String {
        // A new formatter is built on every call, using the device's default locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }

    /**
     * 是否為致命錯誤
     */
    fun isFatal(): Boolean {
        // Exactly three types are fatal, and none of them is retryable. MTU_REQUEST_FAILED,
        // NOTIFICATION_SETUP_FAILED, GATT_ERROR and UNKNOWN are neither fatal nor retryable.
        // Because of the else branch, a newly added type counts as not fatal unless it is listed
        // here.
        return when (type) {
            ErrorType.INITIALIZATION_FAILED,
            ErrorType.PERMISSION_DENIED,
            ErrorType.BLUETOOTH_DISABLED -> true
            else -> false
        }
    }

    /**
     * 是否為可重試的錯誤
     */
    fun isRetryable(): Boolean {
        // Six types are retryable. Through the else branch, any type not listed here, including a
        // newly added one, counts as not retryable.
        return when (type) {
            ErrorType.CONNECTION_FAILED,
            ErrorType.WRITE_FAILED,
            ErrorType.READ_FAILED,
            ErrorType.SERVICE_DISCOVERY_FAILED,
            ErrorType.DEVICE_NOT_FOUND,
            ErrorType.TIMEOUT -> true
            else -> false
        }
    }

    // 重寫 equals 和 hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // All six constructor fields are compared, so two errors with identical content that were
        // created in different milliseconds are not equal.
        if (other !is BleServiceError) return false
        return type == other.type &&
                message == other.message &&
                errorCode == other.errorCode &&
                deviceAddress == other.deviceAddress &&
                timestamp == other.timestamp &&
                cause == other.cause
    }

    override fun hashCode(): Int {
        // Combines the same six fields as equals using a multiplier of 31; null optional fields
        // contribute 0.
        var result = type.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (errorCode ?: 0)
        result = 31 * result + (deviceAddress?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BleServiceError(type=$type, message=$message, errorCode=$errorCode, " +
                "deviceAddress=$deviceAddress, timestamp=$timestamp, cause=$cause)"
    }
}
