/*
 * Defines the failures a bike riding session can report as one sealed exception hierarchy, grouped
 * as network, Bluetooth, session state, bike operation, location, balance and system errors. Each
 * subtype either takes its message directly or builds it once from its fields when constructed.
 * The companion object first turns any Throwable into a subtype with fromThrowable, then
 * classifies a subtype in several separate ways: user-facing Chinese or English text, whether to
 * retry, retry delay and count, criticality, need for user action, and severity. Every classifier
 * is a `when` with an else branch, so a newly added subtype gets each method's default until it is
 * listed there.
 */
package com.lorvara.bike.core.model.bikingsession

import java.io.Serializable
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * 騎行會話錯誤密封類別
 * 定義所有可能的錯誤類型，提供類型安全的錯誤處理
 */
sealed class SessionError : Exception(), Serializable {

    // ===================== 網路相關錯誤 =====================

    /**
     * 網路錯誤
     */
    data class NetworkError(override val message: String) : SessionError()

    /**
     * 伺服器響應超時
     */
    data class ServerTimeout(override val message: String = "伺服器響應超時") : SessionError()

    /**
     * API 錯誤
     */
    data class ApiError(val code: Int, override val message: String) : SessionError()

    /**
     * 認證失敗
     */
    data class AuthenticationFailed(override val message: String = "鎖認證失敗") : SessionError()

    // ===================== 藍牙相關錯誤 =====================

    /**
     * 藍牙未開啟
     */
    data class BluetoothDisabled(override val message: String = "藍牙未開啟") : SessionError()

    /**
     * 藍牙權限被拒絕
     */
    data class BluetoothPermissionDenied(override val message: String = "藍牙權限被拒絕") : SessionError()

    /**
     * 藍牙連接失敗
     */
    data class ConnectionFailed(val deviceAddress: String, val reason: String) : SessionError() {
        /**
         * Declared in the class body rather than the constructor, so equals, hashCode and toString
         * use only deviceAddress and reason; the address does not appear in the message.
         */
        override val message: String = "連接失敗: $reason"
    }

    /**
     * 藍牙連接中斷
     */
    data class ConnectionLost(override val message: String = "藍牙連接中斷") : SessionError()

    /**
     * 設備未找到
     */
    data class DeviceNotFound(val deviceAddress: String) : SessionError() {
        /**
         * The address is the only field, so two instances with the same address are equal and
         * carry the same message.
         */
        override val message: String = "找不到設備: $deviceAddress"
    }

    /**
     * 操作超時
     */
    data class OperationTimeout(val operation: BikeOperation) : SessionError() {
        /**
         * The text comes from the operation's displayName when the error is constructed.
         */
        override val message: String = "操作超時: ${operation.displayName}"
    }

    /**
     * 藍牙錯誤
     */
    data class BluetoothError(override val message: String) : SessionError()

    /**
     * 設備未準備就緒
     */
    data class DeviceNotReady(override val message: String) : SessionError()

    // ===================== 業務邏輯錯誤 =====================

    /**
     * 會話狀態無效
     */
    data class InvalidSessionState(val currentState: BikingStatus) : SessionError() {
        /**
         * The state is turned into text through BikingStatus.getDisplayText, not through the
         * state's own toString.
         */
        override val message: String = "無效的行程狀態: ${BikingStatus.getDisplayText(currentState)}"
    }

    /**
     * 已有進行中的騎乘行程
     */
    class SessionAlreadyActive : SessionError() {
        /**
         * A plain class, not a data class, so it has no fields and no structural equality: two
         * instances compare by identity and are never equal.
         */
        override val message: String = "已有活動騎行行程"
    }

    /**
     * 無活動的騎乘行程
     */
    class NoActiveSession : SessionError() {
        /**
         * Like SessionAlreadyActive, each instance is distinct under equals.
         */
        override val message: String = "無活動騎行行程"
    }

