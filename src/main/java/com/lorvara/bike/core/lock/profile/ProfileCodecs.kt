/*
 * Supplies byte helpers for lock profiles: an AES-ECB block transform, CRC-8 and CRC-16 checksums,
 * parsing of comma-separated decimal bytes, uppercase hex rendering and big-endian 32-bit packing.
 * The object holds no fields, so its calls need no set order.
 */
package com.lorvara.bike.core.lock.profile

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object ProfileCodecs {

    /** AES/ECB/NoPadding; null on failure (bad key length / input not block-aligned). */
    fun aesEcb(input: ByteArray, key: ByteArray, encrypt: Boolean): ByteArray? = try {
        Cipher.getInstance("AES/ECB/NoPadding").apply {
            init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE,
                SecretKeySpec(key, "AES"))
        }.doFinal(input)
    } catch (_: Exception) {
        null
    }

    /** CRC-8/MAXIM (reflected poly 0x8C). */
    fun crc8(data: ByteArray): Int {
        var crc = 0
        for (b in data) {
            // The byte is masked to 0..255 first, because a negative Byte would otherwise
            // sign-extend into the high bits of crc.
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc shr 1) xor 0x8C else crc shr 1 }
        }
        return crc and 0xFF
    }

    /** Modbus CRC16 (poly 0x8005 reflected, init 0xFFFF). */
    fun crc16(data: ByteArray, offset: Int, length: Int): Int {
        var crc = 0xFFFF
        for (i in offset until offset + length) {
            crc = crc xor (data[i].toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc shr 1) xor 0xA001 else crc shr 1 }
        }
        return crc and 0xFFFF
    }

    /** lock_data.bluetooth_extra.key = "170,79,…" → the byte set (null if unparsable). */
    fun commaBytes(value: String?): ByteArray? {
        if (value.isNullOrEmpty()) return null
        return try {
            // Each piece is trimmed and then parsed, and toByte keeps only the low 8 bits, so
            // "300" becomes 44 and "-1" becomes 0xFF instead of failing.
            value.split(",").map { it.trim().toInt().toByte() }.toByteArray()
        } catch (_: NumberFormatException) {
            null
        }
    }

    fun hex(data: ByteArray): String = data.joinToString("") { "%02X".format(it) }

    /**
     * Only the low 32 bits survive, so 0x1_0000_0001 packs as 00 00 00 01.
     */
    fun beInt32(value: Long): ByteArray = byteArrayOf(
        (value shr 24 and 0xFF).toByte(), (value shr 16 and 0xFF).toByte(),
        (value shr 8 and 0xFF).toByte(), (value and 0xFF).toByte(),
    )
}
