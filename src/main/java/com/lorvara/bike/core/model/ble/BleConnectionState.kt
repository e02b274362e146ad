/*
 * Models each Bluetooth LE connection state as a sealed hierarchy: singleton objects for the
 * states without data, and data classes for the states that carry a device address, times, error
 * details or retry counts. Every subtype has a serialized stateType tag and a getStateDescription
 * method that builds a user-facing text from its own fields. Some subtypes add helpers that feed
 * that text or a UI, such as signal-strength buckets, friendly error mapping, permission labels
 * and retry progress.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * BLE 連接狀態密封類
 * 表示所有可能的 BLE 連接狀態
 */
sealed class BleConnectionState : Serializable {
    
    /**
     * 閒置狀態
     */
    object Idle : BleConnectionState() {
        /**
         * Declared in the body rather than the constructor, so this tag is never a constructor
         * parameter; in the data classes that also keeps it out of equals, hashCode, toString and
         * copy.
         */
        @Expose @SerializedName("state_type")
        val stateType = "idle"
        
        fun getStateDescription(): String = "待機狀態"
    }
    
    /**
     * 正在連接狀態
     */
    object Connecting : BleConnectionState() {
        @Expose @SerializedName("state_type") 
        val stateType = "connecting"
        
        fun getStateDescription(): String = "正在連接..."
    }
    
    /**
     * 已連接狀態
     */
    data class Connected(
        @Expose @SerializedName("device_address")
        val deviceAddress: String,
        
        @Expose @SerializedName("device_name")
        val deviceName: String? = null,
        
        @Expose @SerializedName("connection_time")
        val connectionTime: Long = System.currentTimeMillis(),
        
        @Expose @SerializedName("signal_strength")
        val signalStrength: Int? = null
    ) : BleConnectionState() {
        
        @Expose @SerializedName("state_type")
        val stateType = "connected"
        
        fun getStateDescription(): String = 
            "已連接至 ${deviceName ?: "未知設備"} ($deviceAddress)"
            
        /**
         * A new formatter is made on each call, using the device's default locale and time zone,
         * so the same connectionTime can print differently on different devices.
         */
        fun getFormattedConnectionTime(): String {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return format.format(Date(connectionTime))
        }
        
        /**
         * The first matching threshold wins, so a reading falls into the highest bucket whose
         * lower bound it reaches: -55 gives 強, -80 gives 弱, and -81 gives 極弱.
         */
        fun getSignalStrengthDescription(): String {
            return when {
                signalStrength == null -> "未知"
                signalStrength >= -50 -> "極強"
                signalStrength >= -60 -> "強"
                signalStrength >= -70 -> "中等"
                signalStrength >= -80 -> "弱"
                else -> "極弱"
            }
        }
    }
    
    /**
     * 連接失敗狀態
     */
    data class Failed(
        @Expose @SerializedName("error")
        val error: String,
        
        @Expose @SerializedName("error_code")
        val errorCode: Int? = null,
        
        @Expose @SerializedName("can_retry")
        val canRetry: Boolean = true,
        
        @Expose @SerializedName("failure_time")
        val failureTime: Long = System.currentTimeMillis(),
        
        @Expose @SerializedName("device_address")
        val deviceAddress: String? = null
    ) : BleConnectionState() {
        
        @Expose @SerializedName("state_type")
        val stateType = "failed"
        
        fun getStateDescription(): String = 
            "連接失敗${deviceAddress?.let { " ($it)" } ?: ""}: ${getUserFriendlyError()}"
            
        /**
         * Only the listed codes get fixed messages; any other code, or a null code, falls back to
         * the raw error text.
         */
        fun getUserFriendlyError(): String {
            return when (errorCode) {
                133 -> "設備連接不穩定，請重試"
                8 -> "連接超時，請檢查設備是否在範圍內"
                19 -> "設備已斷開連接"
                62 -> "設備不支持此操作"
                else -> error
            }
        }
    }
    
