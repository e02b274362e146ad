package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowResult
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    private val repository: BikingSessionRepository,
    private val rideList: RideList,
    private val bikingCoordinator: VnMultiBikingCoordinator,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private var hasObservedBikingAfterUnlock = false
    private val _isUnlocking = MutableLiveData<Boolean>()
    private val _isBiking = MutableLiveData<Boolean>()
    private val _isHolding = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<String>()
    private val _showBluetoothDialog = MutableLiveData<BluetoothModel?>()
    private val _showGpsDialog = MutableLiveData<Boolean>()
    private val _showBikingControlPanel = MutableLiveData<Boolean>()
    private val _isUnlockingFlow = MutableStateFlow(false)
    private val _startRideConfirmation = MutableStateFlow<StartRideConfirmationState?>(null)
    private val _showBikingControlPanelFlow = MutableStateFlow(false)
    private val _unlockSuccessFlow = MutableStateFlow<String?>(null)
    private val _errorFlow = MutableStateFlow<String?>(null)
    private val _unlockSuccess = MutableLiveData<String?>()
    private val _unlockError = MutableLiveData<String?>()
    private val _goCouponRedeem = MutableLiveData<BluetoothModel?>() // 优惠券处理
    /**
     * With replay 0, events emitted while nothing collects are lost. The buffer of 8 lets tryEmit
     * succeed without suspending while a collector is slower.
     */
    private val _uiEvents = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 8
    )

    private fun handleSuccessResponse(bluetoothData: BluetoothModel, bikeId: String) {
        val data = bluetoothData.data
        // A null method becomes "" and is routed to handleOtherMethods.
        val method = bluetoothData.method ?: ""

        Timber.d("BikingSessionViewModel: Handling success response - method: $method")

        when {
            // Handle bluetooth method
            method == "bluetooth" -> {
                handleBluetoothMethod(bluetoothData, bikeId)
            }

            // Handle allIotRemoteControl method
            method == "allIotRemoteControl" -> {
                handleIotRemoteControlMethod(bluetoothData)
            }

            // Handle other methods
            else -> {
                handleOtherMethods(bluetoothData)
            }
        }
    }

    /**
     * Handle bluetooth method
     */
    private fun handleBluetoothMethod(bluetoothData: BluetoothModel, bikeId: String) {
        val data = bluetoothData.data
        Timber.d("BikingSessionViewModel: Handling bluetooth method - rideStatus: ${data?.rideStatus}")

        // Only rideStatus 1 proceeds. A null data object or any other status ends in the open-lock
        // error.
        when (data?.rideStatus) {
            1 -> {
                // Normal bike status - different handling based on version number
                handleNormalBikeStatus(bluetoothData, bikeId)
            }

            else -> {
                // Error case - show open lock error
                handleUnlockError(assetString(R.string.text_dialog_openLock_error), preserveUserMessage = false)
            }
        }
    }

    /**
     * Handle normal bike status
     */
    private fun handleNormalBikeStatus(bluetoothData: BluetoothModel, bikeId: String) {
        val data = bluetoothData.data ?: return

        Timber.d("BikingSessionViewModel: Handling normal bike status - version: ${data.version}, bikeNumber: ${data.bikeNumber}, transport=${data.transportProtocol}")

        val bluetoothSupported = checkBluetoothSupported()
        val bluetoothEnabled = checkBluetoothEnabled()
        val gpsEnabled = checkGpsEnabled()

        // The Bluetooth prompt is shown only on devices that support Bluetooth, and it takes
        // precedence over the GPS prompt. Each early exit hides the loading dialogs so the user is
        // not left waiting.
        if (bluetoothSupported && !bluetoothEnabled) {
            Timber.d("BikingSessionViewModel: Bluetooth not enabled, showing bluetooth dialog")
            _showBluetoothDialog.value = bluetoothData
            dismissStartRideProgressDialogs()
            return
        }

        if (!gpsEnabled) {
            Timber.d("BikingSessionViewModel: GPS not enabled, showing GPS dialog")
            _showGpsDialog.value = true
            dismissStartRideProgressDialogs()
            return
        }

        when {
            // Version 4 and above goes through the prepared start-ride flow. Lower versions count
            // as unlocked at once, and the bike number falls back to the scanned bikeId.
            data.version >= 4 -> {
                Timber.d("BikingSessionViewModel: Version >= 4, opening device with bluetooth via LockManager")
                handleOpenDeviceWithBluetooth(bluetoothData)
            }
            else -> {
                Timber.d("BikingSessionViewModel: Direct unlock success for older version bike")
                // For version < 4, treat as direct unlock success
                val finalBikeNumber = data.bikeNumber ?: bikeId
                handleUnlockSuccess(finalBikeNumber)
            }
        }
    }

    /**
     * Check user location override for a specific bike ID; no override is currently applied
     */
    private fun checkUserLocationOverride(bikeId: String): Pair<String?, String?>? {
        return if (bikeId == "7300002") {
            null
        } else {
            null
        }
    }

    /**
     * Handle IoT remote control method
     */
    private fun handleIotRemoteControlMethod(bluetoothData: BluetoothModel) {
        val data = bluetoothData.data

        Timber.d("BikingSessionViewModel: Handling IoT remote control method - rideStatus: ${data?.rideStatus}")

        // This path starts the prepared ride directly, without the Bluetooth and GPS checks used
        // for the bluetooth method.
        when (data?.rideStatus) {
            1 -> {
                Timber.d("BikingSessionViewModel: iotRemoteControl checkDevice, routing to SessionFlows StartRide")
                executePreparedStartRide(bluetoothData)
            }
            else -> {
                // Other rideStatus values - show error
                handleUnlockError(assetString(R.string.text_dialog_openLock_error), preserveUserMessage = false)
            }
        }
    }

    /**
     * Handle other methods
     */
    private fun handleOtherMethods(bluetoothData: BluetoothModel) {
        val data = bluetoothData.data

        // Handle scan coupon redeem
        if (data?.scanCouponStatus == 1) {
            // BLE is left connected for coupon redeem, unlike the error path, which closes it.
            resetStartRideUiState(closeBle = false)
            _goCouponRedeem.value = bluetoothData
            dismissStartRideProgressDialogs()
        } else {
            // Show generic error for unknown methods
            handleUnlockError(assetString(R.string.text_error_unknown_reason), preserveUserMessage = false)
        }
    }

    /**
     * Handle successful unlock and initiate complete ride session
     */
    private fun handleUnlockSuccess(bikeNumber: String) {
        Timber.d("BikingSessionViewModel: Unlock success for bike: $bikeNumber - initiating complete biking session")

        // First, update unlock status
        _isUnlocking.value = false
        _isUnlockingFlow.value = false

        // Second, set biking status and initiate biking flow
        _isBiking.value = true
        _isHolding.value = false
        // This is the only place in this class where the flag is set to true.
        hasObservedBikingAfterUnlock = true
        bikingCoordinator.clearPendingUnlockLockId()

        // Third, emit unlock success events
        _unlockSuccess.value = bikeNumber
        _unlockSuccessFlow.value = bikeNumber

        dismissStartRideProgressDialogs()

        // Now initiate the complete biking flow
        initiateBikingSession(bikeNumber)
    }

    /**
     * Initiate complete biking session after successful unlock
     */
    private fun initiateBikingSession(bikeNumber: String) {
        Timber.d("BikingSessionViewModel: Initiating biking session for bike: $bikeNumber")

        viewModelScope.launch {
            try {
                // Initiate biking session
                _showBikingControlPanel.value = true
                _showBikingControlPanelFlow.value = true
                Timber.d("BikingSessionViewModel: Biking control panel displayed")

                startPolling()
                
                Timber.d("BikingSessionViewModel: Complete biking session initialization completed")

            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error during biking session initialization")
                _error.value = assetString(R.string.text_error_unknown_reason)
            }
        }
    }

    /**
     * Handle unlock errors
     */
    private fun handleUnlockError(
        errorMessage: String = "",
        preserveUserMessage: Boolean = false
    ) {
        // With preserveUserMessage, a non-blank message is shown as given. Otherwise it is mapped
        // through resolvePreparedStartRideUserMessage.
        val finalErrorMessage = if (preserveUserMessage) {
            errorMessage.takeIf { it.isNotBlank() } ?: assetString(R.string.text_dialog_openLock_error)
        } else {
            resolvePreparedStartRideUserMessage(errorMessage)
        }

        Timber.e("BikingSessionViewModel: Unlock error: raw='${errorMessage}', user='$finalErrorMessage'")

        // Closes BLE and restores the previous ride before the error is published.
        resetStartRideUiState(closeBle = true)
        _unlockError.value = finalErrorMessage
        _errorFlow.value = finalErrorMessage
        dismissStartRideProgressDialogs()
    }

    /**
     * Handle open device with bluetooth
     */
    private fun handleOpenDeviceWithBluetooth(bluetoothData: BluetoothModel) {
        val data = bluetoothData.data

        Timber.d("BikingSessionViewModel: Preparing bluetooth StartRide via SessionFlows - bikeNumber: ${data?.bikeNumber}")

        val bikeNumber = data?.bikeNumber

        if (data == null) {
            handleUnlockError(assetString(R.string.text_dialog_openLock_error), preserveUserMessage = false)
            return
        }

        // A missing bike number becomes "" on the direct-success path.
        val finalBikeNumber = bikeNumber ?: ""

        // Handle version < 4 vs >= 4 cases
        when {
            data.version >= 4 -> {
                executePreparedStartRide(bluetoothData)
            }
            else -> {
                // Version < 4, treat as direct success
                Timber.d("BikingSessionViewModel: Version < 4, treat as direct success")
                handleUnlockSuccess(finalBikeNumber)
            }
        }
    }

    private fun executePreparedStartRide(bluetoothData: BluetoothModel) {
        viewModelScope.launch {
            runPreparedStartRide(bluetoothData)
        }
    }

    /**
     * Is bluetooth method
     */
    private fun isBluetoothMethod(bluetoothData: BluetoothModel): Boolean {
        val data = bluetoothData.data
        return data?.model == "bluetooth"
    }

    /**
     * Is IoT remote control method
     */
    private fun isIotRemoteControlMethod(bluetoothData: BluetoothModel): Boolean {
        val data = bluetoothData.data
        return data?.model == "allIotRemoteControl"
    }

    /**
     * Dismiss loading dialog
     */
    private fun dismissProgressDialog(dialogType: Int = 32) {
        // Uses tryEmit because this is called from non-suspending code. If the buffer is full, the
        // hide event is dropped.
        _uiEvents.tryEmit(UiEvent.HideLoading(dialogType))
    }

    /**
     * Dismisses both StartRide loading dialogs (types 2 and 32).
     */
    private fun dismissStartRideProgressDialogs() {
        dismissProgressDialog(2)
        dismissProgressDialog(32)
    }

    /**
     * Strings are resolved through LocaleHelper with the application context, so they follow the
     * app's chosen locale.
     */
    private fun assetString(resId: Int): String {
        return LocaleHelper.getLocalizedString(context, resId)
    }

    private fun assetString(resId: Int, vararg args: Any): String {
        return LocaleHelper.getLocalizedString(context, resId, *args)
    }

    fun resolvePreparedStartRideUserMessage(rawMessage: String): String {
        val normalizedMessage = rawMessage.trim().lowercase()
        if (normalizedMessage.isBlank()) {
            return assetString(R.string.text_dialog_openLock_error)
        }

        // Matching is case-insensitive and by substring. The combined "ridestate" plus "timeout"
        // case must stay before the plain "timeout" case: "RideState timeout" maps to the
        // request-unlock-failed text, while "BLE timeout" falls through to the open-lock error.
        // Blank or unmatched input also yields the open-lock error.
        return when {
            "unable to resolve host" in normalizedMessage || "network error" in normalizedMessage ->
                assetString(R.string.text_dialog_no_network_tips)
            "ridestate" in normalizedMessage && "timeout" in normalizedMessage ->
                assetString(R.string.text_toast_request_unlock_failed)
            "timeout" in normalizedMessage ||
                "auth failed" in normalizedMessage ||
                "ble not connected" in normalizedMessage ||
                "device not connected" in normalizedMessage ||
                "scan and connect failed" in normalizedMessage ||
                "failed to send open lock command" in normalizedMessage ||
                "write cmd_unlock failed" in normalizedMessage ->
                assetString(R.string.text_dialog_openLock_error)
            else -> assetString(R.string.text_dialog_openLock_error)
        }
    }

    /**
     * The coordinator's start-ride attempt is captured before any state is cleared or BLE is
     * closed, so the restore call further down works with the ride targeted before this reset.
     */
    private fun resetStartRideUiState(closeBle: Boolean) {
        val startRideTarget = bikingCoordinator.getStartRideAttempt()
        logDiag(
            "StartRide reset UI closeBle=$closeBle activeRide=${diagSummary(rideList.activeRide)} " +
                "currentLockDataBeforeReset=${diagSummary(repository.lockManager.lockData)}"
        )
        _isUnlocking.value = false
        _isUnlockingFlow.value = false
        _startRideConfirmation.value = null

        // A disconnect failure is only logged, so the ride restore and the pending-lock clear
        // below still run.
        if (closeBle) {
            try {
                repository.lockManager.disconnect()
                logDiag(
                    "StartRide disconnect done currentLockDataAfterDisconnect=" +
                        diagSummary(repository.lockManager.lockData)
                )
            } catch (e: Exception) {
                Timber.w(e, "BikingSessionViewModel: Failed to disconnect LockManager after StartRide interruption")
                logDiag("StartRide disconnect failed error=${e.message}")
            }
        }

        bikingCoordinator.restorePreviousActiveRideAfterInterruption(startRideTarget, ::resetStartRideRestoreBlock)
        bikingCoordinator.clearPendingUnlockLockId()
    }

    /**
     * By default, the user message is derived from the raw message, and BLE is closed.
     */
    private suspend fun failStartRide(
        rawMessage: String,
        userMessage: String = resolvePreparedStartRideUserMessage(rawMessage),
        closeBle: Boolean = true
    ) {
        Timber.e("BikingSessionViewModel: StartRide failed - raw='$rawMessage', user='$userMessage'")
        logDiag(
            "StartRide fail raw=$rawMessage user=$userMessage closeBle=$closeBle " +
                "currentLockData=${diagSummary(repository.lockManager.lockData)}"
        )

        resetStartRideUiState(closeBle = closeBle)
        // The suspending emit waits for buffer room, whereas tryEmit drops the event when the
        // buffer is full. Both loading types are hidden so that no start-ride spinner stays on
        // screen.
        _uiEvents.emit(UiEvent.HideLoading(2))
        _uiEvents.emit(UiEvent.HideLoading(32))
        _unlockError.value = userMessage
        _errorFlow.value = userMessage
    }

    suspend fun handlePreparedStartRideResult(result: FlowResult, lockData: LockData?) {
        // ErrorReason is checked first so that it gets the reason and backend-message resolver
        // rather than the raw-message mapping used for Error.
        if (result is FlowResult.ErrorReason) {
            failStartRide(
                rawMessage = "preparedStartRide reason=${result.reason} backendMsg=${result.backendMsg}",
                userMessage = BikingSessionUiMessageResolver.resolveBikeFlowError(
                    context = context,
                    reason = result.reason,
                    backendMsg = result.backendMsg
                )
            )
            return
        }

        if (result is FlowResult.Error) {
            failStartRide(result.message)
            return
        }

        handleFlowResult(result, lockData)
    }

}
