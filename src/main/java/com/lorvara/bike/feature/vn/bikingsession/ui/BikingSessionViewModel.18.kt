package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.BikeControlActionType
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Drives helmet unlock for one ride and reports progress and outcome to the UI through one-off
 * events.
 */
@HiltViewModel
class BikingSessionViewModel @Inject constructor(
        @ApplicationContext
        private val context: Context,
        private val repository: BikingSessionRepository,
        private val bikingCoordinator: VnMultiBikingCoordinator
    ) : ViewModel() {

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _uiEvents = MutableSharedFlow<UiEvent>()

    /**
     * 防重复点击冷却状态
     */
    private val _eventCooldown = MutableStateFlow(false)

    /**
     * Unlock helmet for a specific ride.
     *
     * @param rideId Target ride ID
     */
    fun unlockHelmetForRide(rideId: String) {
        viewModelScope.launch {
            try {
                // 防重复点击：检查冷却状态
                if (_eventCooldown.value) {
                    Timber.w("BikingSessionViewModel: Helmet unlock blocked by cooldown")
                    return@launch
                }
                startEventCooldown()

                _uiEvents.tryEmit(
                    UiEvent.ShowLoading(
                        source = 32,
                        message = assetString(R.string.text_dialog_unlocking)
                    )
                )

                // Reopening the lock is prepared as a control action on the chosen ride.
                val prepareResult = bikingCoordinator.prepareControlAction(
                    actionType = BikeControlActionType.ReopenLock,
                    targetRideId = rideId
                )
                val result = handleControlActionPrepareResult(prepareResult, rideId)
                // A null result ends the attempt; this branch only closes the loading dialog.
                if (result == null) {
                    _uiEvents.emit(UiEvent.HideLoading(32))
                    return@launch
                }

                // Only V9.1 bikes over TCP, matched case-insensitively, can unlock a helmet; all
                // others get the generic error.
                val isV91Tcp =
                    result.transportProtocol.equals("tcp", ignoreCase = true) &&
                    result.model.equals("V9.1", ignoreCase = true)
                if (isV91Tcp) {
                    val unlockResult = repository.unlockHelmet(result.bikeNumber)
                    // Every exit hides loading with the same source value it was shown with.
                    _uiEvents.emit(UiEvent.HideLoading(32))
                    if (unlockResult.isSuccess) {
                        _uiEvents.emit(UiEvent.ShowTcpSuccess(
                            BikingSessionUiMessageResolver.resolveActionSuccessMessage(
                                context,
                                SessionEvent.ReopenLock
                            )
                        ))
                    } else {
                        Timber.w(unlockResult.exceptionOrNull(), "BikingSessionViewModel: Helmet unlock failed")
                        _uiEvents.emit(UiEvent.ShowError(assetString(R.string.text_error_unknown_reason)))
                    }
                } else {
                    Timber.w("BikingSessionViewModel: Helmet unlock requested for non-V9.1 TCP bike=${result.bikeNumber}")
                    _uiEvents.emit(UiEvent.HideLoading(32))
                    _uiEvents.emit(UiEvent.ShowError(assetString(R.string.text_error_unknown_reason)))
                }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Helmet unlock exception")
                _uiEvents.emit(UiEvent.HideLoading(32))
                _uiEvents.emit(UiEvent.ShowError(assetString(R.string.text_error_unknown_reason)))
            }
        }
    }

    }
