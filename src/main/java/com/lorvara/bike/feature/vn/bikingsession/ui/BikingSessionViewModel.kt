/*
 * Runs a bike ride from scan to settlement. A scan checks repeat use, asks the backend whether the
 * device can be unlocked, installs the returned lock data through the multi-ride coordinator, and
 * then drives StartRide, TempLock, ReopenLock and EndBill through FlowCoordinator. Each FlowResult
 * becomes LiveData, StateFlow values and one-shot UiEvents. Ride state arrives from a 5-second
 * polling loop and from RideList refreshes, and both pass through handleBikingStateResponse, which
 * the coordinator can veto per ride. isBiking and isHolding drive the foreground location service,
 * and hasObservedBikingAfterUnlock decides when a finished state really ends a ride.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.LockData
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.bikingsession.BikingSession
import com.lorvara.bike.core.model.bikingsession.EndRideModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeModel
import com.lorvara.bike.core.model.ridesession.RideStatus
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
import androidx.lifecycle.asFlow
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.core.service.location.LocationService
import com.lorvara.core.service.location.LocationUpdateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowResult
import kotlinx.coroutines.delay
import com.lorvara.assets.R
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.ProgressDialogHelper
import kotlinx.coroutines.isActive
import com.lorvara.bike.core.model.BikingStateDetail
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.bikingsession.BikingStatus
import com.lorvara.bike.core.model.bikingsession.HoldingBikeModel
import com.lorvara.bike.core.model.bikingsession.SessionLocation
import java.math.BigDecimal
import com.lorvara.bike.core.model.lock.EBikeAction
import com.lorvara.bike.core.model.lock.LightState
import com.lorvara.bike.core.model.lock.LockResponse
import com.google.android.gms.location.LocationResult
import com.lorvara.bike.core.utils.helper.LocationUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.BikeControlActionType
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.ControlActionPrepareResult
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.BikeFlowErrorReason
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Convert LockData to BikeInfo for domain layer
 */
fun LockData.toBikeInfo(): BikeInfo {
    // The two nulls and the final false are passed by position to the BikeInfo constructor. An
    // empty Bluetooth MAC is turned into null, so code that reads macAddress sees a missing MAC
    // the same way whether the lock had none or sent an empty string.
    return BikeInfo(
        this.bikeNumber,
        this.model,
        this.transportProtocol,
        null,
        null,
        this.lockId,
        this.bluetoothExtra.mac.takeIf { it.isNotEmpty() },
        this.version,
        false
    )
}

/**
 * Builds BikeInfo from a RideList entry. A blank bike number falls back to the bike code, and a
 * missing transport protocol defaults to "bluetooth". lockType is parsed as the numeric version,
 * so a non-numeric or empty lock type gives a null version. Latitude, longitude and the other
 * constructor fields keep their defaults.
 */
private fun BikeRideSession.toBikeInfo(): BikeInfo = BikeInfo(
    bikeNumber = bikeNumber.ifBlank { bikeCode },
    model = model,
    transportProtocol = transportProtocol ?: "bluetooth",
    lockId = lockId,
    macAddress = bluetoothExtra?.mac,
    version = lockType.toIntOrNull()
)

/**
 * ViewModel for Biking Session operations
 */