    /**
     * 權限未授與狀態
     */
    data class PermissionRequired(
        @Expose @SerializedName("required_permissions")
        val requiredPermissions: List<String>
    ) : BleConnectionState() {
        
        @Expose @SerializedName("state_type")
        val stateType = "permission_required"
        
        fun getStateDescription(): String = 
            "需要權限: ${getPermissionDescription()}"
            
        /**
         * Each entry is matched by substring, and the first matching check wins, so a name
         * containing both BLUETOOTH and LOCATION is labelled 藍牙權限. Repeated labels are not merged.
         * An empty list gives an empty string.
         */
        fun getPermissionDescription(): String {
            return requiredPermissions.joinToString(", ") { permission ->
                when {
                    permission.contains("BLUETOOTH") -> "藍牙權限"
                    permission.contains("LOCATION") -> "位置權限"
                    permission.contains("NEARBY_DEVICES") -> "附近設備權限"
                    else -> permission
                }
            }
        }
    }
    
    /**
     * 藍牙未啟用狀態
     */
    object BluetoothDisabled : BleConnectionState() {
        @Expose @SerializedName("state_type")
        val stateType = "bluetooth_disabled"
        
        fun getStateDescription(): String = "藍牙未啟用，請先開啟藍牙"
    }
    
    /**
     * 設備未找到狀態
     */
    data class DeviceNotFound(
        @Expose @SerializedName("device_address")
        val deviceAddress: String,
        
        @Expose @SerializedName("scan_duration")
        val scanDuration: Long = 0L
    ) : BleConnectionState() {
        
        @Expose @SerializedName("state_type")
        val stateType = "device_not_found"
        
        fun getStateDescription(): String = 
            "設備未找到: $deviceAddress (掃描了 ${getFormattedScanDuration()})"
            
        /**
         * Integer division truncates toward zero, so 2500 ms shows as 2秒 and 999 ms shows as 0秒.
         */
        fun getFormattedScanDuration(): String {
            return "${scanDuration / 1000}秒"
        }
    }
    
    /**
     * 重新連接中狀態
     */
    data class Reconnecting(
        @Expose @SerializedName("attempt_number")
        val attemptNumber: Int,
        
        @Expose @SerializedName("max_attempts")
        val maxAttempts: Int = 10,
        
        @Expose @SerializedName("device_address")
        val deviceAddress: String? = null
    ) : BleConnectionState() {
        
        /**
         * The default maxAttempts of 10 means a call that passes only attemptNumber 3 describes
         * itself as 第 3/10 次.
         */
        @Expose @SerializedName("state_type")
        val stateType = "reconnecting"
        
        fun getStateDescription(): String = 
            "重新連接中${deviceAddress?.let { " ($it)" } ?: ""}: 第 $attemptNumber/$maxAttempts 次"
            
        /**
         * Attempt 3 of 10 gives 0.3. Values above maxAttempts give more than 1. A maxAttempts of 0
         * gives Infinity, or NaN if attemptNumber is also 0, instead of throwing.
         */
        fun getRetryProgress(): Float = attemptNumber.toFloat() / maxAttempts.toFloat()
        
        /**
         * The comparison is strict, so attempt 9 of 10 may still retry but attempt 10 of 10 may
         * not.
         */
        fun canRetry(): Boolean = attemptNumber < maxAttempts
    }
    
    /**
     * 斷開連接狀態
     */
    data class Disconnected(
        @Expose @SerializedName("reason")
        val reason: String = "未知原因",
        
        @Expose @SerializedName("was_expected")
        val wasExpected: Boolean = false,
        
        @Expose @SerializedName("disconnect_time")
        val disconnectTime: Long = System.currentTimeMillis(),
        
        @Expose @SerializedName("device_address")
        val deviceAddress: String? = null
    ) : BleConnectionState() {
        
        @Expose @SerializedName("state_type")
        val stateType = "disconnected"
        
        /**
         * The wasExpected flag only picks the prefix (主動 for expected, 意外 otherwise), and the
         * address suffix appears only when an address is known.
         */
        fun getStateDescription(): String {
            val type = if (wasExpected) "主動" else "意外"
            return "${type}斷開連接${deviceAddress?.let { " ($it)" } ?: ""}: $reason"
        }
    }
}
