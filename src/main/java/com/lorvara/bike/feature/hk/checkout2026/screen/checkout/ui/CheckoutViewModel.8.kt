package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.checkout2026.data.AirwallexConsentResult
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutAirwallexBindState
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class CheckoutViewModel(
    private val repository: CheckoutRepository,
    private val _uiState: MutableStateFlow<CheckoutUiState>,
    private val _navEvents: Channel<CheckoutNavEvent>,
) : ViewModel() {
    private var airwallexPollJob: Job? = null

    /**
     * Runs only when Airwallex is available. A successful lookup always replaces the bound consent
     * and clears the poll timeout flag. A failed lookup never touches that flag.
     */
    private fun refreshAirwallexConsent(isInitial: Boolean) {
        if (!_uiState.value.isAirwallexAvailable()) return
        viewModelScope.launch {
            // Captured before the request so the failure branch judges the state as it was when
            // this refresh started, not after it suspended.
            val previous = _uiState.value.airwallexBoundConsent
            repository.loadAirwallexLiveConsent()
                .onSuccess { live ->
                    val verified = live.firstVerified
                    if (verified != null) {
                        _uiState.value = _uiState.value.copy(
                            airwallexBindState = CheckoutAirwallexBindState.BOUND,
                            airwallexBoundConsent = verified,
                            isAirwallexPollTimedOut = false,
                        )
                    } else {
                        _uiState.value = _uiState.value.copy(
                            airwallexBindState = CheckoutAirwallexBindState.UNBOUND,
                            airwallexBoundConsent = null,
                            isAirwallexPollTimedOut = false,
                        )
                    }
                }
                .onFailure {
                    // Keep a verified consent already in state when the live lookup fails.
                    if (previous?.isVerified == true) {
                        // Each write copies the current value rather than the snapshot, so fields
                        // changed while the lookup was suspended are kept.
                        _uiState.value = _uiState.value.copy(
                            airwallexBindState = CheckoutAirwallexBindState.BOUND,
                            airwallexBoundConsent = previous,
                        )
                    } else if (isInitial || previous == null) {
                        _uiState.value = _uiState.value.copy(
                            airwallexBindState = CheckoutAirwallexBindState.UNKNOWN,
                            airwallexBoundConsent = null,
                        )
                    }
                }
        }
    }

    private fun startAirwallexBindPrecheck() {
        val state = _uiState.value
        if (state.isAirwallexActionLocked()) return
        val stage0Ns = System.nanoTime()
        logAirwallexStage(stage = "T0_row_tap", stage0Ns = stage0Ns, nowNs = stage0Ns, ok = true)
        // Loading is set before the coroutine starts, so it is already in state when the first
        // request begins.
        _uiState.value = state.copy(isAirwallexActionLoading = true, isAirwallexPollTimedOut = false)

        viewModelScope.launch {
            val stage1Start = System.nanoTime()
            // Only the success of this call matters. Its list is not read, but a failure stops the
            // flow before any Airwallex lookup.
            val unifiedResult = repository.loadUnifiedPaymentConsentList()
            val stage1End = System.nanoTime()
            logAirwallexStage(
                stage = "T1_unified_consent",
                stage0Ns = stage0Ns,
                nowNs = stage1End,
                ok = unifiedResult.isSuccess,
                stageDurationMs = (stage1End - stage1Start).nsToMs(),
            )
            if (unifiedResult.isFailure) {
                _uiState.value = _uiState.value.copy(isAirwallexActionLoading = false)
                // The trySend result is not checked, so an event the channel cannot accept is
                // dropped.
                _navEvents.trySend(
                    CheckoutNavEvent.ShowAirwallexBindFailureToast(
                        unifiedResult.exceptionOrNull()?.message,
                    ),
                )
                return@launch
            }

            val stage2Start = System.nanoTime()
            val liveResult = repository.loadAirwallexLiveConsent()
            val stage2End = System.nanoTime()
            logAirwallexStage(
                stage = "T2_live_consent",
                stage0Ns = stage0Ns,
                nowNs = stage2End,
                ok = liveResult.isSuccess,
                stageDurationMs = (stage2End - stage2Start).nsToMs(),
            )
            if (liveResult.isFailure) {
                _uiState.value = _uiState.value.copy(isAirwallexActionLoading = false)
                _navEvents.trySend(
                    CheckoutNavEvent.ShowAirwallexBindFailureToast(
                        liveResult.exceptionOrNull()?.message,
                    ),
                )
                return@launch
            }

            val live = liveResult.getOrNull()
            val verified = live?.firstVerified
            // An existing verified consent counts as bound, and no new consent is created.
            if (verified != null) {
                _uiState.value = _uiState.value.copy(
                    airwallexBindState = CheckoutAirwallexBindState.BOUND,
                    airwallexBoundConsent = verified,
                    isAirwallexActionLoading = false,
                )
                logAirwallexStage(
                    stage = "T2_already_bound",
                    stage0Ns = stage0Ns,
                    nowNs = System.nanoTime(),
                    ok = true,
                )
                _navEvents.trySend(CheckoutNavEvent.ShowAirwallexAlreadyBoundToast)
                return@launch
            }

            val stage3Start = System.nanoTime()
            when (val createResult = repository.createAirwallexPaymentConsent()) {
                AirwallexConsentResult.RidingBlocked -> {
                    val stage3End = System.nanoTime()
                    logAirwallexStage(
                        stage = "T3_create_consent",
                        stage0Ns = stage0Ns,
                        nowNs = stage3End,
                        ok = false,
                        stageDurationMs = (stage3End - stage3Start).nsToMs(),
                    )
                    _uiState.value = _uiState.value.copy(isAirwallexActionLoading = false)
                    _navEvents.trySend(CheckoutNavEvent.ShowAirwallexRidingBlockedDialog)
                }

                is AirwallexConsentResult.Failed -> {
                    val stage3End = System.nanoTime()
                    logAirwallexStage(
                        stage = "T3_create_consent",
                        stage0Ns = stage0Ns,
                        nowNs = stage3End,
                        ok = false,
                        stageDurationMs = (stage3End - stage3Start).nsToMs(),
                    )
                    _uiState.value = _uiState.value.copy(isAirwallexActionLoading = false)
                    _navEvents.trySend(
                        CheckoutNavEvent.ShowAirwallexBindFailureToast(createResult.message),
                    )
                }

                is AirwallexConsentResult.Success -> {
                    // Loading stays true on this path. It is cleared later by one of the SDK
                    // callbacks.
                    val createdAt = System.nanoTime()
                    logAirwallexStage(
                        stage = "T3_create_consent",
                        stage0Ns = stage0Ns,
                        nowNs = createdAt,
                        ok = true,
                        stageDurationMs = (createdAt - stage3Start).nsToMs(),
                    )
                    logAirwallexStage(
                        stage = "T4_open_card_ui_event",
                        stage0Ns = stage0Ns,
                        nowNs = System.nanoTime(),
                        ok = true,
                    )
                    _navEvents.trySend(
                        CheckoutNavEvent.OpenAirwallexCardUi(
                            clientSecret = createResult.clientSecret,
                            customerId = createResult.customerId,
                        ),
                    )
                }
            }
        }
    }

    private fun logAirwallexStage(
        stage: String,
        stage0Ns: Long,
        nowNs: Long,
        ok: Boolean,
        stageDurationMs: Long? = null,
    ) {
        // Time since the row tap. For the T0 entry this is always 0.
        val elapsedMs = (nowNs - stage0Ns).nsToMs()
        // Stages without their own timing use the shorter format.
        if (stageDurationMs != null) {
            Timber.d(
                "9H2B_airwallex stage=%s sinceT0Ms=%d stageMs=%d ok=%s",
                stage,
                elapsedMs,
                stageDurationMs,
                ok,
            )
        } else {
            Timber.d("9H2B_airwallex stage=%s sinceT0Ms=%d ok=%s", stage, elapsedMs, ok)
        }
    }

    /**
     * Integer division truncates. For example, 2_999_999 ns gives 2 ms.
     */
    private fun Long.nsToMs(): Long = this / 1_000_000L

    /**
     * Loading stays true while the post-SDK poll runs, so the row keeps showing progress.
     */
    fun onAirwallexSdkSuccess() {
        _uiState.value = _uiState.value.copy(
            isAirwallexActionLoading = true,
            isAirwallexPolling = true,
        )
        startAirwallexPostSdkPoll()
    }

    fun onAirwallexSdkFailure(message: String?) {
        // Stops any running post-SDK poll. When no poll was started, the safe call makes this a
        // no-op.
        airwallexPollJob?.cancel()
        _uiState.value = _uiState.value.copy(
            isAirwallexActionLoading = false,
            isAirwallexPolling = false,
        )
        _navEvents.trySend(CheckoutNavEvent.ShowAirwallexBindFailureToast(message))
    }

    fun onAirwallexSdkCancel() {
        airwallexPollJob?.cancel()
        _uiState.value = _uiState.value.copy(
            isAirwallexActionLoading = false,
            isAirwallexPolling = false,
        )
    }

    /**
     * Handled like a cancel: the poll stops and the loading flags clear, with no toast.
     */
    fun onAirwallexSdkInProgress() {
        airwallexPollJob?.cancel()
        _uiState.value = _uiState.value.copy(
            isAirwallexActionLoading = false,
            isAirwallexPolling = false,
        )
    }

}
