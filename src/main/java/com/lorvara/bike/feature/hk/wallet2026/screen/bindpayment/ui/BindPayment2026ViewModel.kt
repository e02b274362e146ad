package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorvara.bike.core.model.payment.AntomAuthConsultResponse
import com.lorvara.bike.core.model.payment.PaymentConsentModel
import com.lorvara.bike.core.network.model.ApiResponse

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class BindPayment2026ViewModel
    @Inject
    constructor(
        private val repository: BindPayment2026Repository,
    ) : ViewModel() {
        companion object {
            const val TAG = "BindPayment2026ViewModel"
            /**
             * Card binding polls every 5 s for up to 60 s, so about 12 checks. Alipay HK polling
             * and unbind polling use 2 s for up to 16 s, so about 8 checks each; request time adds
             * to the gaps between checks.
             */
            private const val POLL_INTERVAL_MS = 5_000L
            private const val POLL_TIMEOUT_MS = 60_000L
            private const val ALIPAY_POLL_INTERVAL_MS = 2_000L
            private const val ALIPAY_POLL_TIMEOUT_MS = 16_000L
            /**
             * Private result codes of probeRiding, used only inside load.
             */
            private const val PROBE_OK = 1
            private const val PROBE_FAILED = 0
            private const val PROBE_RIDING = 2
            private const val UNBIND_POLL_INTERVAL_MS = 2_000L
            private const val UNBIND_POLL_TIMEOUT_MS = 16_000L
        }

        // Starts in the loading state, so the screen shows a spinner until load finishes its first
        // pass.
        private val _uiState = MutableStateFlow(BindPayment2026UiState(isLoading = true))
        val uiState: StateFlow<BindPayment2026UiState> = _uiState.asStateFlow()

        // With no replay or buffer, an event emitted while nothing is collecting is dropped, so
        // the UI must be collecting before it triggers actions.
        private val _events = MutableSharedFlow<BindPayment2026Event>()
        val events: SharedFlow<BindPayment2026Event> = _events.asSharedFlow()

        fun load() {
            // Clears every busy and error flag before probing, so calling load again also frees a
            // stuck action lock.
            viewModelScope.launch {
                _uiState.update {
                    it.copy(isLoading = true, isActionLoading = false, isError = false, isAlipayHkConfirming = false)
                }
                val probe = probeRiding()
                // Consents are fetched only when the riding probe succeeds and reports not riding;
                // a failed probe never falls through to loading.
                when (probe) {
                    PROBE_OK -> reloadConsents()
                    PROBE_RIDING -> {
                        _uiState.update { it.copy(isLoading = false) }
                        _events.emit(BindPayment2026Event.RidingBlocked)
                    }
                    else -> {
                        _uiState.update { it.copy(isLoading = false) }
                        _events.emit(BindPayment2026Event.InitialLoadFailed("riding probe failed"))
                    }
                }
            }
        }

        private suspend fun probeRiding(): Int {
            // 探测失败时直接返回 PROBE_FAILED，不放行。
            val isBikingResult = repository.isBiking()
            isBikingResult.exceptionOrNull()?.let { e ->
                Timber.e(e, "$TAG probeRiding(ridestate) failed")
                return PROBE_FAILED
            }
            // A successful call with a null value counts as not riding, because only an explicit
            // true means biking.
            val isBiking = isBikingResult.getOrNull() == true
            return if (isBiking) PROBE_RIDING else PROBE_OK
        }

        private suspend fun reloadConsents() {
            val paymentListResult = repository.getPaymentConsentList()
            // If the general list fails, the Airwallex fields are cleared and isError is set, but
            // the Alipay HK fields keep their previous values.
            if (paymentListResult.isFailure) {
                Timber.e("$TAG reloadConsents fail-closed: PaymentConsentList failed")
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isActionLoading = false,
                        isError = true,
                        isAirwallexBound = false,
                        airwallexCardDetail = null,
                        isAlipayHkConfirming = false,
                    )
                }
                return
            }
            // A success with null data leaves both flag sets null, so every bound, default and
            // has*InResponse field ends up false.
            val paymentConsents = paymentListResult.getOrNull()
            val airwallexFlags = paymentConsents?.airwallex
            val alipayHkFlags = paymentConsents?.alipayHk
            val airwallexListResult = repository.getAirwallexPaymentConsentList()
            val airwallexConsent = airwallexListResult.getOrNull()?.firstVerifiedConsent()
            // The dedicated Airwallex list decides binding when that call succeeds. If it fails,
            // the flag from the general list is used; for example, a failed list plus
            // airwallex.consent true gives isAirwallexBound true with airwallexCardDetail null.
            val airwallexBound =
                if (airwallexListResult.isSuccess) {
                    airwallexConsent != null
                } else {
                    airwallexFlags?.consent == true
                }
            // Also sets isActionLoading to false, so any action that ends in reloadConsents
            // releases the lock here.
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    isActionLoading = false,
                    isError = false,
                    isAirwallexBound = airwallexBound,
                    hasAirwallexInResponse = airwallexFlags != null,
                    isCardDefault = airwallexFlags?.isDefault == true,
                    airwallexCardDetail = airwallexConsent,
                    isAlipayHkBound = alipayHkFlags?.consent == true,
                    hasAlipayHkInResponse = alipayHkFlags != null,
                    isAlipayHkDefault = alipayHkFlags?.isDefault == true,
                    isAlipayHkConfirming = false,
                )
            }
        }

        private suspend fun reloadConsentsFromState() {
            reloadConsents()
        }

        fun requestConsentAndOpenCardUi() {
            val state = _uiState.value
            // A locked or already-bound state is rejected without any network call.
            if (state.isActionLocked) return
            if (state.isAirwallexBound) {
                emitEvent(BindPayment2026Event.AlreadyBound)
                return
            }

            viewModelScope.launch {
                _uiState.update { it.copy(isActionLoading = true) }
                val paymentListResult = repository.getPaymentConsentList()
                if (paymentListResult.isFailure) {
                    _uiState.update { it.copy(isActionLoading = false) }
                    _events.emit(BindPayment2026Event.ActionFailed(paymentListResult.exceptionOrNull()?.message))
                    return@launch
                }

                // Binding needs an airwallex entry in the general list; if the entry is missing,
                // the action fails with no message.
                val airwallexState = paymentListResult.getOrNull()?.airwallex
                if (airwallexState == null) {
                    _uiState.update { it.copy(isActionLoading = false) }
                    _events.emit(BindPayment2026Event.ActionFailed(null))
                    return@launch
                }
                val airwallexListResult = repository.getAirwallexPaymentConsentList()
                if (airwallexListResult.isFailure) {
                    _uiState.update { it.copy(isActionLoading = false) }
                    _events.emit(BindPayment2026Event.ActionFailed(airwallexListResult.exceptionOrNull()?.message))
                    return@launch
                }
                // Checks again with the server so a card bound elsewhere refreshes the snapshot
                // and reports AlreadyBound instead of creating a second consent.
                val verifiedConsent = airwallexListResult.getOrNull()?.firstVerifiedConsent()
                if (verifiedConsent != null) {
                    reloadConsents()
                    _events.emit(BindPayment2026Event.AlreadyBound)
                    return@launch
                }

                val createResult = repository.createPaymentConsent()
                val exception = createResult.exceptionOrNull()
                if (exception == null) {
                    val response = createResult.getOrNull() as ApiResponse<PaymentConsentModel?>
                    // Status 1 is success, 2 means the user is riding, and any other value is a
                    // failure carrying the server msg.
                    when (response.status) {
                        1 -> {
                            val data = response.data
                            if (data != null && data.hasRequiredCardBindingFields()) {
                                // isActionLoading stays true while the card UI is open;
                                // onCardBindingSucceeded, onSdkActionFailed or
                                // onSdkActionCancelled must release it.
                                _events.emit(
                                    BindPayment2026Event.OpenAirwallexCardUi(
                                        clientSecret = data.clientSecret.orEmpty(),
                                        customerId = data.customerId.orEmpty(),
                                    ),
                                )
                            } else {
                                _uiState.update { it.copy(isActionLoading = false) }
                                _events.emit(BindPayment2026Event.ActionFailed(response.msg))
                            }
                        }
                        2 -> {
                            _uiState.update { it.copy(isActionLoading = false) }
                            _events.emit(BindPayment2026Event.RidingBlocked)
                        }
                        else -> {
                            _uiState.update { it.copy(isActionLoading = false) }
                            _events.emit(BindPayment2026Event.ActionFailed(response.msg))
                        }
                    }
                } else {
                    Timber.e(exception, "$TAG requestConsentAndOpenCardUi failed")
                    _uiState.update { it.copy(isActionLoading = false) }
                    _events.emit(BindPayment2026Event.ActionFailed(exception.message))
                }
            }
        }

        fun requestClientSecretForUnbind() {
            val state = _uiState.value
            if (state.isActionLocked) return
            // The consent id comes from the last snapshot, so unbinding needs a prior successful
            // reloadConsents with a verified card.
            val consentId = state.airwallexCardDetail?.id
            if (consentId.isNullOrBlank()) {
                emitEvent(BindPayment2026Event.ActionFailed(null))
                return
            }

            viewModelScope.launch {
                _uiState.update { it.copy(isActionLoading = true) }
                // A new consent is requested only to get a fresh client secret for the SDK disable
                // call.
                val createResult = repository.createPaymentConsent()
                val exception = createResult.exceptionOrNull()
                if (exception == null) {
                    val response = createResult.getOrNull() as ApiResponse<PaymentConsentModel?>
                    when (response.status) {
                        1 -> {
                            val clientSecret = response.data?.clientSecret
                            if (!clientSecret.isNullOrBlank()) {
                                // The lock stays held until onPaymentConsentDisabledBySdk,
                                // onSdkActionFailed or onSdkActionCancelled.
                                _events.emit(BindPayment2026Event.DisableAirwallexPaymentConsent(consentId, clientSecret))
                            } else {
                                _uiState.update { it.copy(isActionLoading = false) }
                                _events.emit(BindPayment2026Event.ActionFailed(response.msg))
                            }
                        }
                        2 -> {
                            _uiState.update { it.copy(isActionLoading = false) }
                            _events.emit(BindPayment2026Event.RidingBlocked)
                        }
                        else -> {
                            _uiState.update { it.copy(isActionLoading = false) }
                            _events.emit(BindPayment2026Event.ActionFailed(response.msg))
                        }
                    }
                } else {
                    Timber.e(exception, "$TAG requestClientSecretForUnbind failed")
                    _uiState.update { it.copy(isActionLoading = false) }
                    _events.emit(BindPayment2026Event.ActionFailed(exception.message))
                }
            }
        }

        fun onCardBindingSucceeded() {
            viewModelScope.launch {
                _events.emit(BindPayment2026Event.BindingSuccess)
            }
            // Runs in its own coroutine, so polling begins without waiting for the success event
            // to be collected.
            refreshAfterBinding()
        }

        /**
         * SDK 禁用 Payment Consent 成功后的回调。
         * 轮询 GetAirwallexPaymentConsentList 最多 16s，之后重新加载一次。
         */
        fun onPaymentConsentDisabledBySdk() {
            viewModelScope.launch {
                // Optimistic update: the card disappears at once, while the lock stays held until
                // the final reloadConsents.
                _uiState.update {
                    it.copy(
                        isActionLoading = true,
                        isAirwallexBound = false,
                        airwallexCardDetail = null,
                    )
                }
                _events.emit(BindPayment2026Event.UnbindingSuccess)

                // 乐观 UI：先发出 UnbindingSuccess，再轮询最多 16s；超时后也重新加载一次。
                val deadline = System.currentTimeMillis() + UNBIND_POLL_TIMEOUT_MS
                // The deadline is checked only before each call, so a slow request or the last
                // delay can run past 16 s.
                while (System.currentTimeMillis() < deadline) {
                    val result = repository.getAirwallexPaymentConsentList()
                    // Stops early only on a successful list with no verified consent; a failed
                    // call keeps polling.
                    if (result.isSuccess && result.getOrNull()?.firstVerifiedConsent() == null) break
                    delay(UNBIND_POLL_INTERVAL_MS)
                }
                // Runs whether the loop broke early or timed out, and clears isActionLoading.
                reloadConsents()
            }
        }

        fun onSdkActionFailed(message: String?) {
            viewModelScope.launch {
                // Releases the lock held since the SDK launch and passes the SDK message through.
                _uiState.update { it.copy(isActionLoading = false) }
                _events.emit(BindPayment2026Event.ActionFailed(message))
            }
        }

        // Cancelling emits no event, so the screen stays unchanged apart from the unlocked
        // actions.
        fun onSdkActionCancelled() {
            // 取消时只释放动作锁。
            _uiState.update { it.copy(isActionLoading = false) }
        }

        private fun refreshAfterBinding() {
            viewModelScope.launch {
                // Keeps the lock held for the whole polling window, up to about 60 s.
                _uiState.update { it.copy(isActionLoading = true, isError = false) }
                val deadline = System.currentTimeMillis() + POLL_TIMEOUT_MS
                while (System.currentTimeMillis() < deadline) {
                    // A failed call is treated like one without a verified consent and simply
                    // waits for the next poll.
                    val result = repository.getAirwallexPaymentConsentList()
                    val consent = result.getOrNull()?.firstVerifiedConsent()
                    if (consent != null) {
                        reloadConsents()
                        return@launch
                    }
                    delay(POLL_INTERVAL_MS)
                }
                // On timeout load re-probes riding and reloads everything; load also clears the
                // lock.
                load()
            }
        }

        // ========= Alipay HK =========

        fun bindAlipayHk() {
            // After OpenAlipayHkAuth the lock stays held until refreshAfterAlipayHkAuth or
            // onAlipayHkAuthLaunchAborted is called.
            val state = _uiState.value
            if (state.isActionLocked) return
            if (state.isAlipayHkBound) {
                emitEvent(BindPayment2026Event.AlreadyBound)
                return
            }

            viewModelScope.launch {
                _uiState.update { it.copy(isActionLoading = true) }
                // ensureNotRidingForAction already released the lock and emitted the reason, so
                // this only needs to return.
                if (!ensureNotRidingForAction()) return@launch

                val result = repository.antomAuthConsult()
                val exception = result.exceptionOrNull()
                if (exception == null) {
                    val response = result.getOrNull() as AntomAuthConsultResponse
                    // A missing link is sent as an empty string; the UI decides how to handle it.
                    _events.emit(BindPayment2026Event.OpenAlipayHkAuth(response.qrCodeLink.orEmpty()))
                } else {
                    Timber.e(exception, "$TAG bindAlipayHk failed")
                    _uiState.update { it.copy(isActionLoading = false) }
                    _events.emit(BindPayment2026Event.ActionFailed(exception.message))
                }
            }
        }

        fun onAlipayHkAuthLaunchAborted() {
            // Only releases the lock; no event or reload follows.
            _uiState.update { it.copy(isActionLoading = false) }
        }

        fun revokeAlipayHk() {
            val state = _uiState.value
            if (state.isActionLocked) return
            // Revoking when not bound is a silent no-op.
            if (!state.isAlipayHkBound) return

            viewModelScope.launch {
                _uiState.update { it.copy(isActionLoading = true) }
                if (!ensureNotRidingForAction()) return@launch
                // The revoke result is used only for its error message; success is judged from the
                // reloaded snapshot.
                val result = repository.antomRevoke()
                // 重新加载快照，以最新绑定状态判断是否解绑成功。
                reloadConsentsFromState()
                // If the reload fails, the Alipay HK fields keep their old value, true, so this
                // reports ActionFailed even when the revoke went through.
                if (_uiState.value.isAlipayHkBound) {
                    _events.emit(BindPayment2026Event.ActionFailed(result.exceptionOrNull()?.message))
                } else {
                    _events.emit(BindPayment2026Event.UnbindingSuccess)
                }
            }
        }

        // The lock is not acquired until inside the coroutine, so a second tap before the
        // coroutine starts may still pass this check.
        fun setDefaultPaymentMethod(consentType: String) {
            if (_uiState.value.isActionLocked) return
            viewModelScope.launch {
                _uiState.update { it.copy(isActionLoading = true) }
                if (!ensureNotRidingForAction()) return@launch
                val result = repository.setDefaultConsent(consentType)
                reloadConsentsFromState()
                val isDefaultNow =
                    when (consentType) {
                        "payment_alipay_hk" -> _uiState.value.isAlipayHkDefault
                        else -> _uiState.value.isCardDefault
                    }
                // Success emits no event. Failure is reported only when the method is still not
                // default, so a failed call on a method that was already default goes unreported.
                if (!isDefaultNow) {
                    _events.emit(BindPayment2026Event.ActionFailed(result.exceptionOrNull()?.message))
                }
            }
        }

        fun refreshAfterAlipayHkAuth() {
            viewModelScope.launch {
                // Captured before polling, so BindingSuccess is emitted only for a change from
                // unbound to bound.
                val wasAlipayHkBound = _uiState.value.isAlipayHkBound
                // The lock is released right away. Only isAlipayHkConfirming is shown while polling, and
                // reloadConsents clears it.
                _uiState.update { it.copy(isActionLoading = false, isError = false, isAlipayHkConfirming = true) }
                val deadline = System.currentTimeMillis() + ALIPAY_POLL_TIMEOUT_MS
                while (System.currentTimeMillis() < deadline) {
                    val result = repository.getPaymentConsentList()
                    // Polls the general list, not the Airwallex list, because Alipay HK binding
                    // appears only in the general list's alipayHk flags.
                    val bound = result.getOrNull()?.alipayHk?.consent == true
                    if (bound) {
                        reloadConsentsFromState()
                        if (!wasAlipayHkBound) {
                            _events.emit(BindPayment2026Event.BindingSuccess)
                        }
                        return@launch
                    }
                    delay(ALIPAY_POLL_INTERVAL_MS)
                }
                // 超时也重新加载一次，更新快照
                reloadConsentsFromState()
            }
        }

        /** 骑行中直接拦截改动型动作；骑行状态查询失败时同样拦截。 */
        private suspend fun ensureNotRidingForAction(): Boolean {
            // The riding check comes first; a successful call with a null value passes as not
            // riding.
            val result = repository.isBiking()
            val isBiking = result.getOrNull() == true
            if (isBiking) {
                _uiState.update { it.copy(isActionLoading = false) }
                _events.emit(BindPayment2026Event.RidingBlocked)
                return false
            }
            // 接口请求失败时直接报错返回。
            if (!result.isSuccess) {
                _uiState.update { it.copy(isActionLoading = false) }
                _events.emit(BindPayment2026Event.ActionFailed(result.exceptionOrNull()?.message))
                return false
            }
            return true
        }

        private fun emitEvent(event: BindPayment2026Event) {
            // Lets non-suspending entry points report an immediate rejection without touching the
            // loading flags.
            viewModelScope.launch { _events.emit(event) }
        }
    }
