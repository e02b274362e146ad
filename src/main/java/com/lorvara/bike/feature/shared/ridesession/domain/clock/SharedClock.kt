package com.lorvara.bike.feature.shared.ridesession.domain.clock

/**
 * Monotonic + wall-clock time source.
 */
interface SharedClock {
    /** Monotonic time in milliseconds, for durations. */
    fun nowMs(): Long

    /** Epoch wall-clock time in milliseconds. */
    fun nowWallMs(): Long
}
