package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.feature.shared.ridesession.port.SharedGeoPoint
import com.lorvara.bike.feature.shared.ridesession.port.SharedLocationProvider
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Fresh-then-fall-back-to-last location fix: a failed or empty lookup returns
 * the last fix seen, if any.
 */
class SharedLocationFix(private val provider: SharedLocationProvider) {

    @Volatile
    private var last: SharedGeoPoint? = null

    suspend fun current(): SharedGeoPoint? {
        val fresh = try {
            provider.lastKnown(TIMEOUT_MS)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "location: lastKnown failed")
            null
        }
        // Only a non-null result replaces the cache, so a failed lookup keeps the previous fix.
        if (fresh != null) last = fresh
        return fresh ?: last
    }

    private companion object {
        /** Bounds the lastKnown attempt. */
        const val TIMEOUT_MS = 3_000L
    }
}
