package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.core.model.lock.EBikeAction
import com.lorvara.bike.core.model.lock.LightState
import com.lorvara.bike.core.model.lock.LockResponse
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    private val repository: BikingSessionRepository,
) : ViewModel() {
    enum class ActionState {
        IDLE,
        UNLOCKING,
        TEMP_LOCKING,
        REOPENING,
        END_BILLING,
        CHECKING_LOCK_STATUS,
        LIGHT_CONTROLLING,
        AUTHENTICATING
    }

    private val _isLoading = MutableLiveData<Boolean>(false)
    private val _error = MutableLiveData<String?>()
    private val _actionState = MutableLiveData(ActionState.IDLE)
    private val _isActionCoolingDown = MutableStateFlow(false)
    private val _uiEvents = MutableSharedFlow<UiEvent>()
    suspend fun getAuthToken() {
        if (isActionInProgress()) return

        _actionState.value = ActionState.AUTHENTICATING
        _isLoading.value = true

        try {
            // Mock auth response
            handleAuthSuccess(LockResponse.AuthSuccess("", "", message = "", token = null))
        } catch (e: Exception) {
            // If the exception has no message, the localized unknown-reason text is shown instead.
            handleAuthError(e.message ?: assetString(R.string.text_error_unknown_reason))
        } finally {
            resetActionState()
        }
    }

    suspend fun getLockStatus() {
        if (isActionInProgress()) return

        _actionState.value = ActionState.CHECKING_LOCK_STATUS
        _isLoading.value = true

        try {
            // Failures wrapped in the Result go to onFailure. The catch below handles exceptions
            // thrown outside it, and both report through the same handler.
            repository.getBikeLockStatus().fold(
                onSuccess = { status ->
                    handleLockStatusSuccess(
                        LockResponse.StatusUpdate(
                            "", "", message = "",
                            isOpen = status == "opened",
                            batteryLevel = 0,
                            lockStatus = 1
                        )
                    )
                },
                onFailure = { exception ->
                    handleLockStatusError(
                        exception.message ?: assetString(R.string.text_error_unknown_reason)
                    )
                }
            )
        } catch (e: Exception) {
            handleLockStatusError(
                e.message ?: assetString(R.string.text_error_unknown_reason)
            )
        } finally {
            resetActionState()
        }
    }

    /**
     * Deactivates the e-bike.
     */
    suspend fun deactivateEbike() {
        if (isActionInProgress()) return

        // This uses the LIGHT_CONTROLLING state. Because the busy check only compares against
        // IDLE, it blocks other actions the same way.
        _actionState.value = ActionState.LIGHT_CONTROLLING
        _isLoading.value = true

        try {
            repository.deactivateEbike().fold(
                onSuccess = {
                    handleDeactivateEbikeSuccess(
                        LockResponse.EBikeControlSuccess(
                            "", "", message = "", action = EBikeAction.DEACTIVATE
                        )
                    )
                },
                onFailure = { exception ->
                    handleDeactivateEbikeError(
                        exception.message ?: assetString(R.string.text_error_unknown_reason)
                    )
                }
            )
        } catch (e: Exception) {
            handleDeactivateEbikeError(
                e.message ?: assetString(R.string.text_error_unknown_reason)
            )
        } finally {
            resetActionState()
        }
    }

    /**
     * Controls the e-bike lights.
     * @param lightStatus 1 for on; any other value is reported as off
     */
    suspend fun ebikeLightControl(lightStatus: Int) {
        if (isActionInProgress()) return

        _actionState.value = ActionState.LIGHT_CONTROLLING
        // This action reports progress through a UiEvent rather than _isLoading.
        _uiEvents.tryEmit(UiEvent.ShowLoading(34, assetString(R.string.text_loading)))

        try {
            repository.controlEbikeLights(lightStatus, "", "", "").fold(
                onSuccess = {
                    handleLightControlSuccess(
                        LockResponse.LightControlSuccess(
                            "", "", message = "",
                            lightState = if (lightStatus == 1) LightState.ON else LightState.OFF
                        )
                    )
                },
                onFailure = { exception ->
                    handleLightControlError(
                        exception.message ?: assetString(R.string.text_error_unknown_reason)
                    )
                }
            )
        } catch (e: Exception) {
            handleLightControlError(
                e.message ?: assetString(R.string.text_error_unknown_reason)
            )
        } finally {
            resetActionState()
        }
    }

    private fun startCooldown() {
        viewModelScope.launch {
            _isActionCoolingDown.value = true
            // During these 5000 ms both event entry points reject input and post an alert message.
            delay(5000L)
            _isActionCoolingDown.value = false
            Timber.d("BikingSessionViewModel: Cooldown finished, actions re-enabled.")
        }
    }

    /**
     * Handle biking event with light status
     */
    fun handleBikingEventWithLightStatus(actionType: String, lightStatus: Int = 0) {
        // A rejected event never reaches the dispatch, so it does not restart or extend the
        // running cooldown.
        if (_isActionCoolingDown.value) {
            Timber.w("BikingSessionViewModel: Action ignored, cooling down.")
            // postValue lets this be called off the main thread; observers get the value later on
            // the main thread.
            _error.postValue(assetString(R.string.AlertPressButtonOption))
            return
        }

            when (actionType) {
                "EVENT_BIKE_LIGHT_CONTROL",
                "EVENT_BIKE_BIKING_LOCK",
                "EVENT_BIKE_END_BILL",
                "EVENT_BIKE_BIKING_UNLOCK" -> {
                    // The cooldown flag is set before the coroutine is launched, so a second tap
                    // that arrives before the action starts is already rejected.
                    startCooldown()
                    viewModelScope.launch {
                        // The outer when only lets these four strings through, so this inner when
                        // covers every case it can see. UNLOCK and LIGHT_CONTROL both pass
                        // lightStatus on to the light flow.
                        when (actionType) {
                            "EVENT_BIKE_BIKING_UNLOCK" -> handleLightControlFlow(lightStatus)
                            "EVENT_BIKE_BIKING_LOCK" -> onControlPanelEvent(SessionEvent.TempLock)
                            "EVENT_BIKE_END_BILL" -> onControlPanelEvent(SessionEvent.EndBill)
                            "EVENT_BIKE_LIGHT_CONTROL" -> handleLightControlFlow(lightStatus)
                        }
                    }
                }
                else -> Timber.w("BikingSessionViewModel: Unknown biking event: $actionType")
            }
    }

    /**
     * Handle e-bike light control flow asynchronously
     */
    private suspend fun handleLightControlFlow(lightStatus: Int) {
        // The coroutine runs after the cooldown check, so busy state is checked again here before
        // light control starts.
        if (isActionInProgress()) return
        
        Timber.d("BikingSessionViewModel: Handling light control flow with status: $lightStatus")
        
        // Proceed to light control directly
            ebikeLightControl(lightStatus)
    }

    /**
     * Any state other than IDLE counts as busy, so each suspend action returns early while another
     * runs. The resetActionState call in every finally block reopens this gate, even after a
     * thrown exception.
     */
    private fun isActionInProgress() = _actionState.value != ActionState.IDLE

    private fun resetActionState() {
        _actionState.value = ActionState.IDLE
        _isLoading.value = false
    }

    // Handlers for different response types
    private fun handleAuthSuccess(response: LockResponse.AuthSuccess) {
        Timber.d("BikingSessionViewModel: Auth success")
    }

    private fun handleAuthError(message: String) {
        Timber.e("BikingSessionViewModel: Auth error: $message")
        _error.value = message
    }

    private fun handleLockStatusSuccess(response: LockResponse.StatusUpdate) {
        Timber.d("BikingSessionViewModel: Lock status success")
    }

    private fun handleLockStatusError(message: String) {
        Timber.e("BikingSessionViewModel: Lock status error: $message")
        _error.value = message
    }

    private fun handleDeactivateEbikeSuccess(response: LockResponse.EBikeControlSuccess) {
        Timber.d("BikingSessionViewModel: Deactivate ebike success")
    }

    private fun handleDeactivateEbikeError(message: String) {
        Timber.e("BikingSessionViewModel: Deactivate ebike error: $message")
        _error.value = message
    }

    private fun handleLightControlSuccess(response: LockResponse.LightControlSuccess) {
        Timber.d("BikingSessionViewModel: Light control success")
    }

    private fun handleLightControlError(message: String) {
        Timber.e("BikingSessionViewModel: Light control error: $message")
        _error.value = message
    }

    fun handleBikingEvent(eventType: String) {
        Timber.d("BikingSessionViewModel: handleBikingEvent - eventType: $eventType")

        if (_isActionCoolingDown.value) {
            Timber.w("BikingSessionViewModel: Action ignored, cooling down.")
            _error.postValue(assetString(R.string.AlertPressButtonOption))
            return
        }

            when (eventType) {
                "EVENT_BIKE_LIGHT_CONTROL" -> {
                    // In this entry point only the light event starts a cooldown, always with
                    // status 0. Lock, end-bill and unlock are rejected during a cooldown but do
                    // not start one.
                    startCooldown()
                    handleLightControlEvent(0)
                }
                "EVENT_BIKE_BIKING_LOCK" -> onControlPanelEvent(SessionEvent.TempLock)
                "EVENT_BIKE_END_BILL" -> onControlPanelEvent(SessionEvent.EndBill)
                "EVENT_BIKE_BIKING_UNLOCK" -> onControlPanelEvent(SessionEvent.ReopenLock)
                else -> Timber.w("BikingSessionViewModel: Unknown event type: $eventType")
            }
    }
}
