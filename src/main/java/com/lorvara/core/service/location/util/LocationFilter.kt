/*
 * Checks each fix against an accuracy limit. Once a fix has been accepted, it also checks the time
 * and implied speed from that last accepted fix. Only a fix that passes becomes the new reference;
 * a rejected fix returns a reason and leaves the state unchanged. reset clears the reference, so
 * the next accurate fix is accepted.
 */
package com.lorvara.core.service.location.util

import android.location.Location

/**
 * Drops fused-location fixes that are too inaccurate, stale, or an impossible jump from the last
 * accepted fix.
 */
class LocationFilter {

    data class FilterResult(
        val isValid: Boolean,
        val location: Location? = null,
        val reason: String? = null,
    )

    private var lastAccepted: Location? = null

    fun filter(location: Location): FilterResult {
        // A fix that reports no accuracy passes this test.
        if (location.hasAccuracy() && location.accuracy > MAX_ACCURACY_METERS) {
            return FilterResult(false, reason = "accuracy ${location.accuracy}m > ${MAX_ACCURACY_METERS}m")
        }
        val previous = lastAccepted
        if (previous != null) {
            // Equal times are rejected too, which also keeps the division below from dividing by
            // zero seconds.
            if (location.time <= previous.time) {
                return FilterResult(false, reason = "not newer than the last fix")
            }
            val seconds = (location.time - previous.time) / 1000.0
            // distanceTo is in metres. For example, 400 m in 10 s is 40 m/s, above 30, so the fix
            // is rejected.
            val speed = previous.distanceTo(location) / seconds
            if (speed > MAX_SPEED_MPS) {
                return FilterResult(false, reason = "jump at ${"%.1f".format(speed)} m/s")
            }
        }
        lastAccepted = location
        return FilterResult(true, location = location)
    }

    fun reset() {
        lastAccepted = null
    }

    private companion object {
        const val MAX_ACCURACY_METERS = 50f
        const val MAX_SPEED_MPS = 30.0
    }
}
