/*
 * Bridges the callback-based location helper to a suspended caller by resuming its continuation
 * with the coordinates as strings, or with null on error.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import com.lorvara.bike.core.utils.helper.LocationUtil

import kotlin.Pair
import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class LocationResumeCallback(
    private val continuation: CancellableContinuation<Pair<String, String>?>
) : LocationUtil.LocationCallback {
    override fun onLocationReceived(latitude: Float, longitude: Float) {
        // Skips a continuation that is no longer active, such as one already resumed or cancelled.
        if (continuation.isActive) {
            continuation.resume(latitude.toString() to longitude.toString())
        }
    }

    override fun onLocationError() {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