    /**
     * 有其他操作進行中
     */
    data class OperationInProgress(val currentOperation: BikeOperation) : SessionError() {
        /**
         * Names the operation that blocked the new request, taken from its displayName.
         */
        override val message: String = "操作進行中: ${currentOperation.displayName}"
    }

    /**
     * 會話已過期
     */
    data class SessionExpired(val sessionId: String) : SessionError() {
        /**
         * The message is fixed and leaves out sessionId, but equality still compares sessionId.
         */
        override val message: String = "行程已過期"
    }

    /**
     * 無效的用戶操作
     */
    data class InvalidUserAction(override val message: String) : SessionError()

    // ===================== 單車操作錯誤 =====================

    /**
     * 單車不可用
     */
    data class BikeNotAvailable(override val message: String) : SessionError()

    /**
     * 電池電量過低
     */
    data class LowBatteryError(val batteryLevel: Int) : SessionError() {
        /**
         * No range check: batteryLevel 12 gives "電池電量過低: 12%", and a negative or over-100 value is
         * shown as given.
         */
        override val message: String = "電池電量過低: $batteryLevel%"
    }

    /**
     * 嚴重電池電量錯誤
     */
    data class CriticalBatteryError(val batteryLevel: Int) : SessionError() {
        /**
         * Unlike LowBatteryError, this type counts as critical in isCriticalError and as CRITICAL
         * in getSeverityLevel; LowBatteryError falls to false and MEDIUM.
         */
        override val message: String = "電池電量嚴重不足: $batteryLevel%"
    }

    /**
     * 解鎖失敗
     */
    data class UnlockFailed(override val message: String) : SessionError()

    /**
     * 鎖車失敗
     */
    data class LockFailed(override val message: String) : SessionError()

    /**
     * 不當停車
     */
    data class ImproperParking(val reason: String) : SessionError() {
        /**
         * The caller's reason is appended after the fixed prefix.
         */
        override val message: String = "不當停車: $reason"
    }

    /**
     * 硬體故障
     */
    data class HardwareMalfunction(val component: String, val details: String) : SessionError() {
        /**
         * Both fields appear in the message, e.g. component "motor" and details "overheat" give
         * "硬件故障 (motor): overheat".
         */
        override val message: String = "硬件故障 ($component): $details"
    }

    /**
     * 操作不支援
     */
    data class OperationNotSupported(val operation: BikeOperation, val bikeModel: String) : SessionError() {
        /**
         * Combines the operation's displayName with the model string.
         */
        override val message: String = "操作不支持: ${operation.displayName} (車型: $bikeModel)"
    }

    /**
     * 未知錯誤
     */
    data class UnknownError(
        override val message: String,
        val originalException: Throwable? = null
    ) : SessionError()

    /**
     * 鎖定相關錯誤
     */
    data class LockError(override val message: String) : SessionError()

    /**
     * 不支援的鎖版本
     */
    data class UnsupportedLockVersion(val version: String) : SessionError() {
        /**
         * The version is kept as a String, so any format the lock reports can be carried.
         */
        override val message: String = "不支持的鎖版本: $version"
    }

    // ===================== GPS 與位置相關錯誤 =====================

    /**
     * 無效停車位置
     */
    data class InvalidParkingLocation(val reason: String) : SessionError() {
        /**
         * The reason is appended after the fixed prefix.
         */
        override val message: String = "無效停車位置: $reason"
    }

    /**
     * 位置權限被拒絕
     */
    data class LocationPermissionDenied(override val message: String = "位置權限被拒絕") : SessionError()

    /**
     * 超出服務區域
     */
    data class GeofenceViolation(val area: String) : SessionError() {
        /**
         * The area name is inserted as given.
         */
        override val message: String = "超出允許區域: $area"
    }

    /**
     * 位置定位錯誤
     */
    data class LocationError(override val message: String) : SessionError()

