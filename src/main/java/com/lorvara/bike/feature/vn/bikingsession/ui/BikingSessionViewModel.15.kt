package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.BikeFlowErrorReason
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowResult
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: BikingSessionRepository,
    private val flowCoordinator: FlowCoordinator,
    private val bikingCoordinator: VnMultiBikingCoordinator
) : ViewModel() {

    private var hasNavigatedToBikingDetails = false

    /**
     * Replay 0 means late collectors miss past events; the 64-slot buffer lets tryEmit succeed
     * while collectors lag.
     */
    private val _uiEvents = MutableSharedFlow<UiEvent>(replay = 0, extraBufferCapacity = 64)
    private val _currentBikeInfo = MutableStateFlow<BikeInfo?>(null)
    private val _eventCooldown = MutableStateFlow(false)
    /**
     * No buffer, so emit suspends until every current subscriber has taken the request.
     */
    private val _bleUnlockPermissionRequests = MutableSharedFlow<BleUnlockPermissionRequest>()

    val bleUnlockPermissionRequests: SharedFlow<BleUnlockPermissionRequest> =
        _bleUnlockPermissionRequests.asSharedFlow()

    /**
     * The type is sent again in HideLoading to close the matching indicator; TempLock and EndBill
     * share 33.
     */
    private fun getLoadingConfig(event: SessionEvent): Pair<Int, String> {
        return when (event) {
            SessionEvent.StartRide -> {
                2 to assetString(R.string.text_request_unlock)
            }
            SessionEvent.TempLock -> {
                33 to assetString(R.string.Alertlocking)
            }
            SessionEvent.ReopenLock -> {
                32 to assetString(R.string.text_dialog_unlocking)
            }
            SessionEvent.EndBill -> {
                33 to assetString(R.string.AlertCheckingOut)
            }
        }
    }

    private fun processSessionEvent(
        event: SessionEvent,
        resolveActiveRideBeforeAction: Boolean = false,
        targetRideId: String? = null
    ) {
        viewModelScope.launch {
            // Stays null until the loading config is known, so the outer catch hides only a
            // loading indicator that was shown.
            var loadingType: Int? = null
            try {
                // A second event that arrives while the cooldown flag is set is dropped and
                // logged, not queued. The flag is checked and set inside the coroutine, so the
                // check happens after the launch is scheduled.
                if (_eventCooldown.value) {
                    Timber.w("BikingSessionViewModel: Event $event blocked by cooldown")
                    return@launch
                }
                startEventCooldown()

                val (type, message) = getLoadingConfig(event)
                loadingType = type
                Timber.d("BikingSessionViewModel: Emitting immediate ShowLoading - type: $type, message: $message")
                // tryEmit never suspends; with replay 0 the event is lost if no collector is
                // subscribed yet.
                _uiEvents.tryEmit(UiEvent.ShowLoading(type, message))

                val sourceLockData = if (resolveActiveRideBeforeAction) {
                    val prepareResult = bikingCoordinator.prepareControlAction(
                        event.toBikeControlActionType(),
                        targetRideId
                    )
                    handleControlActionPrepareResult(prepareResult, targetRideId)
                } else {
                    repository.getLockManager().loadLockData() ?: run {
                        _uiEvents.emit(
                            UiEvent.ShowError(assetString(R.string.text_error_unknown_reason))
                        )
                        null
                    }
                }

                // Both lock-data sources end here on failure; only loading is hidden, since any
                // error was already shown.
                if (sourceLockData == null) {
                    _uiEvents.emit(UiEvent.HideLoading(type))
                    return@launch
                }

                // Order: cached info, then restored info, then info built from the resolved lock
                // data, which is cached for later events.
                val bikeInfo = _currentBikeInfo.value
                    ?: tryRestoreBikeInfoFromLockData()
                    ?: sourceLockData.toBikeInfo().also {
                        _currentBikeInfo.value = it
                        Timber.d("BikingSessionViewModel: Restored BikeInfo from resolved LockData: ${it.bikeNumber}")
                    }
                Timber.d("BikingSessionViewModel: Processing event $event for bike ${bikeInfo.bikeNumber}, protocol=${sourceLockData.transportProtocol}, lockType=${sourceLockData.lockType}")

                // Cleared before the checkout flow runs, so it stays false whatever result the
                // flow returns.
                if (event == SessionEvent.EndBill) {
                    hasNavigatedToBikingDetails = false
                }

                try {
                    val result = flowCoordinator.handleEvent(event, sourceLockData)
                    handleFlowResult(result, sourceLockData)

                    val waitingForCheckoutTerminalState =
                        event == SessionEvent.EndBill &&
                            (result is FlowResult.EndBillSuccess ||
                                result is FlowResult.EndBillAwaitingRideState)
                    val waitingForStartRideConfirmation =
                        event == SessionEvent.StartRide &&
                            result is FlowResult.AwaitingStartRideConfirmation

                    // Loading stays visible when checkout succeeded or is awaiting ride state, or
                    // when start-ride is awaiting confirmation; the follow-up result must send
                    // HideLoading for this type.
                    if (waitingForCheckoutTerminalState || waitingForStartRideConfirmation) {
                        Timber.d(
                            "BikingSessionViewModel: Skipping HideLoading for $event - flow is waiting for follow-up"
                        )
                    } else {
                        Timber.d("BikingSessionViewModel: Emitting HideLoading - type: $type")
                        _uiEvents.emit(UiEvent.HideLoading(type))
                    }
                } catch (e: Exception) {
                    Timber.e(e, "BikingSessionViewModel: Exception in handleFlowResult for event $event")
                    _uiEvents.emit(UiEvent.HideLoading(type))
                    // Rethrown so the outer catch also shows the flow error; that catch emits a
                    // second HideLoading for the same type.
                    throw e
                }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error processing event $event")
                loadingType?.let { currentLoadingType ->
                    _uiEvents.emit(UiEvent.HideLoading(currentLoadingType))
                }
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

    fun continueBleUnlockAfterPermissionGranted() {
        Timber.d("BikingSessionViewModel: BLE runtime permission granted, continuing unlock flow")
    }
}
