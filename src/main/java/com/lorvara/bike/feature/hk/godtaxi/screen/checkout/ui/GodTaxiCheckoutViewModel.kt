package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.godtaxi.GodTaxiConsentModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiCustomerModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiOrderStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Presents a taxi order's fare and settles it.
 *
 * On entry it creates the order, then loads the fare and any saved cards.
 * The traveller can add a card, remove one, and pay.
 */
@HiltViewModel
class GodTaxiCheckoutViewModel @Inject constructor(
    private val repository: GodTaxiCheckoutRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(GodTaxiCheckoutUiState())
    val uiState: StateFlow<GodTaxiCheckoutUiState> = _uiState.asStateFlow()

    /** One-shot commands for the UI (launch the SDK). */
    private val _events = Channel<GodTaxiCheckoutEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to one collector only; events sent with no collector wait in
     * the buffer.
     */
    val events: Flow<GodTaxiCheckoutEvent> = _events.receiveAsFlow()

    private var hasLoadedOrder = false

    /** Create the order and load the fare + saved cards. Only the first call has any effect. */
    fun loadOrder(encryptedData: String) {
        // The flag is set before the launch, so a failed createOrder is not retried by later calls
        // on this instance.
        if (hasLoadedOrder) return
        hasLoadedOrder = true
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingOrder = true, errorMessage = null) }

            repository.createOrder(encryptedData)
                .onSuccess { order ->
                    // A failure to create the customer is only logged; the order still loads without saved cards.
                    val customer = repository.createCustomer()
                        .onFailure {
                            Timber.tag(TAG).w(it, "Failed to create payment customer")
                        }
                        .getOrNull()
                    // Without a customer no listing is attempted.
                    val consents = customer?.let { loadConsents(it) } ?: emptyList()
                    _uiState.update {
                        it.copy(
                            isLoadingOrder = false,
                            orderId = order.orderId,
                            price = order.price,
                            customer = customer,
                            consents = consents,
                            errorMessage = if (order.price?.isPayable() == true) null else ERR_PRICE_UNAVAILABLE,
                        )
                    }
                }
                .onFailure { left ->
                    Timber.tag(TAG).e(left, "Failed to create taxi order")
                    // A failure with no message leaves errorMessage null, so nothing is shown.
                    _uiState.update { it.copy(isLoadingOrder = false, errorMessage = left.message) }
                }
        }
    }

    /** Load the saved cards for [customer]. A failure simply shows no cards. */
    private suspend fun loadConsents(customer: GodTaxiCustomerModel): List<GodTaxiConsentModel> =
        repository.getVerifiedConsents(customer)
            .onFailure { Timber.tag(TAG).w(it, "Failed to load saved cards") }
            .getOrDefault(emptyList())

    /**
     * The customer for card binding / listing: the one already in state if present,
     * otherwise a newly created one. An already-present value is returned with no extra call.
     */
    private suspend fun ensureCustomer(): Result<GodTaxiCustomerModel> {
        _uiState.value.customer?.let { return Result.success(it) }
        return createCustomer()
    }

    /** Create the customer and keep it in state. Fails as a result rather than throwing. */
    private suspend fun createCustomer(): Result<GodTaxiCustomerModel> =
        repository.createCustomer()
            .onSuccess { customer -> _uiState.update { it.copy(customer = customer) } }

    /** Re-list the saved cards so a newly-bound or removed card shows the right state. */
    private fun refreshConsents() {
        viewModelScope.launch {
            // Self-heal: without a customer the list can never load, so create one first.
            val customer = ensureCustomer().getOrNull() ?: return@launch
            // A failed listing replaces the list with an empty one.
            _uiState.update { it.copy(consents = loadConsents(customer)) }
        }
    }

    /** Add a card: create the customer, then start the SDK's card-binding screen. */
    fun onAddCardClicked() {
        // Ignored while isBusy is true, so a second tap does not create another customer.
        if (_uiState.value.isBusy) return
        viewModelScope.launch {
            _uiState.update { it.copy(isBindingCard = true, errorMessage = null) }
            // A new customer is always created here, replacing any in state;
            // onCardBindingSucceeded reads that replacement. On success isAddingCard stays true
            // until the SDK reports back through onCardBindingSucceeded or onCardBindingEnded.
            createCustomer()
                .onSuccess { customer ->
                    _events.send(
                        GodTaxiCheckoutEvent.LaunchCardBinding(
                            clientSecret = customer.clientSecret,
                            customerId = customer.customerId,
                        ),
                    )
                }
                .onFailure { left ->
                    Timber.tag(TAG).e(left, "Failed to create payment customer")
                    _uiState.update { it.copy(isBindingCard = false, errorMessage = left.message) }
                }
        }
    }

    /** The SDK reported the card was bound: wait until it is verified. */
    fun onCardBindingSucceeded() {
        viewModelScope.launch {
            // Read when the SDK callback arrives, not when binding started.
            val customer = _uiState.value.customer
            if (customer == null) {
                Timber.tag(TAG).e("Card bound but no customer in state")
                _uiState.update { it.copy(isBindingCard = false, errorMessage = ERR_CARD_PENDING) }
                return@launch
            }

            repository.awaitVerifiedConsent(customer)
                .onSuccess { consents ->
                    _uiState.update {
                        it.copy(
                            isBindingCard = false,
                            consents = consents,
                            errorMessage = if (consents.isEmpty()) ERR_CARD_PENDING else null,
                        )
                    }
                }
                .onFailure { left ->
                    Timber.tag(TAG).e(left, "Failed while waiting for the card to verify")
                    _uiState.update { it.copy(isBindingCard = false, errorMessage = left.message) }
                }
        }
    }

    /** Card binding ended without success; [message] is shown as the error. */
    fun onCardBindingEnded(message: String?) {
        // A null message clears any shown error.
        _uiState.update { it.copy(isBindingCard = false, errorMessage = message) }
    }

    /** Remove the confirmed selected card, then re-list. */
    fun onRemoveCardConfirmed() {
        val state = _uiState.value
        // Back-to-back confirm taps must not start a second disable call.
        if (state.isBusy) return
        // With no selected card, or a blank id, the tap does nothing and state is untouched.
        val consentId = state.selectedConsent?.consentId?.takeIf { it.isNotBlank() } ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isUnbindingCard = true, errorMessage = null) }
            repository.disableConsent(consentId)
                .onSuccess {
                    // Drop the card locally at once; the re-list below corrects any drift.
                    _uiState.update {
                        it.copy(
                            isUnbindingCard = false,
                            consents = it.consents.filterNot { c -> c.consentId == consentId },
                        )
                    }
                    // Runs in its own coroutine and is not awaited; isRemovingCard is already
                    // false.
                    refreshConsents()
                }
                .onFailure { left ->
                    Timber.tag(TAG).e(left, "Failed to remove saved card")
                    _uiState.update { it.copy(isUnbindingCard = false, errorMessage = left.message) }
                }
        }
    }

    fun onTermsToggled(accepted: Boolean) {
        _uiState.update { it.copy(termsAccepted = accepted) }
    }

    fun onPayNowClicked() {
        val state = _uiState.value
        // State is captured before launch; the order id and card sent are those at tap time.
        if (!state.canPay) return
        viewModelScope.launch {
            _uiState.update { it.copy(isPaying = true, errorMessage = null) }

            when (val outcome = repository.authorizeOrder(
                orderId = state.orderId,
                paymentConsentId = state.selectedConsent?.consentId.orEmpty(),
            )) {
                // Unknown is polled like Placed, so it is never shown as an error by itself.
                AuthorizeOutcome.Placed, AuthorizeOutcome.Unknown -> {
                    // Placed, or an outcome that may still have gone through: poll for the hold
                    // rather than show an error.
                    pollForHold(state.orderId)
                }
                is AuthorizeOutcome.Rejected -> {
                    Timber.tag(TAG).e("Authorize rejected: %s", outcome.message)
                    _uiState.update { it.copy(isPaying = false, errorMessage = outcome.message) }
                }
            }
        }
    }

    /**
     * Poll the order until the funds hold is confirmed.
     *
     * The hold is confirmed only by the payment status, never by the
     * order status. The poller never mutates the order.
     */
    private suspend fun pollForHold(orderId: String) {
        // isPaying hands over to isPolling, so exactly one of the two is set while waiting.
        _uiState.update { it.copy(isPaying = false, isPolling = true) }
        // A failed getOrder call yields null and just uses up one attempt.
        repeat(POLL_ATTEMPTS) { attempt ->
            repository.getOrder(orderId).getOrNull()?.let { order ->
                when {
                    GodTaxiOrderStatus.isSettled(order.paymentStatus) -> {
                        _uiState.update { it.copy(isPolling = false, isPaymentSuccess = true) }
                        return
                    }
                    GodTaxiOrderStatus.isRetryable(order.paymentStatus) -> {
                        // Payment status is checked before ride status, so a settled hold counts
                        // as paid even if the ride is already dead. Each check ends the whole
                        // poll: repeat is inline, so return leaves pollForHold.
                        finishPollWithError("authorize_failed")
                        return
                    }
                    GodTaxiOrderStatus.isVoided(order.paymentStatus) -> {
                        finishPollWithError("order_voided")
                        return
                    }
                    GodTaxiOrderStatus.isRideDead(order.status) -> {
                        finishPollWithError("order_cancelled")
                        return
                    }
                }
            }

            // No delay after the last attempt, so 12 polls wait at most 11 × 5 s = 55 s plus call
            // time.
            if (attempt < POLL_ATTEMPTS - 1) delay(POLL_INTERVAL_MS)
        }

        Timber.tag(TAG).w("Hold unconfirmed after %d polls", POLL_ATTEMPTS)
        finishPollWithError("payment_unconfirmed")
    }

    private fun finishPollWithError(message: String) {
        _uiState.update { it.copy(isPolling = false, errorMessage = message) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    companion object {
        const val TAG = "GodTaxiCheckoutViewModel"

        /** The order is polled up to 12 times, 5 s apart. */
        private const val POLL_ATTEMPTS = 12
        private const val POLL_INTERVAL_MS = 5_000L

        /** Bind SUCCEEDED, but the server still reports no verified card. */
        const val ERR_CARD_PENDING = "card_pending_verification"
        const val ERR_AUTHORIZE_FAILED = "authorize_failed"
        const val ERR_PAYMENT_UNCONFIRMED = "payment_unconfirmed"
        const val ERR_ORDER_VOIDED = "order_voided"
        const val ERR_ORDER_CANCELLED = "order_cancelled"
        const val ERR_PRICE_UNAVAILABLE = "price_unavailable"
    }
}