    // ===================== 餘額與付款相關錯誤 =====================

    /**
     * 餘額不足
     */
    data class InsufficientBalance(val required: String, val available: String) : SessionError() {
        /**
         * Amounts are Strings, so the caller does the formatting; both display methods return this
         * message unchanged, so English callers also get this Chinese text.
         */
        override val message: String = "餘額不足 (需要: $required, 可用: $available)"
    }

    /**
     * 付款失敗
     */
    data class PaymentFailed(override val message: String) : SessionError()

    /**
     * 計費錯誤
     */
    data class BillingError(val code: Int, override val message: String) : SessionError()

    // ===================== 系統層級錯誤 =====================

    /**
     * 重試次數過多
     */
    data class TooManyRetries(val operation: BikeOperation, val maxRetries: Int) : SessionError() {
        /**
         * displayName is joined to the text with no separator, and the limit goes in parentheses,
         * e.g. a limit of 3 ends in "(3)".
         */
        override val message: String = "${operation.displayName}重試次數過多 ($maxRetries)"
    }

    /**
     * 用戶取消操作
     */
    data class UserCancelled(val operation: BikeOperation) : SessionError() {
        /**
         * Records which operation the user cancelled.
         */
        override val message: String = "用戶取消操作: ${operation.displayName}"
    }

    // ===================== 錯誤工廠方法 =====================

