package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.BikeFlowErrorReason
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowResult
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.PendingFlowConfirmation
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flowCoordinator: FlowCoordinator,
) : ViewModel() {

    // Confirmation waiting for the user's answer
    private var pendingFlowConfirmation: PendingFlowConfirmation? = null

    private val _currentBikeInfo = MutableStateFlow<BikeInfo?>(null)

    // Event cooldown management - prevents rapid repeated events
    private val _eventCooldown = MutableStateFlow(false)

    // UI event emission
    private val _uiEvents = MutableSharedFlow<UiEvent>(replay = 0)

    fun confirmPendingFlowConfirmation() {
        viewModelScope.launch {
            // The confirmation is taken and cleared before any suspension, so a repeated confirm
            // or cancel cannot act on it a second time, even if the flow later throws.
            val confirmation = pendingFlowConfirmation
            pendingFlowConfirmation = null

            if (confirmation == null) {
                Timber.w("BikingSessionViewModel: No pending SessionFlow confirmation")
                // A confirm with nothing pending still gives the user feedback instead of ending
                // silently.
                _uiEvents.emit(UiEvent.ShowError(assetString(com.lorvara.assets.R.string.text_error_unknown_reason)))
                return@launch
            }

            val event = confirmation.type.event
            // The loading key comes from the event, so cancelling the same confirmation hides the
            // same indicator.
            val (loadingKey, loadingMessage) = getLoadingConfig(event).let { loadingConfig ->
                loadingConfig.first to loadingConfig.second
            }

            _uiEvents.emit(UiEvent.ShowLoading(loadingKey, loadingMessage))
            try {
                val flowResult = flowCoordinator.handleConfirmationConfirmed(
                    type = confirmation.type,
                    lockData = confirmation.lockData
                )
                handleFlowResult(flowResult, confirmation.lockData)
                // A successful or still pending EndBill keeps the loading indicator shown
                if (event == SessionEvent.EndBill &&
                    (flowResult is FlowResult.EndBillSuccess || flowResult is FlowResult.EndBillAwaitingRideState)) {
                    return@launch
                }
                _uiEvents.emit(UiEvent.HideLoading(loadingKey))
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error confirming SessionFlow confirmation ${confirmation.type}")
                // Loading is hidden before the error so the indicator never stays on after a
                // failure.
                _uiEvents.emit(UiEvent.HideLoading(loadingKey))
                _uiEvents.emit(
                    UiEvent.ShowError(
                        BikingSessionUiMessageResolver.resolveBikeFlowError(
                            context,
                            BikeFlowErrorReason.FlowException,
                            e.message
                        )
                    )
                )
            }
        }
    }

    fun cancelPendingFlowConfirmation() {
        viewModelScope.launch {
            val confirmation = pendingFlowConfirmation
            pendingFlowConfirmation = null
            confirmation?.let {
                // Nothing is emitted when no confirmation was pending.
                _uiEvents.emit(UiEvent.HideLoading(getLoadingConfig(it.type.event).first))
            }
            Timber.d("BikingSessionViewModel: SessionFlow confirmation cancelled: ${confirmation?.type}")
        }
    }

    // Bike information management
    fun setBikeInfo(bluetoothModel: BluetoothModel, latitude: Double? = null, longitude: Double? = null) {
        // If the model cannot be converted, the current bike info is reset to null rather than
        // kept.
        val bikeInfo = BikeInfo.fromBluetoothModel(bluetoothModel)?.copy(
            latitude = latitude,
            longitude = longitude
        )
        _currentBikeInfo.value = bikeInfo
        Timber.d("BikingSessionViewModel: Set bike info: ${bikeInfo?.bikeNumber}, protocol: ${bikeInfo?.transportProtocol}")
    }

    fun setBikeInfoFromDeviceCheck(
        bikeNumber: String,
        bluetoothModel: BluetoothModel,
        latitude: Double? = null,
        longitude: Double? = null
    ) {
        val bikeInfo = BikeInfo.fromCheckDeviceResponse(bikeNumber, bluetoothModel, latitude, longitude)
        _currentBikeInfo.value = bikeInfo
        Timber.d("BikingSessionViewModel: Set bike info from device check: ${bikeInfo?.bikeNumber}, protocol: ${bikeInfo?.transportProtocol}")
    }

    /**
     * Start the event cooldown for UI interaction protection
     */
    private fun startEventCooldown() {
        _eventCooldown.value = true

        // The reset runs in viewModelScope, so it is dropped if the ViewModel is cleared within
        // the 5 seconds.
        viewModelScope.launch {
            delay(5000L) // 5-second cooldown
            _eventCooldown.value = false
        }
    }

    fun setupBikeInfoFromExistingFlow(
        bluetoothModel: BluetoothModel,
        bikeNumber: String,
        lat: Double?,
        lng: Double?
    ) {
        setBikeInfoFromDeviceCheck(bikeNumber, bluetoothModel, lat, lng)
        // This reads back the value just set, which is null when the device check gave no bike
        // info.
        val bikeInfo = _currentBikeInfo.value

        // Only a TCP bike starts the ride here; for others or a null result, nothing more happens.
        if (bikeInfo != null && bikeInfo.isTcpProtocol) {
            executePreparedStartRide(bluetoothModel)
        }
    }

    private suspend fun handleFlowUnlockSuccess(lockCmd: String) {
        awaitStartRideRideStateConfirmed(trigger = lockCmd)
    }

}
