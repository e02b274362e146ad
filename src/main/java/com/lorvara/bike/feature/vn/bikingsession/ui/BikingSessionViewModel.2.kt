package com.lorvara.bike.feature.vn.bikingsession.ui

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.bikingsession.BikingSession
import com.lorvara.bike.core.model.bikingsession.EndRideModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeModel
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.BikeLockDataAssembler
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.VnMultiBikingCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowCoordinator
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.PendingFlowConfirmation
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

data class RepeatUseDialogData(
    val bikeNumber: String,
    val mobile: String,
)

/**
 * ViewModel for Biking Session operations
 */
class BikingSessionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val repository: BikingSessionRepository,
    internal val flowCoordinator: FlowCoordinator,
    internal val rideList: RideList,
    internal val bikingCoordinator: VnMultiBikingCoordinator,
    private val lockDataAssembler: BikeLockDataAssembler,
) : ViewModel() {

    private val _isUnlocking = MutableLiveData<Boolean>(false)
    val isUnlocking: LiveData<Boolean> = _isUnlocking
    private val _isLocking = MutableLiveData<Boolean>(false)
    val isLocking: LiveData<Boolean> = _isLocking
    private val _isEndBilling = MutableLiveData<Boolean>(false)
    val isEndBilling: LiveData<Boolean> = _isEndBilling
    private val _isReUnlocking = MutableLiveData<Boolean>(false)
    val isReUnlocking: LiveData<Boolean> = _isReUnlocking
    private val _ebikeLightStatus = MutableLiveData<Int>(0)
    val ebikeLightStatus: LiveData<Int> = _ebikeLightStatus
    private val _isBiking = MutableLiveData<Boolean>(false)
    val isBiking: LiveData<Boolean> = _isBiking
    private val _isHolding = MutableLiveData<Boolean>(false)
    val isHolding: LiveData<Boolean> = _isHolding
    /**
     * With no initial value, observers are not called until the first value is set.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /** Possible actions the ViewModel can be performing at any given time. */
    enum class ActionState {
        IDLE,
        UNLOCKING,
        TEMP_LOCKING,
        REOPENING,
        END_BILLING,
        CHECKING_LOCK_STATUS,
        LIGHT_CONTROLLING,
        AUTHENTICATING,
    }
    private val _actionState = MutableLiveData<ActionState>(ActionState.IDLE)
    val actionState: LiveData<ActionState> = _actionState

    /** Global cooldown flag for actions. */
    private val _isActionCoolingDown = MutableStateFlow(false)
    val isActionCoolingDown: StateFlow<Boolean> = _isActionCoolingDown.asStateFlow()

    // LiveData for repeat use result
    private val _repeatUseResult = MutableLiveData<RepeatUseBikeModel>()
    val repeatUseResult: LiveData<RepeatUseBikeModel> = _repeatUseResult

    // LiveData for Bluetooth data
    private val _bluetoothData = MutableLiveData<BluetoothModel>()
    val bluetoothData: LiveData<BluetoothModel> = _bluetoothData

    // LiveData for biking state
    private val _bikingState = MutableLiveData<BikingStateModel>()
    val bikingState: LiveData<BikingStateModel> = _bikingState

    // LiveData for end ride result
    private val _endRideResult = MutableLiveData<EndRideModel>()
    val endRideResult: LiveData<EndRideModel> = _endRideResult

    // LiveData for repeat use dialog
    private val _showRepeatUseDialog = MutableLiveData<RepeatUseDialogData?>()
    val showRepeatUseDialog: LiveData<RepeatUseDialogData?> = _showRepeatUseDialog

    // LiveData for Bluetooth Dialog
    private val _showBluetoothDialog = MutableLiveData<BluetoothModel?>()
    val showBluetoothDialog: LiveData<BluetoothModel?> = _showBluetoothDialog

    // LiveData for GPS Dialog
    private val _showGpsDialog = MutableLiveData<Boolean>(false)
    val showGpsDialog: LiveData<Boolean> = _showGpsDialog

    private val _showBikingControlPanel = MutableLiveData(false)
    val showBikingControlPanel: LiveData<Boolean> = _showBikingControlPanel
// LiveData for Go Coupon result
    private val _goCouponRedeem = MutableLiveData<BluetoothModel?>()
    val goCouponRedeem: LiveData<BluetoothModel?> = _goCouponRedeem

    // User location override
    private val _userLocationOverride = MutableLiveData<Pair<String, String>?>()
    val userLocationOverride: LiveData<Pair<String, String>?> = _userLocationOverride

    /**
     * Generates the next RetryId for the given operation.
     */
    private fun getNextRetryId(operation: String): String {
        // Counting starts at 1 for each operation. For example, the first two calls for "unlock"
        // return "1" then "2", and a later first call for "lock" returns "1".
        val current = retryCounters[operation] ?: 0
        val next = current + 1
        retryCounters[operation] = next
        return next.toString()
    }

    // ==== Coordinator Flows ====
    private val _isUnlockingFlow = MutableStateFlow(false)
    val isUnlockingFlow: StateFlow<Boolean> = _isUnlockingFlow.asStateFlow()
    private val _startRideConfirmation = MutableStateFlow<StartRideConfirmationState?>(null)
    val startRideConfirmation: StateFlow<StartRideConfirmationState?> = _startRideConfirmation.asStateFlow()

    private val _showBikingControlPanelFlow = MutableStateFlow(false)
    val showBikingControlPanelFlow: StateFlow<Boolean> = _showBikingControlPanelFlow.asStateFlow()
    private val _unlockSuccessFlow = MutableStateFlow<String?>(null)
    val unlockSuccessFlow: StateFlow<String?> = _unlockSuccessFlow.asStateFlow()
    private val _errorFlow = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = _errorFlow.asStateFlow()

    private val _bikingStateFlow = MutableStateFlow<BikingStateModel?>(null)
    val bikingStateFlow: StateFlow<BikingStateModel?> = _bikingStateFlow.asStateFlow()

    // Flow for Current Biking Session
    private val _currentBikingSession = MutableStateFlow<BikingSession?>(null)
    val currentBikingSession: StateFlow<BikingSession?> = _currentBikingSession.asStateFlow()

    // Combined UI state of the biking screen
    val bikingUiState: StateFlow<BikingUiState> = combine(
        isUnlockingFlow,
        showBikingControlPanelFlow,
        unlockSuccessFlow,
        startRideConfirmation,
        errorFlow
    ) { isUnlocking, showControl, unlockSuccess, startRideConfirmation, error ->
        when {
            // Order matters. An unlock in progress outranks a pending start confirmation, which
            // outranks an active panel, which outranks an error. An error only shows when none of
            // the others apply.
            isUnlocking -> BikingUiState.UnlockingFlow
            startRideConfirmation?.isWaiting == true -> BikingUiState.StartRidePending
            showControl -> BikingUiState.BikingActive
            error != null -> BikingUiState.Error(error)
            else -> BikingUiState.Idle
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), BikingUiState.Idle)

    private val _unlockSuccess = MutableLiveData<String>()
    val unlockSuccess: LiveData<String> = _unlockSuccess

    private val _unlockError = MutableLiveData<String>()
    val unlockError: LiveData<String> = _unlockError

    /**
     * With no replay, a collector that subscribes later never receives earlier events, and events
     * emitted with no collector are lost. Up to 64 events wait for slow collectors. Beyond that
     * the oldest are dropped, so emit never suspends.
     */
    internal val _uiEvents = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val uiEvents: SharedFlow<UiEvent> = _uiEvents.asSharedFlow()

    private val _currentBikeInfo = MutableStateFlow<BikeInfo?>(null)
    val currentBikeInfo: StateFlow<BikeInfo?> = _currentBikeInfo.asStateFlow()

    private val _eventCooldown = MutableStateFlow(false)
    val eventCooldown: StateFlow<Boolean> = _eventCooldown.asStateFlow()

    /**
     * Properties declared below this block are still unset while it runs. viewModelScope starts
     * coroutines on the main dispatcher immediately, so code launched from here runs inline until
     * its first suspension and must not read those properties before then.
     */
    init {
        restoreBikingStateFromStorage()
        observeActiveRideSelection()
        observeRideTrackingState()
    }

    /**
     * A LinkedHashMap keeps operations in first-use order. Each operation keeps its own count.
     */
    private val retryCounters: MutableMap<String, Int> = LinkedHashMap()

    /**
     * With no buffer and no replay, emit suspends until every current subscriber has taken the
     * request. With no subscriber, the request is dropped.
     */
    private val _bleUnlockPermissionRequests = MutableSharedFlow<BleUnlockPermissionRequest>()
    val bleUnlockPermissionRequests: SharedFlow<BleUnlockPermissionRequest> = _bleUnlockPermissionRequests


    private var lastClickTime = 0L
    private var pendingFlowConfirmation: PendingFlowConfirmation? = null
    private var hasObservedBikingAfterUnlock = false
    private var lastUnlockConfirmedAtMs = 0L
    private var hasNavigatedToBikingDetails = false
    private var pollingJob: Job? = null
    internal var rideTrackingStartedHere = false

    private fun observeRideTrackingState() {
    }

    /**
     * Whether a ride status snapshot should be handled as the end of the ride.
     */
    private fun shouldHandleEndedState(status: String?): Boolean {
        // Null means "not ended". Status matching ignores surrounding spaces and case, so " Biking
        // " is treated as "biking".
        val normalizedStatus = status?.trim()?.lowercase() ?: return false

        // A biking status only counts once biking was observed after the unlock.
        if (normalizedStatus == "biking") {
            return hasObservedBikingAfterUnlock
        }

        // Other statuses count only after biking was observed, excluding finished ones.
        return hasObservedBikingAfterUnlock &&
            normalizedStatus != "finished" &&
            normalizedStatus != "finish"
    }

    private fun observeActiveRideSelection() {
    }

    private fun restoreBikingStateFromStorage() {
        viewModelScope.launch {
            // Only the coordinator's current panel state is taken, not later updates.
            val panelState = bikingCoordinator.isBikingPanelVisible.first()
            val ride = repository.getCurrentRide()

            // The panel is rebuilt without asking the backend only when the stored panel state is
            // Active and a ride is stored locally.
            val restorablePanelState = panelState == BikingSessionPanelState.Active

            logDiag("checkBikingStateOnOpen disabled: panelState=$panelState ride=${diagSummary(ride)}")
            Timber.d("checkBikingStateOnOpen disabled: panelState=$panelState ride=$ride")
            if (!restorablePanelState || ride == null) {
                // If nothing at all is persisted, there is nothing to confirm or clear, so the
                // backend is not called.
                val hasPersistedBikingState =
                    panelState != BikingSessionPanelState.Hidden || ride != null
                if (!hasPersistedBikingState) {
                    logDiag("Backend check: no locally persisted ride and no active panel state")
                    Timber.d("Backend check: no locally persisted ride and no active panel state")
                    return@launch
                }

                logDiag(
                    "Backend check: panelState=$panelState rideExists=${ride != null}; " +
                        "performing authoritative backend check before restore"
                )
                Timber.d("Backend check: panelState=%s rideExists=%s; performing authoritative backend check before restore", panelState, ride != null)

                // The backend result decides. Only a Success whose ride should show the panel
                // restores it. Inactive, Error, Loading and Idle all fall through to the clearing
                // below.
                when (val activeRideResult = repository.checkCurrentActiveRideFromBackend()) {
                    is Resource.Success -> {
                        val activeRide = activeRideResult.data
                        if (activeRide?.shouldShowBikingPanel == true) {
                            logDiag(
                                "Backend ACTIVE: rehydrating panel from current_active_ride " +
                                    "bike=${activeRide.bikeNumber ?: ride?.bikeNumber ?: "Unknown"} " +
                                    "lock_type=${activeRide.lockType}"
                            )
                            Timber.d(
                                "Backend check: active ride found -> rehydrating panel"
                            )
                            // A locally stored ride is preferred over the backend payload. The
                            // panel is shown for it directly, without rebuilding lock data.
                            if (ride != null) {
                                _currentBikingSession.value = ride
                                bikingCoordinator.showBikingPanel(
                                    session = ride,
                                    isAppRestoration = true
                                )
                                return@launch
                            }
                            // This launches its own coroutine, so this one returns before the
                            // restore has finished.
                            restoreBikingPanelFromActiveRide(activeRide)
                            return@launch
                        }

                        logDiag(
                            "Backend INACTIVE: clearing local state " +
                                "rideExists=${ride != null} activeRide=${activeRide?.rideId ?: "None"}"
                        )
                        Timber.d("Backend check: no active ride -> clearing local state")
                    }
                    is Resource.Error -> {
                        logDiag(
                            "Backend ERROR: message=${activeRideResult.message} -> clearing local state"
                        )
                        Timber.w("Backend active ride check failed: ${activeRideResult.message}")
                    }
                    is Resource.Loading -> {
                        Timber.d("Backend active ride check is loading")
                    }
                    Resource.Idle -> {
                        Timber.d("Backend active ride check is idle")
                    }
                }

                // apply runs the status update and then hands the same ride on to let. The steps
                // below only run when a ride was stored locally.
                ride
                    ?.apply { RoomDb.updateRideStatus(this.rideId, "Finished") }
                    ?.let { endedRide ->
                        _currentBikingSession.value = endedRide
                        bikingCoordinator.hideBikingPanel()
                        // The coordinator gets the ended ride directly. Collectors of
                        // _currentBikingSession may never see it, because it is replaced with null
                        // below without a suspension in between.
                        bikingCoordinator.updateSessionState(
                            endedRide,
                            com.lorvara.bike.feature.vn.bikingsession.domain.manager.BikingSessionState.ENDED
                        )
                        flowCoordinator.setRideStatus(RideStatus.Finished)
                    }

                // Every unlock and panel flag is reset, so bikingUiState falls back to Idle once
                // these values propagate.
                _unlockSuccessFlow.value = null
                _unlockSuccess.value = null
                _errorFlow.value = null
                _bikingStateFlow.value = null
                _showBikingControlPanelFlow.value = false
                _showBikingControlPanel.value = false

                // RideList is only told when there was a session to clear.
                if (_currentBikingSession.value != null) {
                    _currentBikingSession.value = null
                    rideList.updateCurrentBikingSession(null)
                }

                // Clear bluetooth data to drop the stale lock context
                _bluetoothData.value = null
                return@launch
            }

            // This path seeds the session only and does not show the panel. A session already set
            // is not overwritten.
            if (_currentBikingSession.value == null) {
                _currentBikingSession.value = ride
                rideList.updateCurrentBikingSession(ride)
            }
        }
    }

    private fun restoreBikingPanelFromActiveRide(activeRide: com.lorvara.bike.core.model.bikingsession.CurrentActiveRide) {
        viewModelScope.launch {
            // The same fallback name is used for the bike lookup, the scanned code and the lock
            // payload.
            val restoredBikeNumber = activeRide.bikeNumber ?: "Unknown"
            val resolvedBike = repository.resolveBikeFromNumber(restoredBikeNumber, activeRide.lockType)

            val restoredRide = BikeRideSession(
                rideId = activeRide.rideId,
                bikeNumber = restoredBikeNumber,
                scannedQrCode = activeRide.scannedCode ?: restoredBikeNumber,
                lockId = resolvedBike.transportedLockId,
                lockType = resolvedBike.lockType,
                model = resolvedBike.modelForPayload(),
                transportProtocol = resolvedBike.transportedProtocolName(),
                vehicleName = activeRide.vehicleName ?: "",
                startTime = activeRide.startTime ?: "",
                notifyPath = BikeRideSession.NOTIFY_PATH_MQTT,
                rideStatus = activeRide.rideStatus ?: "Biking"
            )

            val lockPayload = lockDataAssembler.build(
                bikeNumber = restoredRide.bikeNumber,
                transportedCode = resolvedBike.requireTransportedCode(),
                vehicleType = resolvedBike.transportedVehicleTypeForBle(),
                bikeVersion = resolvedBike.version,
                lockType = resolvedBike.lockType,
            )
            val restoredBluetoothData = lockDataAssembler.toBluetoothModel(lockPayload)

            // Cache the restored ride, keeping the ride_id and start_time from the backend,
            // as a CreateBikingSessionResponse in the repository cache.
            repository.cacheCreateBikingSessionResponse(
                com.lorvara.bike.core.model.bikingsession.CreateBikingSessionResponse(
                    status = true,
                    rideId = restoredRide.rideId,
                    bikeId = null,
                    bikeName = activeRide.bikeNumber,
                    ridePath = restoredRide.rideStatus,
                    lockType = restoredRide.lockType,
                    model = restoredRide.model,
                    transportProtocol = restoredRide.protocol,
                    lockId = restoredRide.lockId,
                    password = null,
                    token = null,
                    vnLat = 0.0,
                    vnLong = 0.0,
                    vnAddress = restoredRide.vehicleName,
                    mobileStartCoordinates = 0.0,
                    mobileStartCoordinatesReady = 0.0,
                    mqttTopicStart = null,
                    mqttTopicMobileLatest = null,
                    mqttTopicFinished = null,
                    error = null,
                    diagnostics = null,
                    startTime = restoredRide.startTime
                )
            )

            // Cache the bluetooth data built by the assembler
            repository.cacheBluetoothData(restoredBluetoothData)

            logDiag(
                "Backend restore: activated panel from ACTIVE response " +
                    "bike=${restoredRide.bikeNumber} rideId=${restoredRide.rideId} accepted=${activeRide.accepted == true} " +
                    "activated=${activeRide.activated == true}"
            )
            Timber.d(
                "Backend restore: activated panel from ACTIVE response bike=%s rideId=%s accepted=%s activated=%s",
                restoredRide.bikeNumber,
                restoredRide.rideId,
                activeRide.accepted == true,
                activeRide.activated == true
            )

            // Both caches are filled before the session is published and the panel shown. Anything
            // reacting to those already finds the cached response and lock data.
            rideList.updateCurrentBikingSession(restoredRide)
            _currentBikingSession.value = restoredRide
            _bluetoothData.value = restoredBluetoothData
            showBikingPanel(restoredRide)
        }
    }

    /**
     * Key, password and token only ever appear as lengths, never as content. An empty MAC or IMEI
     * prints as "<empty>", so it can be told apart from a missing field.
     */
    private fun diagSummary(lockData: LockData?): String {
        if (lockData == null) return "<null>"
        return "bike=${lockData.bikeNumber} lockId=${lockData.lockId} version=${lockData.version} " +
            "type=${lockData.lockType} model=${lockData.model} transport=${lockData.transportProtocol} " +
            "mac=${lockData.bluetoothExtra.mac.ifBlank { "<empty>" }} " +
            "keyLen=${lockData.bluetoothExtra.key.length} " +
            "pwdLen=${lockData.bluetoothExtra.password?.length ?: 0} " +
            "tokenLen=${lockData.bluetoothExtra.token?.length ?: 0} " +
            "imei=${lockData.bluetoothExtra.imei?.takeIf { it.isNotBlank() } ?: "<empty>"}"
    }

    private fun diagSummary(session: BikeRideSession?): String {
        if (session == null) return "<null>"
        return "rideId=${session.rideId} bike=${session.bikeNumber} lockId=${session.lockId} " +
            "status=${session.rideStatus} lockType=${session.lockType} model=${session.model} " +
            "transport=${session.transportProtocol ?: "<null>"}"
    }

    /**
     * The tag is repeated inside the message so lines can be found by text alone, even where the
     * tag is not shown. Each call writes once through Log and once through Timber.
     */
    internal fun logDiag(message: String) {
        Log.d(DIAG_TAG, "$DIAG_TAG $message")
        Timber.tag(DIAG_TAG).d("$DIAG_TAG $message")
    }

    /**
     * isWaiting set to true is what makes bikingUiState report StartRidePending.
     */
    data class StartRideConfirmationState(
        val isWaiting: Boolean,
        val action: String,
        val bikeNumber: String?,
    )

    sealed class BikingUiState {
        object Idle : BikingUiState()
        object UnlockingFlow : BikingUiState()
        object StartRidePending : BikingUiState()
        object BikingActive : BikingUiState()
        data class RidePaymentPending(
            val info: com.lorvara.bike.core.model.bikingsession.RidePaymentPendingInfo,
        ) : BikingUiState()
        data class Error(val message: String) : BikingUiState()
    }

    data class BleUnlockPermissionRequest(
        val bikeNumber: String,
        val lockType: String,
    )

    companion object {
        /**
         * In milliseconds.
         */
        private const val CLICK_COOLDOWN = 5000L
        private const val DIAG_TAG = "VN_LOCK_DIAG"
        private const val EVENT_BIKE_BIKING_LOCK = "EVENT_BIKE_BIKING_LOCK"
        private const val EVENT_BIKE_BIKING_UNLOCK = "EVENT_BIKE_BIKING_UNLOCK"
        private const val EVENT_BIKE_END_BILL = "EVENT_BIKE_END_BILL"
        private const val EVENT_BIKE_LIGHT_CONTROL = "EVENT_BIKE_LIGHT_CONTROL"
        /**
         * In milliseconds, so 30 seconds.
         */
        private const val START_RIDE_STATE_TIMEOUT_MS = 30000L
        private const val TAG = "BikingSessionViewModel"
    }

}
