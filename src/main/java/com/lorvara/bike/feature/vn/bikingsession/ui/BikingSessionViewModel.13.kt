package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationResult
import com.lorvara.bike.core.utils.helper.LocationUtil
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    private val repository: BikingSessionRepository,    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _isUnlocking = MutableLiveData(false)
    private val _isLocking = MutableLiveData(false)
    private val _isEndBilling = MutableLiveData(false)
    private val _isReUnlocking = MutableLiveData(false)

    private var pollingJob: Job? = null

    companion object

    // Light control functionality
    private val _ebikeLightStatus = MutableLiveData(0)

    // Track loading and error states
    private val _isLoading = MutableLiveData(false)
    private val _error = MutableLiveData<String?>(null)

    private val retryCounters = mutableMapOf<String, Int>()

    private fun handleLightControlEvent(lightStatus: Int) {
        Timber.d("BikingSessionViewModel: Starting light control event, status: $lightStatus")

        // Update light status immediately
        _ebikeLightStatus.value = lightStatus

        // Send the light control request through the repository
        viewModelScope.launch {
            try {
                // Get current lock ID and location
                val lockId = getCurrentLockId()
                val location = getCurrentLocation() ?: Pair("0.0", "0.0")

                val result = repository.controlEbikeLights(
                    action = lightStatus,
                    lockId = lockId,
                    latitude = location.first,
                    longitude = location.second
                )

                result.onSuccess {
                    Timber.d("BikingSessionViewModel: Light control successful")
                    // Status already updated above
                }.onFailure { error ->
                    Timber.e("BikingSessionViewModel: Light control failed: ${error.message}")
                    // viewModelScope runs on the main dispatcher, so setting value directly is
                    // allowed here.
                    _error.value = error.message ?: assetString(com.lorvara.assets.R.string.text_error_unknown_reason)
                }

            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Exception in handleLightControlEvent")
                _error.value = e.message ?: assetString(com.lorvara.assets.R.string.text_error_unknown_reason)
            }
        }
    }

    private fun getCurrentLockId(): String {
        // Placeholder lock ID
        return "TEMP_LOCK_ID"
    }
    private suspend fun resolveBikingStateRequestLocation(
        preferredLat: String? = null,
        preferredLng: String? = null
    ): Pair<String?, String?> {
        // Both coordinates must be non-blank to be used. If only one is given, the device location
        // is fetched instead.
        if (!preferredLat.isNullOrBlank() && !preferredLng.isNullOrBlank()) {
            return Pair(preferredLat, preferredLng)
        }

        val currentLocation = getCurrentLocation()
        if (currentLocation != null) {
            Timber.d("BikingSessionViewModel: ridestate location resolved lat=${currentLocation.first} lng=${currentLocation.second}")
            return currentLocation
        }

        Timber.w("BikingSessionViewModel: ridestate location unavailable; requesting without coordinates")
        return Pair(null, null)
    }

    /**
     * When lastLocation is null this resumes with "0.0","0.0" instead of null.
     */
    private suspend fun getCurrentLocation(): Pair<String, String>? {
        return suspendCancellableCoroutine<Pair<String, String>?> { continuation ->
            LocationUtil.getCurrentLocation(context, object : LocationUtil.LocationCallback {
                override fun onLocationResult(result: LocationResult) {
                    if (result.lastLocation != null) {
                        val loc = result.lastLocation!!
                        continuation.resume(Pair(loc.latitude.toString(), loc.longitude.toString()))
                    } else {
                        // Fallback to default location
                        continuation.resume(Pair("0.0", "0.0"))
                    }
                }
            })
        }
    }

    /**
     * Retry mechanism with exponential backoff
     */
    private suspend fun <T> executeWithRetry(
        operationName: String,
        maxRetries: Int = 3,
        initialDelayMs: Long = 1000L,
        operation: suspend () -> Result<T>
    ): Result<T> {
        var currentRetry = 0
        var lastError: Exception? = null

        // With the default maxRetries of 3 this runs up to four attempts, and the loop counter
        // ends at 4 when all of them fail.
        while (currentRetry <= maxRetries) {
            try {
                Timber.d("BikingSessionViewModel: Executing $operationName - attempt ${currentRetry + 1}/${maxRetries + 1}")

                val result = operation()

                if (result.isSuccess) {
                    // Reset retry counter on success
                    retryCounters.remove(operationName)
                    return result
                }

                // onFailure is inline, so the return inside it leaves executeWithRetry at once and
                // skips the backoff.
                result.onFailure { error ->
                    lastError = Exception(error.message ?: "Unknown error")

                    // Check if error is retryable
                    if (!isRetryableError(error)) {
                        Timber.w("BikingSessionViewModel: Non-retryable error for $operationName: ${error.message}")
                        return result
                    }
                }

            } catch (exception: Exception) {
                lastError = exception
                Timber.e(exception, "BikingSessionViewModel: Exception in $operationName - attempt ${currentRetry + 1}")

                // Check if exception is retryable
                if (!isRetryableError(exception)) {
                    Timber.w("BikingSessionViewModel: Non-retryable exception for $operationName")
                    return Result.failure(exception)
                }
            }

            currentRetry++

            if (currentRetry <= maxRetries) {
                // Exponential backoff
                val delayMs = initialDelayMs * (1L shl (currentRetry - 1))
                Timber.d("BikingSessionViewModel: Retrying $operationName in ${delayMs}ms...")
                delay(delayMs)
            }
        }

        // Max retries exceeded
        retryCounters[operationName] = currentRetry
        Timber.e("BikingSessionViewModel: $operationName failed after $currentRetry attempts")
        return Result.failure(lastError ?: Exception("Max retries exceeded"))
    }

    /**
     * Check if an error is worth retrying
     */
    private fun isRetryableError(exception: Throwable): Boolean {
        // Matching is case-sensitive substring matching, tried in order. A message that contains
        // both "timeout" and "HTTP 4" is still retried. A null message is never retried.
        return when {
            exception.message?.contains("Unable to resolve host") == true -> true
            exception.message?.contains("timeout") == true -> true
            exception.message?.contains("connection") == true -> true
            exception.message?.contains("network") == true -> true
            exception.message?.contains("HTTP 5") == true -> true // 5xx server errors
            exception.message?.contains("HTTP 4") == true -> false // 4xx client errors (don't retry)
            else -> false // don't retry unknown errors
        }
    }

    /**
     * Starts polling if a session is active
     */
    fun onResume(lat: String? = null, lng: String? = null) {
        Timber.d("BikingSessionViewModel: onResume - checking if need to start polling")

        // Chỉ start polling khi user thực sự đang có session active
        // Không start ngay để tránh gọi ridestate khi chưa cần thiết
        if (_isUnlocking.value == true || _isEndBilling.value == true) {
            Timber.d("BikingSessionViewModel: User in active session, starting polling")
            startPolling(lat, lng)
        }
    }

    /**
     * Stops polling
     */
    fun onPause() {
        Timber.d("BikingSessionViewModel: onPause - stopping polling to save resources")
        stopPolling()
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("BikingSessionViewModel: onCleared - cleaning up resources")
        // Stops polling when the ViewModel is destroyed. viewModelScope jobs are cancelled then
        // anyway.
        stopPolling()
    }

    /**
     * Smart polling control based on session state
     */
    private fun shouldStartPolling(): Boolean {
        // An active polling job counts as a reason to keep polling.
        return _isUnlocking.value == true ||
               _isEndBilling.value == true ||
               pollingJob?.isActive == true
    }

    /**
     * Starts or stops polling according to the session state
     */
    fun smartPollingControl(lat: String? = null, lng: String? = null) {
        // Polling starts only when no polling job is active, so no second polling job is launched.
        if (shouldStartPolling() && pollingJob?.isActive != true) {
            Timber.d("BikingSessionViewModel: Starting smart polling based on current state")
            startPolling(lat, lng)
        } else if (!shouldStartPolling() && pollingJob?.isActive == true) {
            Timber.d("BikingSessionViewModel: Stopping smart polling - no longer needed")
            stopPolling()
        }
    }

    /**
     * Clean up ride session UI state after operations
     */
    private fun cleanupRideSession() {
        Timber.d("BikingSessionViewModel: Cleaning up ride session")

        // Reset loading states
        _isUnlocking.value = false
        _isLocking.value = false
        _isEndBilling.value = false
        _isReUnlocking.value = false

        // Reset light status
        _ebikeLightStatus.value = 0

        // Stop polling
        stopPolling()

        // Trigger cleanup in LockManager
        try {
            // LockManager failures are caught and logged, so the error and loading states below
            // are still reset.
            repository.lockManager.disconnect()
            repository.lockManager.reset()
        } catch (e: Exception) {
            Timber.w(e, "BikingSessionViewModel: Error cleaning up LockManager")
        }

        // Reset error states
        _error.value = null
        _isLoading.value = false
    }

    /**
     * Handle events from UI
     */
    fun onEvent(event: SessionEvent) {
        processSessionEvent(event, resolveActiveRideBeforeAction = false)
    }

    /**
     * Handle events from control panel
     */
    fun onControlPanelEvent(event: SessionEvent) {
        // Control panel events set resolveActiveRideBeforeAction, which UI events from onEvent do
        // not.
        processSessionEvent(event, resolveActiveRideBeforeAction = true)
    }

    /**
     * Handle events from control panel with explicit rideId
     */
    fun onControlPanelEventForRide(event: SessionEvent, rideId: String) {
        // Same as onControlPanelEvent, but the action targets the given rideId.
        processSessionEvent(event, resolveActiveRideBeforeAction = true, targetRideId = rideId)
    }

    }
