package com.lorvara.bike.core.utils

/**
 * Hex string and byte array conversion.
 */
object HexUtils {

    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    /** Lower-case hex text of [data], two digits per byte. */
    @JvmStatic
    fun encodeHexStr(data: ByteArray): String {
        val out = StringBuilder(data.size * 2)
        for (b in data) {
            val v = b.toInt() and 0xFF
            out.append(HEX_DIGITS[v ushr 4]).append(HEX_DIGITS[v and 0x0F])
        }
        return out.toString()
    }

    /** Bytes of a hex string; spaces are ignored and an odd length gets a leading zero. */
    @JvmStatic
    fun hexStringToBytes(hex: String): ByteArray {
        var s = hex.replace(" ", "")
        if (s.length % 2 != 0) s = "0$s"
        return ByteArray(s.length / 2) { i ->
            ((Character.digit(s[i * 2], 16) shl 4) + Character.digit(s[i * 2 + 1], 16)).toByte()
        }
    }
}
