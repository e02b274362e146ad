package com.lorvara.bike.core.ble.domain.model

/**
 * Represents the result of a write operation
 */
sealed class BleWriteResult {
	/**
	 * Write was successful
	 * @param data The data that was written
	 * @param deviceAddress Bluetooth MAC address
	 * @param timestamp Timestamp of the successful write in milliseconds
	 * @param duration Duration of the write operation in milliseconds
	 */
	data class Success(
		val data: ByteArray,
		val deviceAddress: String,
		val timestamp: Long = System.currentTimeMillis(),
		val duration: Long = 0
	) : BleWriteResult() {
		// Override equals and hashCode because of the ByteArray
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false
			
			other as Success
			
			if (!data.contentEquals(other.data)) return false
			if (deviceAddress != other.deviceAddress) return false
			// Timestamp takes part in equality, so two results for the same bytes and device
			// recorded at different milliseconds are unequal. copy() keeps the original timestamp
			// unless one is passed.
			if (timestamp != other.timestamp) return false
			if (duration != other.duration) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			// contentHashCode keeps hashing consistent with contentEquals; the array's default
			// hash is identity-based and would break set and map lookups.
			var result = data.contentHashCode()
			result = 31 * result + deviceAddress.hashCode()
			result = 31 * result + timestamp.hashCode()
			result = 31 * result + duration.hashCode()
			return result
		}
		
		/**
		 * Returns a hex string representation of the data written
		 */
		fun toHexString(): String {
			// Each signed Byte prints as two unsigned hex digits, e.g. [0x0A, -1] gives "0aff". An
			// empty array gives "".
			return data.joinToString("") {
				String.format("%02x", it)
			}
		}
		
