package com.lorvara.bike.core.ble.transport

import kotlinx.coroutines.flow.SharedFlow

/**
 * Transport that connects to targets, writes payloads to a connection and
 * exposes the frames it receives as a [SharedFlow].
 */
interface SharedBleTransport {
    /**
     * Compared by value across all four fields, so the same peer with a different version or scan
     * request counts as a different target.
     */
    data class Target(
        val sessionId: String,
        val peer: String,
        val version: Int,
        val scan: SharedBleScanRequest? = null,
    )

    /**
     * Only Connected carries a Connection; every other outcome leaves the caller without a handle
     * to write to or disconnect.
     */
    sealed interface ConnectResult {
        data class Connected(val connection: Connection) : ConnectResult

        data object TimedOut : ConnectResult

        data object Retired : ConnectResult

        data object Busy : ConnectResult

        /** Connection failure with its GATT status, if known. */
        data class Failed(val gattStatus: Int?) : ConnectResult
    }

    /** Handle to one connected generation of a target. */
    data class Connection(
        val target: Target,
        val generation: Long,
    )

    /** Frames received by the transport. */
    val frames: SharedFlow<SharedBleFrame>

    /** Current generation, if any. */
    val generation: Long?

    suspend fun connect(target: Target, epoch: Long, deadlineMono: Long): ConnectResult

    fun disconnect(connection: Connection)

    /** Writes [payload] to [connection]; returns whether the write was accepted. */
    suspend fun write(connection: Connection, payload: ByteArray): Boolean

    /** Whether the link of [connection] is still alive; true by default. */
    fun isLinkAlive(connection: Connection): Boolean = true
}
