/*
 * Sorts a scanned QR string into a power-bank charge or a bike rental, and runs that entry flow as
 * a chain of ScanEntryState values on one StateFlow. The bike chain goes repeat-use check,
 * multi-ride check, rental confirmation, BLE permission, location lookup, and then a handoff to
 * the attached BikingSessionViewModel; the later unlock outcome arrives through onUnlockSuccess or
 * onUnlockError. The power-bank chain fetches the location and calls the repository's startCharge.
 * Most steps read the current state and ignore calls made in the wrong state. The three Job fields
 * are cancelled by cancel and resetToIdle.
 */
package com.lorvara.bike.feature.scan.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.utils.helper.LocationUtil
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository
import com.lorvara.bike.feature.vn.powerbank.data.VnStartChargeResult
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankErrorReason
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * Hilt supplies the dependencies; the application context is only used for the location lookup in
 * fetchStartRideLocation.
 */
@HiltViewModel
class ScanEntryViewModel @Inject constructor(
    private val locoApi: LocoApi,
    private val powerBankRepository: VnPowerBankRepository,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * Starts at Idle; classify accepts work only from Idle or Scanning, so a flow must end in Idle
     * before the next scan is taken.
     */
    private val _state = MutableStateFlow<ScanEntryState>(ScanEntryState.Idle)
    val state: StateFlow<ScanEntryState> = _state.asStateFlow()

    /**
     * Set by attachBikingSession; startBikeEntry, proceedToStartRide and startWorkflowStartRide
     * each turn a null here into a non-recoverable load error.
     */
    private var bikingSessionVM: BikingSessionViewModel? = null
    /**
     * Holds whichever repeat-use, multi-ride or power-bank coroutine was launched most recently;
     * assigning a new one does not cancel the old one.
     */
    private var entryJob: Job? = null
    private var startRideWorkflowJob: Job? = null
    private var confirmationActionJob: Job? = null
    private var pendingStartRideBikeCode: String? = null
    private var pendingStartRideSource: String? = null

    companion object {
        private const val TAG = "ScanEntryViewModel"
        /**
         * normalizeBikeCode lowercases the host with Locale.ROOT before comparing, so both host
         * constants must stay lowercase to match.
         */
        private const val BIKE_QR_HOST_LEGACY = "legacy-rides.example"
        private const val BIKE_QR_HOST_WEB = "rides.example"
        private const val POWERBANK_QR_PREFIX = "https://rides.example/c/"
    }

    /**
     * Must be called before a bike scan reaches startBikeEntry, or that flow stops with a
     * non-recoverable error.
     */
    fun attachBikingSession(vm: BikingSessionViewModel) {
        bikingSessionVM = vm
    }

    fun classify(rawCode: String, source: String) {
        // A second scan that arrives while a flow is running is dropped with a warning rather than
        // restarting the flow.
        if (_state.value !is ScanEntryState.Idle && _state.value !is ScanEntryState.Scanning) {
            Timber.w("ScanEntryViewModel classify called in invalid state: ${_state.value}")
            return
        }

        // Classifying keeps the untrimmed raw code; only the branch test and later steps use the
        // trimmed value.
        _state.value = ScanEntryState.Classifying(rawCode, source)

        val trimmedCode = rawCode.trim()
        if (trimmedCode.startsWith(POWERBANK_QR_PREFIX)) {
            val qrCodeId = extractPowerBankQrCodeId(trimmedCode)
            startPowerBankEntry(trimmedCode, qrCodeId, source)
            return
        }

        val bikeCode = normalizeBikeCode(trimmedCode)
        Timber.d("ScanEntryViewModel classify bike rawCode=$trimmedCode normalizedBikeCode=$bikeCode")
        startBikeEntry(bikeCode, source)
    }

    private fun startBikeEntry(bikeCode: String, source: String) {
        _state.value = ScanEntryState.CheckingRepeatUse(bikeCode, source)
        entryJob = viewModelScope.launch {
            try {
                val vm = bikingSessionVM
                if (vm == null) {
                    Timber.e("ScanEntryViewModel BikingSessionViewModel not attached — cannot check repeat use")
                    // Not recoverable, because a retry cannot attach the missing session view
                    // model.
                    _state.value = loadFailedError(isRecoverable = false)
                    return@launch
                }
                // Suspends on the session view model; a repeat use stops here for user
                // confirmation instead of moving straight on.
                val isRepeat = vm.checkRepeatUseBikeSuspend(bikeCode).isRepeatUse
                if (isRepeat) {
                    _state.value = ScanEntryState.AwaitingRepeatUseConfirm(bikeCode = bikeCode, source = source)
                } else {
                    proceedToMultiRideCheck(bikeCode = bikeCode, source = source, isRepeatUse = false)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "ScanEntryViewModel checkRepeatUseBike exception")
                _state.value = loadFailedError(isRecoverable = true)
            }
        }
    }

    fun confirmRepeatUse() {
        // Does nothing unless a repeat-use confirmation is pending, so late or double taps are
        // ignored; isRepeatUse is carried forward as true.
        val current = _state.value as? ScanEntryState.AwaitingRepeatUseConfirm ?: return
        proceedToMultiRideCheck(bikeCode = current.bikeCode, source = current.source, isRepeatUse = true)
    }

    /**
     * Only sets the state; it does not cancel entryJob.
     */
    fun cancelRepeatUse() {
        _state.value = ScanEntryState.Cancelled
    }

    private fun proceedToMultiRideCheck(bikeCode: String, source: String, isRepeatUse: Boolean) {
        _state.value = ScanEntryState.CheckingMultiRide(bikeCode, source, isRepeatUse)
        entryJob = viewModelScope.launch {
            try {
                val response = locoApi.bike.checkMultiRide()
                if (response.isSuccessful) {
                    val multiRide = response.body()
                    // A null body, or a null or false flag, counts as a single ride and goes
                    // straight on to the rental confirmation.
                    if (multiRide?.moreThanOneBike == true) {
                        _state.value = ScanEntryState.AwaitingMultiRideConfirm(bikeCode, source, isRepeatUse)
                    } else {
                        proceedToStartRide(bikeCode, source, isRepeatUse)
                    }
                } else {
                    // A non-2xx response is a recoverable error, so the UI may offer a retry.
                    Timber.e("ScanEntryViewModel checkMultiRide failed: ${response.code()}")
                    _state.value = loadFailedError(isRecoverable = true)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "ScanEntryViewModel checkMultiRide exception")
                _state.value = loadFailedError(isRecoverable = true)
            }
        }
    }

    fun confirmMultiRide() {
        val current = _state.value as? ScanEntryState.AwaitingMultiRideConfirm ?: return
        proceedToStartRide(current.bikeCode, current.source, current.isRepeatUse)
    }

    fun cancelMultiRide() {
        _state.value = ScanEntryState.Cancelled
    }

    /**
     * Launches nothing; it only parks the flow in AwaitingBikeRentalConfirm for the UI.
     */
    private fun proceedToStartRide(bikeCode: String, source: String, isRepeatUse: Boolean) {
        val vm = bikingSessionVM
        if (vm == null) {
            Timber.e("ScanEntryViewModel BikingSessionViewModel not attached — cannot start ride")
            _state.value = loadFailedError(isRecoverable = false)
            return
        }

        pendingStartRideBikeCode = bikeCode
        pendingStartRideSource = source

        _state.value = ScanEntryState.AwaitingBikeRentalConfirm(
            bikeCode = bikeCode,
            source = source,
            isRepeatUse = isRepeatUse
        )
    }

    fun confirmBikeRentalDetails() {
        val current = _state.value as? ScanEntryState.AwaitingBikeRentalConfirm
        if (current == null) {
            Timber.w("ScanEntryViewModel confirmBikeRentalDetails ignored in state=${_state.value}")
            return
        }
        // Carries the same three fields forward, so the UI can now request the BLE runtime
        // permission.
        _state.value = ScanEntryState.AwaitingBleRuntimePermission(
            bikeCode = current.bikeCode,
            source = current.source,
            isRepeatUse = current.isRepeatUse
        )
    }

    fun cancelBikeRentalDetails() {
        // Goes back to Idle rather than Cancelled, so the scanner can take a new code at once.
        if (_state.value !is ScanEntryState.AwaitingBikeRentalConfirm) return
        _state.value = ScanEntryState.Idle
    }

    /**
     * Ignored unless the flow is waiting for the BLE permission step.
     */
    fun continueWorkflowStartRideAfterBlePermission() {
        val current = _state.value as? ScanEntryState.AwaitingBleRuntimePermission
        if (current == null) {
            Timber.w("ScanEntryViewModel continueWorkflowStartRideAfterBlePermission ignored in state=${_state.value}")
            return
        }
        startWorkflowStartRide(current.bikeCode, current.source, current.isRepeatUse)
    }

    /**
     * Uses the caller's message text rather than a string resource.
     */
    fun onBleRuntimePermissionDenied(message: String) {
        if (_state.value !is ScanEntryState.AwaitingBleRuntimePermission) return
        _state.value = ScanEntryState.Error(
            recoverable = true,
            message = message
        )
    }

    private fun startWorkflowStartRide(bikeCode: String, source: String, isRepeatUse: Boolean) {
        Timber.d(
            "ScanEntryViewModel Starting SessionFlows StartRide path — " +
                "bikeCode=$bikeCode, isRepeatUse=$isRepeatUse"
        )
        // The state is set before the launch so the UI shows a waiting screen during the location
        // lookup. The earlier job is cancelled first, so only one start-ride attempt runs.
        _state.value = ScanEntryState.AwaitingUnlockSuccess(bikeCode, source)
        startRideWorkflowJob?.cancel()
        startRideWorkflowJob = viewModelScope.launch {
            val vm = bikingSessionVM
            if (vm == null) {
                Timber.e("ScanEntryViewModel BikingSessionViewModel not attached — cannot start ride")
                _state.value = loadFailedError(isRecoverable = false)
                // Cleared so that later cancel or retry calls find nothing to cancel.
                startRideWorkflowJob = null
                return@launch
            }
            // Suspends until the location callback answers; a location error yields "0", "0"
            // rather than failing.
            val (lat, lon) = fetchStartRideLocation()
            Timber.d(
                "ScanEntryViewModel StartRide location resolved — " +
                    "lat=$lat, lon=$lon"
            )
            // The outcome is not written to state here; the state changes again only when the
            // unlock or dialog methods are called.
            vm.checkDeviceEnableBluetooth(bikeCode, lat, lon, isRepeatUse)
        }
    }

    // Resolves the current location as strings; falls back to "0", "0" when it is unavailable.
    private suspend fun fetchStartRideLocation(): Pair<String, String> {
        // The isActive checks stop a second callback, or one after cancellation, from resuming
        // again. Resuming a continuation twice would throw. No cancellation handler is set, so the
        // location request itself is not stopped.
        return suspendCancellableCoroutine { continuation ->
            LocationUtil.getCurrentLocation(
                appContext,
                object : LocationUtil.LocationCallback {
                    override fun onLocationReceived(latitude: Float, longitude: Float) {
                        if (continuation.isActive) {
                            // Float.toString gives text such as 10.5f -> "10.5".
                            continuation.resume(latitude.toString() to longitude.toString())
                        }
                    }

                    override fun onLocationError() {
                        if (continuation.isActive) {
                            continuation.resume("0" to "0")
                        }
                    }
                }
            )
        }
    }

    /**
     * Inside AwaitingStartRideConfirm the state moves to AwaitingUnlockSuccess before forwarding,
     * within a job that cancel and retry can stop. In any other state the confirmation is
     * forwarded with no state change.
     */
    fun confirmStartRideDialog() {
        val current = _state.value as? ScanEntryState.AwaitingStartRideConfirm
        if (current != null) {
            confirmationActionJob = viewModelScope.launch {
                _state.value = ScanEntryState.AwaitingUnlockSuccess(current.bikeCode, current.source)
                bikingSessionVM?.onStartRideConfirmationConfirm()
            }
            return
        }
        bikingSessionVM?.onStartRideConfirmationConfirm()
    }

    /**
     * Mirrors confirmStartRideDialog, but the state is left as it is; any change must come from
     * the unlock or reset methods.
     */
    fun cancelStartRideDialog() {
        if (_state.value is ScanEntryState.AwaitingStartRideConfirm) {
            confirmationActionJob = viewModelScope.launch {
                bikingSessionVM?.onStartRideConfirmationCancel()
            }
            return
        }
        bikingSessionVM?.onStartRideConfirmationCancel()
    }

    /**
     * Bike code and source come from the caller, not from the current state.
     */
    fun onUnlockSuccess(bikeCode: String, source: String) {
        Timber.d("ScanEntryViewModel Unlock success received — navigating with PHASE_BIKE_UNLOCK_SUCCESS")
        _state.value = ScanEntryState.NavigatingToBikeMap(
            result = EntryResult.BikeReadyForUnlock(bikeCode = bikeCode, source = source)
        )
    }

    fun onUnlockError(message: String) {
        Timber.e("ScanEntryViewModel Unlock error: $message")
        _state.value = ScanEntryState.Error(recoverable = true, message = message)
    }

    private fun startPowerBankEntry(qrCode: String, qrCodeId: String?, source: String) {
        _state.value = ScanEntryState.StartingPowerBank(qrCode, qrCodeId, source)
        entryJob = viewModelScope.launch {
            val (lat, lon) = fetchStartRideLocation()
            Timber.d(
                "ScanEntryViewModel PowerBank startCharge location resolved — " +
                    "lat=$lat, lon=$lon"
            )
            // Both result branches end the flow: Success leads to navigation and Error to a
            // recoverable error. This coroutine has no catch, so an exception thrown by
            // startCharge is not turned into an error state here.
            when (val result = powerBankRepository.startCharge(qrCode, lat, lon)) {
                is VnStartChargeResult.Success -> {
                    Timber.d(
                        "ScanEntryViewModel PowerBank startCharge success, orderNo=${result.orderNo}, " +
                            "listId=${result.listId}"
                    )
                    _state.value = ScanEntryState.NavigatingToBikeMap(
                        result = EntryResult.PowerBankChargeStarted(
                            orderNo = result.orderNo,
                            listId = result.listId.toString(),
                            qrCodeId = qrCodeId,
                            source = source
                        )
                    )
                }
                is VnStartChargeResult.Error -> {
                    Timber.w(
                        "ScanEntryViewModel PowerBank startCharge failed reason=${result.reason}, " +
                            "hasBackendMsg=${result.backendMsg != null}"
                    )
                    _state.value = ScanEntryState.Error(
                        recoverable = true,
                        messageRes = if (result.reason is VnPowerBankErrorReason.PaymentPackageRequired) {
                            R.string.AlertUnlockBikeError4
                        } else {
                            R.string.text_loading_failed
                        },
                        backendMsg = result.backendMsg,
                        powerBankErrorReason = result.reason
                    )
                }
            }
        }
    }

    /**
     * Wraps the generic load-failed string; only the recoverable flag changes between callers.
     */
    private fun loadFailedError(isRecoverable: Boolean): ScanEntryState.Error {
        return ScanEntryState.Error(
            recoverable = isRecoverable,
            messageRes = R.string.text_loading_failed
        )
    }

    /**
     * Returns to Idle and cancels the start-ride and confirmation jobs; unlike cancel and
     * resetToIdle, it leaves entryJob alone.
     */
    fun retry() {
        startRideWorkflowJob?.cancel()
        startRideWorkflowJob = null
        confirmationActionJob?.cancel()
        confirmationActionJob = null
        _state.value = ScanEntryState.Idle
    }

    /**
     * Does the same cleanup as resetToIdle but ends in Cancelled, which classify rejects. A later
     * resetToIdle or consumeNavigation is needed before the next scan.
     */
    fun cancel() {
        entryJob?.cancel()
        entryJob = null
        startRideWorkflowJob?.cancel()
        startRideWorkflowJob = null
        confirmationActionJob?.cancel()
        confirmationActionJob = null
        _state.value = ScanEntryState.Cancelled
    }

    fun resetToIdle() {
        entryJob?.cancel()
        entryJob = null
        startRideWorkflowJob?.cancel()
        startRideWorkflowJob = null
        confirmationActionJob?.cancel()
        confirmationActionJob = null
        _state.value = ScanEntryState.Idle
    }

    /**
     * Called once the UI has acted on NavigatingToBikeMap; it cancels no jobs.
     */
    fun consumeNavigation() {
        _state.value = ScanEntryState.Idle
    }

    private fun extractPowerBankQrCodeId(scanResult: String): String? {
        return try {
            val uri = Uri.parse(scanResult)
            val segments = uri.pathSegments ?: return null
            when {
                segments.isEmpty() -> null
                segments.size >= 2 && segments[0].equals("c", ignoreCase = true) -> segments[1]
                else -> segments.lastOrNull()
            }
        } catch (e: Exception) {
            Timber.e(e, "ScanEntryViewModel extractPowerBankQrCodeId failed")
            null
        }
    }

    private fun normalizeBikeCode(scanResult: String): String {
        return try {
            val uri = Uri.parse(scanResult)
            val host = uri.host?.lowercase(Locale.ROOT).orEmpty()
            val segments: List<String> = uri.pathSegments ?: emptyList()
            // Any segments after the second are ignored, so "/h/AB12/extra" still yields "AB12".
            if ((host == BIKE_QR_HOST_LEGACY || host == BIKE_QR_HOST_WEB) &&
                segments.size >= 2 &&
                segments[0].equals("h", ignoreCase = true)
            ) {
                segments[1]
            } else {
                scanResult
            }
        } catch (e: Exception) {
            scanResult
        }
    }
}