		/**
		 * Overridden so logs show the payload bytes as hex instead of the array's identity string.
		 */
		override fun toString(): String {
			return "BleWriteResult.Success(data=${toHexString()}, deviceAddress=$deviceAddress, " +
					"timestamp=$timestamp, duration=${duration}ms)"
		}
	}
	
	/**
	 * Write failed
	 * @param error Error message describing the failure
	 * @param errorCode Bluetooth specific error code (if available)
	 * @param deviceAddress Bluetooth MAC address
	 * @param data The data that failed to write (if available)
	 * @param retryAttempt Number of retry attempts made
	 * @param canRetry Whether the operation can be retried
	 * @param timestamp Timestamp of the failure in milliseconds
	 */
	data class Failure(
		val error: String,
		val errorCode: Int? = null,
		val deviceAddress: String,
		val data: ByteArray? = null,
		val retryAttempt: Int = 0,
		val canRetry: Boolean = true,
		val timestamp: Long = System.currentTimeMillis()
	) : BleWriteResult() {
		// Override equals and hashCode because of the ByteArray
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false
			
			other as Failure
			
			if (error != other.error) return false
			if (errorCode != other.errorCode) return false
			if (deviceAddress != other.deviceAddress) return false
			// Two null payloads count as equal; null against a present array is unequal; two
			// present arrays are compared by content.
			if (data != null) {
				if (other.data == null) return false
				if (!data.contentEquals(other.data)) return false
			} else if (other.data != null) return false
			if (retryAttempt != other.retryAttempt) return false
			if (canRetry != other.canRetry) return false
			if (timestamp != other.timestamp) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			var result = error.hashCode()
			// A null errorCode hashes like 0; equals still tells them apart, so only collisions
			// grow.
			result = 31 * result + (errorCode ?: 0)
			result = 31 * result + deviceAddress.hashCode()
			result = 31 * result + (data?.contentHashCode() ?: 0)
			result = 31 * result + retryAttempt
			result = 31 * result + canRetry.hashCode()
			result = 31 * result + timestamp.hashCode()
			return result
		}
		
		/**
		 * Returns a hex string representation of the data that failed to write
		 */
		fun toHexString(): String {
			// Absent data prints as the literal "null", which cannot be mistaken for hex output.
			return data?.joinToString("") {
				String.format("%02x", it)
			} ?: "null"
		}
		
		/**
		 * Checks if the error code is one of the critical GATT status codes
		 */
		fun isCriticalError(): Boolean {
			// A null errorCode never counts as critical.
			return errorCode == 133 ||
					errorCode == 8 ||
					errorCode == 19 ||
					errorCode == 22
		}
		
		override fun toString(): String {
			return "BleWriteResult.Failure(error='$error', errorCode=$errorCode, " +
					"deviceAddress=$deviceAddress, data=${toHexString()}, retryAttempt=$retryAttempt, " +
					"canRetry=$canRetry, timestamp=$timestamp)"
		}
	}
	
	/**
	 * Write timed out
	 * @param data The data that timed out
	 * @param deviceAddress Bluetooth MAC address
	 * @param timeoutMs Timeout value in milliseconds
	 * @param retryAttempt Number of retry attempts made
	 * @param canRetry Whether the operation can be retried
	 * @param timestamp Timestamp of the timeout in milliseconds
	 */
	data class Timeout(
		val data: ByteArray,
		val deviceAddress: String,
		val timeoutMs: Long,
		val retryAttempt: Int = 0,
		val canRetry: Boolean = true,
		val timestamp: Long = System.currentTimeMillis()
	) : BleWriteResult() {
		// Override equals and hashCode because of the ByteArray
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			// Only another Timeout can match; other BleWriteResult subclasses with the same bytes
			// are unequal.
			if (javaClass != other?.javaClass) return false
			
			other as Timeout
			
			if (!data.contentEquals(other.data)) return false
			if (deviceAddress != other.deviceAddress) return false
			if (timeoutMs != other.timeoutMs) return false
			if (retryAttempt != other.retryAttempt) return false
			if (canRetry != other.canRetry) return false
			if (timestamp != other.timestamp) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			var result = data.contentHashCode()
			result = 31 * result + deviceAddress.hashCode()
			result = 31 * result + timeoutMs.hashCode()
			result = 31 * result + retryAttempt
			result = 31 * result + canRetry.hashCode()
			result = 31 * result + timestamp.hashCode()
			return result
		}
		
		/**
		 * Returns a hex string representation of the data that timed out
		 */
		fun toHexString(): String {
			return data.joinToString("") {
				String.format("%02x", it)
			}
		}
		
		override fun toString(): String {
			// timeoutMs gets an "ms" suffix here, but timestamp is printed as a raw number.
			return "BleWriteResult.Timeout(data=${toHexString()}, deviceAddress=$deviceAddress, " +
					"timeoutMs=${timeoutMs}ms, retryAttempt=$retryAttempt, " +
					"canRetry=$canRetry, timestamp=$timestamp)"
		}
	}
	
	/**
	 * Write was cancelled
	 * @param data The data that was being written
	 * @param deviceAddress Bluetooth MAC address
	 * @param reason Reason for cancellation
	 * @param timestamp Timestamp of the cancellation in milliseconds
	 */
	data class Cancelled(
		val data: ByteArray,
		val deviceAddress: String,
		val reason: String = "Unknown",
		val timestamp: Long = System.currentTimeMillis()
	) : BleWriteResult() {
		// Override equals and hashCode because of the ByteArray
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			// Only another Cancelled can match, even one carrying the same data and device.
			if (javaClass != other?.javaClass) return false
			
			other as Cancelled
			
			if (!data.contentEquals(other.data)) return false
			if (deviceAddress != other.deviceAddress) return false
			// The reason text takes part in equality, so the default "Unknown" differs from any
			// given reason.
			if (reason != other.reason) return false
			if (timestamp != other.timestamp) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			var result = data.contentHashCode()
			result = 31 * result + deviceAddress.hashCode()
			result = 31 * result + reason.hashCode()
			result = 31 * result + timestamp.hashCode()
			return result
		}
		
		/**
		 * Returns a hex string representation of the data that was being written
		 */
		fun toHexString(): String {
			return data.joinToString("") {
				String.format("%02x", it)
			}
		}
		
		override fun toString(): String {
			return "BleWriteResult.Cancelled(data=${toHexString()}, deviceAddress=$deviceAddress, " +
					"reason='$reason', timestamp=$timestamp)"
		}
	}
}
