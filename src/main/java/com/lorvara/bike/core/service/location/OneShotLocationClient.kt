/*
 * Gets one device location from the fused location provider, within a time limit.
 * getOneTimeLocation picks a request priority from whichever location permission is granted, and
 * returns null if neither is. Otherwise it tries the cached last location, and only if that yields
 * nothing does it ask for a fresh fix at that priority. Both provider calls are turned from task
 * callbacks into suspension, and their failure paths resume with null instead of throwing.
 * getLocationStrings wraps the result as latitude and longitude text.
 */
package com.lorvara.bike.core.service.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * 一次性定位客户端
 *
 * 使用 FusedLocationProviderClient 获取设备位置。
 *
 * ## 特性
 * - 使用 lastLocation 优先策略（快速获取）
 * - 5秒超时
 * - 支持 FINE/COARSE 权限降级
 */
class OneShotLocationClient(
    context: Context
) {

    companion object {
        private const val TAG = "OneShotLocationClient"
        private const val LOCATION_TIMEOUT_MS = 5000L
    }

    /**
     * Holding the application context, not the caller's context, keeps this client from keeping an
     * activity alive.
     */
    private val appContext = context.applicationContext
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(appContext)

    /**
     * 获取一次性位置
     *
     * 优先使用 lastLocation，如果不可用则取 current location。
     * 5秒超时，超时返回 null。
     *
     * @return 位置信息，失败返回 null
     */
    suspend fun getOneTimeLocation(): Location? {
        val priority = getLocationPriority()
        if (priority == null) {
            Timber.d("$TAG: No location permission, returning null")
            return null
        }

        // The 5000 ms limit covers the cached lookup and the fresh request together; when it runs
        // out the block is cancelled and the call returns null instead of throwing.
        return withTimeoutOrNull(LOCATION_TIMEOUT_MS) {
            // 优先使用 lastLocation（快速）
            getLastLocationOrNull()?.also { location ->
                Timber.d("$TAG: Using lastLocation: lat=${location.latitude}, lng=${location.longitude}")
                // A non-null cached fix ends the block here, so no fresh request is made; a null
                // cached result falls through to the request below.
                return@withTimeoutOrNull location
            }

            // 降级到 current location
            getCurrentLocationOrNull(priority)
        }
    }

    /**
     * 获取位置信息的字符串表示
     *
     * @return Pair<latitudeText, longitudeText>
     */
    suspend fun getLocationStrings(): Pair<String?, String?> {
        val location = getOneTimeLocation()
        return if (location != null) {
            // Coordinates go through Double.toString, so 31.2304 becomes "31.2304"; a missing
            // location gives a pair of two nulls rather than empty strings.
            Pair(location.latitude.toString(), location.longitude.toString())
        } else {
            Pair(null, null)
        }
    }

    /**
     * 根据权限获取定位优先级
     */
    private fun getLocationPriority(): Int? {
        // Fine permission is checked first, so holding both permissions selects high accuracy;
        // coarse alone selects balanced power accuracy, and neither makes the caller return null
        // without calling the provider.
        return when {
            hasFineLocationPermission() -> Priority.PRIORITY_HIGH_ACCURACY
            hasCoarseLocationPermission() -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
            else -> null
        }
    }

    /**
     * 检查是否有精确定位权限
     */
    private fun hasFineLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查是否有粗略定位权限
     */
    private fun hasCoarseLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 获取最后已知位置
     */
    private suspend fun getLastLocationOrNull(): Location? {
        // The failure listener and any exception thrown while starting the task both resume with
        // null, so callers only ever see a missing value.
        return suspendCancellableCoroutine { continuation ->
            try {
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location ->
                        continuation.resume(location)
                    }
                    .addOnFailureListener { exception ->
                        Timber.w(exception, "$TAG: Failed to get lastLocation")
                        continuation.resume(null)
                    }
            } catch (e: Exception) {
                Timber.w(e, "$TAG: Error getting lastLocation")
                continuation.resume(null)
            }
        }
    }

    /**
     * 获取当前位置
     */
    private suspend fun getCurrentLocationOrNull(priority: Int): Location? {
        return suspendCancellableCoroutine { continuation ->
            try {
                val cts = CancellationTokenSource()
                // Cancelling the coroutine, as the timeout does, cancels the token so the pending
                // request is dropped rather than left running.
                continuation.invokeOnCancellation {
                    cts.cancel()
                }

                fusedLocationClient.getCurrentLocation(priority, cts.token)
                    .addOnSuccessListener { location ->
                        Timber.d("$TAG: Current location obtained: lat=${location?.latitude}, lng=${location?.longitude}")
                        // The fresh result can itself be null, and it is passed through unchanged
                        // as the final return value.
                        continuation.resume(location)
                    }
                    .addOnFailureListener { exception ->
                        Timber.e(exception, "$TAG: Failed to get current location")
                        continuation.resume(null)
                    }
            } catch (e: Exception) {
                Timber.e(e, "$TAG: Error getting current location")
                continuation.resume(null)
            }
        }
    }
}
