/*
 * Drives a payment-card binding screen by holding one screen state flow and a separate stream of
 * one-off events for the UI. Each action first calls createPaymentConsent, whose status decides
 * the path: 1 continues, 2 emits RidingBlocked, and anything else reports a failure. The card SDK
 * is opened through events, and its results come back through the onSdk and onCard callbacks.
 * isActionLoading acts as a busy lock: actions set it, and it stays set while the SDK is open
 * until a callback, a failure or a reload clears it. After a successful bind, the consent list is
 * polled until a verified consent appears.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
class VNBindPaymentViewModel @Inject constructor(
    private val repository: VNBindPaymentRepository,
) : ViewModel() {

    /**
     * Starts with isLoading set, so the UI shows loading before load() has run.
     */
    private val _uiState = MutableStateFlow(
        VNBindPaymentUiState(
            isLoading = true
        )
    )
    val uiState: StateFlow<VNBindPaymentUiState> = _uiState.asStateFlow()

    /**
     * Built with no replay or buffer, so events emitted while nothing collects are dropped rather
     * than kept for later.
     */
    private val _events = MutableSharedFlow<VNBindPaymentEvent>()
    val events: SharedFlow<VNBindPaymentEvent> = _events.asSharedFlow()

    companion object {
        const val TAG = "VNBindPaymentViewModel"
        private const val POLL_INTERVAL_MS = 5_000L
        private const val POLL_TIMEOUT_MS   = 60_000L
    }

    /**
     * Clears both busy flags and the error flag before the check, so it also works as the recovery
     * path after a failed or timed-out action.
     */
    fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, isActionLoading = false, isError = false) }
            checkRidingStatusAndLoadCards()
        }
    }

    // ─── Bind ─────────────────────────────────────────────────────────────────

    fun requestConsentAndOpenCardUi() {
        // Ignores taps while another action is in flight, so two consents cannot be created in
        // parallel.
        if (_uiState.value.isActionLoading) return
        if (_uiState.value.currentConsentItem != null) {
            emitEvent(VNBindPaymentEvent.AlreadyBound)
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isActionLoading = true) }

            // Fetches the list again before creating a consent, because the cached
            // currentConsentItem may be stale; an already verified consent wins and nothing new is
            // created.
            val firstFetchResult = repository.getPaymentConsentList()
            firstFetchResult.onFailure { error ->
                _uiState.update { it.copy(isActionLoading = false) }
                _events.emit(VNBindPaymentEvent.ActionFailed(error.message))
                return@launch
            }

            val existing = firstFetchResult.getOrNull()?.firstVerifiedConsent()
            if (existing != null) {
                _uiState.update { it.copy(isActionLoading = false, isError = false, currentConsentItem = existing) }
                _events.emit(VNBindPaymentEvent.AlreadyBound)
                return@launch
            }

            repository.createPaymentConsent().onSuccess { response ->
                when (response.status) {
                    // On success isActionLoading is left true while the SDK card UI is open;
                    // onCardBindingSucceeded, onSdkActionFailed or onSdkActionCancelled then ends
                    // that state.
                    1 -> {
                        val payload = response.data
                        if (payload != null && payload.hasRequiredCardBindingFields()) {
                            _events.emit(
                                VNBindPaymentEvent.OpenAirwallexCardUi(
                                    clientSecret = payload.clientSecret.orEmpty(),
                                    customerId   = payload.customerId.orEmpty()
                                )
                            )
                        } else {
                            _uiState.update { it.copy(isActionLoading = false) }
                            _events.emit(VNBindPaymentEvent.ActionFailed(response.msg))
                        }
                    }
                    2 -> {
                        _uiState.update { it.copy(isActionLoading = false) }
                        _events.emit(VNBindPaymentEvent.RidingBlocked)
                    }
                    else -> {
                        _uiState.update { it.copy(isActionLoading = false) }
                        _events.emit(VNBindPaymentEvent.ActionFailed(response.msg))
                    }
                }
            }.onFailure { error ->
                Timber.e(error, "$TAG requestConsentAndOpenCardUi failed")
                _uiState.update { it.copy(isActionLoading = false) }
                _events.emit(VNBindPaymentEvent.ActionFailed(error.message))
            }
        }
    }

    // ─── Unbind ───────────────────────────────────────────────────────────────

    fun requestClientSecretForUnbind() {
        if (_uiState.value.isActionLoading) return
        // A missing consent or a null id becomes an empty string, so both cases hit the blank
        // check and fail with a null message.
        val consentId = _uiState.value.currentConsentItem?.id.orEmpty()
        if (consentId.isBlank()) {
            emitEvent(VNBindPaymentEvent.ActionFailed(null))
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isActionLoading = true) }

            // Unbinding also goes through createPaymentConsent, here only to get a client secret;
            // the id sent to the SDK is the one already held in state.
            repository.createPaymentConsent().onSuccess { response ->
                when (response.status) {
                    1 -> {
                        val clientSecret = response.data?.clientSecret.orEmpty()
                        if (clientSecret.isNotBlank()) {
                            _events.emit(VNBindPaymentEvent.DisableAirwallexPaymentConsent(consentId, clientSecret))
                        } else {
                            _uiState.update { it.copy(isActionLoading = false) }
                            _events.emit(VNBindPaymentEvent.ActionFailed(response.msg))
                        }
                    }
                    2 -> {
                        _uiState.update { it.copy(isActionLoading = false) }
                        _events.emit(VNBindPaymentEvent.RidingBlocked)
                    }
                    else -> {
                        _uiState.update { it.copy(isActionLoading = false) }
                        _events.emit(VNBindPaymentEvent.ActionFailed(response.msg))
                    }
                }
            }.onFailure { error ->
                Timber.e(error, "$TAG requestClientSecretForUnbind failed")
                _uiState.update { it.copy(isActionLoading = false) }
                _events.emit(VNBindPaymentEvent.ActionFailed(error.message))
            }
        }
    }

    // ─── SDK callbacks ────────────────────────────────────────────────────────

    fun onCardBindingSucceeded() {
        // The event goes out from its own coroutine, and the polling starts from another one, so
        // the screen can react to the success while the list is being confirmed.
        viewModelScope.launch {
            _events.emit(VNBindPaymentEvent.BindingSuccess)
        }
        refreshAfterBinding()
    }

    fun onPaymentConsentDisabledBySdk() {
        viewModelScope.launch {
            // Clears the consent at once so the UI stops showing the card, and then load() fetches
            // the real list from the server.
            _uiState.update { it.copy(isActionLoading = false, currentConsentItem = null) }
            _events.emit(VNBindPaymentEvent.UnbindingSuccess)
            load()
        }
    }

    fun onSdkActionFailed(message: String?) {
        viewModelScope.launch {
            _uiState.update { it.copy(isActionLoading = false) }
            _events.emit(VNBindPaymentEvent.ActionFailed(message))
        }
    }

    fun onSdkActionCancelled() {
        // Emits no event: a cancel only releases the busy lock and keeps the current consent.
        _uiState.update { it.copy(isActionLoading = false) }
    }

    // ─── Polling ──────────────────────────────────────────────────────────────

    private fun refreshAfterBinding() {
        viewModelScope.launch {
            _uiState.update { it.copy(isActionLoading = true, isError = false) }
            // Poll until a verified consent shows up; fall back to a full reload on timeout
            val deadline = System.currentTimeMillis() + POLL_TIMEOUT_MS
            // With a 60 s deadline and 5 s waits, and near-instant requests, fetches run at about
            // 0, 5, … 55 s, which is 12 tries. Then the check at about 60 s ends the loop.
            while (System.currentTimeMillis() < deadline) {
                val result = repository.getPaymentConsentList()
                // A failed request counts as not found here, so network errors keep the polling
                // going instead of ending it.
                val found = result.getOrNull()?.firstVerifiedConsent()
                if (found != null) {
                    _uiState.update { it.copy(isLoading = false, isActionLoading = false, isError = false, currentConsentItem = found) }
                    return@launch
                }
                delay(POLL_INTERVAL_MS)
            }
            // On timeout, load() resets isActionLoading and shows whatever the server holds, which
            // may be no card.
            load()
        }
    }

    // ─── Internals ────────────────────────────────────────────────────────────

    private suspend fun checkRidingStatusAndLoadCards() {
        // Uses the create call only as a status gate: status 1 goes on to the list, and the other
        // statuses stop with isLoading cleared.
        repository.createPaymentConsent().onSuccess { response ->
            when (response.status) {
                1 -> loadPaymentConsents()
                2 -> {
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(VNBindPaymentEvent.RidingBlocked)
                }
                else -> {
                    _uiState.update { it.copy(isLoading = false) }
                    _events.emit(VNBindPaymentEvent.InitialLoadFailed(response.msg))
                }
            }
        }.onFailure { error ->
            Timber.e(error, "$TAG checkRidingStatusAndLoadCards failed")
            _uiState.update { it.copy(isLoading = false) }
            _events.emit(VNBindPaymentEvent.InitialLoadFailed(error.message))
        }
    }

    private suspend fun loadPaymentConsents() {
        // A successful but null or empty list leaves currentConsentItem null with isError false,
        // which is an unbound state, not an error.
        repository.getPaymentConsentList().onSuccess { list ->
            _uiState.update { it.copy(isLoading = false, isActionLoading = false, isError = false, currentConsentItem = list?.firstVerifiedConsent()) }
        }.onFailure { error ->
            Timber.e(error, "$TAG loadPaymentConsents failed")
            // Sets isError and drops any held consent, so the UI never shows a card it could not
            // confirm.
            _uiState.update { it.copy(isLoading = false, isActionLoading = false, isError = true, currentConsentItem = null) }
        }
    }

    private fun emitEvent(event: VNBindPaymentEvent) {
        // Wraps the suspending emit so it can be called from the non-suspend guards at the top of
        // the action methods.
        viewModelScope.launch { _events.emit(event) }
    }
}
