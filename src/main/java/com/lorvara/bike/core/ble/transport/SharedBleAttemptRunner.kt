package com.lorvara.bike.core.ble.transport

import kotlinx.coroutines.flow.SharedFlow

/**
 * The GATT tier that runs connection attempts for the transport:
 * - [runAttempt] connects + discovers and reports the outcome;
 * - [write] sends a payload, `true` when it was handed off;
 * - [disconnect] and [abandon] tear a generation down;
 * - [frames] is the raw downstream stream ([SharedBleFrame]); the transport
   filters by the generation it knows.
 */
internal interface SharedBleAttemptRunner {
    /** The single raw downstream stream, filtered per generation by the
        transport. */
    val frames: SharedFlow<SharedBleFrame>

    /** Connect + discover; report the generation's outcome. */
    suspend fun runAttempt(target: SharedBleTransport.Target, generation: Long): SharedBleAttemptOutcome

    /** Writes [payload] for the generation; `false` if it was not handed off. */
    suspend fun write(generation: Long, payload: ByteArray): Boolean

    /** Tears down the generation's connection. */
    fun disconnect(generation: Long)

    /** Whether the generation is still connected. Default: `true`. */
    fun isConnected(generation: Long): Boolean = true

    /** Triggers the generation's teardown without waiting on it. */
    fun abandon(generation: Long)

    /** Scan for and connect to a peripheral matching [request].
     *  Default: always reports [SharedBleScanOutcome.Failed]. */
    suspend fun scan(request: SharedBleScanRequest, generation: Long): SharedBleScanOutcome =
        SharedBleScanOutcome.Failed
}
