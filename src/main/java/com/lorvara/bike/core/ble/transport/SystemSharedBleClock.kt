/*
 * Provides monotonic milliseconds from System.nanoTime and a coroutine sleep that ignores
 * non-positive durations.
 */
package com.lorvara.bike.core.ble.transport

import kotlinx.coroutines.delay

object SystemSharedBleClock : SharedBleClock {
    override fun nowMono(): Long = System.nanoTime() / 1_000_000L

    override suspend fun sleep(millis: Long) {
        if (millis > 0) delay(millis)
    }
}
