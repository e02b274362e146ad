package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lorvara.assets.R
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.BikeFlowErrorReason
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowResult
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.PendingFlowConfirmation
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class BikingSessionViewModel : ViewModel() {
    @ApplicationContext
    private lateinit var context: Context

    internal lateinit var repository: BikingSessionRepository

    private lateinit var _uiEvents: MutableSharedFlow<UiEvent>

    private val _startRideConfirmation = MutableStateFlow<StartRideConfirmationState?>(null)

    private var pendingFlowConfirmation: PendingFlowConfirmation? = null

    // Routes a flow result to its follow-up work and to the UI events it emits.
    private suspend fun handleFlowResult(
        result: FlowResult,
        sourceLockData: LockData?
    ) {
        // Each branch must either emit a UI event or hand off to follow-up work, otherwise the
        // screen waits with no feedback.
        when (result) {
            is FlowResult.EndBillSuccess -> handleEndBillSuccessFromSessionFlow(result)
            is FlowResult.EndBillAwaitingRideState -> awaitTcpEndBillRideStateConfirmed(
                result
            )
            is FlowResult.AwaitingStartRideConfirmation -> {
                Timber.d("BikingSessionViewModel: StartRide awaiting descriptor confirmation: ${result.message}")
                // Setting this state is what pauses StartRide until the user confirms; loading is
                // then hidden so the confirmation can be interacted with.
                _startRideConfirmation.value =
                    StartRideConfirmationState(result.lockData, result.message)
                _uiEvents.emit(UiEvent.HideLoading(getLoadingConfig(SessionEvent.StartRide).first))
            }
            is FlowResult.ActionSuccess -> handleActionSuccessTyped(
                result.event,
                result.lockCmd
            )
            is FlowResult.StatusReportFailedButPhysicalActionSucceeded -> {
                Timber.w("BikingSessionViewModel: ${result.event} status report failed but physical action succeeded")
                // The physical action is what counts for the user, so a failed status report is
                // only logged and the normal success path still runs.
                handleActionSuccessTyped(
                    result.event,
            result.lockCmd
        )
            }
            is FlowResult.ErrorReason -> {
                Timber.e("BikingSessionViewModel: Flow error: reason=${result.reason}, backendMsg=${result.backendMsg}")
                val message =
            BikingSessionUiMessageResolver.resolveBikeFlowError(
                context,
                result.reason,
                result.backendMsg
            )
                // A failed network checkout gets a retry prompt rather than a plain error, since
                // the settlement can be attempted again.
                if (result.reason == BikeFlowErrorReason.NetworkCheckoutFailed) {
            _uiEvents.emit(UiEvent.ShowSettlementRetry(message))
        } else {
            _uiEvents.emit(UiEvent.ShowError(message))
        }
            }
            is FlowResult.Success -> {
                Timber.w("BikingSessionViewModel: Legacy FlowResult.Success encountered: ${result.message}")
                // Legacy results carry a ready-made message, so it is shown as is instead of going
                // through the error resolver.
                _uiEvents.emit(UiEvent.ShowTcpSuccess(result.message))
            }
            is FlowResult.Error -> {
                Timber.w("BikingSessionViewModel: Legacy FlowResult.Error encountered: ${result.message}")
                _uiEvents.emit(UiEvent.ShowError(result.message))
            }
            is FlowResult.ManualLockGuide -> {
                Timber.d("BikingSessionViewModel: Showing manual lock guide for ${result.event}: ${result.message}")
                _uiEvents.emit(UiEvent.HideLoading(getLoadingConfig(result.event).first))
                if (result.event == SessionEvent.TempLock) {
                    // A manual TempLock changes ride state, so the ride is refreshed first; a
                    // failed refresh is only logged and the guide is still shown.
                    val refreshed = refreshActiveRideAfterControlPanelActionSuccess()
                    if (!refreshed) {
                        Timber.w("BikingSessionViewModel: Manual TempLock succeeded but ride refresh failed")
                    }
                }
                _uiEvents.emit(UiEvent.ShowManualLockGuide(result.event, result.message))
            }
            is FlowResult.RequiresConfirmation -> {
                Timber.d("BikingSessionViewModel: Flow confirmation required: ${result.type}, message=${result.message}")
                // The lock the flow started with is preferred; stored lock data is only a
                // fallback.
                val lock = sourceLockData ?: repository.lockManager.loadLockData()
                if (lock == null) {
                    _uiEvents.emit(UiEvent.ShowError(assetString(R.string.text_error_unknown_reason)))
                    // Returns before storing a pending confirmation, so a later confirm has
                    // nothing to resume.
                    return
                }
                // Keeps the type and lock so the confirmed flow can resume against the same lock.
                pendingFlowConfirmation = PendingFlowConfirmation(result.type, lock)
                _uiEvents.emit(UiEvent.HideLoading(getLoadingConfig(result.type.event).first))
                _uiEvents.emit(UiEvent.ShowFlowConfirmation(result.type, result.message))
            }
            is FlowResult.StartRideAwaitingRideState -> {
                Timber.d("BikingSessionViewModel: TCP StartRide accepted by /startRide; awaiting ridestate confirmation")
                awaitStartRideRideStateConfirmed("TCP_START_RIDE_AWAIT_RIDESTATE")
            }
            is FlowResult.TcpSuccess -> {
                Timber.d("BikingSessionViewModel: TCP success for ${result.event}: ${result.message}")
                // TCP success has no lock command to pass on.
                handleActionSuccessTyped(result.event, null)
            }
            is FlowResult.ImproperParkingBlocked -> {
                Timber.e("BikingSessionViewModel: Improper parking blocked: ${result.message}")
                // The interruption is reset before the dialog so the blocked action can be
                // retried.
                resetImproperParkingInterruption(result.event)
                _uiEvents.emit(UiEvent.ShowImproperParkingDialog(result.message))
            }
            is FlowResult.ImproperParkingCheckFailed -> {
                Timber.e("BikingSessionViewModel: Improper parking check failed: ${result.message}")
                resetImproperParkingInterruption(result.event)
                _uiEvents.emit(UiEvent.ShowImproperParkingCheckFailedDialog(result.event, result.message))
            }
            is FlowResult.HelmetNotLocked -> {
                Timber.w("BikingSessionViewModel: V9.1 helmet gate blocked ${result.event}")
                resetImproperParkingInterruption(result.event)
                _uiEvents.emit(UiEvent.ShowHelmetWarning)
            }
        }
    }

}
