/*
 * Builds and parses the frames of a BLE lock protocol whose opcodes and UUIDs come from
 * InnoiotConstants for the given dialect. Each command is laid out as opcode, length byte, a slot
 * that encrypt overwrites with a random mask, and a body, then wrapped by encrypt into a framed,
 * XOR-masked, CRC-checked frame. Incoming chunks are joined by reassemble, checked and unmasked by
 * decrypt, and mapped to Decoded results by decode, while matcher decides which replies answer a
 * sent command. The key-success reply stores an 8-byte token that Status, Voice and the control
 * commands copy into their payloads, so auth must complete before those can be encoded.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.ble.transport.SharedBleFrame
import com.lorvara.bike.core.lock.session.SharedLockNotification
import com.lorvara.bike.core.lock.session.SharedSessionBinding
import com.lorvara.bike.core.model.lock.VoiceType
import com.lorvara.bike.core.model.ridesession.InnoiotDialect
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.ReportTiming
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.SharedProtocolCapabilities
import java.security.SecureRandom
import kotlin.math.abs

/**
 * InnoIot lock profile.
 *
 *   frame  prefix(3) + 0xB5 + payload + CRC16(2) + tail 0x46
 *          index 6 carries the random mask byte (+0x49); bytes from index 7 up to the CRC are XOR-masked with it.
 */
