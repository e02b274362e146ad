/*
 * Decides whether a logged-in user with a saved app region is currently in a different, enabled
 * region and so should be offered a region prompt. checkForPrompt passes gates for login, saved
 * region, a 30-minute throttle and location permission, then takes a recent device location, turns
 * it into a country code and compares regions. A stored record of the last handled mismatch
 * suppresses repeat prompts for the same pair until three days pass without seeing it; markHandled
 * writes that record and onRegionSwitched clears it. The volatile inFlight and lastCheckElapsed
 * fields are shared by every call on this singleton.
 */
package com.lorvara.bike.feature.shared.login.region

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.lorvara.bike.core.utils.SharedPrefsUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

@Singleton
class SharedRegionMismatchChecker @Inject constructor(
    @ApplicationContext context: Context
) {
    private val appContext = context.applicationContext
    private val regionRepository = RegionRepository(appContext)

    /**
     * While true, any further checkForPrompt call returns null instead of starting a second
     * location lookup.
     */
    @Volatile
    private var inFlight = false

    /**
     * Measured on the elapsedRealtime clock, so wall-clock changes do not shift the throttle;
     * NEVER means no check is pending.
     */
    @Volatile
    private var lastCheckElapsed = NEVER

    suspend fun checkForPrompt(): SharedRegionMismatch? {
        if (inFlight) return null

        if (!isLoggedIn()) return null
        val appRegion = regionRepository.getSavedRegion() ?: return null

        val nowElapsed = SystemClock.elapsedRealtime()
        // Example: last check at 1,000,000 ms and now at 2,000,000 ms gives 1,000,000 < 1,800,000,
        // so the call is throttled.
        if (lastCheckElapsed != NEVER && nowElapsed - lastCheckElapsed < THROTTLE_MS) return null
        if (!hasLocationPermission()) return null

        inFlight = true
        // The throttle is stamped before the lookup, so a failed or empty lookup still blocks
        // checks for 30 minutes unless onPromptNotShown resets it.
        lastCheckElapsed = nowElapsed
        try {
            val location = getFreshLocation() ?: run {
                Timber.d("SharedRegionMismatch: no fresh location, skip")
                return null
            }

            val countryCode =
                withTimeoutOrNull(GEOCODER_TIMEOUT_MS) {
                    RegionDetector(appContext).getCountryCodeFromLocation(
                        location.latitude,
                        location.longitude
                    )
                } ?: run {
                    Timber.d("SharedRegionMismatch: geocoder failed, skip")
                    return null
                }

            // The region is read again after the suspending work, so a region change made
            // meanwhile discards this result.
            if (regionRepository.getSavedRegion() != appRegion) return null

            val locationRegion = AppRegion.fromCountryCode(countryCode)
            Timber.d(
                "SharedRegionMismatch: country=$countryCode " +
                    "located=$locationRegion app=$appRegion"
            )

            // An unrecognised country or a matching region clears the record, so a later trip to
            // the same region prompts again at once.
            if (locationRegion == null || locationRegion == appRegion) {
                clearRecord()
                return null
            }

            // A disabled region returns without touching the record.
            if (!regionRepository.isRegionEnabled(locationRegion)) return null

            val now = System.currentTimeMillis()
            val handled = readRecord()
            // Example: the same pair was last seen 2 days ago, so it is suppressed and its
            // timestamp is refreshed to now. At 4 days the gap exceeds 3 days and the prompt is
            // returned. A record for a different pair never suppresses.
            val suppressed =
                handled != null &&
                    handled.location == locationRegion &&
                    handled.appRegion == appRegion &&
                    now - handled.lastSeenAt < NEW_TRIP_GAP_MS
            if (suppressed) {
                writeRecord(
                    SharedHandledRegionMismatch(
                        location = locationRegion,
                        appRegion = appRegion,
                        lastSeenAt = now
                    )
                )
                return null
            }

            // No record is written here; the caller must call markHandled for suppression to take
            // effect.
            return SharedRegionMismatch(location = locationRegion, appRegion = appRegion)
        } finally {
            inFlight = false
        }
    }

    fun markHandled(mismatch: SharedRegionMismatch) {
        writeRecord(
            SharedHandledRegionMismatch(
                location = mismatch.location,
                appRegion = mismatch.appRegion,
                lastSeenAt = System.currentTimeMillis()
            )
        )
    }

    /**
     * Clears only the throttle, so the next call checks again immediately.
     */
    fun onPromptNotShown() {
        lastCheckElapsed = NEVER
    }

    fun onRegionSwitched() {
        clearRecord()
        lastCheckElapsed = NEVER
    }

    private fun hasLocationPermission(): Boolean = ContextCompat.checkSelfPermission(
        appContext,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /** Reads lastLocation (no GPS wake). If too old/inaccurate, one bounded prioritized fix. */
    private suspend fun getFreshLocation(): Location? {
        // Uses the cached last location first. A current fix is requested only when the cached one
        // is missing, too old or too coarse.
        awaitLocation(prioritized = false)?.takeIf { it.isUsable() }?.let { return it }
        return withTimeoutOrNull(LOCATION_TIMEOUT_MS) { awaitLocation(prioritized = true) }
            ?.takeIf { it.isUsable() }
    }

    /**
     * Bridges the Play Services Task to a coroutine. Each listener resumes only while the
     * continuation is active, so a callback that arrives after a timeout is ignored.
     */
    private suspend fun awaitLocation(prioritized: Boolean): Location? =
        suspendCancellableCoroutine { continuation ->
            val client = LocationServices.getFusedLocationProviderClient(appContext)
            val cancellationSource = CancellationTokenSource()
            try {
                val task: Task<Location?> =
                    if (prioritized) {
                        client.getCurrentLocation(
                            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                            cancellationSource.token
                        )
                    } else {
                        client.lastLocation
                    }
                task
                    .addOnSuccessListener { location ->
                        if (continuation.isActive) continuation.resume(location)
                    }
                    .addOnFailureListener { e ->
                        Timber.w(e, "SharedRegionMismatch: location request failed")
                        if (continuation.isActive) continuation.resume(null)
                    }
                    .addOnCanceledListener {
                        if (continuation.isActive) continuation.resume(null)
                    }
            } catch (e: SecurityException) {
                Timber.w(e, "SharedRegionMismatch: location permission revoked")
                if (continuation.isActive) continuation.resume(null)
            }
            // A cancelled caller, for example via withTimeoutOrNull, cancels the token so the
            // pending current-location request is stopped.
            continuation.invokeOnCancellation { cancellationSource.cancel() }
        }

    private fun Location.isUsable(): Boolean {
        // Converts nanoseconds to milliseconds. A fix 12 minutes old gives 720,000 > 600,000 and
        // is unusable. A negative age also falls outside the range.
        val ageMs = (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1_000_000L
        // A fix that reports no accuracy is treated as accurate.
        val isAccurate = !hasAccuracy() || accuracy <= MAX_ACCURACY_METERS
        return ageMs in 0..MAX_LOCATION_AGE_MS && isAccurate
    }

    /**
     * The record is stored as "location|app|lastSeenAt". A missing record, a wrong part count or
     * any part that fails to parse yields null, which counts as no record.
     */
    private fun readRecord(): SharedHandledRegionMismatch? {
        val raw = SharedPrefsUtils.getString(
            appContext,
            "com.lorvara.sharePrefs.regionMismatch.handled",
            null
        ) ?: return null
        val parts = raw.split(RECORD_SEPARATOR)
        if (parts.size != 3) return null

        val location = AppRegion.fromCountryCode(parts[0]) ?: return null
        val appRegion = AppRegion.fromCountryCode(parts[1]) ?: return null
        val lastSeenAt = parts[2].toLongOrNull() ?: return null

        return SharedHandledRegionMismatch(location, appRegion, lastSeenAt)
    }

    private fun writeRecord(record: SharedHandledRegionMismatch) {
        val raw = listOf(
            record.location.code,
            record.appRegion.code,
            record.lastSeenAt.toString()
        ).joinToString(RECORD_SEPARATOR)

        SharedPrefsUtils.putString(
            appContext,
            "com.lorvara.sharePrefs.regionMismatch.handled",
            raw
        )
    }

    private fun clearRecord() {
        SharedPrefsUtils.remove(appContext, "com.lorvara.sharePrefs.regionMismatch.handled")
    }

    /**
     * The user counts as logged in only when the stored int is 1. A missing value defaults to 0.
     */
    private fun isLoggedIn(): Boolean = SharedPrefsUtils.getInt(
        appContext,
        "com.lorvara.sharePrefs.userIsLogin",
        0
    ) == 1

    private companion object {
        const val TAG = "SharedRegionMismatch"
        const val THROTTLE_MS = 30 * 60_000L
        /**
         * 3 × 24 × 60 × 60,000 = 259,200,000 ms.
         */
        const val NEW_TRIP_GAP_MS = 3 * 24 * 60 * 60_000L
        const val LOCATION_TIMEOUT_MS = 10_000L
        const val GEOCODER_TIMEOUT_MS = 10_000L
        const val MAX_LOCATION_AGE_MS = 10 * 60_000L
        /**
         * Fixes whose reported accuracy radius is larger than 5 km are rejected.
         */
        const val MAX_ACCURACY_METERS = 5_000f

        const val NEVER = -1L

        const val RECORD_SEPARATOR = "|"
    }
}
