package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.model.BikingStateDetail
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.bikingsession.BikingSession
import com.lorvara.bike.core.model.bikingsession.BikingStatus
import com.lorvara.bike.core.model.bikingsession.EndRideModel
import com.lorvara.bike.core.model.bikingsession.HoldingBikeModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeModel
import com.lorvara.bike.core.model.bikingsession.SessionLocation
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    private val repository: BikingSessionRepository,
    private val bikingCoordinator: VnMultiBikingCoordinator
) : ViewModel() {

    /**
     * Guards the one-time HideLoading emitted before the first navigation to ride details.
     */
    private var hasNavigatedToBikingDetails = false
    /**
     * Read to decide whether a biking or finished state is the first one seen after unlock.
     */
    private var hasObservedBikingAfterUnlock = false

    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    private val _uiEvents = MutableSharedFlow<UiEvent>()

    // LiveData for UI state
    private val _isUnlocking = MutableLiveData<Boolean>(false)
    val isUnlocking: LiveData<Boolean> = _isUnlocking

    private val _isEndBilling = MutableLiveData<Boolean>(false)
    val isEndBilling: LiveData<Boolean> = _isEndBilling

    private val _isBiking = MutableLiveData<Boolean>(false)
    val isBiking: LiveData<Boolean> = _isBiking

    private val _isHolding = MutableLiveData<Boolean>(false)
    val isHolding: LiveData<Boolean> = _isHolding

    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _repeatUseResult = MutableLiveData<RepeatUseBikeModel?>()
    val repeatUseResult: LiveData<RepeatUseBikeModel?> = _repeatUseResult

    private val _bluetoothData = MutableLiveData<BluetoothModel?>()
    val bluetoothData: LiveData<BluetoothModel?> = _bluetoothData

    private val _bikingState = MutableLiveData<BikingStateModel?>()
    val bikingState: LiveData<BikingStateModel?> = _bikingState

    private val _endRideResult = MutableLiveData<EndRideModel?>()
    val endRideResult: LiveData<EndRideModel?> = _endRideResult

    // Dialog-specific LiveData
    private val _showRepeatUseDialog = MutableLiveData<RepeatUseDialogData?>()
    val showRepeatUseDialog: LiveData<RepeatUseDialogData?> = _showRepeatUseDialog

    private val _showBluetoothDialog = MutableLiveData<BluetoothModel?>()
    val showBluetoothDialog: LiveData<BluetoothModel?> = _showBluetoothDialog

    private val _showGpsDialog = MutableLiveData<Boolean>(false)
    val showGpsDialog: LiveData<Boolean> = _showGpsDialog

    // UI control LiveData
    private val _showBikingControlPanel = MutableLiveData<Boolean>(false)
    val showBikingControlPanel: LiveData<Boolean> = _showBikingControlPanel

    // Additional StateFlow for unlock status
    private val _isUnlockingFlow = MutableStateFlow(false)
    val isUnlockingFlow: StateFlow<Boolean> = _isUnlockingFlow

    // Start-ride confirmation dialog state
    private val _startRideConfirmation = MutableStateFlow<StartRideConfirmationState?>(null)
    val startRideConfirmation: StateFlow<StartRideConfirmationState?> = _startRideConfirmation

    private val _showBikingControlPanelFlow = MutableStateFlow(false)
    val showBikingControlPanelFlow: StateFlow<Boolean> = _showBikingControlPanelFlow

    private val _unlockSuccessFlow = MutableStateFlow<String?>(null)
    val unlockSuccessFlow: StateFlow<String?> = _unlockSuccessFlow

    private val _errorFlow = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = _errorFlow

    private val _currentBikingSession = MutableStateFlow<BikingSession?>(null)
    val currentBikingSession: StateFlow<BikingSession?> = _currentBikingSession

    private val _unlockSuccess = MutableLiveData<String?>()
    val unlockSuccess: LiveData<String?> = _unlockSuccess

    private val _unlockError = MutableLiveData<String?>()
    val unlockError: LiveData<String?> = _unlockError

    private val _goCouponRedeem = MutableLiveData<BluetoothModel?>()
    val goCouponRedeem: LiveData<BluetoothModel?> = _goCouponRedeem

    // User location override
    private val _userLocationOverride = MutableLiveData<Pair<String, String>?>()
    val userLocationOverride: LiveData<Pair<String, String>?> = _userLocationOverride

    fun confirmRepeatUse(bikeCode: String, lat: String?, lng: String?) {
        Timber.d("BikingSessionViewModel: User confirmed repeat use, proceeding to device check")
        // The dialog is cleared before the device check starts, so it is not shown again while
        // that check runs.
        _showRepeatUseDialog.value = null
        proceedToDeviceCheck(bikeCode, lat, lng, isRepeatUse = true)
    }

    fun cancelRepeatUse() {
        Timber.d("BikingSessionViewModel: User cancelled repeat use")
        _showRepeatUseDialog.value = null
    }

    /**
     * Missing coordinates are passed on as empty strings, never null.
     */
    private fun proceedToDeviceCheck(bikeId: String, lat: String?, lon: String?, isRepeatUse: Boolean) {
        Timber.d("BikingSessionViewModel: Proceeding to device check - bike: %s, isRepeatUse: %s", bikeId, isRepeatUse)
        checkDeviceEnableBluetooth(bikeId, lat ?: "", lon ?: "", isRepeatUse)
    }

    fun clearError() {
        _error.value = null
    }

    /**
     * Clears dialogs, results, errors and unlock state and stops polling. _isBiking, _isHolding,
     * _isEndBilling, _isUnlockingFlow, _currentBikingSession and both navigation flags keep their
     * values.
     */
    fun resetState() {
        _isLoading.value = false
        _error.value = null
        _repeatUseResult.value = null
        _bluetoothData.value = null
        _bikingState.value = null
        _endRideResult.value = null
        _showRepeatUseDialog.value = null
        _isUnlocking.value = false
        _showBluetoothDialog.value = null
        _showGpsDialog.value = false
        _showBikingControlPanel.value = false
        _showBikingControlPanelFlow.value = false
        _unlockSuccess.value = null
        _unlockSuccessFlow.value = null
        _unlockError.value = null
        _goCouponRedeem.value = null
        _userLocationOverride.value = null
        _errorFlow.value = null
        _startRideConfirmation.value = null
        stopPolling()
    }

    // ==================== PRIVATE HELPER METHODS ====================
    private fun handleBikingStateComplete(state: BikingStateModel, setupLockManager: Boolean) {
        Timber.d("BikingSessionViewModel: Handling biking state - TYPE_UNLOCK_SUCCESS_AND_BIKING")
        state.bikingStateDetail?.let { detail ->
            val pendingLockId = bikingCoordinator.pendingUnlockLockId
            val hasPendingUnlock = bikingCoordinator.startRideAttempt != null
            // A pending StartRide whose lock id is unknown, or differs from this update's lock id,
            // means this biking state belongs to a ride already in progress, not to the bike being
            // unlocked.
            val staleBikingWhileStarting = hasPendingUnlock && (
                pendingLockId.isNullOrBlank() ||
                    pendingLockId != detail.lockId
                )
            // True only until a biking state has been observed after unlock, and never for a stale
            // update, so a stale update cannot complete the pending unlock.
            val isFirstObservation = !hasObservedBikingAfterUnlock && !staleBikingWhileStarting

            // A stale update never dismisses the dialogs, so the pending StartRide's progress UI
            // stays visible.
            if (isFirstObservation || (
                    (_isUnlocking.value == true || _isUnlockingFlow.value) &&
                        !staleBikingWhileStarting
                    )
            ) {
                // Defensive cleanup of the start-ride progress dialogs.
                dismissStartRideProgressDialogs()
            }
            detail.questionnaireUrl?.let { if (it.isNotEmpty()) setQuestionnaireStartData(it, detail.questionnaireImage) }
            updateBikingSessionData(state, detail)
            // The lock manager can veto syncing this lock or bike while a StartRide is guarded;
            // the bike number is checked first and the bike code is the fallback.
            if (setupLockManager && !repository.lockManager.shouldSuppressRideStateLockData(
                    detail.lockId,
                    detail.bikeNumber ?: detail.bikeCode
                )
            ) {
                setupLockManagerData(detail)
            } else if (setupLockManager) {
                Timber.d(
                    "BikingSessionViewModel: Skipping automatic LockManager sync during StartRide guard. lockId=%s, bike=%s",
                    detail.lockId ?: "<null>",
                    detail.bikeNumber ?: detail.bikeCode ?: "<null>"
                )
            }

            handleAllowedFeaturesAndTabs(detail)

            _isBiking.value = true
            _isHolding.value = false

            // Stop unlocking loader.
            // Existing-bike biking-state polls are ride updates, not StartRide completion.
            if (!staleBikingWhileStarting) {
                _isUnlocking.value = false
                _isUnlockingFlow.value = false
            }

            if (isFirstObservation) {
                handleUnlockSuccess(detail.bikeNumber ?: "")
            } else if (staleBikingWhileStarting) {
                Timber.d("BikingSessionViewModel: Existing ride is biking while StartRide pending; not completing unlock. pendingLockId=%s, incomingLockId=%s", pendingLockId ?: "<unknown>", detail.lockId ?: "<null>")
            } else if (_showBikingControlPanel.value != true) {
                // Show control panel even when transitioning from unlocking to biking
                _showBikingControlPanel.value = true
                _showBikingControlPanelFlow.value = true
            }

            Timber.d("BikingSessionViewModel: Bike unlock success and biking state updated")
        }
    }

    private fun handleFinishedStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling finished state - TYPE_BIKING_FINISH")
        state.bikingStateDetail?.let { detail ->
            if (isStartRideInProgress()) {
                Timber.w(
                    "BikingSessionViewModel: Finished state received while StartRide is in progress; preserving BLE flow. finishedRideId=%s, finishedLockId=%s, pendingUnlockLockId=%s",
                    detail.rideId,
                    detail.lockId,
                    bikingCoordinator.pendingUnlockLockId
                )
                return
            }
            // A finish seen before any biking state is dropped, and the flag is not changed here.
            if (!hasObservedBikingAfterUnlock) {
                Timber.w("BikingSessionViewModel: Finish received before observing 'biking' state. Ignoring once.")
                return
            }
            detail.questionnaireUrl?.let { if (it.isNotEmpty()) setQuestionnaireEndData(it, detail.questionnaireImage) }
            _isEndBilling.value = false // Reset end billing state
            // These values are read before launching so the coroutine does not depend on detail
            // later; a null ride id navigates with an empty id.
            val rideId = detail.rideId ?: ""
            val questionnaireUrl = detail.questionnaireUrl
            val dScore = detail.dScore
            viewModelScope.launch {
                // Teardown happens only when no other active ride was switched to, so a second
                // ride keeps its polling, panel and lock connection.
                val hasSwitched = switchToNextActiveRideAfterEndBillSuccess(detail.lockId, rideId)
                if (!hasSwitched) {
                    // No other active ride: stop polling, hide the panel and disconnect
                    stopPolling()
                    _isBiking.value = false
                    _isHolding.value = false
                    _showBikingControlPanel.value = false
                    _showBikingControlPanelFlow.value = false
                    // Both cleanup failures are swallowed so the navigation below still runs.
                    try { repository.lockManager.disconnect() } catch (e: Exception) { /* ignore */ }
                    try { repository.lockManager.clearLockSpData() } catch (e: Exception) { /* ignore */ }
                }
                // The flag is never reset, including by resetState, so HideLoading is emitted at
                // most once per ViewModel.
                if (!hasNavigatedToBikingDetails) {
                    // Hide loading animation before navigating
                    _uiEvents.emit(UiEvent.HideLoading(33))
                    hasNavigatedToBikingDetails = true
                }
                // Always navigate to details (regardless of hasSwitched)
                _uiEvents.emit(UiEvent.NavigateToBikingDetails(rideId, questionnaireUrl, dScore))
            }
            Timber.d("BikingSessionViewModel: Biking finished -> removed panel and navigating to details (rideId=$rideId)")
        }
    }

    private fun handleFailedStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling failed state - TYPE_UNLOCK_FAILED")

        // Polling stops before the error is shown, so a later poll cannot bring back a biking
        // state over the failure.
        stopPolling()
        dismissProgressDialog()
        _isUnlocking.value = false
        handleUnlockError(assetString(R.string.text_dialog_openLock_error))

        Timber.d("BikingSessionViewModel: Bike unlock failed")
    }

    private fun handleHoldingStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling holding state - TYPE_HOLDING_BIKE")
        state.bikingStateDetail?.let { detail ->
            dismissProgressDialog()
            // The holding data is built only for logging; no state is published from it.
            val holdingData = createHoldingBikeData(detail)
            Timber.d("BikingSessionViewModel: Bike holding success, expiry: ${holdingData.expiredAt}")
        }
    }

    private fun handleReleasingStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling releasing state - TYPE_RELEASE_BIKE")
        Timber.d("BikingSessionViewModel: Bike releasing state processed")
    }

    private fun setQuestionnaireStartData(questionUrl: String?, questionImage: String?) {
        if (!questionUrl.isNullOrEmpty()) {
            Timber.d("BikingSessionViewModel: Setting start questionnaire - url: $questionUrl, image: $questionImage")
        }
    }

    private fun setQuestionnaireEndData(questionUrl: String?, questionImage: String?) {
        if (!questionUrl.isNullOrEmpty()) {
            Timber.d("BikingSessionViewModel: Setting end questionnaire - url: $questionUrl, image: $questionImage")
        }
    }

    private fun updateBikingSessionData(state: BikingStateModel, detail: com.lorvara.bike.core.model.BikingStateDetail) {
        // Both values are in seconds; currentTime 1000 and bikingTime 125 give startTime 875,
        // stored below as 875000 ms with duration 125 / 60 = 2 minutes.
        val startTime = state.currentTime - detail.bikingTime
        // The Long duration is narrowed to Int before formatting.
        val timeString = formatFriendlyTimeFromTimestamp(detail.bikingTime.toInt())
        // A missing fee shows as "$0.00".
        val currentFee = "$" + (detail.orderMoney ?: "0.00")

        Timber.d("BikingSessionViewModel: Updated biking session - startTime: $startTime, duration: ${detail.bikingTime}, fee: $currentFee")

        // Create a domain model BikingSession
        val session = BikingSession(
            id = "session_${System.currentTimeMillis()}",
            bikeCode = detail.bikeCode ?: detail.bikeNumber ?: "Unknown",
            "LocoBike",
            model = detail.model ?: "V4",
            lockId = detail.lockId ?: "unknown_lock",
            lockType = LockType.LOCK808,
            startTime = startTime * 1000L,
            status = BikingStatus.Biking,
            currentLocation = SessionLocation.unknown(),
            fee = BigDecimal(detail.orderMoney ?: "0.00"),
            duration = (detail.bikingTime / 60L).toInt()
        )
        _currentBikingSession.value = session

        Timber.d("BikingSessionViewModel: Current biking session updated: ${session.bikeCode}")
    }

    private fun setupLockManagerData(detail: com.lorvara.bike.core.model.BikingStateDetail) {
        try {
            bikingCoordinator.syncLockDataFromBikingDetail(detail)
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: Error setting up LockManager data")
        }
    }

    private fun handleAllowedFeaturesAndTabs(detail: com.lorvara.bike.core.model.BikingStateDetail) {
        // Check if model starts with `V9.6` to determine the initial tab
        val bikeModel = detail.model
        // Only the prefix is checked, so "V9.6" and any longer model string such as "V9.6x" match;
        // a null model falls to tab 0. Neither branch switches the tab; both only log.
        val shouldStartOnPendingBillTab = bikeModel?.startsWith("V9.6") == true

        if (shouldStartOnPendingBillTab) {
            Timber.d("BikingSessionViewModel: V9.6 bike detected, should switch to tab 1")
        } else {
            Timber.d("BikingSessionViewModel: Regular bike, should switch to tab 0")
        }
    }

    private fun createHoldingBikeData(detail: com.lorvara.bike.core.model.BikingStateDetail): HoldingBikeModel {
        // holdCarExpiryAt is formatted as a duration in seconds, not as a clock time.
        val expirationTimeString = formatFriendlyTimeFromTimestamp(detail.holdCarExpiryAt)
        return HoldingBikeModel(
            expirationTimeString,
            detail.bikeCode ?: ""
        )
    }

    /**
     * The argument is formatted as a count of seconds. 45 shows seconds only, 125 shows 2 minutes
     * plus 5 seconds, 3600 shows 1 hour, and 3725 shows 1 hour 2 minutes because seconds are
     * dropped at an hour or more. Zero and negative values take the seconds branch.
     */
    private fun formatFriendlyTimeFromTimestamp(timestampSeconds: Int): String {
        val seconds = timestampSeconds

        return when {
            seconds < 60 -> assetString(R.string.text_second, seconds.toString())
            seconds < 3600 -> {
                val minutes = seconds / 60
                val remainingSeconds = seconds % 60
                if (remainingSeconds == 0) {
                    assetString(R.string.text_minute, minutes.toString())
                } else {
                    assetString(R.string.text_minute, minutes.toString()) + assetString(
                        R.string.text_second,
                        remainingSeconds.toString()
                    )
                }
            }
            else -> {
                val hours = seconds / 3600
                val remainingMinutes = (seconds % 3600) / 60
                if (remainingMinutes == 0) {
                    assetString(R.string.text_hour, hours.toString())
                } else {
                    assetString(R.string.text_hour, hours.toString()) + assetString(
                        R.string.text_minute,
                        remainingMinutes.toString()
                    )
                }
            }
        }
    }

    fun onBluetoothDialogConfirm() {
        Timber.d("BikingSessionViewModel: User confirmed bluetooth dialog")
        _showBluetoothDialog.value = null
        // closeBle = false keeps the lock's Bluetooth link open while the StartRide UI is reset.
        resetStartRideUiState(closeBle = false)
        dismissStartRideProgressDialogs()
    }

    fun onBluetoothDialogCancel() {
        Timber.d("BikingSessionViewModel: User cancelled bluetooth dialog")
        _showBluetoothDialog.value = null
        // Declining Bluetooth ends the attempt as an unlock error with a permission message, not
        // as a silent dismiss.
        handleUnlockError(assetString(R.string.LocoNoOpenBTAuthorityAlertMessage))
    }

    fun onGpsDialogConfirm() {
        Timber.d("BikingSessionViewModel: User confirmed GPS dialog")
        _showGpsDialog.value = false
        // As with the Bluetooth dialog, the start-ride UI is reset without closing BLE.
        resetStartRideUiState(closeBle = false)
        dismissStartRideProgressDialogs()
    }

    fun onGpsDialogCancel() {
        Timber.d("BikingSessionViewModel: User cancelled GPS dialog")
        _showGpsDialog.value = false
        // Declining location ends the attempt as an unlock error.
        handleUnlockError(assetString(R.string.permissionAccessFineLocation))
    }
}