class InnoiotProfile(
    override val id: ProfileId,
    private val timing: ReportTimingTable,
    dialect: InnoiotDialect,
) : SharedLockProfile {

    private val dialectConstants = InnoiotConstants.of(dialect)
    /**
     * Set only by decode on a key-success reply; requireToken throws while it is null. Volatile so
     * a token stored by decode is visible to encode on another thread.
     */
    @Volatile private var token: ByteArray? = null

    override val protocolCapabilities: SharedProtocolCapabilities = SharedProtocolCapabilities(
        true, false, false,
        true, false, true, false,
    )

    override val timeouts = SharedLockTimeouts(
        10_000, 10_000, 8_000,
        3_000, 7_500, 30_000,
        30_000, 7_500, 60_000, 1_500,
    )

    override fun reportTiming(variant: SharedDeviceVariant): ReportTiming = timing.of(id, variant)

    /**
     * The fourth UUID is the standard Bluetooth Client Characteristic Configuration descriptor.
     */
    override val gatt = GattSpec(
        dialectConstants.serviceUuid,
        dialectConstants.writeUuid,
        dialectConstants.notifyUuid,
        "00002902-0000-1000-8000-00805f9b34fb",
        155,
        false,
        null,
    )

    /**
     * Returns null when the key is empty, which makes encode(Auth) throw. The key's UTF-8 bytes
     * follow opcode, length (key length plus one) and a random byte; e.g. a 12-byte key gives a
     * 15-byte raw payload and a 22-byte frame.
     */
    override fun authSequence(binding: SharedSessionBinding): List<Frame>? {
        val mac = binding.lockData.bluetoothExtra.key.takeIf { it.isNotEmpty() } ?: return null
        val bytes = mac.toByteArray(Charsets.UTF_8)
        val inner = ByteArray(3 + bytes.size).also {
            it[0] = dialectConstants.getToken
            it[1] = (bytes.size + 1).toByte()
            // Placeholder only: encrypt replaces raw index 2 with the encoded mask byte.
            it[2] = randomByte()
            bytes.copyInto(it, 3)
        }
        return listOf(Frame(encrypt(inner)))
    }

    override fun encode(cmd: ProfileCommand, binding: SharedSessionBinding, arg: ByteArray?): ByteArray = when (cmd) {
        ProfileCommand.Auth -> authSequence(binding)?.firstOrNull()?.bytes
            ?: error("InnoIot auth needs bluetooth_extra.key")
        ProfileCommand.Open -> control(binding, brakelock = dialectConstants.brakelockOpen, ebike = null)
        ProfileCommand.Close -> control(binding, brakelock = dialectConstants.brakelockClose, ebike = null)
        ProfileCommand.Activate -> control(binding, brakelock = 0x00, ebike = dialectConstants.ebikeActivate)
        ProfileCommand.Deactivate -> control(binding, brakelock = 0x00, ebike = dialectConstants.ebikeDeactivate)
        // 12 raw bytes: opcode, length 0x0A, mask slot, the 8-byte token at 3..10 and a fixed 0x01
        // at 11.
        ProfileCommand.Status -> {
            val token = requireToken()
            encrypt(
                ByteArray(12).also {
                    it[0] = dialectConstants.getStatus
                    it[1] = 0x0A
                    it[2] = randomByte()
                    token.copyInto(it, 3)
                    it[11] = 0x01
                },
            )
        }
        ProfileCommand.Voice -> {
            val token = requireToken()
            val v = arg?.firstOrNull()
            // The RETURN voice value is swapped for the dialect's own code; any other first byte
            // is sent unchanged, and a null or empty arg defaults to 0x01.
            val voice = if (v == VoiceType.RETURN.value) {
                dialectConstants.voiceReturn
            } else {
                v ?: 0x01.toByte()
            }
            encrypt(
                ByteArray(12).also {
                    it[0] = dialectConstants.voice
                    it[1] = 0x0A
                    it[2] = randomByte()
                    token.copyInto(it, 3)
                    it[11] = voice
                },
            )
        }
        // Bytes are framed as given, so index 2 of arg is overwritten by the mask and everything
        // from index 3 on is masked.
        ProfileCommand.Raw -> encrypt(arg ?: error("InnoIot raw needs bytes"))
        ProfileCommand.Battery -> throw UnsupportedOperationException("InnoIot has no Battery command")
    }

    /**
     * Wraps a 22-byte body in opcode and length 22, giving 24 raw bytes and a 31-byte frame. Open
     * and Close leave the ebike byte 0 while Activate and Deactivate leave brakelock 0, so each
     * command sets only one of the two fields.
     */
    private fun control(binding: SharedSessionBinding, brakelock: Byte, ebike: Byte?): ByteArray {
        val token = requireToken()
        val inner = ByteArray(CONTROL_PAYLOAD).also {
            // Becomes raw index 2 after wrapping, the slot encrypt overwrites with the mask.
            it[0] = randomByte()
            token.copyInto(it, 1)
            ProfileCodecs.beInt32(binding.accountUserId.toLong()).copyInto(it, 9)
            // Unix seconds plus 28,800 (eight hours), written at 13..16.
            val time = System.currentTimeMillis() / 1000L + HK_OFFSET_SECONDS
            ProfileCodecs.beInt32(time).copyInto(it, 13)
            it[17] = 0x00
            it[18] = ebike ?: 0x00
            // idx19..20: zeros; idx21 = brakelock
            it[19] = 0x00
            it[20] = 0x00
            it[21] = brakelock
        }
        val payload = ByteArray(2 + inner.size).also {
            it[0] = dialectConstants.lockControl
            it[1] = inner.size.toByte()
            inner.copyInto(it, 2)
        }
        return encrypt(payload)
    }

    private fun requireToken(): ByteArray =
        token ?: error("InnoIot needs auth first")

    /**
     * Open/Activate and Close map to fixed strings. Other commands return the hex of an Ack's
     * decrypted payload, falling back to the Open string when decoded is not an Ack or carries no
     * payload.
     */
    override fun apiLockCmd(
        cmd: ProfileCommand,
        decoded: Decoded,
    ): String = when (cmd) {
        ProfileCommand.Open, ProfileCommand.Activate -> "38lXGL3z4"
        ProfileCommand.Close -> "a3a40903041501000000000000000000"
        else -> (decoded as? Decoded.Ack)?.payload?.let { ProfileCodecs.hex(it) } ?: "38lXGL3z4"
    }

    /**
     * The sent bytes are ignored. A frame matches when it passes framing and CRC and its opcode at
     * index 4 is the command's reply opcode, the dialect's failure opcode, or 0x10.
     */
    override fun matcher(cmd: ProfileCommand, sent: ByteArray): FrameMatcher {
        val expectedOpcode = expectedOpcode(cmd)
        return FrameMatcher { frame ->
            val plain = decrypt(frame.payload) ?: return@FrameMatcher false
            // plain[0..3] = header, plain[4] = opcode
            if (plain.size <= 4) return@FrameMatcher false
            val opcode = plain[4]
            opcode == expectedOpcode ||
                opcode == dialectConstants.responseFailed ||
                opcode == ALT_0X10
        }
    }

    override fun decode(frame: SharedBleFrame, expecting: ProfileCommand?): Decoded {
        val plain = decrypt(frame.payload) ?: return Decoded.Invalid("InnoIot prefix / address / CRC16 check failed")
        if (plain.size <= 4) return Decoded.Invalid("InnoIot frame shorter than a header")

        // Branches are tried in order, so 0x10 is handled before any dialect opcode with that
        // value.
        return when (plain[4]) {
            ALT_0X10 -> Decoded.Ack(expecting ?: ProfileCommand.Open, code = 0x10, payload = plain)
            // token reply: token at idx7..14
            dialectConstants.responseKeySuccess -> {
                // The token is bytes 7..14 of the unmasked frame; it replaces any earlier token,
                // and a copy is returned in the Ack.
                val tokenBytes = if (plain.size >= 15) plain.copyOfRange(7, 15) else
                    return Decoded.Invalid("InnoIot token reply too short")
                token = tokenBytes
                Decoded.Ack(ProfileCommand.Auth, code = null, payload = token?.copyOf())
            }
            // errors: errorCode at idx5
            dialectConstants.responseFailed ->
                Decoded.Ack(expecting ?: ProfileCommand.Open, code = plain.getOrNull(5)?.toInt()?.and(0xFF) ?: 0, payload = plain)
            dialectConstants.lockControl -> decodeControl(plain, expecting)
            dialectConstants.getStatus -> {
                if (plain.size <= IDX_BRAKELOCK) return Decoded.Invalid("InnoIot status reply too short")
                // Any byte at 23 other than the dialect's close value counts as open; no battery
                // value is reported.
                Decoded.Status(open = plain[IDX_BRAKELOCK] != dialectConstants.brakelockClose, batteryMv = null)
            }
            dialectConstants.voice ->
                Decoded.Ack(ProfileCommand.Voice, code = null, payload = plain)
            // peripherals data → raw, no decode
            dialectConstants.peripherals -> Decoded.Unsolicited(SharedLockNotification.Unknown(frame.payload))
            else -> Decoded.Unsolicited(SharedLockNotification.Unknown(frame.payload))
        }
    }

    /**
     * Code 1 means success and becomes a null code; any other value is returned unsigned, e.g.
     * 0xF2 gives 242. Without an Open, Close, Activate or Deactivate expectation, the reply is
     * passed on as an unknown notification.
     */
    private fun decodeControl(plain: ByteArray, expecting: ProfileCommand?): Decoded {
        // error byte: Open/Close = idx23, Activate/Deactivate = idx20
        val codeIndex = when (expecting) {
            ProfileCommand.Open, ProfileCommand.Close -> IDX_BRAKELOCK
            ProfileCommand.Activate, ProfileCommand.Deactivate -> IDX_ACTIVATION
            else -> return Decoded.Unsolicited(SharedLockNotification.Unknown(plain))
        }
        if (plain.size <= codeIndex) return Decoded.Invalid("InnoIot control reply too short for $expecting")
        val code = plain[codeIndex]
        return Decoded.Ack(expecting, code = if (code == CONTROL_OK) null else code.toInt() and 0xFF, payload = plain)
    }

    override fun postAckFrames(cmd: ProfileCommand, decoded: Decoded): List<Frame> = emptyList()

    /**
     * A stored fragment is dropped when older than 1 s or when the new chunk is a whole frame by
     * itself, so a stale head never prefixes a fresh frame. E.g. a 12-byte head and a 10-byte tail
     * within 1 s yield a 22-byte frame if the joined bytes pass isWhole; otherwise the join is
     * kept and null is returned.
     */
    override fun reassemble(chunk: ByteArray): ByteArray? = synchronized(fragmentLock) {
        val now = System.currentTimeMillis()
        if (fragment != null && (now - fragmentAt > FRAGMENT_WINDOW_MS || isWhole(chunk))) fragment = null
        val combined = fragment?.let { it + chunk } ?: chunk
        val whole = combined.takeIf { isWhole(it) } ?: run {
            fragment = combined
            fragmentAt = now
            return null
        }
        fragment = null
        whole
    }

    /**
     * Guarded by fragmentLock; fragmentAt is when fragment was last stored.
     */
    private var fragment: ByteArray? = null
    private var fragmentAt = 0L
    private val fragmentLock = Any()

    /**
     * Commands without their own reply opcode, such as Raw, expect the lock-control opcode.
     */
    private fun expectedOpcode(cmd: ProfileCommand): Byte = when (cmd) {
        ProfileCommand.Auth -> dialectConstants.responseKeySuccess
        ProfileCommand.Open, ProfileCommand.Close,
        ProfileCommand.Activate, ProfileCommand.Deactivate,
        -> dialectConstants.lockControl
        ProfileCommand.Status -> dialectConstants.getStatus
        ProfileCommand.Voice -> dialectConstants.voice
        else -> dialectConstants.lockControl
    }

    // -- Frame crypto ---------

    private fun isWhole(frame: ByteArray): Boolean {
        // At least 7 bytes are needed for prefix, 0xB5, CRC and tail. The CRC is recomputed over
        // the same range encrypt used, since size minus 7 equals the raw length, and compared high
        // byte first.
        if (frame.size <= 6) return false
        val prefix = InnoiotConstants.PREFIX
        if (frame[0] != prefix[0] || frame[1] != prefix[1] || frame[2] != prefix[2] ||
            frame[3] != 0xB5.toByte()
        ) return false
        if (frame[frame.size - 1] != 0x46.toByte()) return false
        val crc = ProfileCodecs.crc16(frame, 4, frame.size - 7)
        return frame[frame.size - 3] == ((crc shr 8) and 0xFF).toByte() &&
            frame[frame.size - 2] == (crc and 0xFF).toByte()
    }

    /**
     * Output is raw size plus 7 bytes. Bytes from frame index 7 (raw index 3) to the end of raw
     * are XORed with the mask, and the CRC is then taken over the masked bytes, so the receiver
     * checks it before unmasking.
     */
    private fun encrypt(raw: ByteArray): ByteArray {
        val frame = ByteArray(raw.size + 7)
        System.arraycopy(InnoiotConstants.PREFIX, 0, frame, 0, 3)
        frame[3] = 0xB5.toByte()
        System.arraycopy(raw, 0, frame, 4, raw.size)
        val rnd = randomByte()
        // Overwrites raw[2]; every builder in this class leaves that slot free. Mask 184 gives
        // 257, stored as 1.
        frame[6] = (rnd + 0x49).toByte()

        for (i in 7 until 4 + raw.size) {
            frame[i] = (frame[i].toInt() xor rnd.toInt()).toByte()
        }

        val crc = ProfileCodecs.crc16(frame, 4, raw.size)
        frame[frame.size - 3] = ((crc shr 8) and 0xFF).toByte()
        frame[frame.size - 2] = (crc and 0xFF).toByte()
        frame[frame.size - 1] = 0x46.toByte()
        return frame
    }

    private fun decrypt(encrypted: ByteArray): ByteArray? {
        if (!isWhole(encrypted)) return null
        val raw = encrypted.copyOf()
        // Reverses the +0x49 with wrap: a stored 1 gives 1 - 73 = -72, then 256 - 72 = 184, the
        // original mask.
        val u7 = ((raw[6].toInt() and 0xFF) - 0x49).let { if (it < 0) 256 - abs(it) else it }
        raw[6] = u7.toByte()

        // Unmasks only what lies between the mask byte and the CRC. Prefix, CRC and tail stay in
        // place, so callers read the opcode at index 4.
        for (i in 7 until raw.size - 3) {
            raw[i] = (raw[i].toInt() xor u7).toByte()
        }
        return raw
    }

    /**
     * Range 0..184 keeps mask plus 0x49 within 73..257, so it wraps at most to 0 or 1 and decrypt
     * can undo it.
     */
    private fun randomByte(): Byte = SecureRandom().nextInt(185).toByte()

    private companion object {
        const val ALT_0X10: Byte = 0x10
        const val CONTROL_OK: Byte = 1
        const val CONTROL_PAYLOAD = 22
        const val STATUS_PAYLOAD = 10
        // These indexes point into the whole unmasked frame returned by decrypt, not into the raw
        // payload.
        const val IDX_ACTIVATION = 20
        const val IDX_BRAKELOCK = 23
        const val HK_OFFSET_SECONDS = 28_800L
        const val FRAGMENT_WINDOW_MS = 1_000L
    }
}
