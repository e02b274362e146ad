package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.ble.transport.SharedBleFrame
import com.lorvara.bike.core.ble.transport.SharedBleScanRequest
import com.lorvara.bike.core.lock.session.SharedLockNotification
import com.lorvara.bike.core.lock.session.SharedSessionBinding
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.ReportTiming
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.SharedProtocolCapabilities
import java.security.SecureRandom

/**
 * The Omni lock family.
 *
 * Frames are `[0xA3, 0xA4, len, key, token, cmd, data...]` followed by a CRC8 byte.
 * From byte 4 on, every byte is XOR-scrambled with a random key that travels in byte 3
 * (offset by 50). The auth frame carries the key bytes from
 * lock_data.bluetooth_extra.key (a comma-separated decimal byte string); the token in
 * the auth reply is then sent in byte 4 of every following frame.
 */
class OmniProfile(
    override val id: ProfileId,
    private val timing: ReportTimingTable,
) : SharedLockProfile {

    @Volatile private var token: Byte = 0 // token from the last successful auth reply, sent in every frame

    override val protocolCapabilities = SharedProtocolCapabilities(
        true, false, false,
        true, true,
        false, false,
    )

    override val gatt = GattSpec(
        "6e400001-b5a3-f393-e0a9-e50e24dcca9e", "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
        "6e400003-b5a3-f393-e0a9-e50e24dcca9e", "00002902-0000-1000-8000-00805f9b34fb", 155, false, null,
    )

    override val timeouts = SharedLockTimeouts(
        10_000, 10_000, 8_000, 3_000, 10_000,
        15_000, 15_000, 10_000, 30_000,
        1_500, 5_000,
        true,
    )

    // The lock is found by scanning for its MAC address before connecting.
    override val scansBeforeConnect = true

    override fun reportTiming(variant: SharedDeviceVariant): ReportTiming = timing.of(id, variant)

    // --- framing --------------------------------------------------------------------

    /** [0xA3,0xA4,len,-,-,cmd,data...]; bytes 3 and 4 are filled in by [encrypt]. */
    private fun framed(len: Int, cmd: Byte, data: ByteArray): ByteArray {
        val out = ByteArray(6 + data.size)
        System.arraycopy(PREFIX, 0, out, 0, 2)
        out[2] = (len and 0xFF).toByte()
        out[5] = cmd
        System.arraycopy(data, 0, out, 6, data.size)
        return out
    }

    /** Puts the random key (+50) at [3], XORs the token at [4] and the data with the key, appends CRC8. */
    private fun encrypt(raw: ByteArray): ByteArray {
        val parity = SecureRandom().nextInt(0xCD)
        val out = ByteArray(raw.size + 1)
        for (i in raw.indices) {
            out[i] = when (i) {
                0, 1, 2 -> raw[i]
                3 -> (parity + 0x32).toByte()
                4 -> (token.toInt() xor parity).toByte()
                else -> (raw[i].toInt() xor parity).toByte()
            }
        }
        val crc = ProfileCodecs.crc8(out.copyOf(raw.size)).toByte()
        out[out.size - 1] = crc
        return out
    }

    /** Validates prefix + trailing CRC8 + length, then un-scrambles; null if any check fails. */
    private fun decrypt(encrypted: ByteArray): ByteArray? {
        if (encrypted.size < 8) return null
        if (encrypted[0] != PREFIX[0] || encrypted[1] != PREFIX[1]) return null
        val crc = encrypted[encrypted.size - 1].toInt() and 0xFF
        val body = encrypted.copyOf(encrypted.size - 1)
        if (ProfileCodecs.crc8(body) != crc) return null
        if ((body[2].toInt() and 0xFF) != body.size - 6) return null
        var parity = body[3] - 0x32
        // byte 3 is signed: recover the unsigned key
        if (parity < 0) parity = body[3] + 206
        val out = ByteArray(body.size)
        for (i in body.indices) {
            out[i] = when (i) {
                0, 1, 2 -> body[i]
                3 -> parity.toByte()
                else -> (body[i].toInt() xor parity).toByte()
            }
        }
        return out
    }

    // --- profile commands -----------------------------------------------------------

    override fun scanRequest(binding: SharedSessionBinding): SharedBleScanRequest? = macScanRequest(binding, timeouts.scanMs)

    /** Auth sends the key bytes from bluetooth_extra.key as a GetKey frame. */
    override fun authSequence(binding: SharedSessionBinding): List<Frame>? {
        val key = ProfileCodecs.commaBytes(binding.lockData.bluetoothExtra.key) ?: return null
        val frame = ByteArray(6 + key.size)
        System.arraycopy(PREFIX, 0, frame, 0, 2)
        frame[2] = (key.size and 0xFF).toByte()  // dataLen = key length
        frame[5] = CMD_GET_KEY
        System.arraycopy(key, 0, frame, 6, key.size) // the key bytes
        return listOf(Frame(encrypt(frame)))
    }

    override fun encode(cmd: ProfileCommand, binding: SharedSessionBinding, arg: ByteArray?): ByteArray {
        return when (cmd) {
            ProfileCommand.Auth -> authSequence(binding)?.firstOrNull()?.bytes
                ?: error("Omni auth needs bluetooth_extra.key")
            // Open payload = 0x01 + userID(4 BE) + expire(4 BE, unix s + 8h offset) + 0x00
            ProfileCommand.Open -> {
                val d = ByteArray(10)
                d[0] = 0x01
                System.arraycopy(ProfileCodecs.beInt32(binding.accountUserId.toLong()), 0, d, 1, 4)
                val expire = System.currentTimeMillis() / 1000 + HK_OFFSET_SECONDS
                System.arraycopy(ProfileCodecs.beInt32(expire), 0, d, 5, 4)
                d[9] = 0x00
                encrypt(framed(10, CMD_UNLOCK, d))
            }
            ProfileCommand.Close -> encrypt(framed(1, CMD_LOCK, byteArrayOf(0x01)))
            ProfileCommand.Status -> encrypt(framed(1, CMD_STATUS, byteArrayOf(0x01)))
            ProfileCommand.Battery -> encrypt(framed(1, CMD_STATUS, byteArrayOf(0x01)))
            ProfileCommand.Raw -> encrypt(arg ?: error("Omni raw needs bytes"))
            ProfileCommand.Activate, ProfileCommand.Deactivate, ProfileCommand.Voice ->
                throw UnsupportedOperationException("Omni has no $cmd")
        }
    }

    /**
     * The exact cmd byte of the expected ack. CMD_EXTERNAL_CONTROL is never matched here;
     * it is handled as an unsolicited notification in [decode].
     */
    override fun matcher(cmd: ProfileCommand, sent: ByteArray): FrameMatcher {
        val want: Byte? = when (cmd) {
            ProfileCommand.Auth -> CMD_GET_KEY
            ProfileCommand.Open -> CMD_UNLOCK
            ProfileCommand.Close -> CMD_LOCK
            ProfileCommand.Status, ProfileCommand.Battery -> CMD_STATUS
            else -> null
        }
        return FrameMatcher { f ->
            val body = decrypt(f.payload)
            if (body == null) false else (want != null && body.size > 6 && body[5] == want)
        }
    }

    override fun decode(frame: SharedBleFrame, expecting: ProfileCommand?): Decoded {
        val b = decrypt(frame.payload) ?: return Decoded.Invalid("Omni prefix / CRC8 / length check failed")
        if (b.size <= 6) return Decoded.Invalid("Omni frame shorter than a header")
        val status = b[6]
        val cmd = b[5]
        return when (cmd) {
            CMD_GET_KEY -> if (status == STATUS_SUCCESS && b.size > 7) {
                val newToken = b[7]
                token = newToken // adopt for subsequent frames
                Decoded.Ack(ProfileCommand.Auth, code = null, payload = byteArrayOf(newToken))
            } else {
                Decoded.Ack(ProfileCommand.Auth, status.toInt() and 0xFF, payload = null)
            }
            CMD_UNLOCK -> Decoded.Ack(ProfileCommand.Open, successOrCode(status), payload = b)
            CMD_LOCK -> Decoded.Ack(ProfileCommand.Close, successOrCode(status), payload = b)
            CMD_STATUS -> {
                if (b.size <= 9) { Decoded.Invalid("Omni status frame too short") }
                else {
                    val locked = (b[8].toInt() and 0x02) != 0 && b[9] == 0.toByte()
                    val maxVolMv = ((status.toInt() and 0xFF) shl 8) or (b[7].toInt() and 0xFF)
                    Decoded.Status(open = !locked, batteryMv = maxVolMv, rawHex = ProfileCodecs.hex(b))
                }
            }
            // External control event, pushed by the lock mid-session rather than as a reply.
            CMD_EXTERNAL_CONTROL ->
                Decoded.Unsolicited(SharedLockNotification.ExternalControl)
            // Error message push, passed on as an unknown notification.
            CMD_ERROR_MSG -> Decoded.Unsolicited(SharedLockNotification.Unknown(frame.payload))
            else -> Decoded.Unsolicited(SharedLockNotification.Unknown(frame.payload))
        }
    }

    /** Null on success, otherwise the unsigned status code. */
    private fun successOrCode(status: Byte): Int? =
        if (status == STATUS_SUCCESS) null else (status.toInt() and 0xFF)

    @Suppress("DEPRECATION")
    override fun apiLockCmd(cmd: ProfileCommand, decoded: Decoded): String? = when (cmd) {
        ProfileCommand.Open -> "RfVrQuF1"
        else -> (decoded as? Decoded.Ack)?.payload?.let(ProfileCodecs::hex) ?: "RfVrQuF1"
    }

    override fun closeReportCmd(cmd: ProfileCommand, decoded: Decoded): String? {
        val src = when (decoded) {
            // A successful ack's frame, or a status frame that reports the lock as closed.
            is Decoded.Ack -> if (decoded.code == null) decoded.payload?.let(ProfileCodecs::hex) else null
            is Decoded.Status -> if (!decoded.open) decoded.rawHex else null
            else -> null
        } ?: return null
        // Hex chars [10..11] are the cmd byte; report it as 0x15 (the close command).
        return if (src.length >= 12) src.substring(0, 10) + "15" + src.substring(12) else src
    }

    override fun postAckFrames(cmd: ProfileCommand, decoded: Decoded): List<Frame> {
        if (decoded !is Decoded.Ack || decoded.code != null) return emptyList()
        val opt: Byte = when (cmd) {
            ProfileCommand.Open -> CMD_UNLOCK
            ProfileCommand.Close -> CMD_LOCK
            else -> return emptyList()
        }
        return listOf(Frame(encrypt(framed(1, opt, byteArrayOf(0x02)))))
    }

    private companion object {
        val PREFIX = byteArrayOf(0xA3.toByte(), 0xA4.toByte())
        const val HK_OFFSET_SECONDS = 8 * 3600L // omni expire timestamps are shifted by +8h
        const val CMD_GET_KEY: Byte = 1
        const val CMD_UNLOCK: Byte = 5
        const val CMD_ERROR_MSG: Byte = 16
        const val CMD_LOCK: Byte = 21
        const val CMD_STATUS: Byte = 49
        const val CMD_EXTERNAL_CONTROL: Byte = -127
        const val STATUS_SUCCESS: Byte = 1
    }
}
