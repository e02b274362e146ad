/*
 * Holds the BLE service and characteristic UUIDs and the command and response byte codes for the
 * two Innoiot protocol dialects, along with framing constants both dialects share. Callers get a
 * dialect's set through of(), so frame building and parsing read codes from that instance instead
 * of hard-coding them.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.model.ridesession.InnoiotDialect

/**
 * Innoiot 协议常量集合（UUID / cmd / subcmd / END_FRAME = 0x46）。
 */
data class InnoiotConstants(
    val serviceUuid: String,
    val notifyUuid: String,
    val writeUuid: String,
    val getToken: Byte,
    val lockControl: Byte,
    val peripherals: Byte,
    val getStatus: Byte,
    val voice: Byte,
    val responseKeySuccess: Byte,
    val responseFailed: Byte,
    val ebikeActivate: Byte,
    val ebikeDeactivate: Byte,
    val brakelockClose: Byte,
    val brakelockOpen: Byte,
    val voiceReturn: Byte
) {
    companion object {
        /**
         * 0xB5 is above the signed Byte range, so toByte() stores it as -75 while the bit pattern
         * stays 0xB5.
         */
        const val ADDRESS: Byte = 0xB5.toByte()
        val PREFIX = byteArrayOf('I'.code.toByte(), 'N'.code.toByte(), 'L'.code.toByte())
        /**
         * The standard Bluetooth Client Characteristic Configuration Descriptor (0x2902) is the
         * descriptor written to switch notifications on.
         */
        const val CCCD_UUID = "00002902-0000-1000-8000-00805f9b34fb"
        const val MTU = 155
        const val END_FRAME: Byte = 0x46
        const val VOICE_OPEN: Byte = 0x01
        const val VOICE_CLOSE: Byte = 0x02
        /**
         * Several fields share a byte here: getToken and responseKeySuccess are both 0x11, and
         * voice, brakelockClose and voiceReturn are all 0x07, so a byte alone cannot tell which
         * field it matches.
         */
        val HK_LEGACY = InnoiotConstants(
            serviceUuid           = "0000ff00-0000-1000-8000-00805f9b34fb",
            notifyUuid            = "0000ff01-0000-1000-8000-00805f9b34fb",
            writeUuid             = "0000ff02-0000-1000-8000-00805f9b34fb",
            getToken              = 0x11, lockControl          = 0x05,
            peripherals           = 0x06, getStatus            = 0x21,
            voice                 = 0x07, responseKeySuccess   = 0x11,
            responseFailed        = 0x10, ebikeActivate        = 0x14,
            ebikeDeactivate       = 0x04, brakelockClose       = 0x07,
            brakelockOpen         = 0x17, voiceReturn          = 0x07
        )
        /**
         * responseKeySuccess needs toByte() because 0x81 exceeds 127. Many fields here are only
         * 0x00 or 0x01, for example ebikeActivate 0x00 against 0x14 in HK_LEGACY.
         */
        val VN_CORE = InnoiotConstants(
            serviceUuid           = "0000fff0-0000-1000-8000-00805f9b34fb",
            notifyUuid            = "0000fff4-0000-1000-8000-00805f9b34fb",
            writeUuid             = "0000fff2-0000-1000-8000-00805f9b34fb",
            getToken              = 0x01, lockControl          = 0x02,
            peripherals           = 0x03, getStatus            = 0x04,
            voice                 = 0x0A, responseKeySuccess   = 0x81.toByte(),
            responseFailed        = 0x00, ebikeActivate        = 0x00,
            ebikeDeactivate       = 0x01, brakelockClose       = 0x01,
            brakelockOpen         = 0x00, voiceReturn          = 0x03
        )
        /**
         * The when has no else branch, so a new dialect value stops compiling until it is mapped
         * here. Each call returns the same shared companion instance.
         */
        fun of(dialect: InnoiotDialect): InnoiotConstants = when (dialect) {
            InnoiotDialect.HK_LEGACY -> HK_LEGACY
            InnoiotDialect.VN_CORE   -> VN_CORE
        }
    }
}
