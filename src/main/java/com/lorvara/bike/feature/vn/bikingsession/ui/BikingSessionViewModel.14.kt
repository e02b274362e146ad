package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.BikeControlActionType
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.ControlActionPrepareResult
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

// This file shows part of the BikingSessionViewModel class: the code that maps control action
// prepare results and session events onto UI state and UI events. The members listed below are
// declared in other parts of the class and are used here:
// private fun handleBikingStateResponse(state: BikingStateModel, syncLockManagerData: Boolean)
// private fun updateBikingSessionData(state: BikingStateModel, stateDetail: BikingStateDetail)
// private fun processSessionEvent(event: SessionEvent, resolveActiveRideBeforeAction: Boolean, targetRideId: String? = null)
class BikingSessionViewModel
constructor(
    @ApplicationContext private val context: Context,
    private val repository: BikingSessionRepository,
    private val rideList: RideList,
    private val bikingCoordinator: VnMultiBikingCoordinator,
) : ViewModel() {

    private val _bikingState = MutableLiveData<BikingStateModel>()
    private val _bikingStateFlow = MutableStateFlow<BikingStateModel?>(null)
    private val _uiEvents = MutableSharedFlow<UiEvent>()
    private val _currentBikeInfo = MutableStateFlow<BikeInfo?>(null)

    // ── Bridge: SessionEvent → BikeControlActionType ─────────────────────────

    private fun SessionEvent.toBikeControlActionType(): BikeControlActionType = when (this) {
        // The when has no else branch, so a new SessionEvent value must be mapped here before this
        // compiles.
        SessionEvent.StartRide  -> BikeControlActionType.StartRide
        SessionEvent.TempLock   -> BikeControlActionType.TempLock
        SessionEvent.ReopenLock -> BikeControlActionType.ReopenLock
        SessionEvent.EndBill    -> BikeControlActionType.EndBill
    }

    /**
     * Returns the LockData to act on when the prepare step is ready; otherwise reports the
     * failure to the UI (or keeps loading for a pending unlock) and returns null.
     */
    private suspend fun handleControlActionPrepareResult(
        result: ControlActionPrepareResult,
        targetRideId: String?,
    ): LockData? {
        when (result) {
            is ControlActionPrepareResult.Ready -> {
                val activeRide = result.activeRide
                if (activeRide != null) {
                    // With no explicit target ride, the coordinator-gated refresh path runs first;
                    // the legacy update below still runs for every active ride, so state is
                    // written twice in that case.
                    if (targetRideId.isNullOrBlank()) {
                        applyRefreshPathUiStateForActiveRide(activeRide)
                    }
                    applyLegacyUiStateForActiveRide(activeRide)
                }
                // Lock data is returned even when there is no active ride to reflect in the UI.
                return result.lockData
            }
            is ControlActionPrepareResult.NoActiveRide -> {
                _uiEvents.emit(
                    UiEvent.ShowError(
                        BikingSessionUiMessageResolver.resolveControlActionPrepareError(context, result)
                    )
                )
                return null
            }
            is ControlActionPrepareResult.PendingUnlockNotReady -> {
                // No error event is emitted, so the UI keeps its loading state; returning null
                // means no lock action is taken.
                Timber.w("BikingSessionViewModel: Pending unlock not ready, keeping loading state")
                return null
            }
            is ControlActionPrepareResult.TargetRideNotFound -> {
                _uiEvents.emit(
                    UiEvent.ShowError(
                        BikingSessionUiMessageResolver.resolveControlActionPrepareError(context, result)
                    )
                )
                return null
            }
            is ControlActionPrepareResult.RefreshFailed -> {
                Timber.w(result.cause, "BikingSessionViewModel: RideList refresh failed for control action")
                _uiEvents.emit(
                    UiEvent.ShowError(
                        BikingSessionUiMessageResolver.resolveControlActionPrepareError(context, result)
                    )
                )
                return null
            }
        }
    }

    private fun applyRefreshPathUiStateForActiveRide(activeRide: BikeRideSession) {
        // When the coordinator rejects side effects for this lock, status and bike number, nothing
        // is written here; the caller's legacy update still applies afterwards.
        if (!bikingCoordinator.canApplyRideStateSideEffects(
                activeRide.lockId,
                activeRide.rideStatus,
                activeRide.bikeNumber,
            )
        ) {
            return
        }
        val detail = repository.mapSessionToLegacyDetail(activeRide)
        // Server time is narrowed to Int for the legacy model.
        val model = BikingStateModel(rideList.serverTime.value.toInt(), detail)
        _currentBikeInfo.value = activeRide.toBikeInfo()
        // LiveData and StateFlow receive the same model so observers of either stay in step;
        // LiveData's value setter must be called on the main thread.
        _bikingState.value = model
        _bikingStateFlow.value = model
        // Passing false keeps this path from syncing lock manager data.
        handleBikingStateResponse(model, false)
    }

    private fun applyLegacyUiStateForActiveRide(activeRide: BikeRideSession) {
        val detail = repository.mapSessionToLegacyDetail(activeRide)
        val model = BikingStateModel(rideList.serverTime.value.toInt(), detail)
        _currentBikeInfo.value = activeRide.toBikeInfo()
        _bikingState.value = model
        _bikingStateFlow.value = model
        updateBikingSessionData(model, detail)
    }
}
