package com.lorvara.bike.core.ble.transport

import kotlinx.coroutines.CompletableDeferred

/**
 * One connection attempt owned by a [SharedBleTransport]. The mutable fields
 * are volatile; [complete] relies on the thread-safe `CompletableDeferred`
 * contract, so results may be completed from GATT-callback threads.
 */
internal class SharedBleAttempt(
    /** The generation minted for this attempt; all events carry it. */
    val generation: Long,
    val sessionId: String,
    val peer: String,
    val version: Int,
    val shared: Boolean,
) {
    /**
     * Completes at most once; the first outcome stays for every awaiter.
     */
    private val outcome = CompletableDeferred<SharedBleAttemptOutcome>()

    /** Opaque native connection/session handle. */
    @Volatile
    var handle: Any? = null

    /** Discovered write characteristic (opaque native type). */
    @Volatile
    var writeCharacteristic: Any? = null

    /** Pending discovery-timeout callback. */
    @Volatile
    var discoveryTimeout: Runnable? = null

    /** Number of discovery re-issues performed for this attempt. */
    @Volatile
    var discoveryRetries: Int = 0

    val isCompleted: Boolean get() = outcome.isCompleted

    /**
     * Returns true only for the call that set the outcome; later calls return false.
     */
    fun complete(result: SharedBleAttemptOutcome): Boolean = outcome.complete(result)

    /**
     * Suspends until another thread completes the attempt, or returns at once if already
     * completed.
     */
    suspend fun await(): SharedBleAttemptOutcome = outcome.await()
}
