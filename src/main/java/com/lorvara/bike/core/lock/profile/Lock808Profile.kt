/*
 * Builds, encrypts, matches and decodes the 16-byte AES-ECB frames this lock profile exchanges
 * over GATT. Outgoing commands start from fixed plaintext templates, which are filled with the
 * password, the current token and random bytes, then encrypted with the key parsed from the
 * binding. Incoming frames are decrypted with the key cached during the last encryption, so a
 * frame can only be decoded after something has been encrypted. Decoding the auth response
 * replaces the token that later Open, Status and Battery requests carry, so auth must be decoded
 * before those requests are encoded.
 */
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
 * Lock808 profile: 16-byte AES-ECB frames keyed from `bluetooth_extra.key`,
 * scanned by MAC before connecting.
 *
 * All [timeouts] values are in milliseconds.
 */
internal class Lock808Profile(
    override val id: ProfileId,
    private val timing: ReportTimingTable,
) : SharedLockProfile {

    override val protocolCapabilities = SharedProtocolCapabilities(
        true,
        false,
        true,
        true,
        true,
        false,
        false,
    )
    override val timeouts = SharedLockTimeouts(
        10_000L,
        10_000L,
        8_000L,
        3_000L,
        12_000L,
        15_000L,
        30_000L,
        12_000L,
        30_000L,
        1_500L,
        6_000L,
        true,
    )
    override val scansBeforeConnect: Boolean = true
    override val gatt = GattSpec(
        "0000fee7-0000-1000-8000-00805f9b34fb",
        "000036f5-0000-1000-8000-00805f9b34fb",
        "000036f6-0000-1000-8000-00805f9b34fb",
        "00002902-0000-1000-8000-00805f9b34fb",
        155,
        false,
        null,
    )

    // Control token sent in Open/Status/Battery requests; replaced by the one
    // carried in the auth response.
    @Volatile private var token = byteArrayOf(0x0a, 0x0a, 0x05, 0x05)

    // `decode` receives only the GATT frame, so the last key read from the
    // binding is kept here for decrypting incoming frames.
    @Volatile private var cachedKey: ByteArray? = null

    /**
     * Scans are bounded by timeouts.scanMs, which is 15,000 ms in the table above.
     */
    override fun scanRequest(binding: SharedSessionBinding): SharedBleScanRequest? =
        macScanRequest(binding, timeouts.scanMs)

    override fun reportTiming(variant: SharedDeviceVariant): ReportTiming = timing.of(id, variant)

    /**
     * Returns null when no key can be parsed from the binding; otherwise it returns a single
     * encrypted auth frame.
     */
    override fun authSequence(binding: SharedSessionBinding): List<Frame>? =
        encryptOrNull(REQUEST_AUTH, binding)?.let { listOf(Frame(it)) }

    /**
     * Each template is copied before it is filled, so the shared companion arrays are never
     * changed; a missing or unparsable key makes this throw rather than send plaintext.
     */
    override fun encode(cmd: ProfileCommand, binding: SharedSessionBinding, arg: ByteArray?): ByteArray {
        val plain = when (cmd) {
            ProfileCommand.Auth -> REQUEST_AUTH.copyOf()
            // Plaintext layout: bytes 3–8 hold the first six password bytes, 9–12 the token and
            // 13–15 fresh random bytes; a password shorter than six bytes makes arraycopy throw.
            ProfileCommand.Open -> REQUEST_OPEN.copyOf().also { plain ->
                val password = ProfileCodecs.commaBytes(binding.lockData.bluetoothExtra.password)
                    ?: error("Lock808 open needs bluetooth_extra.password")
                System.arraycopy(password, 0, plain, 3, 6)
                System.arraycopy(token, 0, plain, 9, 4)
                val random = ByteArray(3)
                SecureRandom().nextBytes(random)
                System.arraycopy(random, 0, plain, 13, 3)
            }
            ProfileCommand.Close -> throw UnsupportedOperationException("Lock808 close is a physical report")
            // The token goes into bytes 4–7; the rest of the template stays as it is.
            ProfileCommand.Status -> REQUEST_STATUS.copyOf().also { System.arraycopy(token, 0, it, 4, 4) }
            // The token goes into bytes 4–7 and bytes 8–15 are filled with random data.
            ProfileCommand.Battery -> REQUEST_BATTERY.copyOf().also { plain ->
                System.arraycopy(token, 0, plain, 4, 4)
                val random = ByteArray(8)
                SecureRandom().nextBytes(random)
                System.arraycopy(random, 0, plain, 8, 8)
            }
            // The caller's bytes are cut or zero-padded to one block, e.g. a 20-byte arg keeps its
            // first 16 bytes, a 5-byte arg gains 11 zeros, and null gives an all-zero block.
            ProfileCommand.Raw -> (arg ?: ByteArray(BLOCK)).copyOf(BLOCK)
            ProfileCommand.Activate, ProfileCommand.Deactivate, ProfileCommand.Voice ->
                throw UnsupportedOperationException("Lock808 has no $cmd")
        }
        return encryptOrNull(plain, binding) ?: error("Lock808 encrypt failed")
    }

    /**
     * Commands without a response prefix get a matcher that never accepts, and frames that cannot
     * be decrypted are rejected before the prefix check.
     */
    override fun matcher(cmd: ProfileCommand, sent: ByteArray): FrameMatcher {
        val prefix = when (cmd) {
            ProfileCommand.Auth -> RESPONSE_AUTH
            ProfileCommand.Open -> RESPONSE_OPEN
            ProfileCommand.Status -> RESPONSE_STATUS
            ProfileCommand.Battery -> RESPONSE_BATTERY
            else -> null
        }
        return FrameMatcher { frame ->
            val plain = decryptFrame(frame) ?: return@FrameMatcher false
            prefix != null && plain.startsWith(prefix)
        }
    }

    /**
     * Byte 3 of the decrypted block is read as the result or state code for the open, status and
     * close responses.
     */
    override fun decode(frame: SharedBleFrame, expecting: ProfileCommand?): Decoded {
        val plain = decryptFrame(frame) ?: return Decoded.Invalid("Lock808 frame is not a 16-byte AES block")
        val code = plain[3]
        return when {
            plain.startsWith(RESPONSE_AUTH) -> {
                // Bytes 3–6 become the new token, and a copy is returned so the caller cannot
                // alter the stored one.
                token = plain.copyOfRange(3, 7)
                Decoded.Ack(ProfileCommand.Auth, null, token.copyOf())
            }
            plain.startsWith(RESPONSE_OPEN) -> Decoded.Ack(ProfileCommand.Open, successOrCode(code), frame.payload)
            plain.startsWith(RESPONSE_STATUS) -> Decoded.Status(code == RET_SUCCESS, null, reportedHex(frame))
            // Battery value is big-endian from bytes 5 and 6, e.g. 0x0F, 0xA0 gives 4000.
            plain.startsWith(RESPONSE_BATTERY) ->
                Decoded.Status(
                    true,
                    ((plain[5].toInt() and 0xff) shl 8) or (plain[6].toInt() and 0xff),
                )
            // Code 0 reports the lock as opened, with the block's hex; any other code reports it
            // closed, with no hex.
            plain.startsWith(RESPONSE_CLOSE) ->
                Decoded.Unsolicited(
                    SharedLockNotification.PhysicalReport(
                        code == STATUS_OPENED,
                        if (code == STATUS_OPENED) reportedHex(frame) else null,
                    ),
                )
            else -> Decoded.Unsolicited(SharedLockNotification.Unknown(frame.payload))
        }
    }

    /**
     * Open always reports the fixed success command; other acks report their payload hex, and
     * anything without a payload falls back to the same constant.
     */
    override fun apiLockCmd(cmd: ProfileCommand, decoded: Decoded): String = when (cmd) {
        ProfileCommand.Open -> LOCK_DEFAULT_SUCCESS_CMD
        else -> (decoded as? Decoded.Ack)?.payload?.let(ProfileCodecs::hex) ?: LOCK_DEFAULT_SUCCESS_CMD
    }

    /**
     * A Status that reports open yields no close command; a Status with open false or null yields
     * its raw hex.
     */
    override fun closeReportCmd(cmd: ProfileCommand, decoded: Decoded): String? = when (decoded) {
        is Decoded.Status -> if (decoded.open == true) null else decoded.rawHex
        is Decoded.Ack -> decoded.payload?.let(ProfileCodecs::hex)
        // Lock808 close arrives as an unsolicited physical report, not a Status reply.
        is Decoded.Unsolicited ->
            (decoded.notification as? SharedLockNotification.PhysicalReport)?.apiLockCmd
        else -> null
    }

    override fun postAckFrames(cmd: ProfileCommand, decoded: Decoded): List<Frame> = emptyList()

    /**
     * A failed parse keeps the previous cachedKey, so a binding without a key does not erase the
     * one needed for decryption.
     */
    private fun keyOf(binding: SharedSessionBinding): ByteArray? {
        val key = ProfileCodecs.commaBytes(binding.lockData.bluetoothExtra.key)
        cachedKey = key ?: cachedKey
        return key
    }

    private fun encryptOrNull(plain: ByteArray, binding: SharedSessionBinding): ByteArray? =
        keyOf(binding)?.let { ProfileCodecs.aesEcb(plain, it, true) }

    /**
     * Returns null before any key is cached or when the payload is shorter than 16 bytes; bytes
     * past the first block are ignored.
     */
    private fun decryptFrame(frame: SharedBleFrame): ByteArray? {
        val key = cachedKey ?: return null
        val encrypted = frame.payload.takeIf { it.size >= BLOCK }?.copyOf(BLOCK) ?: return null
        return ProfileCodecs.aesEcb(encrypted, key, false)
    }

    /**
     * copyOf pads shorter payloads with zeros and truncates longer ones, so the hex always covers
     * exactly 16 bytes.
     */
    private fun reportedHex(frame: SharedBleFrame) =
        ProfileCodecs.hex(frame.payload.copyOf(BLOCK))

    private fun ByteArray.startsWith(prefix: ByteArray): Boolean {
        if (size < prefix.size) return false
        for (i in prefix.indices) if (this[i] != prefix[i]) return false
        return true
    }

    /**
     * Null means success; other codes are read unsigned, e.g. byte -1 becomes 255.
     */
    private fun successOrCode(ret: Byte): Int? =
        if (ret == RET_SUCCESS) null else ret.toInt() and 0xff

    /**
     * Request templates are shared across calls and are only ever copied, never written in place.
     */
    private companion object {
        const val BLOCK = 16
        val REQUEST_AUTH = byteArrayOf(6, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val REQUEST_OPEN = byteArrayOf(5, 1, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val REQUEST_STATUS = byteArrayOf(5, 14, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val REQUEST_BATTERY = byteArrayOf(2, 1, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val RESPONSE_AUTH = byteArrayOf(6, 2)
        val RESPONSE_OPEN = byteArrayOf(5, 2, 1)
        val RESPONSE_CLOSE = byteArrayOf(5, 8, 1)
        val RESPONSE_STATUS = byteArrayOf(5, 15, 1)
        val RESPONSE_BATTERY = byteArrayOf(2, 2, 2)
        const val RET_SUCCESS: Byte = 0
        const val STATUS_OPENED: Byte = 0
    }
}
