package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeModel
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BikingSessionViewModel(
    internal val repository: BikingSessionRepository,
    internal val rideList: RideList,
    internal val bikingCoordinator: VnMultiBikingCoordinator
) : ViewModel() {

    private var hasObservedBikingAfterUnlock = false

    private val _isUnlocking = MutableLiveData<Boolean>()
    private val _isLocking = MutableLiveData<Boolean>()
    private val _isEndBilling = MutableLiveData<Boolean>()
    private val _isReUnlocking = MutableLiveData<Boolean>()
    private val _isLoading = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<String?>()
    private val _repeatUseResult = MutableLiveData<RepeatUseBikeModel?>()
    private val _bluetoothData = MutableLiveData<BluetoothModel?>()
    private val _showRepeatUseDialog = MutableLiveData<RepeatUseDialogData?>()

    // flow for loading dialog
    private val _isUnlockingFlow = MutableStateFlow(false)
    private val _startRideConfirmation = MutableStateFlow<StartRideConfirmationState?>(null)

    // User location override data
    private val _userLocationOverride = MutableLiveData<Pair<String, String>?>()

    internal val _uiEvents = MutableSharedFlow<UiEvent>()

    fun clearStartRideConfirmation() {
        _startRideConfirmation.value = null
    }

    private var lastClickTime = 0L

    /**
     * Throttles taps to one per 5000 ms, measured from the last accepted tap. A rejected tap does
     * not move lastClickTime. Example: accepted at 10000, then 13000 is rejected, and 15000 is
     * accepted.
     */
    private fun canClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 5000L) {
            _error.value = assetString(R.string.AlertPressButtonOption)
            return false
        }
        // Only accepted taps reach this line, so rejected taps cannot extend the window.
        lastClickTime = currentTime
        return true
    }

    fun checkRepeatUseBike(bikeCode: String, lat: String? = null, lng: String? = null) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _error.value = null
                Timber.d("BikingSessionViewModel: Checking repeat use for bike: $bikeCode")
                // Wraps the repository call, so failures from it come back as a failed Result and
                // are handled by onFailure rather than the catch below.
                val result = executeWithRetry("checkRepeatUseBike", 2, 1000L) {
                    repository.checkRepeatUseBike(bikeCode)
                }
                result.onSuccess { response ->
                    _repeatUseResult.value = response
                    Timber.d("BikingSessionViewModel: Repeat use check successful")
                    // A successful but null response stores null and does nothing else: no dialog
                    // and no device check.
                    response?.let {
                        if (it.isRepeatUse) {
                            Timber.d("BikingSessionViewModel: Repeat use detected, showing confirmation dialog")
                            _showRepeatUseDialog.value = RepeatUseDialogData(bikeCode, lat, lng)
                        } else {
                            Timber.d("BikingSessionViewModel: Not repeat use, proceeding to checkDeviceEnableBluetooth")
                            proceedToDeviceCheck(bikeCode, lat, lng, false)
                        }
                    }
                }.onFailure { error ->
                    Timber.e(error, "BikingSessionViewModel: Network error in checkRepeatUseBike")
                    _error.value = assetString(R.string.text_error_unknown_reason)
                }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in checkRepeatUseBike")
                _error.value = assetString(R.string.text_error_unknown_reason)
            } finally {
                // Runs on success, failure and exception alike, so the loading indicator never
                // stays on.
                _isLoading.value = false
            }
        }
    }

    fun checkDeviceEnableBluetooth(bikeId: String, lat: String, lon: String, isRepeatUse: Boolean) {
        viewModelScope.launch {
            try {
                _isUnlocking.value = true
                _isUnlockingFlow.value = true
                // Ensure UI returns to normal when opening lock
                _isEndBilling.value = false
                _isLocking.value = false
                _isReUnlocking.value = false
                // Reset on every attempt, so observations from an earlier ride do not count for
                // this unlock.
                hasObservedBikingAfterUnlock = false

                val activeRideBefore = rideList.activeRide
                logDiag(
                    "StartRide attempt begin requestedBike=$bikeId repeat=$isRepeatUse activeRide=${diagSummary(activeRideBefore)} currentLockDataBeforeClear=${diagSummary(repository.lockManager.lockData)}"
                )

                // Reset coordinator state for a new StartRide attempt.
                bikingCoordinator.beginStartRideAttempt(bikeId)

                // The coordinator is reset before stale LockData is cleared and before the new
                // data is installed.
                _error.value = null

                // Start of StartRide attempt: clear any stale LockData.
                try {
                    // A failure here is logged and ignored. The attempt continues, and the new
                    // LockData is installed later by the coordinator.
                    repository.lockManager.clearLockSpData()
                    logDiag(
                        "StartRide cleared existing LockData requestedBike=$bikeId currentLockDataAfterClear=${diagSummary(repository.lockManager.lockData)}"
                    )
                } catch (e: Exception) {
                    Timber.w(e, "BikingSessionViewModel: Failed to clear stale LockData before StartRide")
                    logDiag("StartRide clearLockSpData failed requestedBike=$bikeId error=${e.message}")
                }

                // Empty coordinates fall back to "0"
                var finalLat = lat.ifEmpty { "0" }
                // Blank coordinates are sent as "0". Later they parse to 0.0. Non-numeric text
                // parses to null.
                var finalLon = lon.ifEmpty { "0" }

                // A location override for this bike replaces the coordinates
                checkUserLocationOverride(bikeId)?.let { locationOverride ->
                    finalLat = locationOverride.first
                    // The override takes precedence over both the caller's coordinates and the "0"
                    // fallback.
                    finalLon = locationOverride.second
                    _userLocationOverride.value = locationOverride
                    Timber.d("BikingSessionViewModel: Applied location override for bike $bikeId: lat=$finalLat, lon=$finalLon")
                }

                Timber.d("BikingSessionViewModel: Checking device bluetooth - bike: $bikeId, lat: $finalLat, lon: $finalLon, isRepeatUse: $isRepeatUse")
                // Show the unlocking dialog
                _uiEvents.tryEmit(UiEvent.ShowLoading(
                     assetString(R.string.text_dialog_unlocking)
                ))

                val result = repository.checkDeviceEnableBluetooth(bikeId, finalLat, finalLon, isRepeatUse)

                result.onSuccess { bluetoothData ->
                    _bluetoothData.value = bluetoothData

                    val methodDesc = bluetoothData?.method ?: "<null>"
                    val bikeNumber = bluetoothData?.data?.bikeNumber ?: "<null>"
                    val lockId = bluetoothData?.data?.lockId ?: "<null>"
                    // -1 marks a missing version in the diagnostic line only.
                    val version = bluetoothData?.data?.version ?: -1
                    val model = bluetoothData?.data?.model ?: "<null>"
                    val hasExtra = bluetoothData?.data?.bluetoothExtra != null
                    val hasExtraEncrypt = !bluetoothData?.data?.bluetoothExtraEncrypt.isNullOrBlank()

                    logDiag(
                        "StartRide API success requestedBike=$bikeId method=$methodDesc responseBike=$bikeNumber responseLockId=$lockId responseVersion=$version responseModel=$model hasExtra=$hasExtra hasExtraEncrypt=$hasExtraEncrypt"
                    )

                    bluetoothData?.let {
                        // Bike info is recorded before the response is handled. A null body skips
                        // both steps and is reported as an open-lock error.
                        setBikeInfoFromDeviceCheck(bikeId, it, finalLat.toDoubleOrNull(), finalLon.toDoubleOrNull())
                        handleBluetoothResponse(it, bikeId)
                    } ?: handleUnlockError(assetString(R.string.text_dialog_openLock_error))
                }.onFailure { error ->
                    val message = error.message ?: assetString(R.string.text_dialog_openLock_error)
                    logDiag("StartRide API failed requestedBike=$bikeId error=$message")
                    // Its userMessage is passed through unchanged. Other failures use their own
                    // message, or the generic open-lock text when there is none.
                    if (error is StartRideApiException) {
                        handleUnlockError(error.userMessage, preserveUserMessage = true)
                    } else {
                        handleUnlockError(message)
                    }
                }

            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in checkDeviceEnableBluetooth")
                logDiag("StartRide attempt exception requestedBike=$bikeId error=${e.message}")
                // Also catches exceptions thrown inside the inline onSuccess block, including from
                // handleSuccessResponse.
                handleUnlockError(e.message ?: assetString(R.string.text_error_unknown_reason))
            }
        }
    }

    private fun handleBluetoothResponse(bluetoothData: BluetoothModel, bikeId: String) {
        val data = bluetoothData.data
        Timber.d("BikingSessionViewModel: Handling bluetooth response - method: ${bluetoothData.method}")
        try {
            // If mapping or installing fails, the attempt ends through handleUnlockError and
            // handleSuccessResponse is skipped.
            val mapped = toLockData(bluetoothData)
            logDiag(
                "StartRide response mapped to LockData requestedBike=$bikeId mapped=${diagSummary(mapped)} currentBeforeSet=${diagSummary(repository.lockManager.lockData)}"
            )

            // The coordinator installs the mapped LockData as pending for the unlock.
            bikingCoordinator.installPendingUnlockLockData(mapped)
            Timber.d("BikingSessionViewModel: LockManager.setLockData done: ${mapped.lockId}/${mapped.bikeNumber} version=${mapped.version}")
            // Read back from lockManager after installation, to log what is actually current
            // rather than the mapped value.
            val current = repository.lockManager.lockData
            val mac = current?.bluetoothExtra?.mac
            Timber.d("BikingSessionViewModel: Current LockData MAC: ${mac ?: "<null>"}")
            logDiag("StartRide LockManager set done current=${diagSummary(repository.lockManager.lockData)}")
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: setLockData failed")
            logDiag("StartRide setLockData failed requestedBike=$bikeId error=${e.message}")
            handleUnlockError(e.message ?: assetString(R.string.text_dialog_openLock_error))
            return
        }
        // Called outside the try, so its exceptions reach the caller's catch instead of the
        // setLockData handler above.
        handleSuccessResponse(bluetoothData, bikeId)
    }

}