    companion object {
        /**
         * 從 Throwable 創建適當的 SessionError
         */
        fun fromThrowable(throwable: Throwable, context: String = ""): SessionError {
            // Branch order matters: an existing SessionError is returned as is, before any
            // remapping. Any TimeoutException becomes OperationTimeout for CheckStatus, whatever
            // operation actually timed out. SocketTimeoutException is not a TimeoutException, so
            // it needs its own branch. Every SecurityException becomes BluetoothPermissionDenied.
            // context is used only when the throwable has no message: a null message with context
            // "unlock" gives "未知錯誤: unlock", and an empty context gives "未知錯誤". The original
            // throwable is kept in originalException.
            return when (throwable) {
                is SessionError -> throwable
                is TimeoutException -> OperationTimeout(BikeOperation.CheckStatus)
                is SocketTimeoutException -> ServerTimeout("網絡請求超時")
                is UnknownHostException -> NetworkError("網絡連接失敗")
                is SecurityException -> BluetoothPermissionDenied("權限不足: ${throwable.message}")
                else -> UnknownError(
                    throwable.message ?: "未知錯誤${if (context.isNotEmpty()) ": $context" else ""}",
                    throwable
                )
            }
        }

        /**
         * 獲取用戶友好的錯誤訊息
         */
        fun getDisplayMessage(error: SessionError): String {
            // Listed subtypes get fixed advice text. BikeNotAvailable and InsufficientBalance
            // return their own message, and unlisted ones such as ServerTimeout, ConnectionLost or
            // CriticalBatteryError fall to else and return message. The elvis fallback is reached
            // only if message is null; every subtype here supplies a non-null String.
            return when (error) {
                // 網路相關錯誤
                is NetworkError -> "網絡連接異常，請檢查網絡設置"
                is AuthenticationFailed -> "單車認證失敗，請重試"

                // 藍牙相關錯誤
                is BluetoothDisabled -> "請開啟藍牙功能"
                is BluetoothPermissionDenied -> "請授權藍牙權限"
                is ConnectionFailed -> "連接單車失敗，請重試"
                is DeviceNotFound -> "找不到單車，請靠近單車後重試"
                is OperationTimeout -> "操作超時，請重試"

                // 業務邏輯錯誤
                is SessionExpired -> "會話已過期，請重新開始"

                // 單車操作錯誤
                is BikeNotAvailable -> error.message
                is LowBatteryError -> "單車電量不足，建議盡快歸還"
                is UnlockFailed -> "開鎖失敗，請重試"
                is LockFailed -> "鎖車失敗，請重試"
                is ImproperParking -> "請將單車停放在指定區域內"
                is HardwareMalfunction -> "單車硬件故障，請聯絡客服"

                // GPS 與位置相關錯誤
                is InvalidParkingLocation -> "停車位置不正確，請移至指定區域"
                is LocationPermissionDenied -> "請授權位置權限以使用單車服務"
                is GeofenceViolation -> "請在服務區域內使用單車"

                // 餘額與付款相關錯誤
                is InsufficientBalance -> error.message
                is PaymentFailed -> "付款失敗，請檢查付款方式"

                // 系統層級錯誤
                is TooManyRetries -> "操作失敗次數過多，請稍後再試"
                is UserCancelled -> "操作已取消"
                else -> error.message ?: "未知錯誤"
            }
        }

        /**
         * 獲取英文錯誤訊息
         */
        fun getEnglishDisplayMessage(error: SessionError): String {
            // Uses the same branches as getDisplayMessage. The pass-through branches and else
            // return the subtype's Chinese message, so for those cases the result is not English.
            return when (error) {
                // 網路相關錯誤
                is NetworkError -> "Network connection error, please check network settings"
                is AuthenticationFailed -> "Bike authentication failed, please try again"

                // 藍牙相關錯誤
                is BluetoothDisabled -> "Please enable Bluetooth"
                is BluetoothPermissionDenied -> "Please grant Bluetooth permission"
                is ConnectionFailed -> "Failed to connect to bike, please try again"
                is DeviceNotFound -> "Bike not found, please get closer to the bike and try again"
                is OperationTimeout -> "Operation timeout, please try again"

                // 業務邏輯錯誤
                is SessionExpired -> "Session expired, please start again"

                // 單車操作錯誤
                is BikeNotAvailable -> error.message
                is LowBatteryError -> "Low bike battery, please return soon"
                is UnlockFailed -> "Failed to unlock, please try again"
                is LockFailed -> "Failed to lock, please try again"
                is ImproperParking -> "Please park the bike in designated area"
                is HardwareMalfunction -> "Bike hardware malfunction, please contact support"

                // GPS 與位置相關錯誤
                is InvalidParkingLocation -> "Invalid parking location, please move to designated area"
                is LocationPermissionDenied -> "Please grant location permission to use bike service"
                is GeofenceViolation -> "Please use bike within service area"

                // 餘額與付款相關錯誤
                is InsufficientBalance -> error.message
                is PaymentFailed -> "Payment failed, please check payment method"

                // 系統層級錯誤
                is TooManyRetries -> "Too many failed attempts, please try again later"
                is UserCancelled -> "Operation cancelled"
                else -> error.message ?: "Unknown error"
            }
        }

        /**
         * 判斷錯誤是否可以重試
         */
        fun canRetry(error: SessionError): Boolean {
            // Only the listed types return false. Everything in else is treated as retryable,
            // including BluetoothDisabled, InsufficientBalance, CriticalBatteryError and
            // SessionAlreadyActive.
            return when (error) {
                // 網路類錯誤通常可以重試
                is NetworkError, is ServerTimeout -> true

                // 藍牙連接類錯誤可以重試
                is ConnectionFailed, is ConnectionLost, is OperationTimeout -> true

                // 設備發現錯誤可以重試
                is DeviceNotFound -> true

                // 操作失敗可以重試
                is UnlockFailed, is LockFailed -> true

                // 認證失敗可以重試
                is AuthenticationFailed -> true

                // 權限錯誤不能重試
                is BluetoothPermissionDenied, is LocationPermissionDenied -> false

                // 狀態錯誤不能重試
                is SessionExpired, is UnsupportedLockVersion -> false

                // 用戶取消不能重試
                is UserCancelled -> false

                // 重試次數過多不能重試
                is TooManyRetries -> false

                // 硬體故障通常不能重試
                is HardwareMalfunction -> false

                // 其他錯誤預設可以重試
                else -> true
            }
        }

        /**
         * 獲取建議的重試延遲時間（毫秒）
         */
        fun getRetryDelayMs(error: SessionError): Long {
            // The delay is fixed per type and takes no attempt number, so any growth between
            // attempts is up to the caller. ConnectionLost is retryable but gets the 1000 ms
            // default.
            return when (error) {
                is NetworkError -> 2000L
                is ServerTimeout -> 5000L
                is ConnectionFailed -> 3000L
                is OperationTimeout -> 1000L
                is DeviceNotFound -> 2000L
                is UnlockFailed, is LockFailed -> 1500L
                else -> 1000L
            }
        }

        /**
         * 獲取最大重試次數
         */
        fun getMaxRetryCount(error: SessionError): Int {
            // Independent of canRetry: types that canRetry rejects, such as HardwareMalfunction,
            // still get 1 here. For NetworkError, waiting the 2000 ms delay before each of 3
            // retries adds up to 6000 ms.
            return when (error) {
                is NetworkError -> 3
                is ServerTimeout -> 2
                is ConnectionFailed -> 3
                is UnlockFailed, is LockFailed -> 3
                is DeviceNotFound -> 3
                is AuthenticationFailed -> 2
                is OperationTimeout -> 2
                else -> 1
            }
        }

        /**
         * 判斷是否為嚴重錯誤
         */
        fun isCriticalError(error: SessionError): Boolean {
            // Only these four types return true. SessionExpired is critical here, yet
            // getSeverityLevel rates it MEDIUM through its else branch.
            return when (error) {
                // 硬體故障是嚴重錯誤
                is HardwareMalfunction -> true
                // 嚴重電池錯誤
                is CriticalBatteryError -> true
                // 不支援的鎖版本也是嚴重錯誤
                is UnsupportedLockVersion -> true
                // 會話過期影響行程
                is SessionExpired -> true
                // 其他錯誤看具體影響
                else -> false
            }
        }

        /**
         * 判斷是否需要用戶干預
         */
        fun requiresManualIntervention(error: SessionError): Boolean {
            // This is separate from canRetry: BluetoothDisabled and InsufficientBalance return
            // true here and are also retryable under canRetry's default.
            return when (error) {
                // 權限問題需要用戶手動開啟
                is BluetoothPermissionDenied, is LocationPermissionDenied -> true
                // 藍牙關閉需要用戶開啟
                is BluetoothDisabled -> true
                // 停車位置需要用戶調整
                is InvalidParkingLocation, is ImproperParking -> true
                // 餘額不足需要用戶充值
                is InsufficientBalance -> true
                // 付款失敗需要用戶檢查
                is PaymentFailed -> true
                // 其他可能自動解決的錯誤
                else -> false
            }
        }

        /**
         * 獲取錯誤的嚴重程度等級
         */
        fun getSeverityLevel(error: SessionError): ErrorSeverity {
            // Each type appears in only one branch, so branch order does not change the result.
            // ServerTimeout and ConnectionLost fall to MEDIUM, while NetworkError and
            // ConnectionFailed are HIGH.
            return when (error) {
                // 嚴重錯誤
                is HardwareMalfunction, is CriticalBatteryError, is UnsupportedLockVersion -> ErrorSeverity.CRITICAL
                // 高風險錯誤
                is NetworkError, is ConnectionFailed, is UnlockFailed, is LockFailed, is PaymentFailed -> ErrorSeverity.HIGH
                // 中等錯誤
                is OperationTimeout, is DeviceNotFound, is AuthenticationFailed -> ErrorSeverity.MEDIUM
                // 低風險錯誤
                is UserCancelled, is InvalidUserAction -> ErrorSeverity.LOW
                // 預設中等
                else -> ErrorSeverity.MEDIUM
            }
        }
    }
}
