package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BikingSessionViewModel(
    internal val repository: BikingSessionRepository,
    internal val flowCoordinator: FlowCoordinator,
    internal val rideList: RideList
) : ViewModel() {

    // ================================
    // Loading State LiveData
    // ================================
    private val _isUnlocking = MutableLiveData<Boolean>(false)
    private val _isLocking = MutableLiveData<Boolean>(false)
    private val _isEndBilling = MutableLiveData<Boolean>(false)
    private val _isReUnlocking = MutableLiveData<Boolean>(false)
    private val _isBiking = MutableLiveData<Boolean>(false)
    private val _isHolding = MutableLiveData<Boolean>(false)
    private val _showBikingControlPanel = MutableLiveData<Boolean>(false)

    private val _isUnlockingFlow = MutableStateFlow(false)
    private val _startRideConfirmation = MutableStateFlow<StartRideConfirmationState?>(null)
    private val _showBikingControlPanelFlow = MutableStateFlow(false)

    internal val _uiEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    private var lastUnlockConfirmedAtMs: Long = 0L
    private var hasObservedBikingAfterUnlock = false
    private suspend fun refreshActiveRideAfterControlPanelActionSuccess(): Boolean {
        // Up to three refresh attempts with a 1 s pause between them and none after the last, so
        // the worst case waits about 2 s plus the refresh time. A failed refresh, no active ride,
        // or no lock data all lead to another attempt.
        repeat(3) { attempt ->
            val (bikeLan, bikeLng) = resolveBikingStateRequestLocation()
            val refreshResult = rideList.refresh(bikeLan = bikeLan, bikeLng = bikeLng)
            if (refreshResult.isSuccess) {
                val activeRide = rideList.activeRide
                if (activeRide != null) {
                    val lockData = syncActiveRideLockData(activeRide, "control panel action")
                    if (lockData != null) {
                        restoreControlPanelForActiveRide(activeRide)
                        Timber.d(
                            "BikingSessionViewModel: Refreshed ControlPanel active ride after action success: " +
                                "rideId=${activeRide.rideId}, lockId=${lockData.lockId}, status=${activeRide.rideStatus}"
                        )
                        // Returns on the first attempt that yields both an active ride and its
                        // lock data; the panel is restored only in that case.
                        return true
                    }
                }
            } else {
                Timber.w(
                    "BikingSessionViewModel: RideList refresh failed after control panel action: " +
                        "${refreshResult.exceptionOrNull()?.message}"
                )
            }

            // attempt runs 0..2; skipping the pause on attempt 2 avoids a wasted second before
            // returning false.
            if (attempt < 2) {
                delay(1000L)
            }
        }

        return false
    }

    private fun restoreControlPanelForActiveRide(activeRide: BikeRideSession) {
        _isEndBilling.value = false
        _isLocking.value = false
        _isUnlocking.value = false
        _isReUnlocking.value = false
        _isUnlockingFlow.value = false
        // Only status "1" sets biking and only "4" sets holding; any other status leaves both
        // false while the panel is still shown.
        _isBiking.value = activeRide.rideStatus == "1"
        _isHolding.value = activeRide.rideStatus == "4"
        // Marks biking as already observed so it is not treated as a fresh unlock.
        hasObservedBikingAfterUnlock = true
        _startRideConfirmation.value = null
        _showBikingControlPanel.value = true
        _showBikingControlPanelFlow.value = true
        startPollingBikingState()
    }

    fun onStartRideConfirmationConfirm() {
        Timber.d("BikingSessionViewModel: User confirmed StartRide unlock dialog")
        // Read before clearing, because the lock data comes only from this pending state.
        val pendingConfirmation = _startRideConfirmation.value
        _startRideConfirmation.value = null
        hasObservedBikingAfterUnlock = false
        // Records when the unlock was confirmed; together with the reset flag above, this starts a
        // new unlock cycle.
        lastUnlockConfirmedAtMs = System.currentTimeMillis()

        viewModelScope.launch {
            try {
                val (titleResId, messageResId) = getLoadingConfig(SessionEvent.StartRide)
                _uiEvents.emit(UiEvent.ShowLoading(titleResId, messageResId))
                _isUnlockingFlow.value = true
                _isUnlocking.value = true

                val lockData = pendingConfirmation?.lockData
                if (lockData == null) {
                    failStartRide(
                        rawMessage = "Missing pending LockData when confirming StartRide dialog",
                        userMessage = assetString(com.lorvara.assets.R.string.text_dialog_device_not_found),
                        closeBle = false
                    )
                    return@launch
                }

                val result = flowCoordinator.handleStartRideDescriptorConfirmed(lockData)
                handlePreparedStartRideResult(result, lockData)
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in StartRide dialog confirm")
                failStartRide(
                    rawMessage = "StartRide dialog confirm exception: ${e.message}",
                    userMessage = resolvePreparedStartRideUserMessage(e.message.orEmpty())
                )
            }
        }
    }

    fun onStartRideConfirmationCancel() {
        Timber.d("BikingSessionViewModel: User cancelled StartRide unlock dialog")
        _startRideConfirmation.value = null
        // The UI is reset right away; the server and BLE cancel then run in the background.
        resetStartRideUiState(closeBle = false)

        viewModelScope.launch {
            try {
                cancelUnlockProcess()
                _isUnlockingFlow.value = false
                _isUnlocking.value = false
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error during StartRide confirmation cancel")
                // Loading flags are cleared on both paths so a failed cancel never leaves the
                // spinner showing.
                _isUnlockingFlow.value = false
                _isUnlocking.value = false
            }
        }
    }

    private suspend fun cancelUnlockProcess() {
        try {
            val cancelResult = repository.blueCancel()
            if (cancelResult.isSuccess) {
                Timber.d("BikingSessionViewModel: Blue cancel API called successfully")
            } else {
                Timber.e("BikingSessionViewModel: Blue cancel API failed: ${cancelResult.exceptionOrNull()?.message}")
                // Continue with BLE cleanup even if API call fails
            }

            // Runs after the cancel call whether or not it succeeded.
            repository.lockManager.disconnect()
            repository.lockManager.reset()
            Timber.d("BikingSessionViewModel: Unlock process cancelled and BLE cleaned up")
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: Error cancelling unlock process")
            // Rethrown so the caller's catch clears the loading flags.
            throw e
        }
    }

}
