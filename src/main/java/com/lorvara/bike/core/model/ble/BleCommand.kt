/*
 * Defines four BLE command kinds (write, read, connect and disconnect), each carrying a target
 * device address, lock type, creation time, retry count and limit, timeout and byte payload.
 * Write, Read and Connect retry by copying themselves with a higher count and a fresh timestamp,
 * so the timeout window restarts with each attempt. Callers check canRetry before createRetry and
 * hasTimedOut against the latest copy. Fields carry Gson serialized names, and the classes are
 * Serializable.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.LockType
import java.io.Serializable

/**
 * BLE 指令模型
 * 指令封裝，支援多種指令類型和執行追蹤
 */
sealed class BleCommand : Serializable {
    
    /**
     * 指令執行的鎖區塊類型
     */
    abstract val lockType: LockType
    
    /**
     * 目標裝置地址
     */
    abstract val deviceAddress: String
    
    /**
     * 指令建立時間戳
     */
    abstract val timestamp: Long
    
    /**
     * 重試次數追蹤
     */
    abstract val retryCount: Int
    
    /**
     * 最大重試次數
     */
    abstract val maxRetries: Int
    
    /**
     * 指令逾時設定 (毫秒)
     */
    abstract val timeoutMs: Long
    
    /**
     * 要傳送的資料
     */
    abstract val data: ByteArray
    
    /**
     * 寫入指令
     */
    data class Write(
        @Expose
        @SerializedName("data")
        override val data: ByteArray,
        
        @Expose
        @SerializedName("lock_type")
        override val lockType: LockType,
        
        @Expose
        @SerializedName("device_address")
        override val deviceAddress: String,

        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),

        @Expose
        @SerializedName("retry_count")
        override val retryCount: Int = 0,

        @Expose
        @SerializedName("max_retries")
        override val maxRetries: Int = 3,

        @Expose
        @SerializedName("timeout_ms")
        override val timeoutMs: Long = 5000L,

        @Expose
        @SerializedName("requires_response")
        val requiresResponse: Boolean = true,

