/*
 * Models the outcome of one BLE write as a closed set of four serializable results: success,
 * failure, timeout and cancellation. Each variant carries the device address, its construction
 * time in epoch milliseconds and optional service and characteristic UUID strings, plus a constant
 * result_type tag for Gson output. Variants render their bytes as hex and build Chinese status
 * text, and Failure also grades its error code into a severity. Data classes compare arrays by
 * reference, so every variant overrides equals and hashCode to compare byte contents, making two
 * results equal only when bytes and all constructor fields, timestamp included, match.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * BLE 寫入結果數據模型
 * 表示 BLE 寫入操作的結果
 */
sealed class BleWriteResult : Serializable {
    
    /**
     * 寫入成功
     */
    data class Success(
        @Expose
        @SerializedName("data")
        val data: ByteArray,
        
        @Expose
        @SerializedName("device_address")
        val deviceAddress: String,
        
        @Expose
        @SerializedName("timestamp")
        val timestamp: Long = System.currentTimeMillis(),
        
        @Expose
        @SerializedName("duration")
        val duration: Long = 0L,
        
        @Expose
        @SerializedName("bytes_written")
        val bytesWritten: Int = data.size,
        
        @Expose
        @SerializedName("characteristic_uuid")
        val characteristicUuid: String? = null,
        
        @Expose
        @SerializedName("service_uuid")
        val serviceUuid: String? = null
    ) : BleWriteResult() {
        
        /**
         * Declared in the body rather than the constructor, so it stays out of copy, toString and
         * the component functions. The overridden equals and hashCode also leave it out, which
         * changes nothing because every Success holds the same value.
         */
        @Expose
        @SerializedName("result_type")
        val resultType: String = "success"
        
        /**
         * 獲取資料的十六進制字串表示
         */
        fun toHexString(): String {
            // Two lowercase digits per byte with no separator. A Byte formatted with %x wraps
            // negatives into 0..255, so the bytes 0x0A and -1 give "0aff".
            return data.joinToString("") { 
                String.format("%02x", it) 
            }
        }
        
        /**
         * 獲取格式化的十六進制字串
         */
        fun toFormattedHexString(): String {
            // Uppercase pairs joined by single spaces, so the same two bytes give "0A FF". An
            // empty array gives an empty string.
            return data.joinToString(" ") { 
                String.format("%02X", it) 
            }
        }
        
        /**
         * 獲取格式化的時間戳
         */
        fun getFormattedTimestamp(): String {
            // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared. Output follows the default time zone and locale.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            return formatter.format(Date(timestamp))
        }
        
        /**
         * 計算寫入速度 (bytes/second)
         */
        fun getWriteSpeed(): Double {
            // Scales bytes per millisecond up to bytes per second: 20 bytes over 40 ms gives 20 *
            // 1000.0 / 40 = 500.0. A zero duration, which is the default, or a negative one
            // returns 0.0 instead of dividing.
            return if (duration > 0) {
                (bytesWritten * 1000.0) / duration
            } else 0.0
        }
        
        /**
         * 生成成功描述
         */
        fun getSuccessDescription(): String {
            // bytesWritten defaults to data.size but can be passed separately, so the count in
            // this text may differ from the array length.
            return "成功寫入 $bytesWritten 字節到設備 $deviceAddress，耗時 ${duration}ms"
        }
        
        // 以內容比較位元組陣列
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes means a Success never equals any other variant, even one
            // with the same bytes and address.
            if (javaClass != other?.javaClass) return false
            other as Success
            return data.contentEquals(other.data) &&
                deviceAddress == other.deviceAddress &&
                timestamp == other.timestamp &&
                duration == other.duration &&
                bytesWritten == other.bytesWritten &&
                characteristicUuid == other.characteristicUuid &&
                serviceUuid == other.serviceUuid
        }
        
