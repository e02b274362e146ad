/*
 * Defines every event a bike-riding session can emit as a sealed hierarchy of immutable subtypes:
 * connection, unlock, riding, stopping, dialog prompts, status changes and billing. Each field
 * carries a Gson SerializedName key, so its JSON name is fixed even if the Kotlin property is
 * renamed. The base class is java.io.Serializable, so each subtype's field types must also be
 * serializable for Java serialization to succeed. Where a timestamp default is used, it is read
 * when the event is constructed in Kotlin. The companion helpers classify any event by type alone
 * and never read its fields, except that severity for ErrorOccurred comes from the nested error.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 騎行 Session 事件模型
 */
sealed class SessionEvent : Serializable {

    // ==================== 連接相關事件 ====================

    /**
     * 設備發現事件
     */
    data class DeviceFound(
        @SerializedName("device_address") val deviceAddress: String,
        @SerializedName("device_name") val deviceName: String? = null,
        @SerializedName("signal_strength") val signalStrength: Int = 0
    ) : SessionEvent()

    /**
     * 設備未找到事件
     */
    data class DeviceNotFound(
        @SerializedName("search_duration_ms") val searchDurationMs: Long,
        @SerializedName("retry_count") val retryCount: Int = 0
    ) : SessionEvent()

    /**
     * 藍牙連接失敗事件
     */
    data class BluetoothConnectionFailed(
        @SerializedName("device_address") val deviceAddress: String,
        @SerializedName("error_message") val errorMessage: String,
        @SerializedName("retry_count") val retryCount: Int = 0
    ) : SessionEvent()

    // ==================== 解鎖相關事件 ====================

    /**
     * 開始解鎖事件
     */
    data class BikeUnlockLoading(
        @SerializedName("progress_percentage") val progressPercentage: Int = 0
    ) : SessionEvent()

    /**
     * 解鎖成功事件
     */
    data class BikeUnlocked(
        @SerializedName("bike_code") val bikeCode: String,
        @SerializedName("unlock_type") val unlockType: UnlockType = UnlockType.INITIAL
    ) : SessionEvent()
    
    /**
     * 重新解鎖成功事件
     */
    data class BikeReUnlocked(
        @SerializedName("bike_code") val bikeCode: String
    ) : SessionEvent()

    /**
     * 解鎖失敗事件
     */
    data class UnlockFailed(
        @SerializedName("error_code") val errorCode: String? = null,
        @SerializedName("error_message") val errorMessage: String,
        @SerializedName("can_retry") val canRetry: Boolean = true
    ) : SessionEvent()

    // ==================== 騎行相關事件 ====================

    /**
     * 開始騎行事件
     */
    data class SessionStarted(
        @SerializedName("session_id") val sessionId: String,
        @SerializedName("bike_code") val bikeCode: String,
        @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis()
    ) : SessionEvent()

    /**
     * 位置更新事件
     */
    data class LocationUpdated(
        @SerializedName("location") val location: SessionLocation,
        @SerializedName("accuracy") val accuracy: Float = 0f,
        @SerializedName("speed") val speed: Float = 0f
    ) : SessionEvent()

    /**
     * 電池電量更新事件
     */
    data class BatteryLevelUpdated(
        @SerializedName("level") val level: Int,
        @SerializedName("is_charging") val isCharging: Boolean = false,
        @SerializedName("voltage") val voltage: Double = 0.0
    ) : SessionEvent()

    /**
     * 電池電量低事件
     */
    data class BatteryLow(
        @SerializedName("level") val level: Int,
        @SerializedName("estimated_remaining_minutes") val estimatedRemainingMinutes: Int = 0
    ) : SessionEvent()

    /**
     * 單車暫時鎖定事件
     */
    data class BikeTemporaryLocked(
        @SerializedName("reason") val reason: LockReason,
        @SerializedName("message") val message: String? = null
    ) : SessionEvent()

    // ==================== 停止相關事件 ====================

    /**
     * 騎行結束事件
     */
    data class BikingFinished(
        @SerializedName("session_id") val sessionId: String,
        @SerializedName("duration_seconds") val durationSeconds: Long,
        @SerializedName("distance_meters") val distanceMeters: Double = 0.0
    ) : SessionEvent()

    /**
     * 會話結束事件
     */
    data class SessionEnded(
        @SerializedName("session_id") val sessionId: String,
        @SerializedName("duration_seconds") val durationSeconds: Long,
        @SerializedName("reason") val reason: SessionEndReason,
        @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis()
    ) : SessionEvent()

