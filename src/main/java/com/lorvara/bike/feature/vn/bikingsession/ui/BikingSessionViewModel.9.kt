package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BikingSessionViewModel(
    private val repository: BikingSessionRepository,
    private val rideList: RideList,
    private val bikingCoordinator: VnMultiBikingCoordinator,
) : ViewModel() {

    // LiveData for UI observation
    private val _isLoading = MutableLiveData<Boolean>()

    private val _error = MutableLiveData<String?>()

    private val _bluetoothData = MutableLiveData<BluetoothModel?>()

    private val _bikingState = MutableLiveData<BikingStateModel?>()

    private val _bikingStateFlow = MutableStateFlow<BikingStateModel?>(null)

    private val _currentBikeInfo = MutableStateFlow<BikeInfo?>(null)

    private var pollingJob: Job? = null

    /**
     * Refreshes the ride list and applies the active ride, if any, to the session state.
     */
    private suspend fun updateSessionFromRideList(
        lat: String? = null,
        lng: String? = null,
    ): RideListUpdateResult {
        // A failed refresh is logged and reported as REFRESH_FAILED rather than thrown.
        val refreshResult = rideList.refresh(lat, lng)
        if (refreshResult.isFailure) {
            Timber.w("BikingSessionViewModel: RideList refresh failed: ${refreshResult.exceptionOrNull()?.message}")
            return RideListUpdateResult.REFRESH_FAILED
        }
        // Checked before reading activeRide, so a ride not yet switched to pending unlock is never
        // applied, and the caller skips the fallback fetch.
        if (!bikingCoordinator.switchActiveRideToPendingUnlock()) {
            return RideListUpdateResult.PENDING_UNLOCK_NOT_READY
        }
        val activeRide = rideList.activeRide ?: return RideListUpdateResult.NO_ACTIVE_RIDE
        handleActiveRideFromRideList(activeRide)
        return RideListUpdateResult.HANDLED
    }

    private fun handleActiveRideFromRideList(activeRide: BikeRideSession) {
        // When the coordinator refuses, nothing is updated: bike info, LiveData and StateFlow all
        // keep their previous values.
        if (!bikingCoordinator.canApplyRideStateSideEffects(
                activeRide.lockId,
                activeRide.rideStatus,
                activeRide.bikeNumber,
            )
        ) {
            return
        }
        val detail = repository.mapSessionToLegacyDetail(activeRide)
        val model = BikingStateModel(rideList.serverTime.value.toInt(), detail)
        _currentBikeInfo.value = activeRide.toBikeInfo()
        _bikingState.value = model
        // The same model goes to both the LiveData and the StateFlow so observers of either see
        // the same state.
        _bikingStateFlow.value = model
        handleBikingStateResponse(model, false)
    }

    private fun syncActiveRideLockData(activeRide: BikeRideSession, source: String): LockData? {
        // A null from the coordinator leaves all session state untouched and is passed on to the
        // caller.
        val data = bikingCoordinator.prepareLockDataForActiveRide(activeRide, source) ?: return null
        val detail = repository.mapSessionToLegacyDetail(activeRide)
        val model = BikingStateModel(rideList.serverTime.value.toInt(), detail)
        _currentBikeInfo.value = activeRide.toBikeInfo()
        _bikingState.value = model
        _bikingStateFlow.value = model
        updateBikingSessionData(model, detail)
        return data
    }

    /**
     * Gets the current biking state of the user
     * @param lat Optional latitude
     * @param lng Optional longitude
     */
    fun getBikingState(
        lat: String? = null,
        lng: String? = null,
    ) {
        viewModelScope.launch {
                try {
                    // Cleared before each attempt so an error from an earlier call does not
                    // outlive a later one.
                    _error.value = null
                    val (resolvedLat, resolvedLng) = resolveBikingStateRequestLocation(lat, lng)
                    // HANDLED and PENDING_UNLOCK_NOT_READY end the request here; only a failed
                    // refresh or a missing active ride falls back to the repository's own
                    // biking-state call.
                    when (updateSessionFromRideList(resolvedLat, resolvedLng)) {
                        RideListUpdateResult.HANDLED,
                        RideListUpdateResult.PENDING_UNLOCK_NOT_READY -> return@launch
                        RideListUpdateResult.REFRESH_FAILED,
                        RideListUpdateResult.NO_ACTIVE_RIDE -> Unit
                    }

                    val result = repository.getBikingState(resolvedLat, resolvedLng)

                    if (result.isSuccess) {
                        // A success holding null changes nothing.
                        result.getOrNull()?.let { state ->
                            _bikingState.value = state
                            handleBikingStateResponse(state)
                            Timber.d("BikingSessionViewModel: Biking state retrieved successfully")
                        }
                    } else {
                        val errorMessage = result.exceptionOrNull()?.message
                            ?: assetString(R.string.text_error_unknown_reason)

                        // While the polling job is active, a failed poll is only logged, and the
                        // error stays null as cleared above, so repeated polls do not push errors
                        // to the UI.
                        if (pollingJob?.isActive == true) {
                            Timber.w("BikingSessionViewModel: Polling getBikingState failed (will retry): $errorMessage")
                            return@launch
                        }

                        _error.value = errorMessage
                        Timber.e("BikingSessionViewModel: Get biking state failed: $errorMessage")
                    }
                } catch (e: Exception) {
                    // Same rule as for a failed result: during polling, exceptions are logged as
                    // warnings and not surfaced.
                    if (pollingJob?.isActive == true) {
                        Timber.w(e, "BikingSessionViewModel: Polling getBikingState exception (will retry)")
                    } else {
                        Timber.e(e, "BikingSessionViewModel: Error in getBikingState")
                        _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
                    }
                }
        }
    }

    /**
     * Sends a remote control action for a bike
     * @param bikeNumber The bike number
     * @param action The action to perform
     * @param lat Latitude
     * @param lon Longitude
     */
    fun iotRemoteControl(
        bikeNumber: String,
        action: String,
        lat: String,
        lon: String,
    ) {
        viewModelScope.launch {
                try {
                    _isLoading.value = true
                    _error.value = null

                    Timber.d("BikingSessionViewModel: IoT remote control - bike: $bikeNumber, action: $action")

                    val result = repository.iotRemoteControl(bikeNumber, action, lat, lon)

                    if (result.isSuccess) {
                        _bluetoothData.value = result.getOrNull()
                        Timber.d("BikingSessionViewModel: IoT remote control successful")
                    } else {
                        val errorMessage = result.exceptionOrNull()?.message
                            ?: assetString(R.string.text_error_unknown_reason)
                        _error.value = errorMessage
                        Timber.e("BikingSessionViewModel: IoT remote control failed: $errorMessage")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "BikingSessionViewModel: Error in iotRemoteControl")
                    _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
                } finally {
                    // Runs on success, failure and exception alike, so the loading flag is always
                    // reset.
                    _isLoading.value = false
                }
        }
    }

    /**
     * Outcome of the ride-list path, telling getBikingState whether to stop or fall back.
     */
    private enum class RideListUpdateResult {
        HANDLED,
        NO_ACTIVE_RIDE,
        PENDING_UNLOCK_NOT_READY,
        REFRESH_FAILED
    }

}
