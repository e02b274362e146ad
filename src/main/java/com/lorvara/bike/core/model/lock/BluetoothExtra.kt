package com.lorvara.bike.core.model.lock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bluetooth Connection Extra Parameters
 * Parameter structure required for Bluetooth connections
 */
data class BluetoothExtra(
    /**
     * MAC address of the Bluetooth device
     */
    @Expose
    @SerializedName("mac")
    val mac: String,

    /**
     * Encryption key, either comma-separated decimal byte values or a plain string
     */
    @Expose
    @SerializedName("key")
    val key: String,

    /**
     * Serial number of the locking device
     */
    @Expose
    @SerializedName("serial_number")
    val serialNumber: String? = null,

    /**
     * Password (optional)
     */
    @Expose
    @SerializedName("password")
    val password: String? = null,

    /**
     * Authentication token (optional, plain string or "0x"-prefixed hex)
     */
    @Expose
    @SerializedName("token")
    val token: String? = null,

    /**
     * Device IMEI (optional)
     */
    @Expose
    @SerializedName("imei")
    val imei: String? = null,

    /**
     * Connection timeout in milliseconds (defaults to 30000ms)
     */
    @Expose
    @SerializedName("connection_timeout")
    val connectionTimeout: Long = 30000L,

    /**
     * Retry count (defaults to 3)
     */
    @Expose
    @SerializedName("retry_count")
    val retryCount: Int = 3
) : Serializable {

    /**
     * No-argument constructor for reflection-based deserialization, so omitted fields keep their defaults
     */
    private constructor() : this(mac = "", key = "")

    /**
     * Check if the parameters are valid
     */
    fun isValid(): Boolean {
        // Only checks that the values are present, not their format.
        return mac.isNotEmpty() && key.isNotEmpty()
    }

    /**
     * Get formatted MAC address
     */
    fun getFormattedMac(): String {
        // "aabbccddeeff" becomes "AA:BB:CC:DD:EE:FF". An odd length leaves a one-character last
        // group.
        return if (mac.contains(":")) {
            mac.uppercase()
        } else {
            // If MAC address has no separators, add colon separators
            mac.chunked(2).joinToString(":").uppercase()
        }
    }

    /**
     * Parse key string into byte array
     */
    fun getKeyBytes(): ByteArray {
        // A single number without a comma is read as text, so "5" gives the byte 0x35. Each value
        // keeps only its low 8 bits, so "255" gives -1 and "256" gives 0. Spaces or non-numbers
        // throw NumberFormatException.
        return if (key.contains(",")) {
            // Handle comma-separated decimal byte values
            key.split(",").map { it.toInt().toByte() }.toByteArray()
        } else {
            // Handle regular string format
            key.toByteArray(Charsets.UTF_8)
        }
    }

    /**
     * Parse password string into byte array
     */
    fun getPasswordBytes(): ByteArray? {
        // Follows the same rules as the key, and returns null when no password is set.
        return password?.let { pwd ->
            if (pwd.contains(",")) {
                pwd.split(",").map { it.toInt().toByte() }.toByteArray()
            } else {
                pwd.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * Parse token string into byte array
     */
    fun getTokenBytes(): ByteArray? {
        return token?.let { tok ->
            if (tok.startsWith("0x") && tok.length >= 2) {
                // Parse hex string
                val hexString = tok.substring(2)
                try {
                    // Accepts at most the Int range and is big-endian, so "0x1A" gives 00 00 00
                    // 1A. "0x" alone or "0x80000000" throws, and the whole string, prefix
                    // included, is then sent as UTF-8.
                    val value = hexString.toInt(16)
                    byteArrayOf(
                        (value shr 24 and 0xFF).toByte(),
                        (value shr 16 and 0xFF).toByte(),
                        (value shr 8 and 0xFF).toByte(),
                        (value and 0xFF).toByte()
                    )
                } catch (e: NumberFormatException) {
                    tok.toByteArray(Charsets.UTF_8)
                }
            } else {
                tok.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * Check if password is available
     */
    fun hasPassword(): Boolean = !password.isNullOrEmpty()

    /**
     * Check if token is available
     */
    fun hasToken(): Boolean = !token.isNullOrEmpty()

    /**
     * Check if IMEI is available
     */
    fun hasImei(): Boolean = !imei.isNullOrEmpty()

    /**
     * Get a summary of the connection parameters
     */
    fun getConnectionSummary(): String {
        // Calls getKeyBytes, so a malformed comma-separated key makes this throw too.
        return "MAC: ${getFormattedMac()}\n" +
                "密鑰長度: ${getKeyBytes().size} 字節\n" +
                "序列號: ${serialNumber ?: "未設置"}\n" +
                "超時: ${connectionTimeout}ms\n" +
                "重試次數: ${retryCount}"
    }
}