        @Expose
        @SerializedName("write_type")
        val writeType: WriteType = WriteType.DEFAULT
    ) : BleCommand() {
        
        /**
         * Chosen per Write instance; nothing in this class reads it, so its effect depends on
         * whoever sends the command.
         */
        enum class WriteType {
            /**
             * Gson writes and reads these constants under the lower-case names given here rather
             * than the constant names.
             */
            @SerializedName("default")
            DEFAULT,
            @SerializedName("no_response")
            NO_RESPONSE
        }
        
        /**
         * 建立重試指令
         */
        fun createRetry(): Write {
            // createRetry does not consult canRetry itself, so callers must check first or the
            // count can pass maxRetries. The new timestamp makes the copy unequal to the original.
            return copy(
                retryCount = retryCount + 1,
                timestamp = System.currentTimeMillis()
            )
        }
        
        /**
         * 檢查是否可以重試
         */
        fun canRetry(): Boolean {
            // With the default maxRetries of 3, counts 0, 1 and 2 pass and 3 fails, so one
            // original attempt plus at most three retries.
            return retryCount < maxRetries
        }
        
        /**
         * 檢查是否逾時
         */
        fun hasTimedOut(currentTime: Long = System.currentTimeMillis()): Boolean {
            // Strict comparison: with timestamp 1000 and timeoutMs 5000, currentTime 6000 is not
            // timed out but 6001 is. The currentTime parameter lets callers pass a fixed clock.
            return (currentTime - timestamp) > timeoutMs
        }
        
        /**
         * 取得資料的十六進制字串表示
         */
        fun toHexString(): String {
            // Each byte becomes two lower-case hex digits, and negative bytes print as their
            // unsigned value. For example, bytes 0x0A and -1 give "0aff"; an empty payload gives
            // "".
            return data.joinToString("") { "%02x".format(it) }
        }
        
        /**
         * 取得指令描述
         */
        fun getCommandDescription(): String {
            // Uses lockType.displayName, so that property must be readable for every LockType used
            // here.
            return "寫入命令: ${toHexString()}, 設備: $deviceAddress, 鎖類型: ${lockType.displayName}"
        }
        
        /**
         * Overridden because the generated data-class equality compares ByteArray by reference;
         * here the payload is compared by content and every other constructor field one by one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            
            other as Write
            
            if (!data.contentEquals(other.data)) return false
            if (lockType != other.lockType) return false
            if (deviceAddress != other.deviceAddress) return false
            // Timestamp takes part in equality, so two otherwise identical writes created at
            // different milliseconds are not equal.
            if (timestamp != other.timestamp) return false
            if (retryCount != other.retryCount) return false
            if (maxRetries != other.maxRetries) return false
            if (timeoutMs != other.timeoutMs) return false
            if (requiresResponse != other.requiresResponse) return false
            if (writeType != other.writeType) return false
            
            return true
        }
        
        /**
         * Mirrors equals field for field, using contentHashCode for the payload, so content-equal
         * writes hash alike in sets and maps.
         */
        override fun hashCode(): Int {
            var result = data.contentHashCode()
            result = 31 * result + lockType.hashCode()
            result = 31 * result + deviceAddress.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + retryCount
            result = 31 * result + maxRetries
            result = 31 * result + timeoutMs.hashCode()
            result = 31 * result + requiresResponse.hashCode()
            result = 31 * result + writeType.hashCode()
            return result
        }
    }
    
    /**
     * 讀取指令
     */
    data class Read(
        @Expose
        @SerializedName("lock_type")
        override val lockType: LockType,
        
        @Expose
        @SerializedName("device_address")
        override val deviceAddress: String,

        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),

        @Expose
        @SerializedName("retry_count")
        override val retryCount: Int = 0,

        @Expose
        @SerializedName("max_retries")
        override val maxRetries: Int = 3,

        @Expose
        @SerializedName("timeout_ms")
        override val timeoutMs: Long = 5000L,

        @Expose
        @SerializedName("characteristic_uuid")
        val characteristicUuid: String,

        @Expose
        @SerializedName("service_uuid")
        val serviceUuid: String
    ) : BleCommand() {
        
        /**
         * Declared in the body, not the constructor, so it stays empty, cannot be set through
         * copy, and is left out of the generated equals, hashCode and toString.
         */
        @Expose
        @SerializedName("data")
        override val data: ByteArray = byteArrayOf() // 讀取指令通常不需要資料
        
        /**
         * 建立重試指令
         */
        fun createRetry(): Read {
            // Same retry rule as Write: the count goes up by one and the timeout restarts, while
            // both UUIDs and the device address carry over.
            return copy(
                retryCount = retryCount + 1,
                timestamp = System.currentTimeMillis()
            )
        }
        
        /**
         * 檢查是否可以重試
         */
        fun canRetry(): Boolean {
            // Shares the default limit of 3 with Write, so a read allows up to three retries after
            // the first attempt.
            return retryCount < maxRetries
        }
        
        /**
         * 檢查是否逾時
         */
        fun hasTimedOut(currentTime: Long = System.currentTimeMillis()): Boolean {
            // Compared against the timestamp of this copy, so after createRetry the 5000 ms window
            // is counted from the retry.
            return (currentTime - timestamp) > timeoutMs
        }
        
        /**
         * 取得指令描述
         */
        fun getCommandDescription(): String {
            // Lock type is not included here, unlike the Write description.
            return "讀取命令: 服務UUID $serviceUuid, 特徵UUID $characteristicUuid, 設備: $deviceAddress"
        }
    }
    
    /**
     * 連接指令
     */
    data class Connect(
        @Expose
        @SerializedName("lock_type")
        override val lockType: LockType,
        
        @Expose
        @SerializedName("device_address")
        override val deviceAddress: String,

        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis(),

        @Expose
        @SerializedName("retry_count")
        override val retryCount: Int = 0,

        @Expose
        @SerializedName("max_retries")
        override val maxRetries: Int = 10,

        @Expose
        @SerializedName("timeout_ms")
        override val timeoutMs: Long = 30000L,

        @Expose
        @SerializedName("auto_connect")
        val autoConnect: Boolean = false
    ) : BleCommand() {
        
        /**
         * Body property like Read's payload: always empty and outside equality and copy.
         */
        @Expose
        @SerializedName("data")
        override val data: ByteArray = byteArrayOf() // 連接指令通常不需要資料
        
        /**
         * 建立重試指令
         */
        fun createRetry(): Connect {
            // Starting at retryCount 0, repeated calls give 1, 2 and so on up to the Connect
            // default limit of 10, each with a new 30000 ms window.
            return copy(
                retryCount = retryCount + 1,
                timestamp = System.currentTimeMillis()
            )
        }
        
        /**
         * 檢查是否可以重試
         */
        fun canRetry(): Boolean {
            // With defaults, counts 0 through 9 pass, allowing ten retries after the first
            // connection attempt.
            return retryCount < maxRetries
        }
        
        /**
         * 檢查是否逾時
         */
        fun hasTimedOut(currentTime: Long = System.currentTimeMillis()): Boolean {
            // The Connect default timeout is 30000 ms: timed out only once more than 30 seconds
            // have passed since this copy's timestamp.
            return (currentTime - timestamp) > timeoutMs
        }
        
        /**
         * 取得指令描述
         */
        fun getCommandDescription(): String {
            // Prints the autoConnect flag as the Chinese words for yes or no.
            return "連接命令: 設備 $deviceAddress, 自動連接: ${if (autoConnect) "是" else "否"}"
        }
    }
    
    /**
     * 斷開指令
     */
    data class Disconnect(
        @Expose
        @SerializedName("lock_type")
        override val lockType: LockType,
        
        @Expose
        @SerializedName("device_address")
        override val deviceAddress: String,

        @Expose
        @SerializedName("timestamp")
        override val timestamp: Long = System.currentTimeMillis()
    ) : BleCommand() {
        
        /**
         * Fixed in the body at 0, and with maxRetries also 0, a disconnect has no retry budget;
         * this class offers no createRetry or canRetry.
         */
        @Expose
        @SerializedName("retry_count")
        override val retryCount: Int = 0 // 斷開指令不重試

        @Expose
        @SerializedName("max_retries")
        override val maxRetries: Int = 0 // 斷開指令不重試
        
        /**
         * Empty and fixed in the body; Disconnect's generated equality compares only lockType,
         * deviceAddress and timestamp.
         */
        @Expose
        @SerializedName("data")
        override val data: ByteArray = byteArrayOf() // 斷開指令通常不需要資料
        
        /**
         * Not a constructor parameter, so every disconnect uses 5000 ms and copy cannot change it.
         * This class has no hasTimedOut helper.
         */
        @Expose
        @SerializedName("timeout_ms")
        override val timeoutMs: Long = 5000L // 5 seconds
        
        /**
         * 取得指令描述
         */
        fun getCommandDescription(): String {
            // Names only the device address; lock type and timestamp are left out.
            return "斷開命令: 設備 $deviceAddress"
        }
    }
}