@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val repository: BikingSessionRepository,
    internal val flowCoordinator: FlowCoordinator,
    internal val rideList: RideList,
    internal val bikingCoordinator: VnMultiBikingCoordinator,
    private val lockDataAssembler: BikeLockDataAssembler,
) : ViewModel() {

    // Set while a StartRide attempt runs and mirrored by _isUnlockingFlow for the combined UI
    // state. isStartRideInProgress, onResume, smartPollingControl and handleBikingStateComplete
    // all read it, so every path that ends an attempt clears both flags together.
    private val _isUnlocking = MutableLiveData<Boolean>(false)

    val isUnlocking: LiveData<Boolean> = _isUnlocking

    // Only ever cleared in this class: when the control panel is restored for a ride or when a
    // TempLock is interrupted by a parking or helmet check.
    private val _isLocking = MutableLiveData<Boolean>(false)

    val isLocking: LiveData<Boolean> = _isLocking

    // Cleared when a finished state is handled, when a TCP EndBill confirmation times out, or when
    // a parking check interrupts EndBill. While it is true, onResume and smartPollingControl keep
    // polling running.
    private val _isEndBilling = MutableLiveData<Boolean>(false)

    val isEndBilling: LiveData<Boolean> = _isEndBilling

    private val _isReUnlocking = MutableLiveData<Boolean>(false)

    val isReUnlocking: LiveData<Boolean> = _isReUnlocking

    // handleLightControlEvent sets it to the requested value before the request is sent, and
    // cleanupRideSession resets it to 0. A failed request only sets the error, so observers keep
    // the requested value.
    private val _ebikeLightStatus = MutableLiveData<Int>(0)

    val ebikeLightStatus: LiveData<Int> = _ebikeLightStatus

    // Together with _isHolding this decides whether the foreground location service runs (see
    // observeRideTrackingState). It also hides bike markers and stops the user-info call while
    // true.
    private val _isBiking = MutableLiveData<Boolean>(false)

    val isBiking: LiveData<Boolean> = _isBiking

    private val _isHolding = MutableLiveData<Boolean>(false)

    val isHolding: LiveData<Boolean> = _isHolding

    // Has no initial value, so observers get nothing until the first request sets it.
    private val _isLoading = MutableLiveData<Boolean>()

    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()

    val error: LiveData<String?> = _error

    /** Possible actions the ViewModel can be performing at any given time. */
    enum class ActionState {
        /**
         * Any value other than IDLE makes isActionInProgress true, so the suspend lock actions
         * return early until resetActionState puts IDLE back in their finally blocks.
         */
        IDLE,
        UNLOCKING,
        TEMP_LOCKING,
        REOPENING,
        END_BILLING,
        CHECKING_LOCK_STATUS,
        LIGHT_CONTROLLING,
        AUTHENTICATING,
    }

    // A single slot shared by the suspend lock actions (auth, status, deactivate, light). Each
    // sets its own state on entry and resets to IDLE in finally, so only one of them runs at a
    // time.
    private val _actionState = MutableLiveData<ActionState>(ActionState.IDLE)

    val actionState: LiveData<ActionState> = _actionState

    /** Global cooldown flag for actions. */
    private val _isActionCoolingDown = MutableStateFlow(false)

    // True for 5 seconds after startCooldown. While it is set, handleBikingEvent and
    // handleBikingEventWithLightStatus reject every event and post the press-again message. It is
    // separate from eventCooldown, which guards processSessionEvent.
    val isActionCoolingDown: StateFlow<Boolean> = _isActionCoolingDown.asStateFlow()

    private val _repeatUseResult = MutableLiveData<RepeatUseBikeModel?>()

    val repeatUseResult: LiveData<RepeatUseBikeModel?> = _repeatUseResult

    // Holds the last device-check or IoT remote-control response. Restore clears it when the
    // backend reports no active ride.
    private val _bluetoothData = MutableLiveData<BluetoothModel?>()

    val bluetoothData: LiveData<BluetoothModel?> = _bluetoothData

    // Latest ride-state model, either from the ridestate API or built from a RideList entry
    // through mapSessionToLegacyDetail. handleEndBillSuccessFromSessionFlow reads its detail to
    // learn the ended ride id, questionnaire URL and score.
    private val _bikingState = MutableLiveData<BikingStateModel?>()

    val bikingState: LiveData<BikingStateModel?> = _bikingState

    private val _endRideResult = MutableLiveData<EndRideModel?>()

    val endRideResult: LiveData<EndRideModel?> = _endRideResult

    // LiveData for repeat use dialog
    private val _showRepeatUseDialog = MutableLiveData<RepeatUseDialogData?>()

    // Non-null while the repeat-use confirmation should be shown. It carries the scan's bike code
    // and coordinates so confirmRepeatUse can continue with them.
    val showRepeatUseDialog: LiveData<RepeatUseDialogData?> = _showRepeatUseDialog

    // LiveData for Bluetooth Dialog
    private val _showBluetoothDialog = MutableLiveData<BluetoothModel?>()

    val showBluetoothDialog: LiveData<BluetoothModel?> = _showBluetoothDialog

    // LiveData for GPS Dialog
    private val _showGpsDialog = MutableLiveData<Boolean>(false)

    val showGpsDialog: LiveData<Boolean> = _showGpsDialog

    // Always written together with _showBikingControlPanelFlow, so LiveData and Flow observers
    // agree on whether the panel is visible.
    private val _showBikingControlPanel = MutableLiveData(false)

    val showBikingControlPanel: LiveData<Boolean> = _showBikingControlPanel

// LiveData for Go Coupon result
    private val _goCouponRedeem = MutableLiveData<BluetoothModel?>()

    // Receives the device-check response when it reports scanCouponStatus 1 instead of a known
    // unlock method; the unlock attempt has already been ended at that point.
    val goCouponRedeem: LiveData<BluetoothModel?> = _goCouponRedeem

    // User location override
    private val _userLocationOverride = MutableLiveData<Pair<String, String>?>()

    val userLocationOverride: LiveData<Pair<String, String>?> = _userLocationOverride

    /**
     * Generates the next RetryId for the given operation.
     */
    private fun getNextRetryId(operation: String): String {
        val current = retryCounters[operation] ?: 0
        val next = current + 1
        retryCounters[operation] = next
        return next.toString()
    }

    // ==== Coordinator Flows ====
    private val _isUnlockingFlow = MutableStateFlow(false)

    val isUnlockingFlow: StateFlow<Boolean> = _isUnlockingFlow.asStateFlow()

    // Holds the lock data and message while the StartRide descriptor confirmation dialog is open.
    // handleFlowResult sets it on AwaitingStartRideConfirmation, and
    // onStartRideConfirmationConfirm needs its lockData to go on; any reset of the StartRide UI
    // nulls it.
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

    // Rebuilt by updateBikingSessionData from each state model that is applied. Restore sets it
    // back to null and passes the null on to RideList when no ride is active.
    val currentBikingSession: StateFlow<BikingSession?> = _currentBikingSession.asStateFlow()

    // Combined UI state of the biking screen
    val bikingUiState: StateFlow<BikingUiState> = combine(
        isUnlockingFlow,
        showBikingControlPanelFlow,
        unlockSuccessFlow,
        startRideConfirmation,
        errorFlow
    ) { isUnlocking, showControl, unlockSuccess, startRideConfirmation, error ->
        // unlockSuccess carries the bike number of the last successful unlock.
        BikingUiStateCombiner().combine(isUnlocking, showControl, unlockSuccess, startRideConfirmation, error)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), BikingUiState.Idle)

    private val _unlockSuccess = MutableLiveData<String?>()

    val unlockSuccess: LiveData<String?> = _unlockSuccess

    private val _unlockError = MutableLiveData<String?>()

    val unlockError: LiveData<String?> = _unlockError

    // No replay and 64 extra slots with DROP_OLDEST, so tryEmit never fails and emit never
    // suspends. A burst over 64 drops the earliest events, and events emitted while nothing
    // collects are lost. It is internal, so other classes in the module can emit into it.
    internal val _uiEvents = MutableSharedFlow<UiEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val uiEvents: SharedFlow<UiEvent> = _uiEvents.asSharedFlow()

    // The bike the next control action targets. processSessionEvent and
    // awaitStartRideRideStateConfirmed fall back to LockManager data when it is null.
    private val _currentBikeInfo = MutableStateFlow<BikeInfo?>(null)

    val currentBikeInfo: StateFlow<BikeInfo?> = _currentBikeInfo.asStateFlow()

    // A 5-second gate set by startEventCooldown. processSessionEvent and unlockHelmetForRide
    // return without a message while it is true.
    private val _eventCooldown = MutableStateFlow(false)

    val eventCooldown: StateFlow<Boolean> = _eventCooldown.asStateFlow()

    // Property initialisers declared below this block run after it, so anything these calls do
    // synchronously must not rely on those later fields. viewModelScope uses the immediate main
    // dispatcher, so each launched coroutine runs at once until it first suspends.
    init {
        restoreBikingStateFromStorage()
        observeActiveRideSelection()
        observeRideTrackingState()
    }

    // Per-operation attempt counts written by executeWithRetry: an entry is removed on success and
    // set to the attempt total when retries run out.
    private val retryCounters: MutableMap<String, Int> = LinkedHashMap()

    private val _bleUnlockPermissionRequests = MutableSharedFlow<BleUnlockPermissionRequest>()

    val bleUnlockPermissionRequests: SharedFlow<BleUnlockPermissionRequest> = _bleUnlockPermissionRequests


    private var lastClickTime = 0L

    // Set when a flow returns RequiresConfirmation. Confirm, cancel or a parking or helmet
    // interruption clears it. It keeps the lock data captured at that moment, so the confirmed
    // flow runs against the same bike even if the active ride changed meanwhile.
    private var pendingFlowConfirmation: PendingFlowConfirmation? = null

    // Gate for ending a ride. It is cleared when a new unlock starts or a ride ends, and set when
    // biking or holding is observed or a ride's panel is restored. While it is false,
    // handleFinishedStateComplete ignores finished states, and only then may reconcileRideTracking
    // stop tracking on a finished or failed state.
    private var hasObservedBikingAfterUnlock = false

    private var lastUnlockConfirmedAtMs = 0L

    // Keeps ride details from being opened a second time after EndBill. It is reset to false each
    // time an EndBill event starts in processSessionEvent.
    private var hasNavigatedToBikingDetails = false

    // The one polling loop. getBikingState checks whether it is active to decide whether a failure
    // is only logged, because the next tick retries, or reported through error.
    private var pollingJob: Job? = null

    internal var rideTrackingStartedHere = false

    /**
     * Observe isBiking and isHolding states to control unified location service
     * Starts service when biking or holding, stops when both are false
     */
    private fun observeRideTrackingState() {
        // asFlow emits each LiveData's current value first, and both start as false. So the
        // collector fires once at start-up with false and calls stopRideTracking. After that,
        // distinctUntilChanged limits calls to real transitions; for example, biking to holding
        // stays true and does nothing.
        viewModelScope.launch {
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
     * Whether a ride status snapshot should be handled as the end of the ride.
     */
    private fun shouldHandleEndedState(status: String?): Boolean {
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
        // Only logs changes of the selected ride id. distinctUntilChangedBy drops re-emissions of
        // the same ride whose other fields changed.
        viewModelScope.launch {
            rideList.activeRide
                .distinctUntilChangedBy { it?.rideId }
                .collect { activeRide ->
                    Timber.d("$TAG: Active ride selected: ${activeRide?.rideId}")
                }
        }
    }

    // A ride is restored locally only when the coordinator's persisted panel state is Active and a
    // local ride exists. Any other local trace (a non-Hidden panel, or a ride alone) leads to a
    // backend check that either rehydrates the panel or marks the local ride Finished and clears
    // every ride-related state. With nothing persisted it returns without calling the backend.
    private fun restoreBikingStateFromStorage() {
        viewModelScope.launch {
            val panelState = bikingCoordinator.isBikingPanelVisible.first()
            val ride = repository.getCurrentRide()

            // Example: panel Active with a stored ride skips the backend and reaches the publish
            // step at the end. Panel Active without a ride, or panel Hidden with a ride, goes
            // through the backend check.
            val restorablePanelState = panelState == BikingSessionPanelState.Active

            logDiag("checkBikingStateOnOpen disabled: panelState=$panelState ride=${diagSummary(ride)}")
            Timber.d("checkBikingStateOnOpen disabled: panelState=$panelState ride=$ride")
            if (!restorablePanelState || ride == null) {
                // True when anything local suggests a ride: a panel state other than Hidden, or a
                // stored ride.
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

                // Only Success with shouldShowBikingPanel true restores the panel. Success without
                // it, Error, Loading and Idle all fall through to the clearing code after the
                // when.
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
                            // A local ride is preferred over the backend record and shown as an
                            // app restoration. Without one, a ride is rebuilt from the backend
                            // data in restoreBikingPanelFromActiveRide.
                            if (ride != null) {
                                publishBikingSession(ride)
                                bikingCoordinator.showBikingPanel(
                                    session = ride,
                                    isAppRestoration = true
                                )
                                return@launch
                            }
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

                // Marks the stored ride Finished and publishes it once more, then hides the panel
                // and reports ENDED to the biking coordinator and Ended to the flow coordinator.
                // All of this is skipped when there is no local ride.
                ride
                    ?.apply { repository.updateRideStatus(this.rideId, "Finished") }
                    ?.let { endedRide ->
                        publishBikingSession(endedRide)
                        bikingCoordinator.hideBikingPanel()
                        bikingCoordinator.updateSessionState(
                            endedRide,
                            com.lorvara.bike.feature.vn.bikingsession.domain.manager.BikingSessionState.ENDED
                        )
                        flowCoordinator.setRideStatus(RideStatus.Ended)
                    }

                // Clears both the LiveData and Flow copies of every unlock and panel value, so
                // observers of either kind see no ride.
                _unlockSuccessFlow.value = null
                _unlockSuccess.value = null
                _errorFlow.value = null
                _bikingStateFlow.value = null
                _showBikingControlPanelFlow.value = false
                _showBikingControlPanel.value = false

                // publishBikingSession above leaves this non-null whenever a local ride existed,
                // so in that case RideList is also told the session is gone.
                if (_currentBikingSession.value != null) {
                    _currentBikingSession.value = null
                    rideList.updateCurrentBikingSession(null)
                }

                // Clear bluetooth data to drop the stale lock context
                _bluetoothData.value = null
                return@launch
            }

            // Restorable path: the local ride is published and registered only when no session has
            // been set yet, so a session already in place is kept.
            if (_currentBikingSession.value == null) {
                publishBikingSession(ride)
                rideList.updateCurrentBikingSession(ride)
            }
        }
    }

    // Rebuilds a BikeRideSession from the backend record when no local ride exists. Missing fields
    // get defaults: bike number "Unknown", bike code from the scanned code or else the bike
    // number, empty start time, and status "Biking". The lock data is then synced, a
    // create-session response is cached, and the panel is shown as a restoration.
    private fun restoreBikingPanelFromActiveRide(activeRide: com.lorvara.bike.core.model.bikingsession.CurrentActiveRide) {
        viewModelScope.launch {
            val restoredBikeNumber = activeRide.bikeNumber ?: "Unknown"
            // Lock details are known only when the lock manager still holds this bike's data.
            val resolvedBike = repository.lockManager.getLockData()?.takeIf { it.bikeNumber == restoredBikeNumber }

            // Example: with bikeNumber and scannedCode both null and no stored lock data,
            // bikeNumber and bikeCode are "Unknown", lockId and model are empty strings, and
            // transportProtocol is null.
            val restoredRide = BikeRideSession(
                rideId = activeRide.rideId,
                bikeNumber = restoredBikeNumber,
                bikeCode = activeRide.scannedCode ?: restoredBikeNumber,
                lockId = resolvedBike?.lockId.orEmpty(),
                lockType = activeRide.lockType.orEmpty(),
                model = resolvedBike?.model.orEmpty(),
                transportProtocol = resolvedBike?.transportProtocol,
                timeStart = activeRide.startTime ?: "",
                rideStatus = activeRide.rideStatus ?: "Biking"
            )

            // The lock data is assembled from the ride the same way a ridestate sync does.
            syncActiveRideLockData(restoredRide, "app restore")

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
                    transportProtocol = restoredRide.transportProtocol,
                    lockId = restoredRide.lockId,
                    password = null,
                    token = null,
                    vnLat = 0.0,
                    vnLong = 0.0,
                    vnAddress = activeRide.vehicleName,
                    mobileStartCoordinates = 0.0,
                    mobileStartCoordinatesReady = 0.0,
                    mqttTopicStart = null,
                    mqttTopicMobileLatest = null,
                    mqttTopicFinished = null,
                    error = null,
                    diagnostics = null,
                    startTime = restoredRide.timeStart
                )
            )

            // The accepted and activated flags are only logged; they do not change what is
            // restored.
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

            rideList.updateCurrentBikingSession(restoredRide)
            publishBikingSession(restoredRide)
            bikingCoordinator.showBikingPanel(restoredRide, isAppRestoration = true)
        }
    }

    /** Publishes a ride to currentBikingSession through its legacy detail. */
    private fun publishBikingSession(ride: BikeRideSession) {
        // rideList.serverTime is narrowed with toInt(). updateBikingSessionData later subtracts
        // the ride's elapsed seconds from that value to derive the start time.
        val detail = repository.mapSessionToLegacyDetail(ride)
        updateBikingSessionData(BikingStateModel(rideList.serverTime.value.toInt(), detail), detail)
    }

    // Key, password and token appear only as their lengths, and a blank MAC or IMEI prints as
    // <empty>. That keeps log lines comparable between attempts without writing the values
    // themselves.
    internal fun diagSummary(lockData: LockData?): String {
        if (lockData == null) return "<null>"
        return "bike=${lockData.bikeNumber} lockId=${lockData.lockId} version=${lockData.version} " +
            "type=${lockData.lockType} model=${lockData.model} transport=${lockData.transportProtocol} " +
            "mac=${lockData.bluetoothExtra.mac.ifBlank { "<empty>" }} " +
            "keyLen=${lockData.bluetoothExtra.key.length} " +
            "pwdLen=${lockData.bluetoothExtra.password?.length ?: 0} " +
            "tokenLen=${lockData.bluetoothExtra.token?.length ?: 0} " +
            "imei=${lockData.bluetoothExtra.imei?.takeIf { it.isNotBlank() } ?: "<empty>"}"
    }

    internal fun diagSummary(session: BikeRideSession?): String {
        if (session == null) return "<null>"
        return "rideId=${session.rideId} bike=${session.bikeNumber} lockId=${session.lockId} " +
            "status=${session.rideStatus} lockType=${session.lockType} model=${session.model} " +
            "transport=${session.transportProtocol ?: "<null>"}"
    }

    // Each message is written twice: once straight to Logcat under VN_LOCK_DIAG, and once through
    // Timber with the same tag, which prints only where a Timber tree is planted.
    internal fun logDiag(message: String) {
        Log.d(DIAG_TAG, "$DIAG_TAG $message")
        Timber.tag(DIAG_TAG).d("$DIAG_TAG $message")
    }

    // Snapshot for the StartRide descriptor dialog. The lockData is what
    // onStartRideConfirmationConfirm passes to the flow coordinator.
    data class StartRideConfirmationState(
        val lockData: LockData,
        val message: String
    )

    // Screen-level state produced in bikingUiState by BikingUiStateCombiner from the unlocking,
    // panel, unlock-success, confirmation and error flows.
    sealed class BikingUiState {
        object Idle : BikingUiState()

        object UnlockingFlow : BikingUiState()

        object StartRidePending : BikingUiState()

        data class BikingActive(val bikeNumber: String) : BikingUiState()

        data class RidePaymentPending(
            val info: com.lorvara.bike.core.model.bikingsession.RidePaymentPendingInfo,
        ) : BikingUiState()

        data class Error(val message: String) : BikingUiState()

        object Unlocking : BikingUiState()

        data class ShowingStartRideConfirmation(val state: StartRideConfirmationState) : BikingUiState()
    }

    data class BleUnlockPermissionRequest(
        val bikeNumber: String,
        val transportProtocol: String
    )

    companion object {
        private const val CLICK_COOLDOWN = 5000L

        /**
         * Tag used by logDiag for both the Logcat and the Timber output, and repeated as a prefix
         * in the message.
         */
        private const val DIAG_TAG = "VN_LOCK_DIAG"

        private const val EVENT_BIKE_BIKING_LOCK = "EVENT_BIKE_BIKING_LOCK"

        private const val EVENT_BIKE_BIKING_UNLOCK = "EVENT_BIKE_BIKING_UNLOCK"

        private const val EVENT_BIKE_END_BILL = "EVENT_BIKE_END_BILL"

        private const val EVENT_BIKE_LIGHT_CONTROL = "EVENT_BIKE_LIGHT_CONTROL"

        private const val START_RIDE_STATE_TIMEOUT_MS = 30000L

        private const val TAG = "BikingSessionViewModel"

        /**
         * EndBill ride switch: up to 3 RideList refreshes with a 1 s wait between them, so at most
         * 2 s of waiting plus request time before switching is given up.
         */
        private const val ENDBILL_LOCATION_RESOLVE_RETRIES = 3

        private const val ENDBILL_LOCATION_RESOLVE_DELAY_MS = 1_000L

        /**
         * TCP EndBill confirmation: up to 15 ridestate reads 2 s apart, which is 28 s of waiting
         * plus request time before the settlement-retry prompt.
         */
        private const val ENDBILL_FINISHED_RESOLVE_RETRIES = 15

        private const val ENDBILL_FINISHED_RESOLVE_DELAY_MS = 2_000L

        /**
         * Upper bound for refreshRideListAfterUnlockSuccess. With a 1 s pause after each refresh,
         * that allows at most about 30 refreshes, and fewer when requests are slow.
         */
        private const val STARTRIDE_RIDESTATE_TIMEOUT_MS = 30_000L
    }

    /**
     * Start unified location service for ride tracking
     * This service handles both low-power and high-precision location updates
     */
    internal fun startRideTracking() {
        // Returns without starting anything when the foreground service may not start.
        // reconcileRideTracking checks the same condition on every biking or holding state and
        // calls this again, so a later state can start tracking once it is allowed.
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
    internal fun stopRideTracking() {
        // The tracking observer calls this once at start-up with no ride, so it also runs when no
        // service was started.
        LocationUpdateManager.stopBikingJourney(context)
        LocationService.stopLocationService(context)
    }

    /**
     * True while a start-ride (unlock) attempt is in flight, either in this ViewModel
     * or still tracked by the coordinator.
     */
    private fun isStartRideInProgress(): Boolean {
        // Any one of the three sources is enough. handleFinishedStateComplete uses this to ignore
        // finished states, which may belong to another ride, while an unlock is in flight.
        return _isUnlocking.value == true ||
            _isUnlockingFlow.value ||
            bikingCoordinator.hasActiveStartRideAttempt()
    }

    /**
     * Handle successful getUserInfo
     */
    private fun handleGetUserInfoSuccess(userInfo: User) {
        // Sync API UserInfo into shared SP used across features
        try {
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
        // Polls without coordinates, so each tick resolves the device location through
        // resolveBikingStateRequestLocation.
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
        // Public entry for a StartRide finished elsewhere. Setting isBiking first lets the
        // tracking observer start location updates. The coordinator receives the lock data before
        // BikeInfo is derived from it. ShowStartRideAlert uses tryEmit, so it is lost if nothing
        // collects uiEvents at that moment.
        _isBiking.value = true
        _isHolding.value = false
        hasObservedBikingAfterUnlock = true
        bikingCoordinator.installLockDataAfterUnlock(lockData)

        val bikeInfo = lockData.toBikeInfo()
        _currentBikeInfo.value = bikeInfo

        startPollingBikingState()
        _showBikingControlPanel.value = true
        _showBikingControlPanelFlow.value = true
        _uiEvents.tryEmit(UiEvent.ShowStartRideAlert)
        Timber.d("$TAG: StartRide success - isBiking set to true, LockData saved")
    }

    /**
     * Handle end ride success
     */
    fun handleEndRideSuccess() {
        // Each lock-manager step has its own try, so a failure while clearing stored data does not
        // skip the disconnect or the reset. Every exception is dropped silently.
        _isBiking.value = false
        _isHolding.value = false
        hasObservedBikingAfterUnlock = false

        // Clear any pending unlock state after ride ends
        bikingCoordinator.clearPendingUnlockLockId()

        // Clear persisted lock data
        try { repository.lockManager.clearLockSpData() } catch (_: Exception) {}

        // Disconnect BLE, then reset the lock manager.
        try { repository.lockManager.disconnect() } catch (_: Exception) {}
        try { repository.lockManager.reset() } catch (_: Exception) {}

        // Clear the in-memory dialog state too
        _startRideConfirmation.value = null

        // Stopping polling here means no further ridestate reads arrive for the ended ride unless
        // another path starts the loop again.
        stopPollingBikingState()
        _showBikingControlPanel.value = false
        _showBikingControlPanelFlow.value = false
        Timber.d("$TAG: EndRide success - BLE disconnected & reset; dialog state cleared")
    }

    /**
     * Poll BikingState after successful EndBill and navigate to details page when server is done
     */
    private fun fetchAndNavigateToBikingDetailsAfterEndBill(
        fallbackRideId: String?,
        fallbackQuestionnaireUrl: String?,
        fallbackDScore: Int
    ) {
        // If already navigated, simply dismiss loading dialog
        if (hasNavigatedToBikingDetails) {
            // Details were already opened, for example by a finished state from a poll, so only
            // the EndBill loading dialog is dismissed.
            viewModelScope.launch {
                _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_LOCKING))
            }
            return
        }

        viewModelScope.launch {
            try {
                // Up to three ridestate reads, one second apart. Navigation needs a finished state
                // whose detail has a non-empty ride id; otherwise the fallback values captured
                // before EndBill are used.
                val maxAttempts = 3
                var attempt = 0
                var navigated = false
                while (attempt < maxAttempts) {
                    attempt++
                    try {
                        val result = repository.getBikingState()

                        if (result.isSuccess) {
                            val state = result.getOrNull()

                            val detail = state?.bikingStateDetail
                            if (state != null && state.isBikingFinished() && detail != null && !detail.rideId.isNullOrEmpty()) {
                                Timber.d("BikingSessionViewModel: Detected finished state after EndBill. Navigating to details: rideId=${detail.rideId}")

                                hasNavigatedToBikingDetails = true
                                navigated = true

                                // Close loading dialog
                                _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_LOCKING))
                                // Navigate to ride details with questionnaireUrl
                                _uiEvents.emit(
                                    UiEvent.NavigateToBikingDetails(
                                        rideId = detail.rideId ?: "",
                                        questionnaireUrl = detail.questionnaireUrl,
                                        dScore = detail.dScore
                                    )
                                )
                                return@launch
                            }
                        } else {
                            Timber.w("BikingSessionViewModel: getBikingState failed after EndBill: ${result.exceptionOrNull()?.message}")
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "BikingSessionViewModel: Exception fetching BikingState after EndBill (attempt $attempt)")
                    }

                    // There is no wait after the last attempt, so the loop waits at most 2 s plus
                    // request time.
                    if (attempt < maxAttempts) {
                        delay(1000)
                    }
                }

                if (navigated) return@launch

                // polling 失敗：避免永遠轉圈
                _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_LOCKING))

                // Without a fallback ride id the user stays on the current screen with only the
                // loading dialog dismissed.
                if (!fallbackRideId.isNullOrEmpty()) {
                    Timber.w("BikingSessionViewModel: Failed to get finished state after $maxAttempts attempts, navigating with fallback rideId=$fallbackRideId")
                    hasNavigatedToBikingDetails = true
                    _uiEvents.emit(
                        UiEvent.NavigateToBikingDetails(
                            rideId = fallbackRideId,
                            questionnaireUrl = fallbackQuestionnaireUrl,
                            dScore = fallbackDScore
                        )
                    )
                } else {
                    Timber.w("BikingSessionViewModel: Failed to get finished state after $maxAttempts attempts, dismissing loading")
                }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Unexpected error in fetchAndNavigateToBikingDetailsAfterEndBill")
                _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_LOCKING))
            }
        }
    }

    // Reads the ended ride's id, questionnaire URL and score from the last state model before the
    // switch or reset below can replace it. The RideList active ride id and a score of 0 are the
    // fallbacks.
    private suspend fun handleEndBillSuccessFromSessionFlow(success: FlowResult.EndBillSuccess) {
        val state = _bikingState.value
        val detail = state?.bikingStateDetail
        val endedRideId = detail?.rideId ?: rideList.activeRideId.value
        val questionnaireUrl = detail?.questionnaireUrl
        val dScore = detail?.dScore ?: 0

        Timber.d(
            "BikingSessionViewModel: EndBill flow success: ${success.message}, " +
                    "lockCmd='${success.lockCmd}', endedRideId=$endedRideId"
        )

        // 嘗試切換到下一台進行中的騎行
        val endedLockId = detail?.lockId ?: repository.lockManager.getLockData()?.lockId
        // The lock id comes from the state detail, or from LockManager when the detail has none,
        // so the ended ride is excluded when picking the next one. When another ride is selected,
        // BLE and the lock manager are not reset.
        val switched = switchToNextActiveRideAfterEndBillSuccess(endedLockId, endedRideId)
        if (!switched) {
            // 否則走一般結束騎行流程
            handleEndRideSuccess()
        }

        // 觸發一次「BikingState 輪詢」以確認後端已完成結束狀態
        fetchAndNavigateToBikingDetailsAfterEndBill(
            fallbackRideId = endedRideId,
            fallbackQuestionnaireUrl = questionnaireUrl,
            fallbackDScore = dScore
        )
    }

    // Polls ridestate until it reports a finished ride that matches the EndBill target; a finished
    // state for a different ride is not accepted. On a match the finished-state handler runs.
    // After 15 misses, isEndBilling is cleared, both EndBill loaders are hidden, and a settlement
    // retry prompt is shown.
    private suspend fun awaitTcpEndBillRideStateConfirmed(
        state: FlowResult.EndBillAwaitingRideState
    ) {
        Timber.d(
            "BikingSessionViewModel: TCP EndBill awaiting ridestate confirmation: " +
                "lockId=${state.lockId}, bike=${state.bikeNumber}"
        )

        repeat(ENDBILL_FINISHED_RESOLVE_RETRIES) { attempt ->
            val (resolvedLockId, resolvedRideId) = resolveBikingStateRequestLocation()
            val bikingResult = repository.getBikingState(resolvedLockId, resolvedRideId)

            if (bikingResult.isSuccess) {
                val bikingModel = bikingResult.getOrNull()
                val detail = bikingModel?.bikingStateDetail
                // Either identifier is enough: a detail with the same lock id but a different bike
                // number still matches, and the other way round.
                val matchesEndedBill =
                    detail?.lockId == state.lockId || detail?.bikeNumber == state.bikeNumber

                if (bikingModel != null && bikingModel.isBikingFinished() && detail != null && matchesEndedBill) {
                    Timber.d(
                        "BikingSessionViewModel: TCP EndBill ridestate confirmed ended: " +
                            "rideId=${detail.rideId}, lockId=${detail.lockId}, bike=${detail.bikeNumber}"
                    )
                    // _bikingState is updated first so later readers see the finished model.
                    // handleFinishedStateComplete still applies its own guards and can return
                    // without navigating, for example while a StartRide is in flight.
                    _bikingState.value = bikingModel
                    handleFinishedStateComplete(bikingModel)
                    return
                }

                Timber.d(
                    "BikingSessionViewModel: TCP EndBill ridestate not ended yet " +
                        "(attempt=${attempt + 1}, status=${detail?.rideStatus}, " +
                        "lockId=${detail?.lockId}, bike=${detail?.bikeNumber})"
                )
            } else {
                Timber.w(
                    "BikingSessionViewModel: TCP EndBill getBikingState failed " +
                        "(attempt=${attempt + 1}): ${bikingResult.exceptionOrNull()?.message}"
                )
            }

            // There is no delay after the final attempt, so the timeout prompt follows the last
            // read directly.
            if (attempt < ENDBILL_FINISHED_RESOLVE_RETRIES - 1) {
                delay(ENDBILL_FINISHED_RESOLVE_DELAY_MS)
            }
        }

        Timber.w("BikingSessionViewModel: TCP EndBill ridestate confirmation timed out")
        _isEndBilling.value = false
        _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_LOCKING))
        _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.REQUEST_TYPE_REQUEST_END_RIDE))
        _uiEvents.emit(
            UiEvent.ShowSettlementRetry(
                assetString(R.string.LocoNetworkCheckoutFail)
            )
        )
    }

    /**
     * Refreshes the ride list and switches the control panel to the next remaining
     * active ride after an EndBill succeeded.
     */
    private suspend fun switchToNextActiveRideAfterEndBillSuccess(
        endedLockId: String?,
        endedRideId: String?
    ): Boolean {
        // Returns true only when a remaining ride was chosen and its lock data prepared. An empty
        // refreshed list stops early with false. A failed refresh, or a ride whose lock data
        // cannot be prepared, uses up one of the retries.
        repeat(ENDBILL_LOCATION_RESOLVE_RETRIES) { attempt ->
            val (resolvedLockId, resolvedRideId) = resolveBikingStateRequestLocation()
            val refreshResult = rideList.refresh(resolvedLockId, resolvedRideId)
            if (refreshResult.isSuccess) {
                val remainingRide = selectNextActiveRideAfterEndBill(endedLockId, endedRideId)
                if (remainingRide != null) {
                    // The ride is made active even if its lock data then fails to sync. The next
                    // attempt picks again from a freshly refreshed list.
                    rideList.setActiveRide(remainingRide.rideId)
                    val syncedLockData = syncActiveRideLockData(remainingRide, "control panel action")
                    if (syncedLockData != null) {
                        restoreControlPanelForActiveRide(remainingRide)
                        Timber.d(
                            "BikingSessionViewModel: Switched ControlPanel to remaining active ride after EndBill: " +
                                "rideId=${remainingRide.rideId}, lockId=${syncedLockData.lockId}, bike=${syncedLockData.bikeNumber}"
                        )
                        return true
                    }
                }

                // An empty list is final, so no further refreshes are made.
                if (rideList.rides.value.isEmpty()) {
                    Timber.d("BikingSessionViewModel: No active ride remains after EndBill")
                    return false
                }
            } else {
                Timber.w(
                    "BikingSessionViewModel: RideList refresh failed after EndBill: " +
                        refreshResult.exceptionOrNull()?.message
                )
            }

            if (attempt < ENDBILL_LOCATION_RESOLVE_RETRIES - 1) {
                delay(ENDBILL_LOCATION_RESOLVE_DELAY_MS)
            }
        }
        return false
    }

    private fun selectNextActiveRideAfterEndBill(
        endedLockId: String?,
        endedRideId: String?
    ): BikeRideSession? {
        // Prefers the first listed ride that is not the ended one, then the current active ride if
        // it is not the ended one. Example: rides [A with lock L1, B with lock L2] and endedLockId
        // L1 returns B; with only A listed and A active, it returns null.
        return rideList.rides.value.firstOrNull { ride ->
            !isEndedRideCandidate(ride, endedLockId, endedRideId)
        } ?: rideList.activeRide.value?.takeUnless { ride ->
            isEndedRideCandidate(ride, endedLockId, endedRideId)
        }
    }

    private fun isEndedRideCandidate(
        ride: BikeRideSession,
        endedLockId: String?,
        endedRideId: String?
    ): Boolean {
        // Blank identifiers never match, so with a null ended lock id the ride id alone decides.
        val lockMatches = !endedLockId.isNullOrBlank() && ride.lockId == endedLockId
        val rideMatches = !endedRideId.isNullOrBlank() && ride.rideId == endedRideId
        return lockMatches || rideMatches
    }

    // Same retry shape as the EndBill switch (3 refreshes, 1 s apart), but it keeps whatever ride
    // RideList marks active. Returns false when every refresh fails or the active ride has no
    // usable lock data; callers only log that.
    private suspend fun refreshActiveRideAfterControlPanelActionSuccess(): Boolean {
        repeat(3) { attempt ->
            val (bikeLan, bikeLng) = resolveBikingStateRequestLocation()
            val refreshResult = rideList.refresh(lat = bikeLan, lng = bikeLng)
            if (refreshResult.isSuccess) {
                val activeRide = rideList.activeRide.value
                if (activeRide != null) {
                    val lockData = syncActiveRideLockData(activeRide, "control panel action")
                    if (lockData != null) {
                        restoreControlPanelForActiveRide(activeRide)
                        Timber.d(
                            "BikingSessionViewModel: Refreshed ControlPanel active ride after action success: " +
                                "rideId=${activeRide.rideId}, lockId=${lockData.lockId}, status=${activeRide.rideStatus}"
                        )
                        return true
                    }
                }
            } else {
                Timber.w(
                    "BikingSessionViewModel: RideList refresh failed after control panel action: " +
                        "${refreshResult.exceptionOrNull()?.message}"
                )
            }

            if (attempt < 2) {
                delay(1000L)
            }
        }

        return false
    }

    // Clears every in-progress action flag and derives the riding flags from the ride status code:
    // "1" sets biking, "4" sets holding, and any other code clears both. It marks biking as
    // observed so finished states are honoured, shows the panel, and starts polling if no loop is
    // active.
    private fun restoreControlPanelForActiveRide(activeRide: BikeRideSession) {
        _isEndBilling.value = false
        _isLocking.value = false
        _isUnlocking.value = false
        _isReUnlocking.value = false
        _isUnlockingFlow.value = false
        _isBiking.value = activeRide.rideStatus == "1"
        _isHolding.value = activeRide.rideStatus == "4"
        hasObservedBikingAfterUnlock = true
        _startRideConfirmation.value = null
        _showBikingControlPanel.value = true
        _showBikingControlPanelFlow.value = true
        startPollingBikingState()
    }

    // The pending state is read and cleared synchronously, so only the first call after a
    // confirmation carries its lock data.
    fun onStartRideConfirmationConfirm() {
        Timber.d("BikingSessionViewModel: User confirmed StartRide unlock dialog")
        val pendingConfirmation = _startRideConfirmation.value
        _startRideConfirmation.value = null
        hasObservedBikingAfterUnlock = false
        // lastUnlockConfirmedAtMs is only written here in this class.
        lastUnlockConfirmedAtMs = System.currentTimeMillis()

        viewModelScope.launch {
            try {
                val (dialogType, message) = getLoadingConfig(SessionEvent.StartRide)
                _uiEvents.emit(UiEvent.ShowLoading(dialogType, message))
                // Both unlock flags are raised again because showing the dialog went through
                // resetStartRideUiState-free paths that had left them set or cleared.
                _isUnlockingFlow.value = true
                _isUnlocking.value = true

                val lockData = pendingConfirmation?.lockData
                if (lockData == null) {
                    failStartRide(
                        rawMessage = "Missing pending LockData when confirming StartRide dialog",
                        userMessage = assetString(com.lorvara.assets.R.string.text_dialog_device_not_found),
                        closeBle = false
                    )
                    return@launch
                }

                // Continues the same StartRide with the confirmed lock data. The result goes
                // through the same failure mapping as any prepared StartRide.
                val result = flowCoordinator.handleStartRideDescriptorConfirmed(lockData)
                handlePreparedStartRideResult(result, lockData)
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in StartRide dialog confirm")
                failStartRide(
                    rawMessage = "StartRide dialog confirm exception: ${e.message}",
                    userMessage = resolvePreparedStartRideUserMessage(e.message.orEmpty())
                )
            }
        }
    }

    // resetStartRideUiState runs first with BLE left open. cancelUnlockProcess then calls the
    // cancel API and disconnects and resets BLE. The flags are cleared again afterwards because
    // that call suspends.
    fun onStartRideConfirmationCancel() {
        Timber.d("BikingSessionViewModel: User cancelled StartRide unlock dialog")
        _startRideConfirmation.value = null
        resetStartRideUiState(closeBle = false)

        viewModelScope.launch {
            try {
                cancelUnlockProcess()
                _isUnlockingFlow.value = false
                _isUnlocking.value = false
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error during StartRide confirmation cancel")
                _isUnlockingFlow.value = false
                _isUnlocking.value = false
            }
        }
    }

    // The backend cancel result is only logged; BLE disconnect and reset run either way. An
    // exception from the call or the cleanup is logged and rethrown to the caller.
    private suspend fun cancelUnlockProcess() {
        try {
            val cancelResult = repository.blueCancel()
            if (cancelResult.isSuccess) {
                Timber.d("BikingSessionViewModel: Blue cancel API called successfully")
            } else {
                Timber.e("BikingSessionViewModel: Blue cancel API failed: ${cancelResult.exceptionOrNull()?.message}")
                // Continue with BLE cleanup even if API call fails
            }

            repository.lockManager.disconnect()
            repository.lockManager.reset()
            Timber.d("BikingSessionViewModel: Unlock process cancelled and BLE cleaned up")
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: Error cancelling unlock process")
            throw e
        }
    }

    fun clearStartRideConfirmation() {
        _startRideConfirmation.value = null
    }

    private fun canClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 5000L) {
            _error.value = assetString(R.string.AlertPressButtonOption)
            return false
        }
        lastClickTime = currentTime
        return true
    }

    // Entry point for a scan. A repeat-use bike parks the request in showRepeatUseDialog until
    // confirmRepeatUse. Otherwise the device check runs at once with isRepeatUse false. A
    // successful but null response does nothing further.
    fun checkRepeatUseBike(bikeCode: String, lat: String? = null, lng: String? = null) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _error.value = null
                Timber.d("BikingSessionViewModel: Checking repeat use for bike: $bikeCode")
                // maxRetries 2 means up to 3 calls in all, with waits of 1 s and then 2 s, and
                // only for errors isRetryableError accepts.
                val result = executeWithRetry("checkRepeatUseBike", 2, 1000L) {
                    repository.checkRepeatUseBike(bikeCode)
                }
                result.onSuccess { response ->
                    _repeatUseResult.value = response
                    Timber.d("BikingSessionViewModel: Repeat use check successful")
                    response?.let {
                        if (it.isRepeatUseBike) {
                            Timber.d("BikingSessionViewModel: Repeat use detected, showing confirmation dialog")
                            _showRepeatUseDialog.value = RepeatUseDialogData(bikeCode, lat, lng)
                        } else {
                            Timber.d("BikingSessionViewModel: Not repeat use, proceeding to checkDeviceEnableBluetooth")
                            proceedToDeviceCheck(bikeCode, lat, lng, false)
                        }
                    }
                }.onFailure { error ->
                    Timber.e(error, "BikingSessionViewModel: Network error in checkRepeatUseBike")
                    _error.value = assetString(R.string.text_error_unknown_reason)
                }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in checkRepeatUseBike")
                _error.value = assetString(R.string.text_error_unknown_reason)
            } finally {
                _isLoading.value = false
            }
        }
    }

    // Starts a StartRide attempt. It resets the action flags, registers the attempt with the
    // coordinator, clears stored lock data, calls the device-check API, and routes the response by
    // method in handleBluetoothResponse. Every failure path goes through handleUnlockError, which
    // undoes the attempt and restores the previous active ride.
    fun checkDeviceEnableBluetooth(bikeId: String, lat: String, lon: String, isRepeatUse: Boolean) {
        viewModelScope.launch {
            try {
                _isUnlocking.value = true
                _isUnlockingFlow.value = true
                // Ensure UI returns to normal when opening lock
                _isEndBilling.value = false
                _isLocking.value = false
                _isReUnlocking.value = false
                // Cleared so that a finished state for an earlier ride, arriving during this
                // unlock, is ignored by handleFinishedStateComplete.
                hasObservedBikingAfterUnlock = false

                val activeRideBefore = rideList.activeRide.value
                logDiag(
                    "StartRide attempt begin requestedBike=$bikeId repeat=$isRepeatUse activeRide=${diagSummary(activeRideBefore)} currentLockDataBeforeClear=${diagSummary(repository.lockManager.lockData)}"
                )

                // Reset coordinator state for a new StartRide attempt.
                bikingCoordinator.beginStartRideAttempt(bikeId)

                _error.value = null

                // Start of StartRide attempt: clear any stale LockData.
                try {
                    // Clearing here keeps the new unlock from starting with the previous bike's
                    // lock data. A failure is logged and the attempt continues.
                    repository.lockManager.clearLockSpData()
                    logDiag(
                        "StartRide cleared existing LockData requestedBike=$bikeId currentLockDataAfterClear=${diagSummary(repository.lockManager.lockData)}"
                    )
                } catch (e: Exception) {
                    Timber.w(e, "BikingSessionViewModel: Failed to clear stale LockData before StartRide")
                    logDiag("StartRide clearLockSpData failed requestedBike=$bikeId error=${e.message}")
                }

                // Empty coordinates fall back to "0"
                var finalLat = lat.ifEmpty { "0" }
                var finalLon = lon.ifEmpty { "0" }

                // A location override for this bike replaces the coordinates
                checkUserLocationOverride(bikeId)?.let { locationOverride ->
                    finalLat = locationOverride.first
                    finalLon = locationOverride.second
                    _userLocationOverride.value = locationOverride
                    Timber.d("BikingSessionViewModel: Applied location override for bike $bikeId: lat=$finalLat, lon=$finalLon")
                }

                Timber.d("BikingSessionViewModel: Checking device bluetooth - bike: $bikeId, lat: $finalLat, lon: $finalLon, isRepeatUse: $isRepeatUse")
                // Show the unlocking dialog
                _uiEvents.tryEmit(UiEvent.ShowLoading(
                     ProgressDialogHelper.TYPE_BIKE_UNLOCKING, assetString(R.string.text_dialog_unlocking)
                ))

                val result = repository.checkDeviceEnableBluetooth(bikeId, finalLat, finalLon, isRepeatUse)

                // A null payload counts as an unlock error. setBikeInfoFromDeviceCheck runs before
                // routing, so BikeInfo is in place when the StartRide flows need it.
                result.onSuccess { bluetoothData ->
                    _bluetoothData.value = bluetoothData

                    val methodDesc = bluetoothData?.method ?: "<null>"
                    val bikeNumber = bluetoothData?.data?.bikeNumber ?: "<null>"
                    val lockId = bluetoothData?.data?.lockId ?: "<null>"
                    val version = bluetoothData?.data?.version ?: -1
                    val model = bluetoothData?.data?.model ?: "<null>"
                    val hasExtra = bluetoothData?.data?.bluetoothExtra != null
                    val hasExtraEncrypt = !bluetoothData?.data?.bluetoothExtraEncrypt.isNullOrBlank()

                    logDiag(
                        "StartRide API success requestedBike=$bikeId method=$methodDesc responseBike=$bikeNumber responseLockId=$lockId responseVersion=$version responseModel=$model hasExtra=$hasExtra hasExtraEncrypt=$hasExtraEncrypt"
                    )

                    bluetoothData?.let {
                        setBikeInfoFromDeviceCheck(bikeId, it, finalLat.toDoubleOrNull(), finalLon.toDoubleOrNull())
                        handleBluetoothResponse(it, bikeId)
                    } ?: handleUnlockError(assetString(R.string.text_dialog_openLock_error))
                }.onFailure { error ->
                    val message = error.message ?: assetString(R.string.text_dialog_openLock_error)
                    logDiag("StartRide API failed requestedBike=$bikeId error=$message")
                    // StartRideApiException already carries user-facing text, which is shown
                    // unchanged. Other errors are mapped through
                    // resolvePreparedStartRideUserMessage.
                    if (error is StartRideApiException) {
                        handleUnlockError(error.userMessage, preserveUserMessage = true)
                    } else {
                        handleUnlockError(message)
                    }
                }

            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in checkDeviceEnableBluetooth")
                logDiag("StartRide attempt exception requestedBike=$bikeId error=${e.message}")
                handleUnlockError(e.message ?: assetString(R.string.text_error_unknown_reason))
            }
        }
    }

    // Maps the response to LockData and installs it as the pending unlock data in the coordinator
    // before dispatching by method. If mapping or installing throws, the attempt fails and no
    // method handler runs.
    private fun handleBluetoothResponse(bluetoothData: BluetoothModel, bikeId: String) {
        val data = bluetoothData.data
        Timber.d("BikingSessionViewModel: Handling bluetooth response - method: ${bluetoothData.method}")
        try {
            val mapped = bluetoothData.toLockData()
            logDiag(
                "StartRide response mapped to LockData requestedBike=$bikeId mapped=${diagSummary(mapped)} currentBeforeSet=${diagSummary(repository.lockManager.lockData)}"
            )

            // The coordinator installs the mapped LockData as pending for the unlock.
            bikingCoordinator.installPendingUnlockLockData(mapped)
            Timber.d("BikingSessionViewModel: LockManager.setLockData done: ${mapped.lockId}/${mapped.bikeNumber} version=${mapped.version}")
            val current = repository.lockManager.lockData
            val mac = current?.bluetoothExtra?.mac
            Timber.d("BikingSessionViewModel: Current LockData MAC: ${mac ?: "<null>"}")
            logDiag("StartRide LockManager set done current=${diagSummary(repository.lockManager.lockData)}")
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: setLockData failed")
            logDiag("StartRide setLockData failed requestedBike=$bikeId error=${e.message}")
            handleUnlockError(e.message ?: assetString(R.string.text_dialog_openLock_error))
            return
        }
        handleSuccessResponse(bluetoothData, bikeId)
    }

    private fun handleSuccessResponse(bluetoothData: BluetoothModel, bikeId: String) {
        val data = bluetoothData.data
        val method = bluetoothData.method ?: ""

        Timber.d("BikingSessionViewModel: Handling success response - method: $method")

        // Matches are exact and case-sensitive. "bluetooth" and "allIotRemoteControl" have their
        // own paths; a null method becomes "" and lands in handleOtherMethods.
        when {
            // Handle bluetooth method
            method == "bluetooth" -> {
                handleBluetoothMethod(bluetoothData, bikeId)
            }

            // Handle allIotRemoteControl method
            method == "allIotRemoteControl" -> {
                handleIotRemoteControlMethod(bluetoothData)
            }

            // Handle other methods
            else -> {
                handleOtherMethods(bluetoothData)
            }
        }
    }

    /**
     * Handle bluetooth method
     */
    private fun handleBluetoothMethod(bluetoothData: BluetoothModel, bikeId: String) {
        val data = bluetoothData.data
        Timber.d("BikingSessionViewModel: Handling bluetooth method - rideStatus: ${data?.rideStatus}")

        // Only rideStatus 1 goes on. A null data block or any other status fails the unlock with
        // the generic open-lock message.
        when (data?.rideStatus) {
            1 -> {
                // Normal bike status - different handling based on version number
                handleNormalBikeStatus(bluetoothData, bikeId)
            }

            else -> {
                // Error case - show open lock error
                handleUnlockError(assetString(R.string.text_dialog_openLock_error), preserveUserMessage = false)
            }
        }
    }

    /**
     * Handle normal bike status
     */
    private fun handleNormalBikeStatus(bluetoothData: BluetoothModel, bikeId: String) {
        val data = bluetoothData.data ?: return

        Timber.d("BikingSessionViewModel: Handling normal bike status - version: ${data.version}, bikeNumber: ${data.bikeNumber}, transport=${data.transportProtocol}")

        val bluetoothSupported = checkBluetoothSupported()
        val bluetoothEnabled = checkBluetoothEnabled()
        val gpsEnabled = checkGpsEnabled()

        if (bluetoothSupported && !bluetoothEnabled) {
            Timber.d("BikingSessionViewModel: Bluetooth not enabled, showing bluetooth dialog")
            _showBluetoothDialog.value = bluetoothData
            dismissStartRideProgressDialogs()
            return
        }

        if (!gpsEnabled) {
            Timber.d("BikingSessionViewModel: GPS not enabled, showing GPS dialog")
            _showGpsDialog.value = true
            dismissStartRideProgressDialogs()
            return
        }

        when {
            // Version 4 and above goes to handleOpenDeviceWithBluetooth, which checks the version
            // again and runs the prepared StartRide. Below 4 the unlock counts as done with no
            // lock command; for example, version 3 with no bike number completes with the
            // requested bike id.
            data.version >= 4 -> {
                Timber.d("BikingSessionViewModel: Version >= 4, opening device with bluetooth via LockManager")
                handleOpenDeviceWithBluetooth(bluetoothData)
            }
            else -> {
                Timber.d("BikingSessionViewModel: Direct unlock success for older version bike")
                // For version < 4, treat as direct unlock success
                val finalBikeNumber = data.bikeNumber ?: bikeId
                handleUnlockSuccess(finalBikeNumber)
            }
        }
    }

    /**
     * Check user location override for a specific bike ID; no override is currently applied
     */
    private fun checkUserLocationOverride(bikeId: String): Pair<String, String>? {
        return if (bikeId == "7300002") {
            null
        } else {
            null
        }
    }

    /**
     * Handle IoT remote control method
     */
    private fun handleIotRemoteControlMethod(bluetoothData: BluetoothModel) {
        // Unlike the bluetooth path there is no version split: rideStatus 1 always runs the
        // prepared StartRide executor.
        val data = bluetoothData.data

        Timber.d("BikingSessionViewModel: Handling IoT remote control method - rideStatus: ${data?.rideStatus}")

        when (data?.rideStatus) {
            1 -> {
                Timber.d("BikingSessionViewModel: iotRemoteControl checkDevice, routing to SessionFlows StartRide")
                executePreparedStartRide(bluetoothData)
            }
            else -> {
                // Other rideStatus values - show error
                handleUnlockError(assetString(R.string.text_dialog_openLock_error), preserveUserMessage = false)
            }
        }
    }

    /**
     * Handle other methods
     */
    private fun handleOtherMethods(bluetoothData: BluetoothModel) {
        // A coupon response ends the unlock attempt without closing BLE and hands the response to
        // goCouponRedeem. Any other unknown method is an unlock error with the unknown-reason
        // message.
        val data = bluetoothData.data

        // Handle scan coupon redeem
        if (data?.scanCouponStatus == 1) {
            resetStartRideUiState(closeBle = false)
            _goCouponRedeem.value = bluetoothData
            dismissStartRideProgressDialogs()
        } else {
            // Show generic error for unknown methods
            handleUnlockError(assetString(R.string.text_error_unknown_reason), preserveUserMessage = false)
        }
    }

    /**
     * Handle successful unlock and initiate complete ride session
     */
    private fun handleUnlockSuccess(bikeNumber: String) {
        // Shared completion for direct unlocks (version below 4) and the first biking observation.
        // It ends the unlock flags, sets biking so the tracking observer starts location updates,
        // marks biking as observed, drops the pending lock id, publishes the bike number on both
        // success channels, and then shows the panel and starts polling.
        Timber.d("BikingSessionViewModel: Unlock success for bike: $bikeNumber - initiating complete biking session")

        // First, update unlock status
        _isUnlocking.value = false
        _isUnlockingFlow.value = false

        // Second, set biking status and initiate biking flow
        _isBiking.value = true
        _isHolding.value = false
        hasObservedBikingAfterUnlock = true
        bikingCoordinator.clearPendingUnlockLockId()

        // Third, emit unlock success events
        _unlockSuccess.value = bikeNumber
        _unlockSuccessFlow.value = bikeNumber

        // Both StartRide loaders are dismissed because either may be showing, depending on which
        // path started the unlock.
        dismissStartRideProgressDialogs()

        // Now initiate the complete biking flow
        initiateBikingSession(bikeNumber)
    }

    /**
     * Initiate complete biking session after successful unlock
     */
    private fun initiateBikingSession(bikeNumber: String) {
        Timber.d("BikingSessionViewModel: Initiating biking session for bike: $bikeNumber")

        // The coroutine does no suspending work. startPolling returns at once if a loop is already
        // active, so repeated calls start only one loop.
        viewModelScope.launch {
            try {
                // Initiate biking session
                _showBikingControlPanel.value = true
                _showBikingControlPanelFlow.value = true
                Timber.d("BikingSessionViewModel: Biking control panel displayed")

                startPolling()
                
                Timber.d("BikingSessionViewModel: Complete biking session initialization completed")

            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error during biking session initialization")
                _error.value = assetString(R.string.text_error_unknown_reason)
            }
        }
    }

    /**
     * Handle unlock errors
     */
    private fun handleUnlockError(
        errorMessage: String = "",
        preserveUserMessage: Boolean = false
    ) {
        // preserveUserMessage keeps the caller's text unless it is blank. Otherwise the raw text
        // is mapped; for example, "Unable to resolve host ..." becomes the no-network message and
        // anything unmatched becomes the generic open-lock error.
        val finalErrorMessage = if (preserveUserMessage) {
            errorMessage.takeIf { it.isNotBlank() } ?: assetString(R.string.text_dialog_openLock_error)
        } else {
            resolvePreparedStartRideUserMessage(errorMessage)
        }

        Timber.e("BikingSessionViewModel: Unlock error: raw='${errorMessage}', user='$finalErrorMessage'")

        // BLE is closed and the coordinator restores the previous active ride before the error is
        // published on both error channels.
        resetStartRideUiState(closeBle = true)
        _unlockError.value = finalErrorMessage
        _errorFlow.value = finalErrorMessage
        dismissStartRideProgressDialogs()
    }

    /**
     * Handle open device with bluetooth
     */
    private fun handleOpenDeviceWithBluetooth(bluetoothData: BluetoothModel) {
        val data = bluetoothData.data

        Timber.d("BikingSessionViewModel: Preparing bluetooth StartRide via SessionFlows - bikeNumber: ${data?.bikeNumber}")

        val bikeNumber = data?.bikeNumber

        if (data == null) {
            handleUnlockError(assetString(R.string.text_dialog_openLock_error), preserveUserMessage = false)
            return
        }

        val finalBikeNumber = bikeNumber ?: ""

        // Handle version < 4 vs >= 4 cases
        when {
            data.version >= 4 -> {
                executePreparedStartRide(bluetoothData)
            }
            else -> {
                // Version < 4, treat as direct success
                Timber.d("BikingSessionViewModel: Version < 4, treat as direct success")
                handleUnlockSuccess(finalBikeNumber)
            }
        }
    }

    // Runs the executor in its own coroutine, so callers return before StartRide finishes. The
    // executor receives this ViewModel, so its outcome is reported through the ViewModel's members
    // rather than returned here.
    private fun executePreparedStartRide(bluetoothData: BluetoothModel) {
        viewModelScope.launch {
            PreparedStartRideExecutor(bluetoothData, this@BikingSessionViewModel).execute()
        }
    }

    /**
     * Is bluetooth method
     */
    private fun isBluetoothMethod(bluetoothData: BluetoothModel): Boolean {
        val data = bluetoothData.data
        return data?.model == "bluetooth"
    }

    /**
     * Is IoT remote control method
     */
    private fun isIotRemoteControlMethod(bluetoothData: BluetoothModel): Boolean {
        val data = bluetoothData.data
        return data?.model == "allIotRemoteControl"
    }

    /**
     * Dismiss loading dialog
     */
    private fun dismissProgressDialog(dialogType: Int = ProgressDialogHelper.TYPE_BIKE_UNLOCKING) {
        // tryEmit on the buffered flow never suspends, so this can be called from non-suspend
        // code. The default type is the unlocking dialog.
        _uiEvents.tryEmit(UiEvent.HideLoading(dialogType))
    }

    /**
     * Dismisses both StartRide loading dialogs (types 2 and 32).
     */
    private fun dismissStartRideProgressDialogs() {
        dismissProgressDialog(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE)
        dismissProgressDialog(ProgressDialogHelper.TYPE_BIKE_UNLOCKING)
    }

    // Strings are looked up through LocaleHelper with the application context, so messages follow
    // the locale LocaleHelper applies.
    private fun assetString(resId: Int): String {
        return LocaleHelper.getLocalizedString(context, resId)
    }

    private fun assetString(resId: Int, vararg args: Any): String {
        return LocaleHelper.getLocalizedString(context, resId, *args)
    }

    // Matching is on the trimmed, lower-cased text, and a blank message gives the generic
    // open-lock error without further checks.
    fun resolvePreparedStartRideUserMessage(rawMessage: String): String {
        val normalizedMessage = rawMessage.trim().lowercase()
        if (normalizedMessage.isBlank()) {
            return assetString(R.string.text_dialog_openLock_error)
        }

        // Order matters: "Ridestate TIMEOUT" matches the second branch and gets the
        // unlock-request-failed text before the plain timeout branch can see it. Every other
        // listed pattern, and anything unmatched, gives the same generic open-lock error, so only
        // network and ridestate-timeout text change the result.
        return when {
            "unable to resolve host" in normalizedMessage || "network error" in normalizedMessage ->
                assetString(R.string.text_dialog_no_network_tips)
            "ridestate" in normalizedMessage && "timeout" in normalizedMessage ->
                assetString(R.string.text_toast_request_unlock_failed)
            "timeout" in normalizedMessage ||
                "auth failed" in normalizedMessage ||
                "ble not connected" in normalizedMessage ||
                "device not connected" in normalizedMessage ||
                "scan and connect failed" in normalizedMessage ||
                "failed to send open lock command" in normalizedMessage ||
                "write cmd_unlock failed" in normalizedMessage ->
                assetString(R.string.text_dialog_openLock_error)
            else -> assetString(R.string.text_dialog_openLock_error)
        }
    }

    // Reads the coordinator's start-ride target first, then clears the unlock flags and the
    // pending confirmation, and disconnects BLE if asked. It passes the target and
    // syncActiveRideLockData to the coordinator to reapply the previous ride, and finally drops
    // the pending unlock lock id.
    private fun resetStartRideUiState(closeBle: Boolean) {
        val startRideTarget = bikingCoordinator.getStartRideAttempt()
        logDiag(
            "StartRide reset UI closeBle=$closeBle activeRide=${diagSummary(rideList.activeRide.value)} " +
                "currentLockDataBeforeReset=${diagSummary(repository.lockManager.lockData)}"
        )
        _isUnlocking.value = false
        _isUnlockingFlow.value = false
        _startRideConfirmation.value = null

        if (closeBle) {
            try {
                repository.lockManager.disconnect()
                logDiag(
                    "StartRide disconnect done currentLockDataAfterDisconnect=" +
                        diagSummary(repository.lockManager.lockData)
                )
            } catch (e: Exception) {
                Timber.w(e, "BikingSessionViewModel: Failed to disconnect LockManager after StartRide interruption")
                logDiag("StartRide disconnect failed error=${e.message}")
            }
        }

        bikingCoordinator.restorePreviousActiveRideAfterInterruption(startRideTarget, ::syncActiveRideLockData)
        bikingCoordinator.clearPendingUnlockLockId()
    }

    // Suspend counterpart of handleUnlockError. The default user message is derived from the raw
    // text, both StartRide loaders are hidden with emit, and the message goes to both error
    // channels after the attempt is rolled back.
    internal suspend fun failStartRide(
        rawMessage: String,
        userMessage: String = resolvePreparedStartRideUserMessage(rawMessage),
        closeBle: Boolean = true
    ) {
        Timber.e("BikingSessionViewModel: StartRide failed - raw='$rawMessage', user='$userMessage'")
        logDiag(
            "StartRide fail raw=$rawMessage user=$userMessage closeBle=$closeBle " +
                "currentLockData=${diagSummary(repository.lockManager.lockData)}"
        )

        resetStartRideUiState(closeBle = closeBle)
        _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE))
        _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_UNLOCKING))
        _unlockError.value = userMessage
        _errorFlow.value = userMessage
    }

    // Failures end the attempt here. ErrorReason text comes from the UI message resolver, and a
    // plain Error is mapped from its message. Every other result goes to handleFlowResult with the
    // lock data for follow-up work.
    suspend fun handlePreparedStartRideResult(result: FlowResult, lockData: LockData?) {
        if (result is FlowResult.ErrorReason) {
            failStartRide(
                rawMessage = "preparedStartRide reason=${result.reason} backendMsg=${result.backendMsg}",
                userMessage = BikingSessionUiMessageResolver.resolveBikeFlowError(
                    context = context,
                    reason = result.reason,
                    backendMsg = result.backendMsg
                )
            )
            return
        }

        if (result is FlowResult.Error) {
            failStartRide(result.message)
            return
        }

        handleFlowResult(result, lockData)
    }

    /**
     * Refreshes the ride list and applies the active ride, if any, to the session state.
     */
    private suspend fun updateSessionFromRideList(
        lat: String? = null,
        lng: String? = null,
    ): RideListUpdateResult {
        // The four outcomes steer callers. getBikingState stops on HANDLED or
        // PENDING_UNLOCK_NOT_READY and falls back to the ridestate API otherwise.
        // refreshRideListAfterUnlockSuccess keeps trying until HANDLED.
        val refreshResult = rideList.refresh(lat, lng)
        if (refreshResult.isFailure) {
            Timber.w("BikingSessionViewModel: RideList refresh failed: ${refreshResult.exceptionOrNull()?.message}")
            return RideListUpdateResult.REFRESH_FAILED
        }
        // While a StartRide is pending, the coordinator must first switch the active ride to the
        // unlocking bike. Until it can, the refreshed list is not applied.
        if (!bikingCoordinator.switchActiveRideToPendingUnlock()) {
            return RideListUpdateResult.PENDING_UNLOCK_NOT_READY
        }
        val activeRide = rideList.activeRide.value ?: return RideListUpdateResult.NO_ACTIVE_RIDE
        handleActiveRideFromRideList(activeRide)
        return RideListUpdateResult.HANDLED
    }

    private fun handleActiveRideFromRideList(activeRide: BikeRideSession) {
        // When the coordinator rejects this ride's state nothing changes, yet
        // updateSessionFromRideList still reports HANDLED to its caller.
        if (!bikingCoordinator.canApplyRideStateSideEffects(
                activeRide.lockId,
                activeRide.rideStatus,
                activeRide.bikeNumber,
            )
        ) {
            return
        }
        val detail = repository.mapSessionToLegacyDetail(activeRide)
        val model = BikingStateModel(rideList.serverTime.value.toInt(), detail)
        _currentBikeInfo.value = activeRide.toBikeInfo()
        _bikingState.value = model
        _bikingStateFlow.value = model
        // Passing false means handleBikingStateComplete skips the LockManager sync for a model
        // built from RideList.
        handleBikingStateResponse(model, false)
    }

    // Returns null and changes nothing when the coordinator cannot prepare lock data for the ride.
    // Otherwise it publishes the ride as BikeInfo, state model and session without running the
    // state handlers. It is also passed by reference to
    // restorePreviousActiveRideAfterInterruption.
    internal fun syncActiveRideLockData(activeRide: BikeRideSession, source: String): LockData? {
        val data = bikingCoordinator.prepareLockDataForActiveRide(activeRide, source) ?: return null
        val detail = repository.mapSessionToLegacyDetail(activeRide)
        val model = BikingStateModel(rideList.serverTime.value.toInt(), detail)
        _currentBikeInfo.value = activeRide.toBikeInfo()
        _bikingState.value = model
        _bikingStateFlow.value = model
        updateBikingSessionData(model, detail)
        return data
    }

    /**
     * Gets the current biking state of the user
     * @param lat Optional latitude
     * @param lng Optional longitude
     */
    fun getBikingState(
        lat: String? = null,
        lng: String? = null,
    ) {
        // Tries RideList first and falls back to the ridestate API only when the refresh failed or
        // no ride is active. Errors reach error only when no polling loop is running; during
        // polling they are logged and the next tick retries.
        viewModelScope.launch {
                try {
                    _error.value = null
                    val (resolvedLat, resolvedLng) = resolveBikingStateRequestLocation(lat, lng)
                    when (updateSessionFromRideList(resolvedLat, resolvedLng)) {
                        RideListUpdateResult.HANDLED,
                        RideListUpdateResult.PENDING_UNLOCK_NOT_READY -> return@launch
                        RideListUpdateResult.REFRESH_FAILED,
                        RideListUpdateResult.NO_ACTIVE_RIDE -> Unit
                    }

                    val result = repository.getBikingState(resolvedLat, resolvedLng)

                    if (result.isSuccess) {
                        // A successful but null body is ignored.
                        result.getOrNull()?.let { state ->
                            _bikingState.value = state
                            handleBikingStateResponse(state)
                            Timber.d("BikingSessionViewModel: Biking state retrieved successfully")
                        }
                    } else {
                        val errorMessage = result.exceptionOrNull()?.message
                            ?: assetString(R.string.text_error_unknown_reason)

                        if (pollingJob?.isActive == true) {
                            Timber.w("BikingSessionViewModel: Polling getBikingState failed (will retry): $errorMessage")
                            return@launch
                        }

                        _error.value = errorMessage
                        Timber.e("BikingSessionViewModel: Get biking state failed: $errorMessage")
                    }
                } catch (e: Exception) {
                    if (pollingJob?.isActive == true) {
                        Timber.w(e, "BikingSessionViewModel: Polling getBikingState exception (will retry)")
                    } else {
                        Timber.e(e, "BikingSessionViewModel: Error in getBikingState")
                        _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
                    }
                }
        }
    }

    /**
     * Sends a remote control action for a bike
     * @param bikeNumber The bike number
     * @param action The action to perform
     * @param lat Latitude
     * @param lon Longitude
     */
    fun iotRemoteControl(
        bikeNumber: String,
        action: String,
        lat: String,
        lon: String,
    ) {
        // A success only stores the response in bluetoothData; no state handler or flow runs.
        viewModelScope.launch {
                try {
                    _isLoading.value = true
                    _error.value = null

                    Timber.d("BikingSessionViewModel: IoT remote control - bike: $bikeNumber, action: $action")

                    val result = repository.iotRemoteControl(bikeNumber, action, lat, lon)

                    if (result.isSuccess) {
                        _bluetoothData.value = result.getOrNull()
                        Timber.d("BikingSessionViewModel: IoT remote control successful")
                    } else {
                        val errorMessage = result.exceptionOrNull()?.message
                            ?: assetString(R.string.text_error_unknown_reason)
                        _error.value = errorMessage
                        Timber.e("BikingSessionViewModel: IoT remote control failed: $errorMessage")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "BikingSessionViewModel: Error in iotRemoteControl")
                    _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
                } finally {
                    _isLoading.value = false
                }
        }
    }

    private enum class RideListUpdateResult {
        HANDLED,
        NO_ACTIVE_RIDE,
        PENDING_UNLOCK_NOT_READY,
        REFRESH_FAILED
    }

    /**
     * Start polling biking state periodically.
     * Deduplicated to ensure only one polling job is active.
     *
     * @param lat Latitude of user/bike location (optional)
     * @param lng Longitude of user/bike location (optional)
     */
    fun startPolling(lat: String? = null, lng: String? = null) {
        // Does nothing while a loop is active, so the coordinates given to the first call stay in
        // use for that loop. A later call with other coordinates is ignored until stopPolling.
        if (pollingJob?.isActive == true) {
            Timber.d("BikingSessionViewModel: Polling already active, skipping start")
            return
        }

        Timber.d("BikingSessionViewModel: Starting biking state polling")
        pollingJob?.cancel()
        // Each tick launches getBikingState as its own coroutine and waits 5 s from the launch,
        // not from completion, so a request slower than 5 s overlaps the next one. Cancelling this
        // job stops further ticks but not requests already launched.
        pollingJob = viewModelScope.launch {
            while (isActive) {
                getBikingState(lat, lng)
                delay(5000) // Polling every 5 seconds
            }
        }
    }

    /**
     * Stop the current polling job.
     */
    fun stopPolling() {
        Timber.d("BikingSessionViewModel: Stopping biking state polling")
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Report blue status for a bike.
     */
    fun blueStatus(bikeNumber: String, lockMessage: String, lat: String?, lng: String?) {
        viewModelScope.launch {
            try {
                _error.value = null
                Timber.d("BikingSessionViewModel: Reporting blue status for bike: $bikeNumber")

                repository.blueStatus(bikeNumber, lockMessage, lat, lng)
                    .onSuccess {
                        Timber.d("BikingSessionViewModel: Blue status reported successfully")
                    }
                    .onFailure { exception ->
                        val errorMsg = exception.message ?: assetString(R.string.text_error_unknown_reason)
                        _error.value = errorMsg
                        Timber.e("BikingSessionViewModel: Blue status failed: $errorMsg")
                    }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in blueStatus")
                _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
            }
        }
    }

    /**
     * Check if a bike is improperly parked.
     */
    fun checkImproperlyParking(bikeNumber: String, lat: Double, lng: Double, isReturn: Int) {
        viewModelScope.launch {
            try {
                _error.value = null
                // isReturn is read as a flag: only 1 becomes true.
                repository.checkImproperlyParking(bikeNumber, lat, lng, isReturn == 1)
                    .onSuccess { data ->
                        Timber.d("BikingSessionViewModel: Parking check successful: ${data?.isInside()}")
                    }
                    .onFailure { exception ->
                        val errorMsg = exception.message ?: assetString(R.string.text_error_unknown_reason)
                        _error.value = errorMsg
                        Timber.e("BikingSessionViewModel: Parking check failed: $errorMsg")
                    }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in checkImproperlyParking")
                _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
            }
        }
    }

    /**
     * Control light on/off for a bike.
     */
    fun controlLight(lockId: String, onOff: Int, lat: String, lng: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _error.value = null
                Timber.d("BikingSessionViewModel: Controlling light - lock: $lockId, onOff: $onOff")

                // On success the state is refreshed with the same coordinates. getBikingState
                // launches its own coroutine, so the finally block clears isLoading before that
                // refresh completes.
                repository.innolabLightControlLog(lockId, onOff, lat, lng)
                    .onSuccess {
                        Timber.d("BikingSessionViewModel: Light control successful")
                        getBikingState(lat, lng)
                    }
                    .onFailure { exception ->
                        val errorMsg = exception.message ?: assetString(R.string.text_error_unknown_reason)
                        _error.value = errorMsg
                        Timber.e("BikingSessionViewModel: Light control failed: $errorMsg")
                    }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error in controlLight")
                _error.value = e.message ?: assetString(R.string.text_error_unknown_reason)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Handle biking state response.
     */
    private fun handleBikingStateResponse(
        state: BikingStateModel,
        syncLockManagerData: Boolean = true
    ) {
        // Central dispatcher for every state model, whether polled or built from RideList. The
        // coordinator can veto the whole model, which also skips tracking reconciliation.
        Timber.d("BikingSessionViewModel: Handling biking state response - status: ${state.bikingStateDetail?.rideStatus}")
        val detail = state.bikingStateDetail
        val eventLockId = detail?.lockId
        val eventRideStatus = detail?.rideStatus
        val eventBikeCode = detail?.bikeNumber ?: detail?.bikeCode
        // Skip side effects the coordinator rejects for this ride
        if (!bikingCoordinator.canApplyRideStateSideEffects(
                lockId = eventLockId,
                rideStatus = eventRideStatus,
                bikeNumber = eventBikeCode,
            )
        ) {
            return
        }
        when {
            // The checks run in this order, and the first true one wins: unlocking, biking,
            // finished, unlock failed, holding, releasing. Unknown statuses are only logged, but
            // tracking is still reconciled.
            state.isUnlocking -> handleUnlockingStateComplete(state)
            state.isBiking -> handleBikingStateComplete(state, syncLockManagerData)
            state.isBikingFinished -> handleFinishedStateComplete(state)
            state.isUnlockFailed -> handleFailedStateComplete(state)
            state.isHolding -> handleHoldingStateComplete(state)
            state.isReleasing -> handleReleasingStateComplete(state)
            else -> {
                Timber.w("BikingSessionViewModel: Unknown biking state: ${state.bikingStateDetail?.rideStatus}")
            }
        }
        reconcileRideTracking(state)
    }

    // Starts tracking while riding or holding; stops it after a ride that ended without being observed as biking
    private fun reconcileRideTracking(state: BikingStateModel) {
        // Biking or holding starts tracking whenever allowed. A finished or failed state stops it
        // only if biking was never observed after the unlock and neither flag is set; otherwise
        // stopping is left to the isBiking/isHolding observer.
        when {
            state.isBiking || state.isHolding -> {
                if (LocationService.canStartForegroundService(context)) startRideTracking()
            }
            state.isBikingFinished || state.isUnlockFailed -> {
                if (!hasObservedBikingAfterUnlock && _isBiking.value != true && _isHolding.value != true) {
                    if (LocationService.isServiceActive) stopRideTracking()
                }
            }
        }
    }

    // A poll reporting unlocking reopens the StartRide loader with tryEmit and raises isUnlocking.
    // A null detail leaves everything unchanged.
    private fun handleUnlockingStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling unlocking state - TYPE_UNLOCKING")
        state.bikingStateDetail?.let { detail ->
            if (!detail.questionnaireUrl.isNullOrEmpty()) {
                setQuestionnaireStartData(detail.questionnaireUrl, detail.questionnaireImage)
            }
            _isUnlocking.value = true

            val (progress, message) = getLoadingConfig(SessionEvent.StartRide)
            _uiEvents.tryEmit(UiEvent.ShowLoading(progress, message))
            Timber.d("BikingSessionViewModel: Bike unlocking in progress")
        }
    }

    fun confirmRepeatUse(bikeCode: String, lat: String?, lng: String?) {
        Timber.d("BikingSessionViewModel: User confirmed repeat use, proceeding to device check")
        _showRepeatUseDialog.value = null
        proceedToDeviceCheck(bikeCode, lat, lng, isRepeatUse = true)
    }

    fun cancelRepeatUse() {
        Timber.d("BikingSessionViewModel: User cancelled repeat use")
        _showRepeatUseDialog.value = null
    }

    private fun proceedToDeviceCheck(bikeId: String, lat: String?, lon: String?, isRepeatUse: Boolean) {
        Timber.d("BikingSessionViewModel: Proceeding to device check - bike: %s, isRepeatUse: %s", bikeId, isRepeatUse)
        // Null coordinates become "" here and then "0" in checkDeviceEnableBluetooth.
        checkDeviceEnableBluetooth(bikeId, lat ?: "", lon ?: "", isRepeatUse)
    }

    fun clearError() {
        _error.value = null
    }

    // Clears UI-facing values and stops polling, but leaves isBiking, isHolding, the lock manager
    // and the coordinator untouched, so location tracking continues if a ride was active.
    fun resetState() {
        _isLoading.value = false
        _error.value = null
        _repeatUseResult.value = null
        _bluetoothData.value = null
        _bikingState.value = null
        _endRideResult.value = null
        _showRepeatUseDialog.value = null
        _isUnlocking.value = false
        _showBluetoothDialog.value = null
        _showGpsDialog.value = false
        _showBikingControlPanel.value = false
        _showBikingControlPanelFlow.value = false
        _unlockSuccess.value = null
        _unlockSuccessFlow.value = null
        _unlockError.value = null
        _goCouponRedeem.value = null
        _userLocationOverride.value = null
        _errorFlow.value = null
        _startRideConfirmation.value = null
        stopPolling()
    }

    // ==================== PRIVATE HELPER METHODS ====================
    private fun handleBikingStateComplete(state: BikingStateModel, setupLockManager: Boolean) {
        // Tells a new unlock completing apart from a poll of an existing ride. A StartRide attempt
        // is pending when the coordinator holds one. A biking state is stale if the pending lock
        // id is unknown or differs from the incoming ride's. Stale states still update session
        // data and the riding flags, but neither end the unlock flags nor complete the unlock.
        Timber.d("BikingSessionViewModel: Handling biking state - TYPE_UNLOCK_SUCCESS_AND_BIKING")
        state.bikingStateDetail?.let { detail ->
            val pendingLockId = bikingCoordinator.getPendingUnlockLockId()
            val hasPendingUnlock = bikingCoordinator.getStartRideAttempt() != null
            // Example: pending lock L2 and incoming lock L1 is stale; pending L2 and incoming L2
            // is not; with no attempt, nothing is ever stale.
            val staleBikingWhileStarting = hasPendingUnlock && (
                pendingLockId.isNullOrBlank() ||
                    pendingLockId != detail.lockId
                )
            // A first observation is the biking state that completes an unlock; it leads to
            // handleUnlockSuccess below.
            val isFirstObservation = !hasObservedBikingAfterUnlock && !staleBikingWhileStarting

            if (isFirstObservation || (
                    (_isUnlocking.value == true || _isUnlockingFlow.value) &&
                        !staleBikingWhileStarting
                    )
            ) {
                // Defensive cleanup of the start-ride progress dialogs.
                dismissStartRideProgressDialogs()
            }
            detail.questionnaireUrl?.let { if (it.isNotEmpty()) setQuestionnaireStartData(it, detail.questionnaireImage) }
            updateBikingSessionData(state, detail)
            // LockManager is resynced from the detail only for polled states, and only when
            // LockManager is not guarding this lock or bike during a StartRide.
            if (setupLockManager && !repository.lockManager.shouldSuppressRideStateLockData(
                    detail.lockId,
                    detail.bikeNumber ?: detail.bikeCode
                )
            ) {
                setupLockManagerData(detail)
            } else if (setupLockManager) {
                Timber.d(
                    "BikingSessionViewModel: Skipping automatic LockManager sync during StartRide guard. lockId=%s, bike=%s",
                    detail.lockId ?: "<null>",
                    detail.bikeNumber ?: detail.bikeCode ?: "<null>"
                )
            }

            handleAllowedFeaturesAndTabs(detail)

            // Set even for stale states, since the incoming ride itself is biking.
            _isBiking.value = true
            _isHolding.value = false

            // Stop unlocking loader.
            // Existing-bike biking-state polls are ride updates, not StartRide completion.
            if (!staleBikingWhileStarting) {
                // Clears only the flags; the loaders were already dismissed above for the same
                // non-stale case.
                _isUnlocking.value = false
                _isUnlockingFlow.value = false
            }

            // After the first observation hasObservedBikingAfterUnlock is true, so later polls
            // only make sure the panel is visible.
            if (isFirstObservation) {
                handleUnlockSuccess(detail.bikeNumber ?: "")
            } else if (staleBikingWhileStarting) {
                Timber.d("BikingSessionViewModel: Existing ride is biking while StartRide pending; not completing unlock. pendingLockId=%s, incomingLockId=%s", pendingLockId ?: "<unknown>", detail.lockId ?: "<null>")
            } else if (_showBikingControlPanel.value != true) {
                // Show control panel even when transitioning from unlocking to biking
                _showBikingControlPanel.value = true
                _showBikingControlPanelFlow.value = true
            }

            Timber.d("BikingSessionViewModel: Bike unlock success and biking state updated")
        }
    }

    // Two guards drop finished states: one arriving while any StartRide is in flight, and one
    // before biking was observed. Otherwise it tries to switch to another active ride, tears the
    // session down if none remains, and emits navigation to details. hasNavigatedToBikingDetails
    // only decides whether the locking loader is hidden first.
    private fun handleFinishedStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling finished state - TYPE_BIKING_FINISH")
        state.bikingStateDetail?.let { detail ->
            if (isStartRideInProgress()) {
                Timber.w(
                    "BikingSessionViewModel: Finished state received while StartRide is in progress; preserving BLE flow. finishedRideId=%s, finishedLockId=%s, pendingUnlockLockId=%s",
                    detail.rideId,
                    detail.lockId,
                    bikingCoordinator.getPendingUnlockLockId()
                )
                return
            }
            // Nothing is reset when this returns, so a later finished state is handled once biking
            // has been observed.
            if (!hasObservedBikingAfterUnlock) {
                Timber.w("BikingSessionViewModel: Finish received before observing 'biking' state. Ignoring once.")
                return
            }
            detail.questionnaireUrl?.let { if (it.isNotEmpty()) setQuestionnaireEndData(it, detail.questionnaireImage) }
            _isEndBilling.value = false // Reset end billing state
            // An empty string stands in when the detail has no ride id, and that value is still
            // used for the switch and the navigation.
            val rideId = detail.rideId ?: ""
            val questionnaireUrl = detail.questionnaireUrl
            val dScore = detail.dScore
            viewModelScope.launch {
                // The switch suspends for up to 3 refreshes, so navigation waits until it
                // finishes.
                val hasSwitched = switchToNextActiveRideAfterEndBillSuccess(detail.lockId, rideId)
                if (!hasSwitched) {
                    // No other active ride: stop polling, hide the panel and disconnect
                    stopPolling()
                    _isBiking.value = false
                    _isHolding.value = false
                    _showBikingControlPanel.value = false
                    _showBikingControlPanelFlow.value = false
                    try { repository.lockManager.disconnect() } catch (e: Exception) { /* ignore */ }
                    try { repository.lockManager.clearLockSpData() } catch (e: Exception) { /* ignore */ }
                }
                if (!hasNavigatedToBikingDetails) {
                    // Hide loading animation before navigating
                    _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_LOCKING))
                    hasNavigatedToBikingDetails = true
                }
                // Always navigate to details (regardless of hasSwitched)
                _uiEvents.emit(UiEvent.NavigateToBikingDetails(rideId, questionnaireUrl, dScore))
            }
            Timber.d("BikingSessionViewModel: Biking finished -> removed panel and navigating to details (rideId=$rideId)")
        }
    }

    // Polling stops first, so no new poll starts while handleUnlockError rolls the attempt back
    // and restores the previous ride.
    private fun handleFailedStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling failed state - TYPE_UNLOCK_FAILED")

        stopPolling()
        dismissProgressDialog()
        _isUnlocking.value = false
        handleUnlockError(assetString(R.string.text_dialog_openLock_error))

        Timber.d("BikingSessionViewModel: Bike unlock failed")
    }

    // Only dismisses the unlocking dialog and builds holding data for the log; the holding flag is
    // not changed here.
    private fun handleHoldingStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling holding state - TYPE_HOLDING_BIKE")
        state.bikingStateDetail?.let { detail ->
            dismissProgressDialog()
            val holdingData = createHoldingBikeData(detail)
            Timber.d("BikingSessionViewModel: Bike holding success, expiry: ${holdingData.expiredAt}")
        }
    }

    private fun handleReleasingStateComplete(state: BikingStateModel) {
        Timber.d("BikingSessionViewModel: Handling releasing state - TYPE_RELEASE_BIKE")
        Timber.d("BikingSessionViewModel: Bike releasing state processed")
    }

    private fun setQuestionnaireStartData(questionUrl: String?, questionImage: String?) {
        if (!questionUrl.isNullOrEmpty()) {
            Timber.d("BikingSessionViewModel: Setting start questionnaire - url: $questionUrl, image: $questionImage")
        }
    }

    private fun setQuestionnaireEndData(questionUrl: String?, questionImage: String?) {
        if (!questionUrl.isNullOrEmpty()) {
            Timber.d("BikingSessionViewModel: Setting end questionnaire - url: $questionUrl, image: $questionImage")
        }
    }

    // Start time is server time minus elapsed seconds, stored in milliseconds: currentTime 1000
    // and bikingTime 300 give 700, stored as 700000. Missing fields get defaults: money "0.00",
    // model "V4", lock id "unknown_lock". A non-numeric orderMoney makes the BigDecimal
    // constructor throw NumberFormatException.
    private fun updateBikingSessionData(state: BikingStateModel, detail: com.lorvara.bike.core.model.BikingStateDetail) {
        val startTime = state.currentTime - detail.bikingTime
        val timeString = formatFriendlyTimeFromTimestamp(detail.bikingTime.toInt())
        val currentFee = "$" + (detail.orderMoney ?: "0.00")

        Timber.d("BikingSessionViewModel: Updated biking session - startTime: $startTime, duration: ${detail.bikingTime}, fee: $currentFee")

        // Create a domain model BikingSession
        val session = BikingSession(
            sessionId = "session_${System.currentTimeMillis()}",
            bikeCode = detail.bikeCode ?: detail.bikeNumber ?: "Unknown",
            "LocoBike",
            bikeModel = detail.model ?: "V4",
            lockId = detail.lockId ?: "unknown_lock",
            lockType = LockType.LOCK808,
            startTime = startTime * 1000L,
            status = BikingStatus.Biking,
            location = SessionLocation.unknown(),
            orderMoney = BigDecimal(detail.orderMoney ?: "0.00"),
            bikingTimeMinutes = (detail.bikingTime / 60L).toInt()
        )
        // The session id is built from the current time, so every update publishes a new id for
        // the same ride.
        _currentBikingSession.value = session

        Timber.d("BikingSessionViewModel: Current biking session updated: ${session.bikeCode}")
    }

    // Exceptions from the coordinator are logged and swallowed, so the rest of the biking-state
    // handling still runs.
    private fun setupLockManagerData(detail: com.lorvara.bike.core.model.BikingStateDetail) {
        try {
            bikingCoordinator.syncLockDataFromBikingDetail(detail)
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: Error setting up LockManager data")
        }
    }

    private fun handleAllowedFeaturesAndTabs(detail: com.lorvara.bike.core.model.BikingStateDetail) {
        // Check if model starts with `V9.6` to determine the initial tab
        val bikeModel = detail.model
        val shouldStartOnPendingBillTab = bikeModel?.startsWith("V9.6") == true

        if (shouldStartOnPendingBillTab) {
            Timber.d("BikingSessionViewModel: V9.6 bike detected, should switch to tab 1")
        } else {
            Timber.d("BikingSessionViewModel: Regular bike, should switch to tab 0")
        }
    }

    // holdCarExpiryAt is formatted as a duration in seconds by formatFriendlyTimeFromTimestamp,
    // not as a clock time.
    private fun createHoldingBikeData(detail: com.lorvara.bike.core.model.BikingStateDetail): HoldingBikeModel {
        val expirationTimeString = formatFriendlyTimeFromTimestamp(detail.holdCarExpiryAt)
        return HoldingBikeModel(
            expirationTimeString,
            detail.bikeCode ?: ""
        )
    }

    // Reads the value as a duration and keeps at most two units; seconds are dropped once an hour
    // is reached. Examples: 45 gives the seconds text for 45, 125 gives 2 minutes plus 5 seconds,
    // 3600 gives 1 hour, and 3725 gives 1 hour plus 2 minutes. Negative values take the seconds
    // branch.
    private fun formatFriendlyTimeFromTimestamp(timestampSeconds: Int): String {
        val seconds = timestampSeconds

        return when {
            seconds < 60 -> assetString(R.string.text_second, seconds.toString())
            seconds < 3600 -> {
                val minutes = seconds / 60
                val remainingSeconds = seconds % 60
                if (remainingSeconds == 0) {
                    assetString(R.string.text_minute, minutes.toString())
                } else {
                    assetString(R.string.text_minute, minutes.toString()) + assetString(
                        R.string.text_second,
                        remainingSeconds.toString()
                    )
                }
            }
            else -> {
                val hours = seconds / 3600
                val remainingMinutes = (seconds % 3600) / 60
                if (remainingMinutes == 0) {
                    assetString(R.string.text_hour, hours.toString())
                } else {
                    assetString(R.string.text_hour, hours.toString()) + assetString(
                        R.string.text_minute,
                        remainingMinutes.toString()
                    )
                }
            }
        }
    }

    // Confirming ends the unlock attempt without closing BLE or showing an error.
    fun onBluetoothDialogConfirm() {
        Timber.d("BikingSessionViewModel: User confirmed bluetooth dialog")
        _showBluetoothDialog.value = null
        resetStartRideUiState(closeBle = false)
        dismissStartRideProgressDialogs()
    }

    // Cancelling runs the full unlock-error path, including closing BLE, with the Bluetooth
    // permission message.
    fun onBluetoothDialogCancel() {
        Timber.d("BikingSessionViewModel: User cancelled bluetooth dialog")
        _showBluetoothDialog.value = null
        handleUnlockError(assetString(R.string.LocoNoOpenBTAuthorityAlertMessage))
    }

    // Same as the Bluetooth dialog: confirming ends the attempt quietly.
    fun onGpsDialogConfirm() {
        Timber.d("BikingSessionViewModel: User confirmed GPS dialog")
        _showGpsDialog.value = false
        resetStartRideUiState(closeBle = false)
        dismissStartRideProgressDialogs()
    }

    // Cancelling fails the attempt with the location permission message and closes BLE.
    fun onGpsDialogCancel() {
        Timber.d("BikingSessionViewModel: User cancelled GPS dialog")
        _showGpsDialog.value = false
        handleUnlockError(assetString(R.string.permissionAccessFineLocation))
    }

    suspend fun getAuthToken() {
        if (isActionInProgress()) return

        _actionState.value = ActionState.AUTHENTICATING
        _isLoading.value = true

        try {
            // Mock auth response
            handleAuthSuccess(LockResponse.AuthSuccess("", "", rawData = "", token = null))
        } catch (e: Exception) {
            handleAuthError(e.message ?: assetString(R.string.text_error_unknown_reason))
        } finally {
            resetActionState()
        }
    }

    // Only the status string "opened" counts as open. The success handler only logs; a failure or
    // exception sets error.
    suspend fun getLockStatus() {
        if (isActionInProgress()) return

        _actionState.value = ActionState.CHECKING_LOCK_STATUS
        _isLoading.value = true

        try {
            repository.getBikeLockStatus().fold(
                onSuccess = { status ->
                    handleLockStatusSuccess(
                        LockResponse.StatusUpdate(
                            "", "", rawData = "",
                            isOpen = status == "opened",
                            batteryLevel = 0,
                            rideStatus = 1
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
        // Uses LIGHT_CONTROLLING as its action state, so it and light control block each other
        // while either runs.
        if (isActionInProgress()) return

        _actionState.value = ActionState.LIGHT_CONTROLLING
        _isLoading.value = true

        try {
            repository.deactivateEbike().fold(
                onSuccess = {
                    handleDeactivateEbikeSuccess(
                        LockResponse.EBikeControlSuccess(
                            "", "", rawData = "", action = EBikeAction.DEACTIVATE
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
        // Unlike the other actions it does not set isLoading, although resetActionState clears it
        // in finally.
        if (isActionInProgress()) return

        _actionState.value = ActionState.LIGHT_CONTROLLING
        _uiEvents.tryEmit(UiEvent.ShowLoading(ProgressDialogHelper.REQUEST_TYPE_LIGHT_CONTROL, assetString(R.string.text_loading)))

        try {
            repository.controlEbikeLights(lightStatus, "", "", "").fold(
                onSuccess = {
                    handleLightControlSuccess(
                        LockResponse.LightControlSuccess(
                            "", "", rawData = "",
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

    // The flag is set inside the launched coroutine; with viewModelScope's immediate dispatcher on
    // the main thread it is already true when this returns.
    private fun startCooldown() {
        viewModelScope.launch {
            _isActionCoolingDown.value = true
            delay(5000L)
            _isActionCoolingDown.value = false
            Timber.d("BikingSessionViewModel: Cooldown finished, actions re-enabled.")
        }
    }

    /**
     * Handle biking event with light status
     */
    fun handleBikingEventWithLightStatus(actionType: String, lightStatus: Int = 0) {
        // The cooldown is checked before the event type, so even an unknown event is rejected
        // during cooldown, and only the four known events start a new one. Lock and EndBill then
        // go through onControlPanelEvent, which also checks its own 5-second event cooldown.
        if (_isActionCoolingDown.value) {
            Timber.w("BikingSessionViewModel: Action ignored, cooling down.")
            _error.postValue(assetString(R.string.AlertPressButtonOption))
            return
        }

            // Here the unlock event goes to light control, while handleBikingEvent sends the same
            // string to ReopenLock.
            when (actionType) {
                "EVENT_BIKE_LIGHT_CONTROL",
                "EVENT_BIKE_BIKING_LOCK",
                "EVENT_BIKE_END_BILL",
                "EVENT_BIKE_BIKING_UNLOCK" -> {
                    startCooldown()
                    viewModelScope.launch {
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
    internal suspend fun handleLightControlFlow(lightStatus: Int) {
        if (isActionInProgress()) return
        
        Timber.d("BikingSessionViewModel: Handling light control flow with status: $lightStatus")
        
        // Proceed to light control directly
            ebikeLightControl(lightStatus)
    }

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

    // Only the light event starts the action cooldown. The lock, end-bill and unlock events rely
    // on processSessionEvent's event cooldown instead.
    fun handleBikingEvent(eventType: String) {
        Timber.d("BikingSessionViewModel: handleBikingEvent - eventType: $eventType")

        if (_isActionCoolingDown.value) {
            Timber.w("BikingSessionViewModel: Action ignored, cooling down.")
            _error.postValue(assetString(R.string.AlertPressButtonOption))
            return
        }

            when (eventType) {
                "EVENT_BIKE_LIGHT_CONTROL" -> {
                    startCooldown()
                    // This entry point always requests light state 0.
                    handleLightControlEvent(0)
                }
                "EVENT_BIKE_BIKING_LOCK" -> onControlPanelEvent(SessionEvent.TempLock)
                "EVENT_BIKE_END_BILL" -> onControlPanelEvent(SessionEvent.EndBill)
                "EVENT_BIKE_BIKING_UNLOCK" -> onControlPanelEvent(SessionEvent.ReopenLock)
                else -> Timber.w("BikingSessionViewModel: Unknown event type: $eventType")
            }
    }

    // The status is published before the request, and a failure only sets error, so observers keep
    // the requested value.
    private fun handleLightControlEvent(lightStatus: Int) {
        Timber.d("BikingSessionViewModel: Starting light control event, status: $lightStatus")

        // Update light status immediately
        _ebikeLightStatus.value = lightStatus

        // Send the light control request through the repository
        viewModelScope.launch {
            try {
                // Get current lock ID and location
                val lockId = getCurrentLockId()
                val location = getCurrentLocation() ?: Pair("0.0", "0.0")

                val result = repository.controlEbikeLights(
                    lightState = lightStatus,
                    lockId = lockId,
                    lat = location.first,
                    lng = location.second
                )

                result.onSuccess {
                    Timber.d("BikingSessionViewModel: Light control successful")
                    // Status already updated above
                }.onFailure { error ->
                    Timber.e("BikingSessionViewModel: Light control failed: ${error.message}")
                    _error.value = error.message ?: assetString(com.lorvara.assets.R.string.text_error_unknown_reason)
                }

            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Exception in handleLightControlEvent")
                _error.value = e.message ?: assetString(com.lorvara.assets.R.string.text_error_unknown_reason)
            }
        }
    }

    private fun getCurrentLockId(): String {
        // Placeholder lock ID
        return "TEMP_LOCK_ID"
    }

    // Caller coordinates win only when both are non-blank; otherwise the device location is used.
    // A location error arrives as "0.0","0.0" and is passed on like real coordinates.
    private suspend fun resolveBikingStateRequestLocation(
        preferredLat: String? = null,
        preferredLng: String? = null
    ): Pair<String?, String?> {
        if (!preferredLat.isNullOrBlank() && !preferredLng.isNullOrBlank()) {
            return Pair(preferredLat, preferredLng)
        }

        val currentLocation = getCurrentLocation()
        if (currentLocation != null) {
            Timber.d("BikingSessionViewModel: ridestate location resolved lat=${currentLocation.first} lng=${currentLocation.second}")
            return currentLocation
        }

        Timber.w("BikingSessionViewModel: ridestate location unavailable; requesting without coordinates")
        return Pair(null, null)
    }

    private suspend fun getCurrentLocation(): Pair<String, String>? {
        // Bridges the callback API into a suspend call. There is no timeout, so the caller waits
        // until a callback fires or the coroutine is cancelled.
        return suspendCancellableCoroutine<Pair<String, String>?> { continuation ->
            LocationUtil.getCurrentLocation(context, object : LocationUtil.LocationCallback {
                override fun onLocationReceived(latitude: Float, longitude: Float) {
                    // Floats are rendered with toString, for example 10.5f becomes "10.5".
                    continuation.resume(Pair(latitude.toString(), longitude.toString()))
                }

                override fun onLocationError() {
                    // Fallback to default location
                    continuation.resume(Pair("0.0", "0.0"))
                }
            })
        }
    }

    /**
     * Retry mechanism with exponential backoff
     */
    private suspend fun <T> executeWithRetry(
        operationName: String,
        maxRetries: Int = 3,
        initialDelayMs: Long = 1000L,
        operation: suspend () -> Result<T>
    ): Result<T> {
        // maxRetries counts extra attempts, so the operation runs up to maxRetries + 1 times. A
        // non-retryable failure returns at once: a failed Result comes back as it is, while a
        // thrown exception is wrapped in Result.failure.
        var currentRetry = 0
        var lastError: Exception? = null

        while (currentRetry <= maxRetries) {
            try {
                Timber.d("BikingSessionViewModel: Executing $operationName - attempt ${currentRetry + 1}/${maxRetries + 1}")

                val result = operation()

                if (result.isSuccess) {
                    // Reset retry counter on success
                    retryCounters.remove(operationName)
                    return result
                }

                // onFailure is inline, so the return inside it leaves executeWithRetry directly.
                result.onFailure { error ->
                    lastError = Exception(error.message ?: "Unknown error")

                    // Check if error is retryable
                    if (!isRetryableError(error)) {
                        Timber.w("BikingSessionViewModel: Non-retryable error for $operationName: ${error.message}")
                        return result
                    }
                }

            } catch (exception: Exception) {
                lastError = exception
                Timber.e(exception, "BikingSessionViewModel: Exception in $operationName - attempt ${currentRetry + 1}")

                // Check if exception is retryable
                if (!isRetryableError(exception)) {
                    Timber.w("BikingSessionViewModel: Non-retryable exception for $operationName")
                    return Result.failure(exception)
                }
            }

            // The wait doubles per retry: initialDelayMs times 2^(retry-1). With 1000 ms and 3
            // retries the waits are 1 s, 2 s and 4 s, and none follows the last attempt.
            currentRetry++

            if (currentRetry <= maxRetries) {
                // Exponential backoff
                val delayMs = initialDelayMs * (1L shl (currentRetry - 1))
                Timber.d("BikingSessionViewModel: Retrying $operationName in ${delayMs}ms...")
                delay(delayMs)
            }
        }

        // Max retries exceeded
        retryCounters[operationName] = currentRetry
        Timber.e("BikingSessionViewModel: $operationName failed after $currentRetry attempts")
        // For failed Results lastError was rebuilt as a plain Exception from the message, so the
        // original exception type is not returned.
        return Result.failure(lastError ?: Exception("Max retries exceeded"))
    }

    /**
     * Check if an error is worth retrying
     */
    private fun isRetryableError(exception: Throwable): Boolean {
        // These are case-sensitive substring checks on the message, and the first match wins.
        // "timeout" retries but "Timeout" does not. "HTTP 404 network" retries because "network"
        // is checked before "HTTP 4". A null message is never retried.
        return when {
            exception.message?.contains("Unable to resolve host") == true -> true
            exception.message?.contains("timeout") == true -> true
            exception.message?.contains("connection") == true -> true
            exception.message?.contains("network") == true -> true
            exception.message?.contains("HTTP 5") == true -> true // 5xx server errors
            exception.message?.contains("HTTP 4") == true -> false // 4xx client errors (don't retry)
            else -> false // don't retry unknown errors
        }
    }

    /**
     * Starts polling if a session is active
     */
    fun onResume(lat: String? = null, lng: String? = null) {
        Timber.d("BikingSessionViewModel: onResume - checking if need to start polling")

        // Chỉ start polling khi user thực sự đang có session active
        // Không start ngay để tránh gọi ridestate khi chưa cần thiết
        if (_isUnlocking.value == true || _isEndBilling.value == true) {
            // Riding alone does not restart polling here; paths such as
            // restoreControlPanelForActiveRide and handleUnlockSuccess start it.
            Timber.d("BikingSessionViewModel: User in active session, starting polling")
            startPolling(lat, lng)
        }
    }

    /**
     * Stops polling
     */
    fun onPause() {
        Timber.d("BikingSessionViewModel: onPause - stopping polling to save resources")
        stopPolling()
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("BikingSessionViewModel: onCleared - cleaning up resources")
        // Only the polling loop is cancelled explicitly. Other coroutines end with viewModelScope,
        // and the location service is not stopped here.
        stopPolling()
    }

    /**
     * Smart polling control based on session state
     */
    private fun shouldStartPolling(): Boolean {
        return _isUnlocking.value == true ||
               _isEndBilling.value == true ||
               pollingJob?.isActive == true
    }

    /**
     * Starts or stops polling according to the session state
     */
    fun smartPollingControl(lat: String? = null, lng: String? = null) {
        // Starts the loop when unlocking or end billing is in progress and no loop is running.
        if (shouldStartPolling() && pollingJob?.isActive != true) {
            Timber.d("BikingSessionViewModel: Starting smart polling based on current state")
            startPolling(lat, lng)
        } else if (!shouldStartPolling() && pollingJob?.isActive == true) {
            Timber.d("BikingSessionViewModel: Stopping smart polling - no longer needed")
            stopPolling()
        }
    }

    /**
     * Clean up ride session UI state after operations
     */
    private fun cleanupRideSession() {
        Timber.d("BikingSessionViewModel: Cleaning up ride session")

        // Reset loading states
        _isUnlocking.value = false
        _isLocking.value = false
        _isEndBilling.value = false
        _isReUnlocking.value = false

        // Reset light status
        _ebikeLightStatus.value = 0

        // Stop polling
        stopPolling()

        // Trigger cleanup in LockManager
        try {
            repository.lockManager.disconnect()
            repository.lockManager.reset()
        } catch (e: Exception) {
            Timber.w(e, "BikingSessionViewModel: Error cleaning up LockManager")
        }

        // Reset error states
        _error.value = null
        _isLoading.value = false
    }

    /**
     * Handle events from UI
     */
    fun onEvent(event: SessionEvent) {
        // The UI path acts on the lock data stored in LockManager without asking the coordinator
        // to resolve a ride.
        processSessionEvent(event, resolveActiveRideBeforeAction = false)
    }

    /**
     * Handle events from control panel
     */
    fun onControlPanelEvent(event: SessionEvent) {
        // The control-panel path asks the coordinator to resolve the active ride and prepare its
        // lock data before the flow runs.
        processSessionEvent(event, resolveActiveRideBeforeAction = true)
    }

    /**
     * Handle events from control panel with explicit rideId
     */
    fun onControlPanelEventForRide(event: SessionEvent, rideId: String) {
        // Same as onControlPanelEvent, but the coordinator resolves the given ride id, and the
        // refresh-path state handling is skipped for it.
        processSessionEvent(event, resolveActiveRideBeforeAction = true, targetRideId = rideId)
    }

    // ── Bridge: SessionEvent → BikeControlActionType ─────────────────────────

    private fun SessionEvent.toBikeControlActionType(): BikeControlActionType = when (this) {
        // The when is exhaustive over the sealed SessionEvent, so a new subtype stops this,
        // getLoadingConfig and handleActionSuccessTyped from compiling until they handle it.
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
        // With no target ride, the ready ride also goes through handleBikingStateResponse; with a
        // target, only its data is republished. Every non-ready result returns null, and the
        // callers then hide their loader. PendingUnlockNotReady is the only one that shows no
        // message.
        when (result) {
            is ControlActionPrepareResult.Ready -> {
                val activeRide = result.activeRide
                if (activeRide != null) {
                    if (targetRideId.isNullOrBlank()) {
                        applyRefreshPathUiStateForActiveRide(activeRide)
                    }
                    applyLegacyUiStateForActiveRide(activeRide)
                }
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

    // Same steps as handleActiveRideFromRideList: a coordinator veto, then the full state handlers
    // without the LockManager sync.
    private fun applyRefreshPathUiStateForActiveRide(activeRide: BikeRideSession) {
        if (!bikingCoordinator.canApplyRideStateSideEffects(
                activeRide.lockId,
                activeRide.rideStatus,
                activeRide.bikeNumber,
            )
        ) {
            return
        }
        val detail = repository.mapSessionToLegacyDetail(activeRide)
        val model = BikingStateModel(rideList.serverTime.value.toInt(), detail)
        _currentBikeInfo.value = activeRide.toBikeInfo()
        _bikingState.value = model
        _bikingStateFlow.value = model
        handleBikingStateResponse(model, false)
    }

    // No veto and no state handlers: only BikeInfo, the state model and session data are replaced.
    private fun applyLegacyUiStateForActiveRide(activeRide: BikeRideSession) {
        val detail = repository.mapSessionToLegacyDetail(activeRide)
        val model = BikingStateModel(rideList.serverTime.value.toInt(), detail)
        _currentBikeInfo.value = activeRide.toBikeInfo()
        _bikingState.value = model
        _bikingStateFlow.value = model
        updateBikingSessionData(model, detail)
    }

    // TempLock and EndBill share the locking dialog type, and ReopenLock uses the same unlocking
    // type as the device-check loader.
    internal fun getLoadingConfig(event: SessionEvent): Pair<Int, String> {
        return when (event) {
            SessionEvent.StartRide -> {
                ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE to assetString(R.string.text_request_unlock)
            }
            SessionEvent.TempLock -> {
                ProgressDialogHelper.TYPE_BIKE_LOCKING to assetString(R.string.Alertlocking)
            }
            SessionEvent.ReopenLock -> {
                ProgressDialogHelper.TYPE_BIKE_UNLOCKING to assetString(R.string.text_dialog_unlocking)
            }
            SessionEvent.EndBill -> {
                ProgressDialogHelper.TYPE_BIKE_LOCKING to assetString(R.string.AlertCheckingOut)
            }
        }
    }

    // Order: cooldown gate, loader, lock data, BikeInfo fallback, flow, result handling, then
    // hiding the loader. The loader stays only while EndBill is still settling or StartRide waits
    // for its confirmation dialog. Any exception hides this event's loader and shows a
    // flow-exception message.
    private fun processSessionEvent(
        event: SessionEvent,
        resolveActiveRideBeforeAction: Boolean = false,
        targetRideId: String? = null
    ) {
        viewModelScope.launch {
            var loadingType: Int? = null
            try {
                // A second event within 5 s is dropped with no message and no loader.
                if (_eventCooldown.value) {
                    Timber.w("BikingSessionViewModel: Event $event blocked by cooldown")
                    return@launch
                }
                startEventCooldown()

                val (type, message) = getLoadingConfig(event)
                loadingType = type
                Timber.d("BikingSessionViewModel: Emitting immediate ShowLoading - type: $type, message: $message")
                _uiEvents.tryEmit(UiEvent.ShowLoading(type, message))

                val sourceLockData = if (resolveActiveRideBeforeAction) {
                    val prepareResult = bikingCoordinator.prepareControlAction(
                        event.toBikeControlActionType(),
                        targetRideId
                    )
                    handleControlActionPrepareResult(prepareResult, targetRideId)
                } else {
                    // Without coordinator resolution, stored lock data is required; when there is
                    // none, a generic error is shown.
                    repository.lockManager.loadLockData() ?: run {
                        _uiEvents.emit(
                            UiEvent.ShowError(assetString(R.string.text_error_unknown_reason))
                        )
                        null
                    }
                }

                if (sourceLockData == null) {
                    _uiEvents.emit(UiEvent.HideLoading(type))
                    return@launch
                }

                // The BikeInfo fallback chain: the current value, then LockManager's stored data,
                // then the lock data just resolved, which is also cached.
                val bikeInfo = _currentBikeInfo.value
                    ?: tryRestoreBikeInfoFromLockData()
                    ?: sourceLockData.toBikeInfo().also {
                        _currentBikeInfo.value = it
                        Timber.d("BikingSessionViewModel: Restored BikeInfo from resolved LockData: ${it.bikeNumber}")
                    }
                Timber.d("BikingSessionViewModel: Processing event $event for bike ${bikeInfo.bikeNumber}, protocol=${sourceLockData.transportProtocol}, lockType=${sourceLockData.lockType}")

                if (event == SessionEvent.EndBill) {
                    // Reset so the EndBill about to run can open ride details once.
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

                    // StartRideAwaitingRideState does not count as waiting here, because
                    // handleFlowResult has already finished the ridestate wait before returning.
                    if (waitingForCheckoutTerminalState || waitingForStartRideConfirmation) {
                        Timber.d(
                            "BikingSessionViewModel: Skipping HideLoading for $event - flow is waiting for follow-up"
                        )
                    } else {
                        Timber.d("BikingSessionViewModel: Emitting HideLoading - type: $type")
                        _uiEvents.emit(UiEvent.HideLoading(type))
                    }
                } catch (e: Exception) {
                    // Rethrown after hiding the loader so the outer handler shows the error; the
                    // outer catch then emits the same HideLoading a second time.
                    Timber.e(e, "BikingSessionViewModel: Exception in handleFlowResult for event $event")
                    _uiEvents.emit(UiEvent.HideLoading(type))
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

    /**
     * Abort BLE unlock before connection.
     */
    fun abortBleUnlockBeforeConnect(reason: String) {
        Timber.w("BikingSessionViewModel: BLE unlock aborted before connect: $reason")
    }

    /**
     * Check for repeat use bike (suspend version).
     *
     * A failed check is treated as not repeat use.
     *
     * @param bikeCode The bike code to check
     * @return Result with repeat use status
     */
    suspend fun checkRepeatUseBikeSuspend(bikeCode: String): RepeatUseCheckResult {
        // Unlike checkRepeatUseBike there is no retry, and no dialog or loading state is touched.
        Timber.d("BikingSessionViewModel: Checking repeat use for bike: $bikeCode")

        val result = repository.checkRepeatUseBike(bikeCode)

        val model: RepeatUseBikeModel? = result.getOrNull()
        if (model == null) {
            Timber.w(result.exceptionOrNull(), "BikingSessionViewModel: checkRepeatUseBike failed, proceeding as not repeat use")
            return RepeatUseCheckResult(false)
        }

        return RepeatUseCheckResult(model.isRepeatUseBike)
    }

    /**
     * Restore biking continuation by re-checking biking state.
     */
    fun restoreBikingContinuation() {
        Timber.d("BikingSessionViewModel: Restoring biking continuation")
        getBikingState()
    }

    // Routes a flow result to its follow-up work and to the UI events it emits.
    private suspend fun handleFlowResult(
        result: FlowResult,
        sourceLockData: LockData?
    ) {
        // Some branches suspend for a long time: the TCP EndBill confirmation polls for up to
        // about 28 s and the StartRide ridestate wait for up to 30 s, so callers decide about the
        // loader only after those finish.
        when (result) {
            is FlowResult.EndBillSuccess -> handleEndBillSuccessFromSessionFlow(result)
            is FlowResult.EndBillAwaitingRideState -> awaitTcpEndBillRideStateConfirmed(
                result
            )
            is FlowResult.AwaitingStartRideConfirmation -> {
                Timber.d("BikingSessionViewModel: StartRide awaiting descriptor confirmation: ${result.message}")
                // The StartRide loader is hidden while the dialog is open;
                // onStartRideConfirmationConfirm shows it again.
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
                handleActionSuccessTyped(
                    result.event,
            result.lockCmd
        )
            }
            is FlowResult.ErrorReason -> {
                Timber.e("BikingSessionViewModel: Flow error: reason=${result.reason}, backendMsg=${result.backendMsg}")
                // NetworkCheckoutFailed gets a settlement retry prompt; every other reason shows a
                // plain error.
                val message =
            BikingSessionUiMessageResolver.resolveBikeFlowError(
                context,
                result.reason,
                result.backendMsg
            )
                if (result.reason == BikeFlowErrorReason.NetworkCheckoutFailed) {
            _uiEvents.emit(UiEvent.ShowSettlementRetry(message))
        } else {
            _uiEvents.emit(UiEvent.ShowError(message))
        }
            }
            is FlowResult.Success -> {
                Timber.w("BikingSessionViewModel: Legacy FlowResult.Success encountered: ${result.message}")
                _uiEvents.emit(UiEvent.ShowTcpSuccess(result.message))
            }
            is FlowResult.Error -> {
                Timber.w("BikingSessionViewModel: Legacy FlowResult.Error encountered: ${result.message}")
                _uiEvents.emit(UiEvent.ShowError(result.message))
            }
            is FlowResult.ManualLockGuide -> {
                Timber.d("BikingSessionViewModel: Showing manual lock guide for ${result.event}: ${result.message}")
                _uiEvents.emit(UiEvent.HideLoading(getLoadingConfig(result.event).first))
                // Only a manual TempLock refreshes the active ride before the guide is shown. A
                // failed refresh is logged and the guide still appears.
                if (result.event == SessionEvent.TempLock) {
                    val refreshed = refreshActiveRideAfterControlPanelActionSuccess()
                    if (!refreshed) {
                        Timber.w("BikingSessionViewModel: Manual TempLock succeeded but ride refresh failed")
                    }
                }
                _uiEvents.emit(UiEvent.ShowManualLockGuide(result.event, result.message))
            }
            is FlowResult.RequiresConfirmation -> {
                Timber.d("BikingSessionViewModel: Flow confirmation required: ${result.type}, message=${result.message}")
                // Falls back to stored lock data so the confirmation can be replayed. Without any
                // lock data the confirmation is not offered.
                val lock = sourceLockData ?: repository.lockManager.loadLockData()
                if (lock == null) {
                    _uiEvents.emit(UiEvent.ShowError(assetString(R.string.text_error_unknown_reason)))
                    return
                }
                // A newer confirmation replaces an older pending one.
                pendingFlowConfirmation = PendingFlowConfirmation(result.type, lock)
                _uiEvents.emit(UiEvent.HideLoading(getLoadingConfig(result.type.event).first))
                _uiEvents.emit(UiEvent.ShowFlowConfirmation(result.type, result.message))
            }
            is FlowResult.StartRideAwaitingRideState -> {
                Timber.d("BikingSessionViewModel: TCP StartRide accepted by /startRide; awaiting ridestate confirmation")
                // The trigger label only appears in the failure log.
                awaitStartRideRideStateConfirmed("TCP_START_RIDE_AWAIT_RIDESTATE")
            }
            is FlowResult.TcpSuccess -> {
                Timber.d("BikingSessionViewModel: TCP success for ${result.event}: ${result.message}")
                // TCP success has no lock command, so a StartRide here goes on to the ridestate
                // wait.
                handleActionSuccessTyped(result.event, null)
            }
            is FlowResult.ImproperParkingBlocked -> {
                Timber.e("BikingSessionViewModel: Improper parking blocked: ${result.message}")
                // Each blocking result clears any pending confirmation and its event's loaders
                // before the dialog is shown.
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

    /**
     * Unlock helmet for a specific ride.
     *
     * @param rideId Target ride ID
     */
    fun unlockHelmetForRide(rideId: String) {
        // Only a TCP bike of model V9.1, compared case-insensitively, can unlock its helmet. The
        // ride is resolved by id through the coordinator as a ReopenLock action, so the same ride
        // checks apply as for reopening.
        viewModelScope.launch {
            try {
                // 防重复点击：检查冷却状态
                if (_eventCooldown.value) {
                    // Blocked taps return with no message and without showing the loader.
                    Timber.w("BikingSessionViewModel: Helmet unlock blocked by cooldown")
                    return@launch
                }
                startEventCooldown()

                _uiEvents.tryEmit(
                    UiEvent.ShowLoading(
                        dialogType = ProgressDialogHelper.TYPE_BIKE_UNLOCKING,
                        message = assetString(R.string.text_dialog_unlocking)
                    )
                )

                // Passing the ride id means the refresh-path state handling is skipped in
                // handleControlActionPrepareResult.
                val prepareResult = bikingCoordinator.prepareControlAction(
                    actionType = BikeControlActionType.ReopenLock,
                    targetRideId = rideId
                )
                val result = handleControlActionPrepareResult(prepareResult, rideId)
                if (result == null) {
                    _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_UNLOCKING))
                    return@launch
                }

                val isV91Tcp =
                    result.transportProtocol.equals("tcp", ignoreCase = true) &&
                    result.model.equals("V9.1", ignoreCase = true)
                if (isV91Tcp) {
                    val unlockResult = repository.unlockHelmet(result.bikeNumber)
                    _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_UNLOCKING))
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
                    _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_UNLOCKING))
                    _uiEvents.emit(UiEvent.ShowError(assetString(R.string.text_error_unknown_reason)))
                }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Helmet unlock exception")
                _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_UNLOCKING))
                _uiEvents.emit(UiEvent.ShowError(assetString(R.string.text_error_unknown_reason)))
            }
        }
    }

    // StartRide, with or without a lock command, ends in the same ridestate wait. TempLock and
    // ReopenLock hide their loader, refresh the active ride and then show success. EndBill only
    // shows the message; its navigation comes from the EndBill handlers.
    private suspend fun handleActionSuccessTyped(event: SessionEvent, lockCmd: String?) {
        val sessionMessage = BikingSessionUiMessageResolver.resolveActionSuccessMessage(context, event)
        when (event) {
            SessionEvent.StartRide -> {
                if (lockCmd != null) {
                    handleFlowUnlockSuccess(lockCmd)
                } else {
                    awaitStartRideRideStateConfirmed("ACTION_SUCCESS_NO_LOCKCMD")
                }
            }
            SessionEvent.TempLock, SessionEvent.ReopenLock -> {
                val loadingInfo = getLoadingConfig(event)
                _uiEvents.emit(UiEvent.HideLoading(loadingInfo.first))
                val refreshSuccess = refreshActiveRideAfterControlPanelActionSuccess()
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

    // Hides the event's own loader and then, per event, the extra EndBill or locking loaders. It
    // also clears the matching in-progress flag.
    private suspend fun resetImproperParkingInterruption(event: SessionEvent) {
        pendingFlowConfirmation = null
        // Destructuring with one name takes only the dialog type from the pair.
        val (loadingType) = getLoadingConfig(event)
        _uiEvents.emit(UiEvent.HideLoading(loadingType))
        when (event) {
            SessionEvent.TempLock -> {
                _isLocking.value = false
                _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_LOCKING))
            }
            SessionEvent.EndBill -> {
                _isEndBilling.value = false
                _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.REQUEST_TYPE_REQUEST_END_RIDE))
                _uiEvents.emit(UiEvent.HideLoading(ProgressDialogHelper.TYPE_BIKE_LOCKING))
            }
            else -> {}
        }
    }

    // The pending confirmation is cleared before it runs, so a repeated tap gets a generic error
    // instead of running the flow again. The lock data captured when the confirmation was
    // requested is used, not a fresh lookup.
    fun confirmPendingFlowConfirmation() {
        viewModelScope.launch {
            val confirmation = pendingFlowConfirmation
            pendingFlowConfirmation = null

            if (confirmation == null) {
                Timber.w("BikingSessionViewModel: No pending SessionFlow confirmation")
                _uiEvents.emit(UiEvent.ShowError(assetString(com.lorvara.assets.R.string.text_error_unknown_reason)))
                return@launch
            }

            val event = confirmation.type.event
            val (loadingKey, loadingMessage) = getLoadingConfig(event)

            _uiEvents.emit(UiEvent.ShowLoading(loadingKey, loadingMessage))
            try {
                val flowResult = flowCoordinator.handleConfirmationConfirmed(
                    type = confirmation.type,
                    lockData = confirmation.lockData
                )
                // A successful or still-settling EndBill returns before HideLoading, leaving the
                // loader to the EndBill handlers.
                handleFlowResult(flowResult, confirmation.lockData)
                // A successful or still pending EndBill keeps the loading indicator shown
                if (event == SessionEvent.EndBill &&
                    (flowResult is FlowResult.EndBillSuccess || flowResult is FlowResult.EndBillAwaitingRideState)) {
                    return@launch
                }
                _uiEvents.emit(UiEvent.HideLoading(loadingKey))
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Error confirming SessionFlow confirmation ${confirmation.type}")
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

    // Only hides the loader for the confirmation's event; no flow or lock action runs.
    fun cancelPendingFlowConfirmation() {
        viewModelScope.launch {
            val confirmation = pendingFlowConfirmation
            pendingFlowConfirmation = null
            confirmation?.let {
                _uiEvents.emit(UiEvent.HideLoading(getLoadingConfig(it.type.event).first))
            }
            Timber.d("BikingSessionViewModel: SessionFlow confirmation cancelled: ${confirmation?.type}")
        }
    }

    // Bike information management
    fun setBikeInfo(bluetoothModel: BluetoothModel, latitude: Double? = null, longitude: Double? = null) {
        // A null from fromBluetoothModel clears currentBikeInfo.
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
        // Replaces currentBikeInfo even when the factory returns null.
        val bikeInfo = BikeInfo.fromCheckDeviceResponse(bikeNumber, bluetoothModel, latitude, longitude)
        _currentBikeInfo.value = bikeInfo
        Timber.d("BikingSessionViewModel: Set bike info from device check: ${bikeInfo?.bikeNumber}, protocol: ${bikeInfo?.transportProtocol}")
    }

    /**
     * Start the event cooldown for UI interaction protection
     */
    private fun startEventCooldown() {
        // The flag is set synchronously; the reset runs 5 s later in viewModelScope and is
        // cancelled with it.
        _eventCooldown.value = true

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
        // Only TCP bikes start the prepared StartRide here; for other protocols only BikeInfo is
        // recorded.
        setBikeInfoFromDeviceCheck(bikeNumber, bluetoothModel, lat, lng)
        val bikeInfo = _currentBikeInfo.value

        if (bikeInfo != null && bikeInfo.isTcpProtocol()) {
            executePreparedStartRide(bluetoothModel)
        }
    }

    private suspend fun handleFlowUnlockSuccess(lockCmd: String) {
        awaitStartRideRideStateConfirmed(trigger = lockCmd)
    }

    data class RepeatUseCheckResult(val isRepeatUse: Boolean)

    // Success is decided by RideList, not by the trigger, which only labels the failure log. On
    // timeout the attempt fails with the unlock-request-failed message.
    private suspend fun awaitStartRideRideStateConfirmed(trigger: String) {
        try {
            Timber.d("BikingSessionViewModel: Awaiting StartRide ridestate confirmation, trigger=$trigger")

            val success = refreshRideListAfterUnlockSuccess()
            if (success) return

            // The bike number is only used in the log message; "<unknown>" stands in when no
            // BikeInfo can be found.
            val bikeNumber = (_currentBikeInfo.value ?: tryRestoreBikeInfoFromLockData())?.bikeNumber ?: "<unknown>"
            failStartRide(
                rawMessage = "ridestate confirmation timeout after StartRide trigger, bike=$bikeNumber, trigger=$trigger",
                userMessage = assetString(R.string.text_toast_request_unlock_failed)
            )
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: Error awaiting StartRide ridestate confirmation")
            failStartRide(
                rawMessage = "awaitStartRideRideStateConfirmed exception: ${e.message}",
                userMessage = resolvePreparedStartRideUserMessage(e.message ?: "")
            )
        }
    }

    // Polls the ride list once per second until the ride is handled or the timeout elapses
    private suspend fun refreshRideListAfterUnlockSuccess(): Boolean {
        // withTimeoutOrNull yields null on timeout, and == true turns that into false. Example:
        // HANDLED on the third refresh returns true after about 2 s plus request time.
        return withTimeoutOrNull(STARTRIDE_RIDESTATE_TIMEOUT_MS) {
            while (isActive) {
                val result = updateSessionFromRideList()
                if (result == RideListUpdateResult.HANDLED) return@withTimeoutOrNull true
                delay(1000L)
            }
            false
        } == true
    }

    // Caches the restored BikeInfo as a side effect; any exception while loading becomes null.
    private fun tryRestoreBikeInfoFromLockData(): BikeInfo? {
        return try {
        val lockData = repository.lockManager.loadLockData()
            if (lockData != null) {
                val restored = lockData.toBikeInfo()
                if (restored != null) {
                    _currentBikeInfo.value = restored
                    Timber.d("BikingSessionViewModel: Restored BikeInfo from LockData: ${restored.bikeNumber}")
                }
                restored
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w(e, "BikingSessionViewModel: Failed to restore BikeInfo from LockData")
            null
        }
    }

    private fun checkBluetoothSupported() : Boolean {
       return true
    }


    private fun checkBluetoothEnabled() : Boolean{
      return true
    }

    private fun checkGpsEnabled(): Boolean {
       return true
    }


}
