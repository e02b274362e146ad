/*
 * Models lock failures as one sealed hierarchy, so callers can branch on the subtype while still
 * reading one shared set of fields. Each subclass takes only its own diagnostic inputs. It
 * computes the shared error code, user message, technical message, severity and retry flag inside
 * its super-constructor call, so these values are set once at construction from those inputs. Gson
 * annotations name the JSON keys at both levels, and Serializable lets instances go through Java
 * serialization. The companion holds simple factories and the InnoIot code tables, which the
 * InnoIot subclass calls while it is being built.
 */
package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.LockType
import java.io.Serializable

/**
 * Base fields are vals filled in by each subclass, and timestamp defaults to the moment of
 * construction. Data-class equality in a subclass uses only that subclass's constructor
 * properties, so timestamp, cause and the other base fields play no part in equals.
 */
sealed class LockError(
    @SerializedName("error_code")
    @Expose
    val errorCode: String,
    @SerializedName("user_message")
    @Expose
    val userMessage: String,
    @SerializedName("technical_message")
    @Expose
    val technicalMessage: String,
    @SerializedName("severity")
    @Expose
    val severity: ErrorSeverity,
    @SerializedName("is_retryable")
    @Expose
    val isRetryable: Boolean,
    @SerializedName("cause")
    @Expose
    val cause: Throwable? = null,
    @SerializedName("timestamp")
    @Expose
    val timestamp: Long = System.currentTimeMillis()
) : Serializable {

    // 通用方法
    fun shouldLog(): Boolean = severity.shouldLog
    /**
     * These checks only read flags on the severity, so changing a subclass's severity also changes
     * whether it is logged, reported or alerted.
     */
    fun shouldReport(): Boolean = severity.shouldReport
    fun shouldAlert(): Boolean = severity.shouldAlert

    // 連接相關錯誤
    data class ConnectionFailed(
        @SerializedName("reason")
        @Expose
        val reason: String,
        @SerializedName("attempt_count")
        @Expose
        val attemptCount: Int = 1,
        @SerializedName("error_cause")
        @Expose
        val errorCause: Throwable? = null
    ) : LockError(
        errorCode = "CONN_FAILED",
        userMessage = "無法連接到智能鎖，請檢查藍牙是否開啟並重試",
        technicalMessage = "Connection failed: $reason (attempt $attemptCount)",
        severity = ErrorSeverity.HIGH,
        isRetryable = attemptCount < 3,
        cause = errorCause
    ), Serializable {

        /**
         * isRetryable was itself set from attemptCount < 3, so this is true exactly when the count
         * is below 3, which includes zero and negative counts.
         */
        fun shouldRetryConnection(): Boolean = isRetryable && attemptCount < 3

        /**
         * The delay grows with the square of the count: attempt 1 gives 1000 ms, 2 gives 4000, 3
         * gives 9000, and 4 would give 16000 but is capped at 10000; a count of 0 gives no delay.
         */
        fun getRetryDelayMs(): Long {
            return (1000L * attemptCount * attemptCount).coerceAtMost(10000L) // 依嘗試次數平方遞增，上限 10 秒
        }
    }

    /**
     * Always HIGH and never retryable, whatever the reported system state.
     */
    data class BluetoothDisabled(
        @SerializedName("system_state")
        @Expose
        val systemState: String
    ) : LockError(
        errorCode = "BT_DISABLED",
        userMessage = "藍牙已關閉，請開啟藍牙後重試",
        technicalMessage = "Bluetooth disabled, system state: $systemState",
        severity = ErrorSeverity.HIGH,
        isRetryable = false
    ), Serializable {

        /**
         * Case-insensitive substring test, so both "STATE_OFF" and "turning_off" count as
         * disabled, while "ON" does not.
         */
        fun isCompletelyDisabled(): Boolean = systemState.contains("OFF", true)
    }

    /**
     * Always retryable; a null httpCode is still interpolated, giving "HTTP code: null" in the
     * technical message.
     */
    data class NetworkError(
        @SerializedName("reason")
        @Expose
        val reason: String,
        @SerializedName("http_code")
        @Expose
        val httpCode: Int? = null
    ) : LockError(
        errorCode = "NETWORK_ERROR",
        userMessage = "網絡連接錯誤，請檢查網絡設置",
        technicalMessage = "Network error: $reason. HTTP code: $httpCode",
        severity = ErrorSeverity.MEDIUM,
        isRetryable = true
    ), Serializable

    // 操作相關錯誤
    data class OperationFailed(
        @SerializedName("operation")
        @Expose
        val operation: LockOperation,
        @SerializedName("reason")
        @Expose
        val reason: String,
        @SerializedName("lock_response")
        @Expose
        val lockResponse: String? = null
    ) : LockError(
        errorCode = "OP_FAILED",
        userMessage = when (operation) {
            /**
             * The message is picked per operation, and any operation not listed gets the generic
             * else text. Only UNLOCK, LOCK and TEMP_LOCK are marked retryable, so a failed light,
             * voice or e-bike control is not.
             */
            LockOperation.UNLOCK -> "開鎖失敗，請重試"
            LockOperation.LOCK -> "鎖車失敗，請重試"
            LockOperation.TEMP_LOCK -> "臨時鎖定失敗，請重試"
            LockOperation.CONTROL_LIGHT -> "燈光控制失敗"
            LockOperation.CONTROL_VOICE -> "語音控制失敗"
            LockOperation.CONTROL_EBIKE -> "電動車控制失敗"
            else -> "操作失敗，請重試"
        },
        technicalMessage = "${operation.name} failed: $reason. Response: $lockResponse",
        severity = ErrorSeverity.HIGH,
        isRetryable = operation in listOf(LockOperation.UNLOCK, LockOperation.LOCK, LockOperation.TEMP_LOCK)
    ), Serializable {

        // Returns the operation's displayName, which is separate from the enum name used in
        // technicalMessage.
        fun getOperationDescription(): String = operation.displayName

        // A narrower set than the retryable one: TEMP_LOCK is retryable but not critical.
        fun isCriticalOperation(): Boolean {
            return operation in listOf(LockOperation.UNLOCK, LockOperation.LOCK)
        }
    }

    /**
     * Always MEDIUM and retryable, regardless of the operation or how long the timeout was.
     */
    data class OperationTimeout(
        @SerializedName("operation")
        @Expose
        val operation: LockOperation,
        @SerializedName("timeout_ms")
        @Expose
        val timeoutMs: Long
    ) : LockError(
        errorCode = "OP_TIMEOUT",
        userMessage = "操作超時，請重試",
        technicalMessage = "${operation.name} timeout: ${timeoutMs}ms",
        severity = ErrorSeverity.MEDIUM,
        isRetryable = true
    ), Serializable

    // 數據相關錯誤
    data class InvalidResponse(
        @SerializedName("expected_pattern")
        @Expose
        val expectedPattern: String,
        @SerializedName("actual_data")
        @Expose
        val actualData: String,
        @SerializedName("lock_type")
        @Expose
        val lockType: LockType
    ) : LockError(
        errorCode = "INVALID_RESPONSE",
        userMessage = "設備響應異常，請重試",
        technicalMessage = "Invalid response from ${lockType.displayName}. Expected: $expectedPattern, Got: $actualData",
        severity = ErrorSeverity.MEDIUM,
        isRetryable = true
    ), Serializable

    /**
     * Carries raw bytes, so the equality generated for data classes, which compares arrays by
     * identity, is replaced by hand below.
     */
    data class ProtocolError(
        @SerializedName("protocol_name")
        @Expose
        val protocolName: String,
        @SerializedName("error_detail")
        @Expose
        val errorDetail: String,
        @SerializedName("invalid_data")
        @Expose
        val invalidData: ByteArray? = null
    ) : LockError(
        errorCode = "PROTOCOL_ERROR",
        userMessage = "通信協議錯誤，請聯繫客服",
        technicalMessage = "Protocol error in $protocolName: $errorDetail",
        severity = ErrorSeverity.HIGH,
        isRetryable = false
    ), Serializable {

        // 陣列按內容比較
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A ProtocolError never equals an instance of another subtype, even if the base fields
            // match.
            if (other !is ProtocolError) return false
            // contentEquals on nullable arrays treats two nulls as equal and otherwise compares
            // element by element, so two errors built from separate arrays holding the same bytes
            // are equal.
            return protocolName == other.protocolName &&
                errorDetail == other.errorDetail &&
                invalidData.contentEquals(other.invalidData)
        }

        /**
         * Combines the same three fields that equals compares, using factor 31. contentHashCode
         * gives 0 for a null array, so equal instances get equal hashes, as hash-based collections
         * require.
         */
        override fun hashCode(): Int {
            var result = protocolName.hashCode()
            result = 31 * result + errorDetail.hashCode()
            result = 31 * result + invalidData.contentHashCode()
            return result
        }

        /**
         * Each byte becomes two hex digits, with negative bytes shown as their unsigned value, and
         * the result is uppercased: bytes 0x0A and -1 give "0A FF". A null array gives null, and
         * an empty array gives an empty string.
         */
        fun getInvalidDataHex(): String? {
            return invalidData?.joinToString(" ") { "%02x".format(it) }?.uppercase()
        }

        /**
         * Prints the array's contents rather than its identity; base-class fields such as
         * errorCode are left out.
         */
        override fun toString(): String =
            "ProtocolError(protocolName=$protocolName, errorDetail=$errorDetail, invalidData=${invalidData.contentToString()})"
    }

    // 狀態相關錯誤
    data class InvalidState(
        @SerializedName("current_state")
        @Expose
        val currentState: String,
        @SerializedName("required_state")
        @Expose
        val requiredState: String,
        @SerializedName("operation")
        @Expose
        val operation: LockOperation
    ) : LockError(
        errorCode = "INVALID_STATE",
        userMessage = "設備狀態不正確，請稍後重試",
        technicalMessage = "Invalid state for ${operation.name}: current[$currentState], required[$requiredState]",
        severity = ErrorSeverity.MEDIUM,
        isRetryable = true
    ), Serializable

    /**
     * Always LOW and never retryable, independent of which operation or lock type is involved.
     */
    data class UnsupportedOperation(
        @SerializedName("operation")
        @Expose
        val operation: LockOperation,
        @SerializedName("lock_type")
        @Expose
        val lockType: LockType
    ) : LockError(
        errorCode = "UNSUPPORTED_OP",
        userMessage = "此功能不支援當前車款",
        technicalMessage = "Operation ${operation.name} not supported by ${lockType.displayName}",
        severity = ErrorSeverity.LOW,
        isRetryable = false
    ), Serializable

    // 設備相關錯誤
    data class LowBattery(
        @SerializedName("battery_level")
        @Expose
        val batteryLevel: Int,
        @SerializedName("is_blocking")
        @Expose
        val isBlocking: Boolean = false
    ) : LockError(
        errorCode = "LOW_BATTERY",
        userMessage = if (isBlocking) {
            "單車電量過低($batteryLevel%)，無法使用"
        } else {
            "單車電量較低($batteryLevel%)，請盡快歸還"
        },
        technicalMessage = "Low battery: $batteryLevel%, blocking: $isBlocking",
        severity = if (isBlocking) ErrorSeverity.HIGH else ErrorSeverity.LOW,
        isRetryable = !isBlocking
    ), Serializable {

        // Ignores isBlocking, so a blocking error at 15% is not dangerous by this test. It shares
        // the under-10 cut-off with the first tier below.
        fun isDangerousLevel(): Boolean = batteryLevel < 10

        // Tiers are checked from the top down: 5 falls in the first tier, 15 in the second, 30 in
        // the third, and 50 or above in the last; negative levels land in the first.
        fun getBatteryStatusDescription(): String {
            return when {
                batteryLevel < 10 -> "危險電量"
                batteryLevel < 20 -> "電量不足"
                batteryLevel < 50 -> "電量較低"
                else -> "電量正常"
            }
        }
    }

    /**
     * isRecoverable drives the message, severity and retry flag together: true gives MEDIUM and
     * retryable, false gives CRITICAL and not retryable.
     */
    data class HardwareFault(
        @SerializedName("fault_code")
        @Expose
        val faultCode: String,
        @SerializedName("description")
        @Expose
        val description: String,
        @SerializedName("is_recoverable")
        @Expose
        val isRecoverable: Boolean = false
    ) : LockError(
        errorCode = "HW_FAULT",
        userMessage = if (isRecoverable) "設備暫時故障，請重試" else "設備故障，請聯繫客服",
        technicalMessage = "Hardware fault [$faultCode]: $description",
        severity = if (isRecoverable) ErrorSeverity.MEDIUM else ErrorSeverity.CRITICAL,
        isRetryable = isRecoverable
    ), Serializable

    // 認證相關錯誤
    data class AuthenticationFailed(
        @SerializedName("reason")
        @Expose
        val reason: String,
        @SerializedName("attempt_count")
        @Expose
        val attemptCount: Int = 1
    ) : LockError(
        errorCode = "AUTH_FAILED",
        userMessage = "身份認證失敗，請重試",
        technicalMessage = "Authentication failed: $reason (attempt $attemptCount)",
        severity = ErrorSeverity.HIGH,
        isRetryable = attemptCount < 3
    ), Serializable

    /**
     * Always retryable; a null algorithm still prints as "Algorithm: null".
     */
    data class EncryptionError(
        @SerializedName("reason")
        @Expose
        val reason: String,
        @SerializedName("algorithm")
        @Expose
        val algorithm: String? = null
    ) : LockError(
        errorCode = "ENCRYPT_ERROR",
        userMessage = "安全通信錯誤，請重試",
        technicalMessage = "Encryption error: $reason. Algorithm: $algorithm",
        severity = ErrorSeverity.HIGH,
        isRetryable = true
    ), Serializable

    // 超時相關錯誤
    data class ConnectionTimeout(
        @SerializedName("timeout_ms")
        @Expose
        val timeoutMs: Long,
        @SerializedName("phase")
        @Expose
        val phase: ConnectionPhase
    ) : LockError(
        errorCode = "CONN_TIMEOUT",
        userMessage = "連接超時，請確保靠近單車並重試",
        technicalMessage = "Connection timeout in $phase phase: ${timeoutMs}ms",
        severity = ErrorSeverity.MEDIUM,
        isRetryable = true
    ), Serializable {

        /**
         * Uses phase.displayName, whereas technicalMessage interpolates the phase's own string
         * form.
         */
        fun getPhaseDescription(): String = phase.displayName
    }

    // 數據相關錯誤
    data class LockDataMissing(
        @SerializedName("missing_field")
        @Expose
        val missingField: String
    ) : LockError(
        errorCode = "LOCK_DATA_MISSING",
        userMessage = "單車信息不完整，請重新掃描單車",
        technicalMessage = "Missing lock data field: $missingField",
        severity = ErrorSeverity.HIGH,
        isRetryable = false
    ), Serializable

    /**
     * Always MEDIUM and retryable.
     */
    data class SensorError(
        @SerializedName("sensor_type")
        @Expose
        val sensorType: String,
        @SerializedName("sensor_data")
        @Expose
        val sensorData: String
    ) : LockError(
        errorCode = "SENSOR_ERROR",
        userMessage = "設備感應器錯誤，請重試",
        technicalMessage = "Sensor error [$sensorType]: $sensorData",
        severity = ErrorSeverity.MEDIUM,
        isRetryable = true
    ), Serializable

    /**
     * Only codes of 500 or more are retryable: 503 is retried and 404 is not, and the check has no
     * upper bound.
     */
    data class ServerError(
        @SerializedName("server_message")
        @Expose
        val serverMessage: String,
        @SerializedName("http_code")
        @Expose
        val httpCode: Int
    ) : LockError(
        errorCode = "SERVER_ERROR",
        userMessage = "服務器錯誤，請稍後重試",
        technicalMessage = "Server error [$httpCode]: $serverMessage",
        severity = ErrorSeverity.HIGH,
        isRetryable = httpCode >= 500 // 5xx錯誤可重試
    ), Serializable

    // 特定車型的錯誤
    data class Lock808SpecificError(
        @SerializedName("status_code")
        @Expose
        val statusCode: Byte,
        @SerializedName("context")
        @Expose
        val context: String
    ) : LockError(
        errorCode = "LOCK808_ERROR_${statusCode.toInt() and 0xFF}",
        userMessage = "Lock808 操作失敗，請重試",
        technicalMessage = "Lock808 status error: 0x${(statusCode.toInt() and 0xFF).toString(16)} in $context",
        severity = ErrorSeverity.MEDIUM,
        isRetryable = true
    ), Serializable

    /**
     * As in the Lock808 variant, the status byte is masked with 0xFF so it reads as unsigned. Byte
     * -2 gives the errorCode "OMNI_ERROR_254" in decimal and "0xfe" in the technical message, in
     * lowercase hex without zero padding, so 5 shows as "0x5".
     */
    data class OmniSpecificError(
        @SerializedName("status_code")
        @Expose
        val statusCode: Byte,
        @SerializedName("context")
        @Expose
        val context: String
    ) : LockError(
        errorCode = "OMNI_ERROR_${statusCode.toInt() and 0xFF}",
        userMessage = "Omni 鎖操作失敗，請重試",
        technicalMessage = "Omni status error: 0x${(statusCode.toInt() and 0xFF).toString(16)} in $context",
        severity = ErrorSeverity.MEDIUM,
        isRetryable = true
    ), Serializable

    /**
     * The message, severity and retry flag all come from the companion tables, keyed by
     * innoIotErrorCode. Those private helpers are reachable here because this class is nested in
     * LockError.
     */
    data class InnoIotSpecificError(
        @SerializedName("innoiot_error_code")
        @Expose
        val innoIotErrorCode: Int,
        @SerializedName("description")
        @Expose
        val description: String
    ) : LockError(
        errorCode = "INNOIOT_ERROR_$innoIotErrorCode",
        userMessage = mapInnoIotErrorToUserMessage(innoIotErrorCode),
        technicalMessage = "InnoIot error code $innoIotErrorCode: $description",
        severity = mapInnoIotErrorToSeverity(innoIotErrorCode),
        isRetryable = isInnoIotErrorRetryable(innoIotErrorCode)
    ), Serializable

    /**
     * Holds stateless helpers only; nothing here keeps state between calls.
     */
    companion object {

        // 工廠方法
        fun createOperationFailed(
            operation: LockOperation,
            reason: String,
            response: String? = null
        ): OperationFailed = OperationFailed(operation, reason, response)

        /**
         * Forwards with the same defaults as the ConnectionFailed constructor, so a caller that
         * passes a rising count gets a non-retryable error from attempt 3 on.
         */
        fun createConnectionFailed(
            reason: String,
            attemptCount: Int = 1,
            cause: Throwable? = null
        ): ConnectionFailed = ConnectionFailed(reason, attemptCount, cause)

        // 私有輔助方法 - InnoIot專用
        private fun mapInnoIotErrorToUserMessage(errorCode: Int): String = when (errorCode) {
            // Codes 1 to 5 get fixed texts. Any other code, including 0 or a negative one, falls
            // to the else branch, which embeds the number: code 9 shows "(9)".
            1 -> "密鑰錯誤，請重新掃描"
            2 -> "操作超時，請重試"
            3 -> "設備忙碌，請稍後重試"
            4 -> "電量不足，請盡快歸還"
            5 -> "設備鎖定，請聯繫客服"
            else -> "設備錯誤 ($errorCode)，請重試"
        }

        /**
         * Code 3 is the only one mapped to LOW and code 5 the only one mapped to CRITICAL; codes
         * outside 1 to 5 default to MEDIUM.
         */
        private fun mapInnoIotErrorToSeverity(errorCode: Int): ErrorSeverity = when (errorCode) {
            1 -> ErrorSeverity.HIGH        // 密鑰錯誤
            2 -> ErrorSeverity.MEDIUM      // 操作超時
            3 -> ErrorSeverity.LOW         // 設備忙碌
            4 -> ErrorSeverity.HIGH        // 電量不足
            5 -> ErrorSeverity.CRITICAL    // 設備鎖定
            else -> ErrorSeverity.MEDIUM
        }

        /**
         * Codes outside 1 to 5 are retryable, so code 9 ends up MEDIUM, retryable and with the
         * generic message.
         */
        private fun isInnoIotErrorRetryable(errorCode: Int): Boolean = when (errorCode) {
            1 -> false                     // 密鑰錯誤不可重試
            2, 3 -> true                  // 超時和忙碌可重試
            4, 5 -> false                 // 電量不足和設備鎖定不可重試
            else -> true
        }

        /**
         * Returns its argument unchanged; no copy or conversion is made, so the result is the same
         * instance.
         */
        fun fromEnhancedError(error: LockError): LockError = error

        /**
         * Also returns the same instance; both helpers take and return LockError, so the subtype
         * never changes.
         */
        fun fromLegacyError(legacyError: LockError): LockError {
            return legacyError
        }
    }

    // 輔助方法 - 用於調試和日誌
    fun getShortDescription(): String =
        if (userMessage.length <= 20) userMessage else userMessage.substring(0, 17) + "..."

    /**
     * trimMargin strips everything up to and including each leading '|', so the source indentation
     * does not reach the output. A missing cause, or a cause with a null message, prints as
     * "null".
     */
    fun toDebugString(): String = """
        |LockError {
        |  errorCode: $errorCode
        |  userMessage: $userMessage
        |  technicalMessage: $technicalMessage
        |  severity: ${severity.displayName} (${severity.level})
        |  isRetryable: $isRetryable
        |  timestamp: $timestamp
        |  cause: ${cause?.message ?: "null"}
        |}
    """.trimMargin()
}
