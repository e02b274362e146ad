/*
 * Holds the home screen's tab state, built from the app config snapshot, and decides how the ride
 * and scan entry points behave. State starts from the current snapshot and is replaced whenever
 * observeSnapshots receives one or refresh succeeds. Both observe methods suspend while
 * collecting, so the caller runs each in its own coroutine. One-off events go out through effects.
 * The ride and scan checks read a fresh snapshot on every call instead of using state.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.config.AppConfigSnapshot
import com.lorvara.bike.core.config.ConfigCacheStatus
import com.lorvara.bike.core.config.ConfigRequestIdentity
import com.lorvara.bike.feature.shared.config.data.AppConfigRepository.FetchResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class HkMainViewModel
    @Inject
    constructor(
        private val repository: HkMainRepository,
    ) : ViewModel() {
        // The buffer keeps effects sent before the UI collects, such as the one from init.
        // receiveAsFlow hands each effect to one collector only.
        private val effectChannel = Channel<HkMainEffect>(Channel.BUFFERED)
        val effects: Flow<HkMainEffect> = effectChannel.receiveAsFlow()

        // Seeding from the synchronous snapshot means state has a value before any flow emits.
        private val mutableState = MutableStateFlow(repository.snapshot().toUiState())
        val state: StateFlow<HkMainUiState> = mutableState.asStateFlow()

        init {
            // tabs 为空 → 通知 bootstrap 数据不可用。
            if (mutableState.value.tabs.isEmpty()) {
                // trySend does not suspend, which a constructor cannot do, and the buffer is still
                // empty here.
                effectChannel.trySend(HkMainEffect.BootstrapUnavailable)
            }
        }

        suspend fun observeSnapshots() {
            repository.snapshots().collect { mutableState.value = it.toUiState() }
        }

        suspend fun observeRefreshRequests() {
            // Each request launches a separate refresh in viewModelScope and does not wait for it.
            repository.refreshRequests().collect { refresh() }
        }

        fun refresh() {
            viewModelScope.launch {
                when (val result = repository.refresh()) {
                    // On success the snapshot is re-read rather than taken from the result.
                    FetchResult.Success -> mutableState.value = repository.snapshot().toUiState()
                    is FetchResult.Unauthorized -> effectChannel.send(HkMainEffect.Unauthorized(result.requestIdentity))
                    // Failed and rejected fetches leave state unchanged and emit no effect.
                    FetchResult.Failed, FetchResult.Rejected -> Unit
                }
            }
        }

        fun isCurrent(identity: ConfigRequestIdentity): Boolean = repository.isCurrent(identity)

        fun scanButtonAction(
            isPetSelected: Boolean,
            activeRideCount: Int,
        ): HkMainScanButtonAction =
            when {
                // The order sets precedence: a selected pet wins even while riding with multi-ride
                // allowed.
                isPetSelected -> HkMainScanButtonAction.PET_REMINDER
                shouldShowRentMore(activeRideCount) -> HkMainScanButtonAction.RENT_MORE
                else -> HkMainScanButtonAction.SCAN
            }

        /**
         * 状态为 riding 且不允许多车（或 allowed_features 缺失）→ 扫码/租更多入口禁用。
         */
        fun isMultiRideBlocked(): Boolean {
            val snapshot = repository.snapshot()
            // Any other status, including an absent one, never blocks.
            if (snapshot.rideStatus.presentValue() != "riding") return false
            val allowed = snapshot.allowedFeatures.presentValue()
            return allowed == null || !allowed.multiRide
        }

        /** 是否显示“租更多车”：状态为 riding、允许多车且存在进行中的骑行。 */
        fun shouldShowRentMore(activeRideCount: Int): Boolean {
            val snapshot = repository.snapshot()
            if (snapshot.rideStatus.presentValue() != "riding") return false
            // Unlike isMultiRideBlocked, missing features mean no rent-more. For example, riding
            // with multiRide true and activeRideCount 0 still gives false.
            val allowed = snapshot.allowedFeatures.presentValue() ?: return false
            return allowed.multiRide && activeRideCount > 0
        }

        /** 中间 Scan 按钮决策：app_config scan_button + riding gate。 */
        fun scanDecision(): HkMainScanDecision {
            val snapshot = repository.snapshot()
            // An absent or blank ride status returns Unavailable before the riding gate or
            // scan_button is checked.
            val rideStatus =
                snapshot.rideStatus.presentValue()?.takeIf { it.isNotBlank() }
                    ?: return HkMainScanDecision(HkMainScanAction.Unavailable)
            val allowed = snapshot.allowedFeatures.presentValue()
            // 单车骑行中且不允许多车：扫码按钮禁用；允许多车时扫码照常进行（租更多）。
            if (!(allowed?.multiRide ?: false) && rideStatus == "riding") {
                return HkMainScanDecision(HkMainScanAction.RidingBlocked)
            }
            // Reached only when not blocked. A missing scan_button config gives Unavailable.
            val config =
                snapshot.scanButton.presentValue()
                    ?: return HkMainScanDecision(HkMainScanAction.Unavailable)
            // Unrecognised action strings map to None. Both recharge actions share one result, and
            // its consent flag is true only when allowed features exist with paymentConsent set.
            val action =
                when (config.action) {
                    "allow_scan" -> HkMainScanAction.Scan
                    "go_to_release_car" -> HkMainScanAction.ReleaseRide(config.msg)
                    "go_to_no_credit" -> HkMainScanAction.NoCredit(config.msg)
                    "go_to_recharge",
                    "go_to_recharge_package",
                    -> HkMainScanAction.Recharge(config.msg, allowed?.paymentConsent == true)
                    "go_to_deposit" -> HkMainScanAction.Deposit(config.msg)
                    else -> HkMainScanAction.None
                }
            // Only this return reports the offline flag. The early returns above pass just the
            // action.
            return HkMainScanDecision(action, !repository.isNetworkConnected())
        }

        private fun AppConfigSnapshot.toUiState(): HkMainUiState {
            // Null entries, null names and unknown names are dropped, and duplicates keep their
            // first position. For example, ["map", null, "map", "dashboard"] becomes [MAP,
            // DASHBOARD].
            val tabs =
                (this.tabs.presentValue().orEmpty())
                    .mapNotNull { it?.name?.let(HkMainTab::fromWireName) }
                    .distinct()
            // This is null when the config is absent or names no known tab.
            val indexTab = HkMainTab.fromWireName(indexViewName.presentValue())
            return HkMainUiState(tabs = tabs, indexTab = indexTab)
        }

        // Any status other than Present yields null.
        private fun <T> ConfigCacheStatus<T>.presentValue(): T? = (this as? ConfigCacheStatus.Present<T>)?.value
    }
