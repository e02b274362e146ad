package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Current device location for the weather card, backed by
 * FusedLocationProviderClient. `getCurrentLocation` with
 * `BALANCED_POWER_ACCURACY` is a one-shot request that completes with a
 * fresh fix or `null`. Coordinates are never logged: only whether a fix
 * was obtained.
 */
@Singleton
class HkDashboardLocationSource @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    /** Whether either the fine or the coarse location permission is granted. */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * One-shot fresh fix, or `null` when no permission is held or
     * the provider could not produce one. Cancelling the wait cancels
     * the request.
     */
    @SuppressLint("MissingPermission") // guarded by hasLocationPermission() above
    suspend fun currentLocation(): Location? {
        // Checked first because getCurrentLocation throws SecurityException when neither
        // permission is held.
        if (!hasLocationPermission()) return null
        val client = LocationServices.getFusedLocationProviderClient(context)
        val cancellation = CancellationTokenSource()
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancellation.cancel() }
            client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cancellation.token)
                .addOnSuccessListener { location ->
                    if (location == null) Timber.w("HK dashboard weather: provider returned no location")
                    // Each listener resumes only while the continuation is active, because a
                    // cancelled wait must not be resumed a second time.
                    if (continuation.isActive) continuation.resume(location)
                }
                .addOnFailureListener { error ->
                    Timber.e(error, "HK dashboard weather: location request failed")
                    // A failed request is logged and yields null, the same as no fix, so callers
                    // never see an exception.
                    if (continuation.isActive) continuation.resume(null)
                }
                .addOnCanceledListener {
                    if (continuation.isActive) continuation.resume(null)
                }
        }
    }
}
