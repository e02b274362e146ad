package com.lorvara.bike.feature.shared.ridesession.port

/** Last-known location seam, waiting at most [timeoutMs]. */
interface SharedLocationProvider {
    /**
     * The result is nullable, so callers must handle getting no location.
     */
    suspend fun lastKnown(timeoutMs: Long): SharedGeoPoint?
}
