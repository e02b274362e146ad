package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import com.lorvara.core.service.location.LocationService
import com.lorvara.core.service.location.LocationUpdateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
	private val repository: BikingSessionRepository,
	@ApplicationContext private val context: Context
) : ViewModel() {

    // Set once the biking (or holding) state has been observed after an unlock
    private var hasObservedBikingAfterUnlock = false

    // Ride list manager
    private val rideList = RideList()
    
    // Multi-biking coordinator
    private val bikingCoordinator = VnMultiBikingCoordinator

    // LiveData for UI state
    private val _isUnlocking = MutableLiveData<Boolean>(false)

    private val _isBiking = MutableLiveData<Boolean>(false)

    private val _isHolding = MutableLiveData<Boolean>(false)

    private val _error = MutableLiveData<String?>(null)

    private val _showBikingControlPanel = MutableLiveData<Boolean>(false)

    // StateFlow for unlock state
    private val _isUnlockingFlow = MutableStateFlow(false)

    /**
     * null means no start-ride confirmation is shown.
     */
    private val _startRideConfirmation = MutableStateFlow<StartRideConfirmationState?>(null)

    /**
     * Mirrors _showBikingControlPanel for Flow collectors; every write to one writes the other.
     */
    private val _showBikingControlPanelFlow = MutableStateFlow(false)
    
    // One-shot UI events for the current bike ride.
    private val _uiEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 16)

    // StateFlow for current bike information
    private val _currentBikeInfo = MutableStateFlow<BikeInfo?>(null)

    companion object {
        private const val TAG = "BikingSessionViewModel"
    }

    /**
     * Observe isBiking and isHolding states to control unified location service
     * Starts service when biking or holding, stops when both are false
     */
    private fun observeRideTrackingState() {
        viewModelScope.launch {
            // Both LiveData start as false, so asFlow replays those values and combine emits false
            // once at start, which calls stopRideTracking. distinctUntilChanged then limits
            // start/stop calls to real transitions: biking to holding stays true and does not
            // restart tracking.
            combine(
                _isBiking.asFlow(),
                _isHolding.asFlow()
            ) { biking, holding -> biking || holding }
                .distinctUntilChanged()
                .collect { shouldTrack ->
                    if (shouldTrack) {
                        startRideTracking()
                    } else {
                        stopRideTracking()
                    }
                }
        }
    }

    /**
     * Start unified location service for ride tracking
     * This service handles both low-power and high-precision location updates
     */
    private fun startRideTracking() {
        // If the foreground service can't start, the journey and location updates are skipped too.
        // distinctUntilChanged means no retry happens until the state drops to false and rises
        // again.
        if (!LocationService.canStartForegroundService(context)) {
            return
        }

        LocationService.startForegroundOnly(context)
        LocationUpdateManager.startBikingJourney()
        LocationUpdateManager.startBikingLocationUpdates(context)
    }

    /**
     * Stop unified location service
     * Cleans up location resources and stops the foreground service
     */
    private fun stopRideTracking() {
        // The journey stops before the location service that feeds it is shut down.
        LocationUpdateManager.stopBikingJourney(context)
        LocationService.stopLocationService(context)
    }

    private fun observeActiveRideSelection() {
        viewModelScope.launch {
            rideList.activeRide
                .distinctUntilChangedBy { it?.rideId }
                .collect { activeRide ->
                    Timber.d("$TAG: Active ride selected: ${activeRide?.rideId}")
                }
        }
    }

    /**
     * True while a start-ride (unlock) attempt is in flight, either in this ViewModel
     * or still tracked by the coordinator.
     */
    private fun isStartRideInProgress(): Boolean {
        // Any one source is enough. The coordinator may still hold an attempt after this
        // ViewModel's own flags are false.
        return _isUnlocking.value == true ||
            _isUnlockingFlow.value ||
            bikingCoordinator.hasActiveStartRideAttempt()
    }

    /**
     * Restore biking state from the getUserInfo API
     * Checks whether the user is already biking/holding
     */
    private fun restoreBikingStateFromStorage() {
        viewModelScope.launch {
            try {
                Timber.d("$TAG: Restoring biking state from storage")
                
                // Call getUserInfo API to get current biking state
                val result = repository.getUserInfo()
                // A failed result is only logged and leaves the current state untouched. A success
                // with a null user also changes nothing.
                if (result.isSuccess) {
                    val user = result.getOrNull()
                    if (user != null) {
                        handleGetUserInfoSuccess(user)
                    }
                } else {
                    val exception = result.exceptionOrNull()
                    Timber.w("$TAG: getUserInfo failed: ${exception?.message}")
                    // Don't set error state, just log
                }
            } catch (exception: Exception) {
                Timber.e(exception, "$TAG: Error restoring biking state")
                // Only a thrown exception reaches here and shows the generic error; a failed
                // Result does not.
                _error.value = assetString(com.lorvara.assets.R.string.text_error_unknown_reason)
            }
        }
    }
    
    /**
     * Handle successful getUserInfo
     */
    private fun handleGetUserInfoSuccess(userInfo: User) {
        // Sync API UserInfo into shared SP used across features
        try {
            // Values may be null (Any?), so a missing field is stored as null rather than skipped.
            val syncedMap = hashMapOf<String, Any?>(
                "user_id" to userInfo.userId,
                "user_phone" to userInfo.phoneNumber,
                "check_idcard" to userInfo.isVerification,
                "check_admin" to userInfo.checkIsAdmin,
                "nickname" to userInfo.nickName,
                "userico" to userInfo.avatar,
                "token" to userInfo.token,
                "state" to userInfo.bikingState,
                "playtimes" to userInfo.bikingTimes,
                "money" to userInfo.money,
                "card_count" to userInfo.freeBikingTime,
                "deposit" to userInfo.deposit,
                "deposit_state" to userInfo.depositState,
                "credit" to userInfo.creditValue,
                "customer_id" to userInfo.customerId,
                "invite_code" to userInfo.inviteCode,
                "contact_name" to userInfo.contactName,
                "email" to userInfo.email,
                "is_tester" to userInfo.isTester,
                "is_deposit_exchanged" to userInfo.isDepositExchanged,
                "version" to userInfo.appVersion,
                "one_day_pass" to userInfo.oneDayPass,
                "day_pass_expired" to userInfo.dayPassExpiredAt,
                "admin_user_id" to userInfo.adminId,
                "end_ride_counter" to userInfo.endRideCounter,
                "ride_credit" to userInfo.rideCredit,
                "ride_credit_expiry_at" to userInfo.rideCreditExpiryAt,
                "free_ride_expiry_at" to userInfo.freeRideExpiryAt,
                "free_ride_expiry_days" to userInfo.freeRideExpiryDays,
                "free_ride_type" to userInfo.freeRideType,
                "prefer_language" to userInfo.preferLanguage,
                "os_version" to userInfo.osVersion,
                "device_manufacturer" to userInfo.deviceManufacturer,
                "device_model" to userInfo.deviceModel,
                "device_build_id" to userInfo.deviceBuildId
            )
            // A failed prefs write is caught, so the biking-state restore below still runs.
            SharedPrefsUtils.putObject(
                context,
                "com.lorvara.sharePrefs.user",
                syncedMap
            )
        } catch (e: Exception) {
            Timber.w(e, "$TAG: Failed to sync UserInfo to shared SP")
        }
        
        // Check biking state
        when (userInfo.bikingState) {
            "1" -> {
                Timber.d("$TAG: User is biking, restoring biking state")
                _isBiking.value = true
                // The biking branch ("1") and holding branch ("3") each set only their own flag.
                // Either one set true makes the tracking observer start location tracking.
                hasObservedBikingAfterUnlock = true
                
                // Restore LockData from storage if available
                repository.lockManager.loadLockData()
                
                startPollingBikingState()
                _showBikingControlPanel.value = true
                _showBikingControlPanelFlow.value = true
            }
            "3" -> {
                Timber.d("$TAG: User is holding bike, restoring holding state")
                _isHolding.value = true
                hasObservedBikingAfterUnlock = true
                
                // Restore LockData from storage if available
                repository.lockManager.loadLockData()
                
                startPollingBikingState()
                _showBikingControlPanel.value = true
                _showBikingControlPanelFlow.value = true
            }
            else -> {
                Timber.d("$TAG: User is not biking, normal state")
                // Any other bikingState, including null, clears both flags and hides the panel.
                // This stops tracking if it was running.
                _isBiking.value = false
                _isHolding.value = false
                _showBikingControlPanel.value = false
                _showBikingControlPanelFlow.value = false
            }
        }
    }
    
    /**
     * Check if bike markers should be shown
     * Hide all bikes while the user is biking
     */
    fun shouldShowBikeMarkers(): Boolean = _isBiking.value != true

    /**
     * Business rule: do not call user info API while this bike ride is active.
     */
    fun shouldCallUserInfoAPI(): Boolean = _isBiking.value != true && _isHolding.value != true

    /**
     * Start polling biking state
     */
    private fun startPollingBikingState() {
        startPolling()
    }

    /**
     * Stop polling biking state
     */
    private fun stopPollingBikingState() {
        stopPolling()
    }

    /**
     * Handle successful start ride.
     */
    fun handleStartRideSuccess(lockData: LockData) {
        // Holding is cleared here, so the tracking observer sees biking alone. It does not restart
        // tracking if it was already on through holding.
        _isBiking.value = true
        _isHolding.value = false
        hasObservedBikingAfterUnlock = true
        // The lock data is handed to the coordinator before it is turned into BikeInfo for the UI.
        bikingCoordinator.installLockDataAfterUnlock(lockData)

        val bikeInfo = lockData.toBikeInfo()
        _currentBikeInfo.value = bikeInfo

        startPollingBikingState()
        _showBikingControlPanel.value = true
        _showBikingControlPanelFlow.value = true
        // tryEmit never suspends. The event is lost when no collector is subscribed, and also when
        // 16 events are already buffered.
        _uiEvents.tryEmit(UiEvent.ShowStartRideAlert)
        Timber.d("$TAG: StartRide success - isBiking set to true, LockData saved")
    }

    /**
     * Handle end ride success
     */
    fun handleEndRideSuccess() {
        // Clearing both flags makes the tracking observer stop location tracking.
        _isBiking.value = false
        _isHolding.value = false
        hasObservedBikingAfterUnlock = false

        // Clear any pending unlock state after ride ends
        bikingCoordinator.clearPendingUnlockLockId()

        // Clear persisted lock data
        try { repository.lockManager.clearLockSpData() } catch (_: Exception) {}

        // Disconnect BLE, then reset the lock manager.
        try { repository.lockManager.disconnect() } catch (_: Exception) {}
        // Each lock step has its own try, so a failure in clearing, disconnecting or resetting
        // does not skip the later steps. Disconnect runs before reset.
        try { repository.lockManager.reset() } catch (_: Exception) {}

        // Clear the in-memory dialog state too
        _startRideConfirmation.value = null

        // Panel LiveData and its Flow copy are always set together, so both observers stay in
        // step.
        stopPollingBikingState()
        _showBikingControlPanel.value = false
        _showBikingControlPanelFlow.value = false
        Timber.d("$TAG: EndRide success - BLE disconnected & reset; dialog state cleared")
    }
}