    // ==================== UI 相關事件 ====================

    /**
     * 顯示解鎖中對話框事件
     */
    object ShowUnlockingDialog : SessionEvent()

    /**
     * 顯示開鎖錯誤對話框事件
     */
    data class ShowOpenLockErrorDialog(
        @SerializedName("error_message") val errorMessage: String,
        @SerializedName("error_code") val errorCode: String? = null
    ) : SessionEvent()

    /**
     * 顯示關鎖錯誤對話框事件
     */
    data class ShowCloseLockErrorDialog(
        @SerializedName("error_message") val errorMessage: String,
        @SerializedName("error_code") val errorCode: String? = null
    ) : SessionEvent()

    /**
     * 顯示開啟高精度 GPS 事件
     */
    data class ShowOpenHighGPS(
        @SerializedName("current_accuracy") val currentAccuracy: Float = 0f,
        @SerializedName("required_accuracy") val requiredAccuracy: Float = 10f
    ) : SessionEvent()

    /**
     * 顯示開始騎車注意事項警告事件
     */
    data class ShowStartRideAlertDialog(
        @SerializedName("alert_message") val alertMessage: String,
        @SerializedName("alert_type") val alertType: AlertType = AlertType.WARNING
    ) : SessionEvent()

    /**
     * 單車無法使用事件
     */
    data class BikeCannotUse(
        @SerializedName("message") val message: String,
        @SerializedName("reason_code") val reasonCode: String? = null,
        @SerializedName("alternative_bikes") val alternativeBikes: List<String> = emptyList()
    ) : SessionEvent()

    // ==================== 其他事件 ====================

    /**
     * 會話狀態變更事件
     */
    data class SessionStatusChanged(
        @SerializedName("from_status") val fromStatus: BikingStatus,
        @SerializedName("to_status") val toStatus: BikingStatus,
        @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis()
    ) : SessionEvent()

    /**
     * 操作完成事件
     */
    data class OperationCompleted(
        @SerializedName("operation") val operation: BikeOperation,
        @SerializedName("result") val result: OperationResult,
        @SerializedName("duration_ms") val durationMs: Long
    ) : SessionEvent()

    /**
     * 錯誤發生事件
     */
    data class ErrorOccurred(
        @SerializedName("error") val error: SessionError,
        @SerializedName("context") val context: String? = null,
        @SerializedName("can_recover") val canRecover: Boolean = true
    ) : SessionEvent()

    // ==================== TCP 相關事件 ====================

    /**
     * TCP 停止計費關鎖成功事件
     */
    data class TcpStopBillCloseLockSuccess(
        @SerializedName("session_id") val sessionId: String,
        @SerializedName("final_amount") val finalAmount: String,
        @SerializedName("billing_details") val billingDetails: Map<String, Any> = emptyMap()
    ) : SessionEvent()

    /**
     * 檢測到不當停車事件
     */
    data class ImproperParkingDetected(
        @SerializedName("reason") val reason: String,
        @SerializedName("location") val location: SessionLocation? = null,
        @SerializedName("penalty_amount") val penaltyAmount: String? = null
    ) : SessionEvent()

    // ==================== 輔助方法 ====================

