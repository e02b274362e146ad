package com.lorvara.bike.core.ble.transport

/**
 * The transport's suspending clock, so timers can be driven by virtual time
 * in tests.
 */
interface SharedBleClock {
    /** A monotonic timestamp in millis; used for stamping, not sleeping. */
    fun nowMono(): Long

    /** Suspends for [millis] milliseconds. */
    suspend fun sleep(millis: Long)
}
