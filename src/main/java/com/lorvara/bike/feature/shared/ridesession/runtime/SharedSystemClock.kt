/*
 * Supplies the ride domain's clock with two readings: monotonic milliseconds since boot, which
 * count deep sleep, and epoch wall-clock milliseconds.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import android.os.SystemClock
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import javax.inject.Inject
import javax.inject.Singleton

/** Real clock backed by [SystemClock] (monotonic) + wall time. */
@Singleton
class SharedSystemClock @Inject constructor() : SharedClock {
    override fun nowMs(): Long = SystemClock.elapsedRealtime()
    /**
     * Wall time can jump when the device clock is changed, so intervals should use nowMs.
     */
    override fun nowWallMs(): Long = System.currentTimeMillis()
}
