package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import com.lorvara.core.service.location.LocationService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val repository: BikingSessionRepository,
    private val bikingCoordinator: VnMultiBikingCoordinator
) : ViewModel() {

    private val _isUnlocking = MutableLiveData<Boolean>()
    private val _isBiking = MutableLiveData<Boolean>()
    private val _isHolding = MutableLiveData<Boolean>()

    private val _isLoading = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<String>()

    /**
     * With no replay, events emitted while nothing collects are lost. The 16-slot buffer lets
     * tryEmit succeed without suspending while a collector lags; once the buffer is full, tryEmit
     * returns false and the event is dropped.
     */
    private val _uiEvents = MutableSharedFlow<UiEvent>(replay = 0, extraBufferCapacity = 16)

    private var pollingJob: Job? = null

    private var hasObservedBikingAfterUnlock = false

    /**
     * Start polling biking state periodically.
     * Deduplicated to ensure only one polling job is active.
     *
     * @param lat Latitude of user/bike location (optional)
     * @param lng Longitude of user/bike location (optional)
     */
    fun startPolling(lat: String? = null, lng: String? = null) {
        // Guards against starting a second polling loop, so only one job refreshes the state at a
        // time.
        if (pollingJob?.isActive == true) {
            Timber.d("BikingSessionViewModel: Polling already active, skipping start")
            return
        }

        Timber.d("BikingSessionViewModel: Starting biking state polling")
        // Reaching here means any previous job is no longer active, so this cancel only clears a
        // finished or cancelled job.
        pollingJob?.cancel()
        // Coordinates are captured once per job, so a later call with new lat/lng is ignored while
        // the loop is still active.
        pollingJob = viewModelScope.launch {
            while (isActive) {
                // The first refresh runs immediately. The gap between refreshes is 5 s plus
                // however long this call takes.
                getBikingState(lat, lng)
                delay(5000) // Polling every 5 seconds
            }
        }
    }

    /**
     * Stop the current polling job.
     */
    fun stopPolling() {
        Timber.d("BikingSessionViewModel: Stopping biking state polling")
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Report blue status for a bike.
     */
    fun blueStatus(bikeNumber: String, lockMessage: String, lat: String?, lng: String?) {
        // viewModelScope runs on the main dispatcher, which the LiveData value setters below
        // require.
        viewModelScope.launch {
            try {
                _error.value = null
                Timber.d("BikingSessionViewModel: Reporting blue status for bike: $bikeNumber")

                repository.blueStatus(bikeNumber, lockMessage, lat, lng)
                    .onSuccess {
                        Timber.d("BikingSessionViewModel: Blue status reported successfully")
                    }
                    .onFailure { exception ->
                        val errorMsg = exception.message ?: assetString(R.string.text_error_unknown_reason)
                        _error.value = errorMsg
                        Timber.e("BikingSessionViewModel: Blue status failed: $errorMsg")
                    }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in blueStatus")
                _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
            }
        }
    }

    /**
     * Check if a bike is improperly parked.
     */
    fun checkImproperlyParking(bikeNumber: String, lat: Double, lng: Double, isReturn: Int) {
        viewModelScope.launch {
            try {
                _error.value = null
                // Only 1 counts as a return; any other value, including 0, is sent as false.
                repository.checkImproperlyParking(bikeNumber, lat, lng, isReturn == 1)
                    .onSuccess { data ->
                        Timber.d("BikingSessionViewModel: Parking check successful: ${data?.isInside}")
                    }
                    .onFailure { exception ->
                        val errorMsg = exception.message ?: assetString(R.string.text_error_unknown_reason)
                        _error.value = errorMsg
                        Timber.e("BikingSessionViewModel: Parking check failed: $errorMsg")
                    }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in checkImproperlyParking")
                _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
            }
        }
    }

    /**
     * Control light on/off for a bike.
     */
    fun controlLight(lockId: String, onOff: Int, lat: String, lng: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _error.value = null
                Timber.d("BikingSessionViewModel: Controlling light - lock: $lockId, onOff: $onOff")

                repository.innolabLightControlLog(lockId, onOff, lat, lng)
                    .onSuccess {
                        Timber.d("BikingSessionViewModel: Light control successful")
                        // Refreshes state right after the light changes instead of waiting for the
                        // next poll.
                        getBikingState(lat, lng)
                    }
                    .onFailure { exception ->
                        val errorMsg = exception.message ?: assetString(R.string.text_error_unknown_reason)
                        _error.value = errorMsg
                        Timber.e("BikingSessionViewModel: Light control failed: $errorMsg")
                    }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in controlLight")
                _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
            } finally {
                // Clears the loading flag on success, failure or exception alike.
                _isLoading.value = false
            }
        }
    }

    /**
     * Handle biking state response.
     */
    private fun handleBikingStateResponse(
        state: BikingStateModel,
        syncLockManagerData: Boolean = true
    ) {
        Timber.d("BikingSessionViewModel: Handling biking state response - status: ${state.bikingStateDetail?.rideStatus}")
        val detail = state.bikingStateDetail
        val eventLockId = detail?.lockId
        val eventRideStatus = detail?.rideStatus
        // Prefers bikeNumber and falls back to bikeCode when it is null.
        val eventBikeCode = detail?.bikeNumber ?: detail?.bikeCode
        // Skip side effects the coordinator rejects for this ride
        if (!bikingCoordinator.canApplyRideStateSideEffects(
                lockId = eventLockId,
                rideStatus = eventRideStatus,
                bikeCode = eventBikeCode,
            )
        ) {
            return
        }
        when {
            state.isUnlocking -> handleUnlockingStateComplete(state)
            state.isBiking -> handleBikingStateComplete(state, syncLockManagerData)
            state.isBikingFinished -> handleFinishedStateComplete(state)
            state.isUnlockFailed -> handleFailedStateComplete(state)
            state.isHolding -> handleHoldingStateComplete(state)
            state.isReleasing -> handleReleasingStateComplete(state)
            else -> {
                Timber.w("BikingSessionViewModel: Unknown biking state: ${state.bikingStateDetail?.rideStatus}")
            }
        }
        // Runs for every accepted state, including unknown ones, but never for states the
        // coordinator rejected above.
        reconcileRideTracking(state)
    }

    // Starts tracking while riding or holding; stops it after a ride that ended without being observed as biking
    private fun reconcileRideTracking(state: BikingStateModel) {
        when {
            state.isBiking || state.isHolding -> {
                if (LocationService.canStartForegroundService(context)) startRideTracking()
            }
            state.isBikingFinished || state.isUnlockFailed -> {
                // Tracking stops only when biking was never observed after unlock and neither
                // biking nor holding is currently shown.
                if (!hasObservedBikingAfterUnlock && _isBiking.value != true && _isHolding.value != true) {
                    if (LocationService.isForegroundServiceRunning()) stopRideTracking()
                }
            }
        }
    }

    private fun handleUnlockingStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling unlocking state - TYPE_UNLOCKING")
        state.bikingStateDetail?.let { detail ->
            if (!detail.questionnaireUrl.isNullOrEmpty()) {
                setQuestionnaireStartData(detail.questionnaireUrl, detail.questionnaireImage)
            }
            _isUnlocking.value = true

            val (progress, message) = getLoadingConfig(SessionEvent.StartRide)
            // The result of tryEmit is ignored, so this event is lost if the buffer is full.
            _uiEvents.tryEmit(UiEvent.ShowLoading(progress, message))
            Timber.d("BikingSessionViewModel: Bike unlocking in progress")
        }
    }

}
