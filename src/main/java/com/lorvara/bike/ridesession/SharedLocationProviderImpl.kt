/*
 * Wraps the fused location provider's callback-based last-known fix in a suspending call that
 * yields latitude and longitude, or null on missing permission, no cached fix, failure,
 * cancellation or timeout.
 */
package com.lorvara.bike.ridesession

import android.annotation.SuppressLint
import android.content.Context

import com.google.android.gms.location.LocationServices
import com.lorvara.bike.core.utils.helper.LocationUtil
import com.lorvara.bike.feature.shared.ridesession.port.SharedGeoPoint
import com.lorvara.bike.feature.shared.ridesession.port.SharedLocationProvider

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

import timber.log.Timber

class SharedLocationProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : SharedLocationProvider {

    @SuppressLint("MissingPermission")
    override suspend fun lastKnown(timeoutMs: Long): SharedGeoPoint? {
        // Checked first so the provider is never queried without permission; the lint suppression
        // above rests on this.
        if (!LocationUtil.hasLocationPermission(context)) return null
        return try {
            // Yields null if no listener fires within timeoutMs.
            withTimeoutOrNull(timeoutMs) {
                suspendCancellableCoroutine { cont ->
                    LocationServices.getFusedLocationProviderClient(context)
                        .lastLocation
                        .addOnSuccessListener { location ->
                            if (cont.isActive) {
                                // The provider may have no cached location, which maps to null.
                                cont.resume(
                                    location?.let { SharedGeoPoint(it.latitude, it.longitude) }
                                )
                            }
                        }
                        .addOnFailureListener {
                            // isActive keeps a late callback from resuming a continuation the
                            // timeout already canceled.
                            if (cont.isActive) cont.resume(null)
                        }
                        .addOnCanceledListener {
                            if (cont.isActive) cont.resume(null)
                        }
                }
            }
        } catch (c: CancellationException) {
            // Rethrown so caller cancellation still propagates instead of being logged and
            // swallowed below.
            throw c
        } catch (e: Exception) {
            Timber.w(e, "SharedLocationProviderImpl: lastLocation failed")
            null
        }
    }
}
