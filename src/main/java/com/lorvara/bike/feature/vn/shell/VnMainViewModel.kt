package com.lorvara.bike.feature.vn.shell

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.device.SharedDeviceInfoReconciler
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.TradeInfo
import com.lorvara.bike.feature.shared.config.data.ConfigPersistence
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * VnMainViewModel - Shell-level ViewModel for VnMainActivity
 *
 * Manages shared state across the main screen tabs:
 * - Tab navigation state (selected tab)
 * - User authentication state (login status)
 * - Shell-level events
 */
@HiltViewModel
class VnMainViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val configPersistence: ConfigPersistence,
    private val bikingSessionRepository: BikingSessionRepository,
    private val deviceInfoReconciler: SharedDeviceInfoReconciler
) : ViewModel() {

    companion object {
        private const val TAG = "VnMainViewModel"
    }

    // Latches the debt check until getUserInfo actually succeeds. A failure leaves this
    // false so a later check retries instead of skipping debt for the whole foreground.
    private var debtCheckedThisForeground = false
    /**
     * Blocks a second getUserInfo call while one is running. It is cleared in the finally block,
     * whatever the outcome.
     */
    private var debtCheckInFlight = false
    private var deviceInfoCheckedThisForeground = false
    private var deviceInfoCheckedUserId: String? = null
    /**
     * Bumped on each foreground reset, so a sync started in an earlier foreground can neither
     * latch nor clear the current state.
     */
    private var deviceInfoForegroundGeneration = 0L
    private var deviceInfoSyncInFlight = false
    private var deviceInfoSyncJob: Job? = null

    // Shell navigation state
    private val _navState = MutableStateFlow(buildInitialState())
    val navState: StateFlow<ShellNavState> = _navState.asStateFlow()

    /** True once startup has completed. */
    private val _startupReady = MutableStateFlow(false)
    val startupReady: StateFlow<Boolean> = _startupReady.asStateFlow()

    fun markStartupReady() {
        _startupReady.value = true
        _navState.value = _navState.value.copy(isStartupReady = true)
    }

    /**
     * Outstanding-debt event, emitted when the debt check finds debt for the user.
     */
    data class DebtEvent(val user: User, val debtType: VnDebtChecker.DebtType)

    /**
     * With one buffer slot, emit returns without waiting on a busy collector. With no collector at
     * all, the event is dropped, since nothing is replayed.
     */
    private val _debtEvents = MutableSharedFlow<DebtEvent>(extraBufferCapacity = 1)
    val debtEvents: SharedFlow<DebtEvent> = _debtEvents.asSharedFlow()

    init {
        Timber.d("$TAG: Initialized")
    }

    /**
     * Selects a tab.
     *
     * @param tab The tab to select
     */
    fun selectTab(tab: ShellTab) {
        val current = _navState.value
        // StateFlow already skips equal values. This check keeps the log limited to real changes.
        if (current.selectedTab != tab) {
            Timber.d("$TAG: Selecting tab $tab")
            _navState.value = current.copy(selectedTab = tab)
        }
    }

    /**
     * Refreshes user login state.
     */
    fun refreshUserLoginState() {
        val currentLoginState = isLoggedIn()
        val current = _navState.value
        if (current.isUserLoggedIn != currentLoginState) {
            Timber.d("$TAG: Login state changed to $currentLoginState")
            _navState.value = current.copy(isUserLoggedIn = currentLoginState)
        }
    }

    fun resetForegroundGuards() {
        debtCheckedThisForeground = false
        // The cancelled job's finally sees a stale generation and leaves the in-flight fields
        // alone, so they are reset here directly. debtCheckInFlight is not reset, so a running
        // debt check still blocks new ones.
        deviceInfoForegroundGeneration += 1L
        deviceInfoCheckedThisForeground = false
        deviceInfoCheckedUserId = null
        deviceInfoSyncJob?.cancel()
        deviceInfoSyncJob = null
        deviceInfoSyncInFlight = false
    }

    fun syncDeviceInfo() {
        if (!isLoggedIn()) return
        val userId = currentUserId()
        // Skips only when the same user already synced this foreground. A different user id
        // triggers a fresh sync.
        if (deviceInfoCheckedThisForeground && deviceInfoCheckedUserId == userId) return
        if (deviceInfoSyncInFlight) return

        deviceInfoSyncInFlight = true
        // Captured before launch so the job can tell if a reset happened while it ran.
        val generation = deviceInfoForegroundGeneration
        deviceInfoSyncJob = viewModelScope.launch {
            try {
                val result = deviceInfoReconciler.syncIfNeeded()
                // A success from an older generation is not latched. Any failure is only logged,
                // leaving the guard open for the next call.
                if (generation == deviceInfoForegroundGeneration && result.isSuccess) {
                    deviceInfoCheckedThisForeground = true
                    deviceInfoCheckedUserId = userId
                } else if (result.isFailure) {
                    Timber.w(
                        result.exceptionOrNull(),
                        "$TAG: device metadata sync failed; will retry on next resume",
                    )
                }
            } finally {
                // Only the current foreground generation may clear the in-flight state.
                if (generation == deviceInfoForegroundGeneration) {
                    deviceInfoSyncInFlight = false
                    deviceInfoSyncJob = null
                }
            }
        }
    }

    /**
     * Outstanding-debt check, gated on login, VN availability and recharge_2025.
     *
     * The guard latches only after a getUserInfo success; failures leave the check open for retry.
     */
    fun checkDebt() {
        // Either the latch or a running check stops a new one.
        if (debtCheckedThisForeground || debtCheckInFlight) return
        if (!isLoggedIn()) {
            Timber.d("$TAG: checkDebt skipped — not logged in")
            return
        }
        // Skipped while VN is in coming-soon mode.
        if (isVietnamComingSoon()) {
            Timber.d("$TAG: checkDebt skipped — VN coming soon")
            return
        }
        // Fail-closed gate on recharge_2025.
        if (!isRecharge2025Enabled()) {
            Timber.d("$TAG: checkDebt skipped — recharge_2025 not enabled (fail-closed)")
            return
        }

        debtCheckInFlight = true
        viewModelScope.launch {
            try {
                val result = bikingSessionRepository.getUserInfo()
                val user = result.getOrNull()
                // A failed call returns without latching. The finally block still clears the
                // in-flight flag.
                if (user == null) {
                    Timber.w(result.exceptionOrNull(), "$TAG: checkDebt getUserInfo failed — guard left open for retry")
                    return@launch
                }

                // Latches before classifying, so a user with no debt also ends checks for this
                // foreground.
                debtCheckedThisForeground = true
                val type = VnDebtChecker.classify(user)
                Timber.d("$TAG: checkDebt money=%s rideCredit=%s type=%s", user.money, user.rideCredit, type)
                // A null type means no debt, so no event is sent.
                if (type != null) {
                    _debtEvents.emit(DebtEvent(user, type))
                }
            } finally {
                debtCheckInFlight = false
            }
        }
    }

    // ==================== Private Methods ====================

    private fun buildInitialState(): ShellNavState {
        val isLoggedIn = isLoggedIn()

        return ShellNavState(
            selectedTab = ShellTab.HOME,
            isUserLoggedIn = isLoggedIn,
            comingSoon = isVietnamComingSoon()
        )
    }

    /**
     * Checks if Vietnam region is in "Coming Soon" mode.
     */
    private fun isVietnamComingSoon(): Boolean {
        val regionAvailability = configPersistence.getRegionAvailability()
        // Coming Soon when Vietnam is NOT enabled
        return !(regionAvailability?.isVietnamEnabled ?: false)
    }

    /**
     * Checks if user is currently logged in.
     * Reads from centralized SharedPrefsUtils.
     */
    private fun isLoggedIn(): Boolean {
        // Only a stored 1 counts as logged in. A missing key reads as 0.
        return SharedPrefsUtils.getInt(context, "com.lorvara.sharePrefs.userIsLogin", 0) == 1
    }

    private fun currentUserId(): String {
        // A missing id reads as "0", and a null result becomes an empty string.
        return SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.userId", "0").orEmpty()
    }

    /**
     * VN-only feature gate, read from trade_info.allowed_features. Fail-closed: any
     * missing/null/false value resolves to false so VN debt stays hidden until the key flips.
     */
    private fun isRecharge2025Enabled(): Boolean {
        val tradeInfo = SharedPrefsUtils.getObject(
            context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java
        )
        val allowed = tradeInfo?.allowedFeatures
        val enabled = allowed?.recharge2025 ?: false
        Timber.d("$TAG: recharge_2025=%s (tradeInfoPresent=%s featuresPresent=%s)",
            enabled, tradeInfo != null, allowed != null)
        return enabled
    }
}
