/*
 * Carries one BLE notification or read as raw bytes, tagged with its session, generation, peer and
 * time.
 */
package com.lorvara.bike.core.ble.transport

/**
 * Una notifica/lettura BLE, con la sessione di origine e i dati grezzi.
 */
data class SharedBleFrame(
    val sessionId: String,
    val generation: Long,
    val peer: String,
    val payload: ByteArray,
    val at: Long,
) {
    /**
     * Compares the payload bytes by content, because the default data class equality compares
     * array references; two distinct arrays with the same bytes still match.
     */
    override fun equals(other: Any?): Boolean =
        other is SharedBleFrame &&
            sessionId == other.sessionId &&
            generation == other.generation &&
            peer == other.peer &&
            payload.contentEquals(other.payload) &&
            at == other.at

    override fun hashCode(): Int {
        var r = sessionId.hashCode()
        r = 31 * r + generation.hashCode()
        r = 31 * r + peer.hashCode()
        r = 31 * r + payload.contentHashCode()
        r = 31 * r + at.hashCode()
        return r
    }
}
