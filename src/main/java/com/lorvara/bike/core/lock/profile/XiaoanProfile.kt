/*
 * Builds BLE frames for a Xiaoan lock: an IMEI-based scan filter, fixed open and close frames, and
 * one 4-byte ack check shared by every command. Callers encode a frame, wait with matcher, then
 * decode the reply; a valid ack that arrives when nothing is expected becomes an unsolicited
 * notification. No auth or post-ack frames are produced, and report timing comes from the injected
 * table.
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

/**
 * Xiaoan BLE profile. No auth, status, battery, activation or voice frames.
 *
 * Open, close and raw commands are all answered by the 4-byte `25 01 status cs` ack.
 */
class XiaoanProfile(
    override val id: ProfileId,
    private val timing: ReportTimingTable,
) : SharedLockProfile {

    override val protocolCapabilities = SharedProtocolCapabilities(
        false,
        false,
        false,
        false,
        false,
        false,
        false,
    )
    /**
     * Positional: scan 12s, connect 10s, discover 8s, CCCD 3s, auth 0, open and close 13s, status
     * 0, whole operation 30s, retry133 1.5s, one resend after 5s not limited to silence.
     */
    override val timeouts = SharedLockTimeouts(12_000, 10_000, 8_000, 3_000, 0, 13_000, 13_000, 0, 30_000, 1_500, 5_000, false)
    override val scansBeforeConnect: Boolean = true
    /**
     * The fourth UUID is the standard Client Characteristic Configuration descriptor; writes go
     * without response, and MTU and connection priority stay unset.
     */
    override val gatt: GattSpec = GattSpec(
        "0783B03E-8535-B5A0-7140-A304D2495CB7",
        "0783B03E-8535-B5A0-7140-A304D2495CBA",
        "0783B03E-8535-B5A0-7140-A304D2495CB8",
        "00002902-0000-1000-8000-00805f9b34fb",
        mtu = null,
        writeWithoutResponse = true,
        connectionPriority = null,
    )

    override fun reportTiming(variant: SharedDeviceVariant): ReportTiming = timing.of(id, variant)

    override fun authSequence(binding: SharedSessionBinding): List<Frame>? = null

    override fun hasCredentials(binding: SharedSessionBinding): Boolean =
        !binding.lockData.bluetoothExtra.imei.isNullOrBlank()

    /**
     * Returns null when the trimmed IMEI is empty. Example: "ABC1234" becomes "1234", while a
     * 3-character IMEI is kept whole. An advert must carry the service UUID in any case and
     * contain that text in some manufacturer data hex or in its raw bytes hex.
     */
    override fun scanRequest(binding: SharedSessionBinding): SharedBleScanRequest? {
        // Advertisements are matched against the IMEI without its first three characters.
        val imeiHex = binding.lockData.bluetoothExtra.imei?.trim().orEmpty()
            .let { if (it.length > 3) it.substring(3) else it }
            .uppercase().ifEmpty { return null }
        return SharedBleScanRequest(timeouts.scanMs) { ad ->
            ad.serviceUuids.any { it.equals(ADVERTISED_SERVICE_UUID, true) } &&
                (ad.manufacturerData.any { data -> data.hex().contains(imeiHex) } ||
                    (ad.rawBytes?.hex()?.contains(imeiHex) ?: false))
        }
    }

    /**
     * Masks each signed byte to unsigned before formatting, so -1 gives "FF", not a sign-extended
     * value.
     */
    private fun ByteArray.hex(): String = joinToString("") { "%02X".format(it.toInt() and 0xFF) }

    /**
     * Returns copies so a caller mutating the frame cannot alter the shared constants; Raw without
     * bytes throws IllegalStateException.
     */
    override fun encode(cmd: ProfileCommand, binding: SharedSessionBinding, arg: ByteArray?): ByteArray = when (cmd) {
        ProfileCommand.Open -> CMD_UNLOCK.copyOf()
        ProfileCommand.Close -> CMD_LOCK.copyOf()
        ProfileCommand.Raw -> arg ?: error("Xiaoan raw needs bytes")
        else -> throw UnsupportedOperationException("Xiaoan has no $cmd")
    }

    /**
     * Every supported command gets the same ack shape, so any valid ack ends the wait whatever
     * bytes were sent.
     */
    override fun matcher(cmd: ProfileCommand, sent: ByteArray): FrameMatcher = FrameMatcher { frame ->
        when (cmd) {
            ProfileCommand.Open, ProfileCommand.Close, ProfileCommand.Raw -> isAck(frame.payload)
            else -> false
        }
    }

    override fun decode(frame: SharedBleFrame, expecting: ProfileCommand?): Decoded {
        val data = frame.payload
        if (!isAck(data)) return Decoded.Invalid("Xiaoan ack must be 4 bytes 25 01 status cs")
        val status = data[2]
        return if (expecting == null) {
            Decoded.Unsolicited(SharedLockNotification.Unknown(data))
        } else {
            // Status 0x00 maps to a null error code; any other status is read unsigned, so 0xF0
            // becomes 240.
            Decoded.Ack(expecting, status.takeIf { it != STATUS_SUCCESS }?.toInt()?.and(0xFF), data)
        }
    }

    /**
     * Checksum rule: the last byte equals status plus 0x26 modulo 256, so status 0x00 needs 0x26.
     */
    private fun isAck(data: ByteArray): Boolean = data.size == ACK_SIZE &&
        data[0] == HEADER &&
        data[1] == ACK_LENGTH &&
        ((data[2] + 0x26) and 0xFF) == (data[3].toInt() and 0xFF)

    /**
     * The decoded reply is not consulted; Open and every command except Close return the same
     * string.
     */
    override fun apiLockCmd(cmd: ProfileCommand, decoded: Decoded): String = when (cmd) {
        ProfileCommand.Open -> "RfVrQuF1"
        ProfileCommand.Close -> "a3a40903041501000000000000000000"
        else -> "RfVrQuF1"
    }

    override fun postAckFrames(cmd: ProfileCommand, decoded: Decoded): List<Frame> = emptyList()

    private companion object {
        const val HEADER: Byte = 0x25
        const val ACK_LENGTH: Byte = 0x01
        const val ACK_SIZE = 4
        const val STATUS_SUCCESS: Byte = 0x00
        const val ADVERTISED_SERVICE_UUID = "00005841-0000-1000-8000-00805f9b34fb"

        val CMD_UNLOCK = byteArrayOf(0x25, 0x07, 0x0A, 0x0A, 0x05, 0x05, 0x00, 0x02, 0x19, 0x65)
        val CMD_LOCK = byteArrayOf(0x25, 0x07, 0x0A, 0x0A, 0x05, 0x05, 0x01, 0x01, 0x19, 0x65)
    }
}