        override fun hashCode(): Int {
            // Starts from the array's content hash so that equal byte contents hash equally,
            // matching equals. Each later field is folded in with the usual multiply-by-31 step,
            // with null UUIDs counting as 0.
            var result = data.contentHashCode()
            result = 31 * result + deviceAddress.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + bytesWritten
            result = 31 * result + (characteristicUuid?.hashCode() ?: 0)
            result = 31 * result + (serviceUuid?.hashCode() ?: 0)
            return result
        }
    }
    
    /**
     * 寫入失敗
     */
    data class Failure(
        @Expose
        @SerializedName("error")
        val error: String,
        
        @Expose
        @SerializedName("error_code")
        val errorCode: Int? = null,
        
        @Expose
        @SerializedName("device_address")
        val deviceAddress: String,
        
        @Expose
        @SerializedName("data")
        val data: ByteArray? = null,
        
        @Expose
        @SerializedName("retry_attempt")
        val retryAttempt: Int = 0,
        
        @Expose
        @SerializedName("can_retry")
        val canRetry: Boolean = true,
        
        @Expose
        @SerializedName("timestamp")
        val timestamp: Long = System.currentTimeMillis(),
        
        @Expose
        @SerializedName("characteristic_uuid")
        val characteristicUuid: String? = null,
        
        @Expose
        @SerializedName("service_uuid")
        val serviceUuid: String? = null
    ) : BleWriteResult() {
        
        /**
         * Constant tag, kept outside the constructor as in Success, that tells serialized variants
         * apart.
         */
        @Expose
        @SerializedName("result_type")
        val resultType: String = "failure"
        
        /**
         * 獲取資料的十六進制字串表示
         */
        fun toHexString(): String {
            // A null payload yields the four-character text "null", while an empty array yields an
            // empty string.
            return data?.joinToString("") { 
                String.format("%02x", it) 
            } ?: "null"
        }
        
        /**
         * 是否為關鍵錯誤（需要立即處理）
         */
        fun isCriticalError(): Boolean {
            // Only these four codes count as critical. A null errorCode is never in the list, so
            // it returns false. Codes 14 and 15 get their own messages below but stay
            // non-critical.
            return errorCode in listOf(
                133,    // GATT_ERROR
                8,      // GATT_CONN_TIMEOUT
                19,     // GATT_CONN_TERMINATE_PEER_USER
                22      // GATT_CONN_TERMINATE_LOCAL_HOST
            )
        }
        
        /**
         * 獲取用戶友好的錯誤描述
         */
        fun getUserFriendlyError(): String {
            // Known codes map to fixed Chinese messages. Any other code, including null, falls
            // back to the raw error text.
            return when (errorCode) {
                133 -> "連接不穩定，請重新連接"
                8 -> "操作超時，請重試"
                19 -> "設備主動斷開連接"
                22 -> "本地主機終止連接"
                14 -> "設備不可用"
                15 -> "操作被拒絕"
                else -> error
            }
        }
        
        /**
         * 獲取錯誤嚴重程度
         */
        fun getErrorSeverity(): ErrorSeverity {
            // Checks run in order and the first match wins. Code 8 is CRITICAL even when canRetry
            // is false. A non-critical code with canRetry true is MEDIUM at retryAttempt 3 but
            // still LOW at retryAttempt 2.
            return when {
                isCriticalError() -> ErrorSeverity.CRITICAL
                !canRetry -> ErrorSeverity.HIGH
                retryAttempt > 2 -> ErrorSeverity.MEDIUM
                else -> ErrorSeverity.LOW
            }
        }
        
        /**
         * 生成失敗描述
         */
        fun getFailureDescription(): String {
            // Attempt 0 adds no suffix. For attempt 2 with code 8, the retry note is followed by
            // the timeout message from getUserFriendlyError.
            val retryInfo = if (retryAttempt > 0) "（第 $retryAttempt 次重試）" else ""
            return "寫入失敗$retryInfo: ${getUserFriendlyError()}"
        }
        
        // 以內容比較位元組陣列（可為 null）
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Failure
            // The infix contentEquals here is the nullable overload: two null payloads are equal,
            // and null never equals an array, even an empty one.
            return error == other.error &&
                errorCode == other.errorCode &&
                deviceAddress == other.deviceAddress &&
                data contentEquals other.data &&
                retryAttempt == other.retryAttempt &&
                canRetry == other.canRetry &&
                timestamp == other.timestamp &&
                characteristicUuid == other.characteristicUuid &&
                serviceUuid == other.serviceUuid
        }
        
        override fun hashCode(): Int {
            var result = error.hashCode()
            // A null errorCode hashes the same as code 0. This only causes a collision, because
            // equals still tells the two apart.
            result = 31 * result + (errorCode ?: 0)
            result = 31 * result + deviceAddress.hashCode()
            result = 31 * result + (data?.contentHashCode() ?: 0)
            result = 31 * result + retryAttempt
            result = 31 * result + canRetry.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + (characteristicUuid?.hashCode() ?: 0)
            result = 31 * result + (serviceUuid?.hashCode() ?: 0)
            return result
        }
        
        /**
         * Declared in rising order of severity, the same ranking that getErrorSeverity assigns.
         */
        enum class ErrorSeverity {
            LOW,
            MEDIUM,
            HIGH,
            CRITICAL
        }
    }
    
    /**
     * 寫入超時
     */
    data class Timeout(
        @Expose
        @SerializedName("data")
        val data: ByteArray,
        
        @Expose
        @SerializedName("device_address")
        val deviceAddress: String,
        
        @Expose
        @SerializedName("timeout_ms")
        val timeoutMs: Long,
        
        @Expose
        @SerializedName("retry_attempt")
        val retryAttempt: Int = 0,
        
        @Expose
        @SerializedName("can_retry")
        val canRetry: Boolean = true,
        
        @Expose
        @SerializedName("timestamp")
        val timestamp: Long = System.currentTimeMillis(),
        
        @Expose
        @SerializedName("characteristic_uuid")
        val characteristicUuid: String? = null,
        
        @Expose
        @SerializedName("service_uuid")
        val serviceUuid: String? = null
    ) : BleWriteResult() {
        
        @Expose
        @SerializedName("result_type")
        val resultType: String = "timeout"
        
        /**
         * 獲取資料的十六進制字串表示
         */
        fun toHexString(): String {
            return data.joinToString("") { 
                String.format("%02x", it) 
            }
        }
        
        /**
         * 生成超時描述
         */
        fun getTimeoutDescription(): String {
            // timeoutMs is printed as given. retryAttempt works as in Failure, with no suffix for
            // attempt 0.
            val retryInfo = if (retryAttempt > 0) "（第 $retryAttempt 次重試）" else ""
            return "寫入超時$retryInfo: 操作在 ${timeoutMs}ms 內未完成"
        }
        
        // 以內容比較位元組陣列
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Timeout
            // timeoutMs and both retry fields take part in equality, so the same payload timing
            // out on a different attempt counts as a different result.
            return data.contentEquals(other.data) &&
                deviceAddress == other.deviceAddress &&
                timeoutMs == other.timeoutMs &&
                retryAttempt == other.retryAttempt &&
                canRetry == other.canRetry &&
                timestamp == other.timestamp &&
                characteristicUuid == other.characteristicUuid &&
                serviceUuid == other.serviceUuid
        }
        
        override fun hashCode(): Int {
            var result = data.contentHashCode()
            result = 31 * result + deviceAddress.hashCode()
            result = 31 * result + timeoutMs.hashCode()
            result = 31 * result + retryAttempt
            result = 31 * result + canRetry.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + (characteristicUuid?.hashCode() ?: 0)
            result = 31 * result + (serviceUuid?.hashCode() ?: 0)
            return result
        }
    }
    
    /**
     * 寫入取消
     */
    data class Cancelled(
        @Expose
        @SerializedName("data")
        val data: ByteArray,
        
        @Expose
        @SerializedName("device_address")
        val deviceAddress: String,
        
        @Expose
        @SerializedName("reason")
        val reason: String = "未知原因",
        
        @Expose
        @SerializedName("timestamp")
        val timestamp: Long = System.currentTimeMillis(),
        
        @Expose
        @SerializedName("characteristic_uuid")
        val characteristicUuid: String? = null,
        
        @Expose
        @SerializedName("service_uuid")
        val serviceUuid: String? = null
    ) : BleWriteResult() {
        
        @Expose
        @SerializedName("result_type")
        val resultType: String = "cancelled"
        
        /**
         * 獲取資料的十六進制字串表示
         */
        fun toHexString(): String {
            return data.joinToString("") { 
                String.format("%02x", it) 
            }
        }
        
        /**
         * 生成取消描述
         */
        fun getCancelledDescription(): String {
            // reason falls back to a fixed default text when the caller omits it, so the
            // description always has a reason after the colon.
            return "寫入操作被取消: $reason"
        }
        
        // 以內容比較位元組陣列
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Cancelled
            return data.contentEquals(other.data) &&
                deviceAddress == other.deviceAddress &&
                reason == other.reason &&
                timestamp == other.timestamp &&
                characteristicUuid == other.characteristicUuid &&
                serviceUuid == other.serviceUuid
        }
        
        override fun hashCode(): Int {
            // Uses the same content-hash scheme as Success, with reason taking the place of the
            // duration and byte-count fields.
            var result = data.contentHashCode()
            result = 31 * result + deviceAddress.hashCode()
            result = 31 * result + reason.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + (characteristicUuid?.hashCode() ?: 0)
            result = 31 * result + (serviceUuid?.hashCode() ?: 0)
            return result
        }
    }
}
