/*
 * Models the commands sent to a lock device over BLE as immutable values, each tagged with a lock
 * type, device address and creation timestamp. Write, Read and Connect carry a retry counter and a
 * timeout measured from that timestamp. A caller checks canRetry and hasTimedOut and swaps a
 * failed command for its createRetry copy, which raises retryCount and restamps the time so the
 * timeout window restarts. Disconnect fixes its retry fields at zero and has no retry helpers.
 */
package com.lorvara.bike.core.ble.domain.model

import com.lorvara.bike.core.model.LockType

/**
 * Sealed class representing different types of BLE commands
 */
sealed class BleCommand {
    abstract val lockType: LockType
    abstract val deviceAddress: String
    abstract val data: ByteArray
    /**
     * Epoch milliseconds; every timeout check subtracts this value from the current time.
     */
    abstract val timestamp: Long
    abstract val retryCount: Int
    abstract val maxRetries: Int
    abstract val timeoutMs: Long

    /**
     * Overrides equals and hashCode because the data-class defaults would compare the ByteArray by
     * reference.
     */
    data class Write(
        override val data: ByteArray,
        override val lockType: LockType,
        override val deviceAddress: String,
        override val timestamp: Long = System.currentTimeMillis(),
        override val retryCount: Int = 0,
        override val maxRetries: Int = 3,
        override val timeoutMs: Long = 5000L,
        val requiresResponse: Boolean = true,
        val writeType: WriteType = WriteType.DEFAULT
    ) : BleCommand() {
        
        enum class WriteType {
            DEFAULT,    // Write with response
            NO_RESPONSE // Write without response
        }

        /**
         * Bytes are compared by content, so two writes with the same payload can be equal. The
         * timestamp is also compared, so identical commands created a millisecond apart are not
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Write
            return data.contentEquals(other.data) &&
                   lockType == other.lockType &&
                   deviceAddress == other.deviceAddress &&
                   timestamp == other.timestamp &&
                   retryCount == other.retryCount &&
                   maxRetries == other.maxRetries &&
                   timeoutMs == other.timeoutMs &&
                   requiresResponse == other.requiresResponse &&
                   writeType == other.writeType
        }

        /**
         * Hashes the array contents so that hashCode stays consistent with the content-based
         * equals.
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

        /**
         * Creates a retry version of this command
         */
        fun createRetry(): Write = copy(
            timestamp = System.currentTimeMillis(),
            retryCount = retryCount + 1
        )

        /**
         * Checks if this command can be retried
         */
        fun canRetry(): Boolean = retryCount < maxRetries

        /**
         * Checks if this command has timed out
         */
        fun hasTimedOut(currentTime: Long = System.currentTimeMillis()): Boolean =
            (currentTime - timestamp) > timeoutMs

        /**
         * Gets a hex string representation of the data
         */
        fun toHexString(): String = data.joinToString("") { "%02x".format(it) }

        /**
         * Prints the payload as lowercase hex instead of an array reference. For example, the
         * bytes 0x0A and -1 print as "0aff".
         */
        override fun toString(): String =
            "BleCommand.Write(data=${toHexString()}, lockType=$lockType, deviceAddress=$deviceAddress, " +
                    "timestamp=$timestamp, retryCount=$retryCount, maxRetries=$maxRetries, " +
                    "timeoutMs=$timeoutMs, requiresResponse=$requiresResponse, writeType=$writeType)"
    }

    /**
     * The generated equals and hashCode use only the constructor parameters, so the body-declared
     * data property is left out.
     */
    data class Read(
        override val lockType: LockType,
        override val deviceAddress: String,
        override val timestamp: Long = System.currentTimeMillis(),
        override val retryCount: Int = 0,
        override val maxRetries: Int = 3,
        override val timeoutMs: Long = 5000L,
        val characteristicUuid: String,
        val serviceUuid: String
    ) : BleCommand() {
        /**
         * A new empty array is made for each instance.
         */
        override val data: ByteArray = ByteArray(0) // Empty for read commands

        /**
         * The copy keeps both UUIDs. Only the attempt counter and the timestamp change.
         */
        fun createRetry(): Read = copy(
            timestamp = System.currentTimeMillis(),
            retryCount = retryCount + 1
        )

        /**
         * With the default maxRetries of 3, this is true for retryCount 0, 1 and 2 and false at 3,
         * which allows four attempts in total.
         */
        fun canRetry(): Boolean = retryCount < maxRetries

        /**
         * The comparison is strict. With timestamp 1000 and timeoutMs 5000, the result is false at
         * 6000 and true at 6001. A currentTime earlier than timestamp gives false.
         */
        fun hasTimedOut(currentTime: Long = System.currentTimeMillis()): Boolean =
            (currentTime - timestamp) > timeoutMs

        override fun toString(): String =
            "BleCommand.Read(lockType=$lockType, deviceAddress=$deviceAddress, " +
                    "timestamp=$timestamp, retryCount=$retryCount, maxRetries=$maxRetries, " +
                    "timeoutMs=$timeoutMs, characteristicUuid=$characteristicUuid, serviceUuid=$serviceUuid)"
    }

    /**
     * Only the three constructor parameters take part in the generated equals and hashCode.
     */
    data class Disconnect(
        override val lockType: LockType,
        override val deviceAddress: String,
        override val timestamp: Long = System.currentTimeMillis()
    ) : BleCommand() {
        override val data: ByteArray = ByteArray(0) // Empty for disconnect commands
        override val retryCount: Int = 0 // Disconnect commands don't retry
        /**
         * With both counters at 0, a check of the form retryCount < maxRetries would give false.
         */
        override val maxRetries: Int = 0 // Disconnect commands don't retry
        /**
         * Fixed at 5000 ms and not settable, unlike the other commands.
         */
        override val timeoutMs: Long = 5000L

        override fun toString(): String =
            "BleCommand.Disconnect(lockType=$lockType, deviceAddress=$deviceAddress, timestamp=$timestamp)"
    }

    /**
     * The defaults are looser than for Read and Write: 10 retries and a 30000 ms window for each
     * attempt.
     */
    data class Connect(
        override val lockType: LockType,
        override val deviceAddress: String,
        override val timestamp: Long = System.currentTimeMillis(),
        override val retryCount: Int = 0,
        override val maxRetries: Int = 10,
        override val timeoutMs: Long = 30000L,
        val autoConnect: Boolean = false
    ) : BleCommand() {
        override val data: ByteArray = ByteArray(0) // Empty for connect commands

        /**
         * The copy keeps autoConnect and maxRetries unchanged.
         */
        fun createRetry(): Connect = copy(
            timestamp = System.currentTimeMillis(),
            retryCount = retryCount + 1
        )

        fun canRetry(): Boolean = retryCount < maxRetries

        fun hasTimedOut(currentTime: Long = System.currentTimeMillis()): Boolean =
            (currentTime - timestamp) > timeoutMs

        /**
         * Leaves out data, which is always empty here.
         */
        override fun toString(): String =
            "BleCommand.Connect(lockType=$lockType, deviceAddress=$deviceAddress, " +
                    "timestamp=$timestamp, retryCount=$retryCount, maxRetries=$maxRetries, " +
                    "timeoutMs=$timeoutMs, autoConnect=$autoConnect)"
    }
}