    companion object {

        /**
         * 獲取事件類型顯示名稱
         */
        fun getDisplayName(event: SessionEvent): String {
            // Because SessionEvent is sealed and this when is an expression with no else branch,
            // it lists all 25 subtypes, and adding a subtype fails compilation here until it gets
            // a label. ShowUnlockingDialog is an object, but the is check still matches its single
            // instance. The returned labels are Chinese user-facing text, for example
            // SessionStarted gives the label for "session started".
            return when (event) {
                is SessionStarted -> "會話開始"
                is SessionEnded -> "會話結束"
                is DeviceFound -> "找到設備"
                is DeviceNotFound -> "未找到設備"
                is BluetoothConnectionFailed -> "藍牙連接失敗"
                is ShowUnlockingDialog -> "顯示解鎖對話框"
                is BikeUnlockLoading -> "解鎖中"
                is BikeUnlocked -> "解鎖成功"
                is BikeReUnlocked -> "重新解鎖成功"
                is UnlockFailed -> "解鎖失敗"
                is BikeTemporaryLocked -> "臨時鎖定"
                is BikingFinished -> "騎行結束"
                is ShowOpenLockErrorDialog -> "開鎖錯誤"
                is ShowCloseLockErrorDialog -> "關鎖錯誤"
                is BatteryLow -> "電池電量低"
                is BatteryLevelUpdated -> "電池電量更新"

                is ImproperParkingDetected -> "檢測到不當停車"
                is OperationCompleted -> "操作完成"
                is ErrorOccurred -> "發生錯誤"
                is ShowOpenHighGPS -> "請開啟高精度GPS"

                is BikeCannotUse -> "單車無法使用"

                is ShowStartRideAlertDialog -> "騎行警告"
                is TcpStopBillCloseLockSuccess -> "計費停止並鎖車成功"
                is SessionStatusChanged -> "狀態變更"
                is LocationUpdated -> "位置更新"
            }
        }

        /**
         * 判斷是否為錯誤事件
         */
        fun isErrorEvent(event: SessionEvent): Boolean {
            // Returns true for exactly seven subtypes and false for every other one, including any
            // subtype added later, since there is no exhaustive when here. Field values are
            // ignored: an ErrorOccurred with canRecover true, or an UnlockFailed with canRetry
            // true, still counts as an error. BatteryLow, BikeTemporaryLocked and
            // ImproperParkingDetected are not in the list, so they return false.
            return event is DeviceNotFound ||
                    event is BluetoothConnectionFailed ||
                    event is UnlockFailed || event is ShowOpenLockErrorDialog || event is ShowCloseLockErrorDialog ||
                    event is ErrorOccurred || event is BikeCannotUse
        }

        /**
         * 判斷是否為用戶互動事件
         */
        fun requiresUserInteraction(event: SessionEvent): Boolean {
            // Six subtypes need user interaction, and only some of them overlap with isErrorEvent.
            // The two lock error dialogs return true from both helpers. ImproperParkingDetected
            // returns true here but false from isErrorEvent. BikeCannotUse returns true from
            // isErrorEvent but false here.
            return event is ShowUnlockingDialog ||
                    event is ShowOpenLockErrorDialog || event is ShowCloseLockErrorDialog ||
                    event is ShowOpenHighGPS || event is ShowStartRideAlertDialog || event is ImproperParkingDetected
        }

        /**
         * 獲取事件嚴重程度
         */
        fun getSeverityLevel(event: SessionEvent): EventSeverity {
            // Branches are tested from top to bottom and the first match wins. No subtype appears
            // in more than one branch, so the order mainly matters for the else fallback. Any
            // subtype not listed, such as DeviceNotFound, ShowOpenLockErrorDialog, BikeReUnlocked
            // or SessionStatusChanged, falls through to LOW. New subtypes also fall through to LOW
            // without a compile error.
            return when {
                // The is check smart-casts event, which allows event.error to be read. Severity is
                // delegated to SessionError.getSeverityLevel and then mapped one to one onto
                // EventSeverity. Because this inner when has no else, it compiles only while these
                // four branches cover every ErrorSeverity value. An ErrorOccurred therefore never
                // yields INFO.
                event is ErrorOccurred -> when (SessionError.getSeverityLevel(event.error)) {
                    ErrorSeverity.CRITICAL -> EventSeverity.CRITICAL
                    ErrorSeverity.HIGH -> EventSeverity.HIGH
                    ErrorSeverity.MEDIUM -> EventSeverity.MEDIUM
                    ErrorSeverity.LOW -> EventSeverity.LOW
                }

                // These three failures are HIGH whatever their fields hold. For example,
                // UnlockFailed(errorMessage = "x", canRetry = true) is HIGH, and so is one with
                // canRetry false. A BluetoothConnectionFailed with retryCount 3 is HIGH, the same
                // as one with retryCount 0.
                event is BluetoothConnectionFailed || event is UnlockFailed || event is BikeCannotUse -> EventSeverity.HIGH
                // BatteryLow is MEDIUM whatever its level or estimatedRemainingMinutes, so
                // BatteryLow(level = 1) and BatteryLow(level = 30) get the same severity.
                // ImproperParkingDetected is MEDIUM whether or not penaltyAmount is set.
                event is BatteryLow || event is ImproperParkingDetected -> EventSeverity.MEDIUM
                // Only these four lifecycle milestones are INFO. BikeReUnlocked is not listed, so
                // it is LOW even though BikeUnlocked is INFO. The same holds for BikeUnlocked with
                // any unlockType value.
                event is SessionStarted || event is SessionEnded || event is BikeUnlocked || event is BikingFinished -> EventSeverity.INFO
                else -> EventSeverity.LOW
            }
        }
    }
}
