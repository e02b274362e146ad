package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.PendingFlowConfirmation
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

class BikingSessionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
): ViewModel() {
    private var pendingFlowConfirmation: PendingFlowConfirmation? = null
    private val _isLocking = MutableLiveData<Boolean>()
    private val _isEndBilling = MutableLiveData<Boolean>()
    internal val _uiEvents = MutableSharedFlow<UiEvent>()

    private suspend fun handleActionSuccessTyped(event: SessionEvent, lockCmd: String?) {
        val sessionMessage = BikingSessionUiMessageResolver.resolveActionSuccessMessage(context, event)
        when (event) {
            SessionEvent.StartRide -> {
                // With a lock command the unlock flow takes over; without one, the ride state must
                // be confirmed separately.
                if (lockCmd != null) {
                    handleFlowUnlockSuccess(lockCmd)
                } else {
                    awaitStartRideRideStateConfirmed("ACTION_SUCCESS_NO_LOCKCMD")
                }
            }
            SessionEvent.TempLock, SessionEvent.ReopenLock -> {
                val loadingInfo = getLoadingConfig(event)
                // The action's own loader is hidden before the suspending refresh, so it never
                // stays up while the ride reloads.
                _uiEvents.emit(UiEvent.HideLoading(loadingInfo.first))
                val refreshSuccess = refreshActiveRideAfterControlPanelActionSuccess()
                // A failed refresh is only logged; the success message below is still shown.
                if (!refreshSuccess) {
                    Timber.w("BikingSessionViewModel: $event ActionSuccess but ride refresh failed")
                }
                _uiEvents.emit(UiEvent.ShowTcpSuccess(sessionMessage))
            }
            SessionEvent.EndBill -> {
                _uiEvents.emit(UiEvent.ShowTcpSuccess(sessionMessage))
            }
        }
    }

    private suspend fun resetImproperParkingInterruption(event: SessionEvent) {
        // Drops any pending confirmation before loaders are hidden.
        pendingFlowConfirmation = null
        // Only the first component of the loading config is used, as in handleActionSuccessTyped.
        val (loadingType) = getLoadingConfig(event)
        _uiEvents.emit(UiEvent.HideLoading(loadingType))
        when (event) {
            SessionEvent.TempLock -> {
                // LiveData.value must be set on the main thread.
                _isLocking.value = false
                _uiEvents.emit(UiEvent.HideLoading(33))
            }
            SessionEvent.EndBill -> {
                _isEndBilling.value = false
                _uiEvents.emit(UiEvent.HideLoading(4))
                _uiEvents.emit(UiEvent.HideLoading(33))
            }
            else -> {}
        }
    }

}
