/*
 * Runs the Vietnam checkout screen for one package. setPackage builds the screen state from the
 * package and the feature gate, then starts loading saved Stripe cards and Airwallex consents into
 * the same VNCheckoutUiState. User actions edit that state: selecting methods, cards and consents,
 * accepting the T&C, adding a card and binding an Airwallex card. onConfirm sends the chosen
 * method to one of three payment paths: WAP bill creation, a saved Stripe card recharge or an
 * Airwallex payment intent. Results reach the screen as state changes plus one-off navEvents, and
 * failures also go out on diagnostics. setPackage must run first, because onConfirm does nothing
 * while checkoutPackage is null, and addCard needs a card list that has loaded successfully.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.checkout.VNCheckoutPackage
import com.lorvara.bike.core.model.checkout.VNPaymentMethodType
import com.lorvara.bike.core.model.payment.PaymentConsentItemModel
import com.lorvara.bike.core.service.location.OneShotLocationClient
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.checkout2026.data.VNAirwallexConsentResult
import com.lorvara.bike.feature.vn.checkout2026.data.VNCheckoutFeatureGate
import com.lorvara.bike.feature.vn.checkout2026.data.VNCheckoutRepository
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNAddCardUiState
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNAirwallexConsentUiModel
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNCheckoutMethodUiModel
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNCheckoutNavEvent
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNCheckoutUiState
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNSavedCardUiModel
import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapArgs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every state change reads _uiState.value and writes back a copy. Coroutines re-read the value
 * after each suspension, so changes made by other actions while a request is pending are kept
 * rather than overwritten.
 */
@HiltViewModel
class VNCheckoutViewModel @Inject constructor(
    private val repository: VNCheckoutRepository,
    private val locationClient: OneShotLocationClient,
    private val featureGate: VNCheckoutFeatureGate
) : ViewModel() {

    private val _uiState = MutableStateFlow(VNCheckoutUiState())
    val uiState: StateFlow<VNCheckoutUiState> = _uiState.asStateFlow()

    /**
     * The flow has no replay, so events emitted while nothing is collecting are not kept. With a
     * collector, one unconsumed event can wait in the buffer, and a further tryEmit returns false
     * instead of suspending.
     */
    private val _navEvents = MutableSharedFlow<VNCheckoutNavEvent>(extraBufferCapacity = 1)
    val navEvents: SharedFlow<VNCheckoutNavEvent> = _navEvents.asSharedFlow()

    // Failure messages emitted for diagnostics, alongside the error kept in
    // the UI state.
    private val _diagnostics = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val diagnostics: SharedFlow<String> = _diagnostics.asSharedFlow()

    /**
     * Tracks the add-card request apart from the main state: Loading, then Success or Error. Only
     * resetAddCardState returns it to Idle, and setPackage leaves it unchanged.
     */
    private val _addCardState = MutableStateFlow<VNAddCardUiState>(VNAddCardUiState.Idle)
    val addCardState: StateFlow<VNAddCardUiState> = _addCardState.asStateFlow()

    /**
     * The package and the coupon context stored by setPackage are passed unchanged to every
     * payment request. A null package makes onConfirm return without doing anything.
     */
    private var checkoutPackage: VNCheckoutPackage? = null
    private var isScanCoupon = false
    private var isCouponCode = false
    private var couponId: Int? = null

    fun setPackage(
        pkg: VNCheckoutPackage,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null
    ) {
        // The new VNCheckoutUiState replaces the whole previous state, so earlier selections,
        // loaded cards, consents and the T&C tick go back to their defaults.
        checkoutPackage = pkg
        this.isScanCoupon = isScanCoupon
        this.isCouponCode = isCouponCode
        this.couponId = couponId
        // Both conditions are required. For example, with stripeActive true and the gate off,
        // STRIPE_CARD is filtered out, no card list is loaded and canAddCard is false.
        val stripeEnabled = pkg.stripeActive && featureGate.isStripePaymentEnabled()
        val methods = pkg.visibleMethods()
            // The Stripe card method is hidden unless Stripe is active and enabled.
            .filter { it != VNPaymentMethodType.STRIPE_CARD || stripeEnabled }
            .map { VNCheckoutMethodUiModel(it, labelOf(it)) }
        // Adding a card needs Stripe enabled and the separate add-card gate, because addCard
        // depends on the Stripe card list and its customerId.
        val addCardSupported = stripeEnabled && featureGate.isAddCreditCardSupported()
        _uiState.value = VNCheckoutUiState(
            packageName = pkg.packageName,
            packageDisplayName = pkg.displayName,
            amountText = VNMoneyFormatter.format(pkg.paidAmount),
            isPackageValid = true,
            visibleMethods = methods,
            canAddCard = addCardSupported
        )
        // The loads start after the new state is assigned. Each one copies from the current state,
        // so its loading flag is not wiped out by the fresh state object.
        if (stripeEnabled) loadSavedCards()
        // The Airwallex list depends only on the package flag. No feature gate is checked here,
        // unlike Stripe.
        if (pkg.airwallexActive) loadAirwallexConsents()
    }

    /**
     * Loads the saved Stripe cards and the customerId that comes with them.
     *
     * When [selectNewlyAdded] is set (after [addCard]), the first card whose id
     * was not in the previous list becomes the selected Stripe card.
     */
    fun loadSavedCards(selectNewlyAdded: Boolean = false) {
        viewModelScope.launch {
            // The ids are captured before the reload so that a card added since can be found. For
            // example, a previous list {a, b} and a response [a, b, c] select c.
            val previousIds = _uiState.value.savedCards.map { it.id }.toSet()
            _uiState.value = _uiState.value.copy(isLoadingCards = true, cardListFailed = false)
            val result = repository.loadSavedCards()
            val response = result.getOrNull()
            // A success with a null body is treated as a failure and sets cardListFailed.
            if (result.isSuccess && response != null) {
                val cards = response.cards.map {
                    VNSavedCardUiModel(id = it.id, brand = it.brand, last4 = it.last4)
                }
                val newlyAdded = if (selectNewlyAdded) {
                    response.cards.firstOrNull { it.id !in previousIds }
                } else {
                    null
                }
                // When no new card is found, or selectNewlyAdded is false, the current method and
                // card selection stay as they are. The list and customerId are always replaced
                // from the response.
                _uiState.value = _uiState.value.copy(
                    isLoadingCards = false,
                    cardListFailed = false,
                    cardsLoaded = true,
                    savedCards = cards,
                    customerId = response.customerId,
                    selectedMethod = if (newlyAdded != null) {
                        VNPaymentMethodType.STRIPE_CARD
                    } else {
                        _uiState.value.selectedMethod
                    },
                    selectedCardId = newlyAdded?.id ?: _uiState.value.selectedCardId
                )
            } else {
                // On failure the previous savedCards, customerId and cardsLoaded stay in place.
                // Only the loading and failure flags change.
                _uiState.value = _uiState.value.copy(
                    isLoadingCards = false,
                    cardListFailed = true,
                )
            }
        }
    }

    fun addCard(token: String) {
        // cardsLoaded is set only by a successful loadSavedCards. Until then the request is
        // refused synchronously and no coroutine is started.
        if (!_uiState.value.cardsLoaded) {
            // Adding a card needs the customerId from the loaded card list.
            Timber.w("VN checkout2026 add card blocked: card list not loaded (customerId context unknown)")
            _addCardState.value = VNAddCardUiState.Error
            return
        }
        viewModelScope.launch {
            _addCardState.value = VNAddCardUiState.Loading
            // The customerId comes from the saved-card list load.
            val customerId = _uiState.value.customerId
            // The customerId is the one stored by the latest successful card list load.
            val result = repository.addCard(token = token, customerId = customerId)
            if (result.isSuccess) {
                _addCardState.value = VNAddCardUiState.Success
                // Reload the list and select the newly added card.
                loadSavedCards(selectNewlyAdded = true)
            } else {
                Timber.w(result.exceptionOrNull(), "VN checkout2026 add card failed")
                _addCardState.value = VNAddCardUiState.Error
            }
        }
    }

    fun resetAddCardState() {
        _addCardState.value = VNAddCardUiState.Idle
    }

    /**
     * Loads the saved Airwallex card consents, kept separate from the Stripe
     * card list. Called when the selected package has Airwallex active.
     */
    fun loadAirwallexConsents() {
        // Works like the Stripe loader. A failed load keeps the earlier consents and
        // airwallexConsentsLoaded, and only raises the failure flag.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isLoadingAirwallexConsents = true,
                airwallexConsentListFailed = false
            )
            val result = repository.loadAirwallexConsents()
            val consents = result.getOrNull()
            if (result.isSuccess && consents != null) {
                _uiState.value = _uiState.value.copy(
                    isLoadingAirwallexConsents = false,
                    airwallexConsentListFailed = false,
                    airwallexConsentsLoaded = true,
                    airwallexConsents = consents.toConsentUiModels()
                )
            } else {
                _uiState.value = _uiState.value.copy(
                    isLoadingAirwallexConsents = false,
                    airwallexConsentListFailed = true
                )
            }
        }
    }

    /**
     * Consents with a null or blank id are dropped, so every UI model has a usable id for
     * selection and for the non-blank check in onConfirm. The brand and last4 are null when the
     * consent has no card details.
     */
    private fun List<PaymentConsentItemModel>.toConsentUiModels() =
        mapNotNull { consent ->
            val id = consent.id
            if (id.isNullOrBlank()) null
            else VNAirwallexConsentUiModel(
                id = id,
                brand = consent.paymentMethod?.card?.brand,
                last4 = consent.paymentMethod?.card?.last4
            )
        }

    /**
     * Starts the Airwallex bind-new-card flow: creates a payment consent and
     * opens the Airwallex card UI with the returned client secret.
     */
    fun startAirwallexBind() {
        val state = _uiState.value
        // Returns without any change if a bind is already running or the state reports that
        // binding is unavailable.
        if (state.isBindingAirwallex || !state.isAirwallexBindAvailable) return
        _uiState.value = state.copy(isBindingAirwallex = true, airwallexBindError = null, errorMessage = null)
        viewModelScope.launch {
            // On Success the binding flag stays true after the event is sent. It is cleared later
            // by onAirwallexBindSucceeded, onAirwallexBindFailed or onAirwallexBindCancelled,
            // which the screen calls when the card UI finishes.
            when (val result = repository.createAirwallexPaymentConsent()) {
                is VNAirwallexConsentResult.Success ->
                    _navEvents.tryEmit(
                        VNCheckoutNavEvent.OpenAirwallexCardUi(
                            clientSecret = result.clientSecret,
                            customerId = result.customerId
                        )
                    )
                VNAirwallexConsentResult.RidingBlocked ->
                    failBind("Airwallex card binding is not available while riding")
                is VNAirwallexConsentResult.Failed ->
                    failBind(result.message ?: "Airwallex consent create failed")
            }
        }
    }

    /**
     * Bind failures go into airwallexBindError, not errorMessage, and are also emitted on
     * diagnostics.
     */
    private fun failBind(message: String) {
        _uiState.value = _uiState.value.copy(
            isBindingAirwallex = false,
            airwallexBindError = message
        )
        _diagnostics.tryEmit(message)
    }

    /**
     * Polls the Airwallex consent list until it returns a consent not seen before,
     * then selects that one as the payment source. Gives up after
     * [BIND_POLL_TIMEOUT_MS].
     */
    fun onAirwallexBindSucceeded() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isBindingAirwallex = true, airwallexBindError = null)
            // The baseline is the consent list held when polling starts, so a consent that was
            // already listed never ends the poll.
            val previousIds = _uiState.value.airwallexConsents.map { it.id }.toSet()
            var elapsedMs = 0L
            while (true) {
                // elapsedMs counts only the delays, not the time spent loading. With a 5000 ms
                // interval and a 60000 ms timeout, loads run at 0, 5000, … 55000, which is 12
                // attempts, and the check at 60000 then fails the bind.
                if (elapsedMs >= BIND_POLL_TIMEOUT_MS) {
                    failBind("Airwallex card binding timed out")
                    return@launch
                }
                val refreshed = repository.loadAirwallexConsents().getOrNull()
                    ?.toConsentUiModels().orEmpty()
                // The first consent whose id was not listed before ends the poll and is selected. A
                // failed load gives an empty list here, so it keeps polling instead of failing the bind.
                val newlyBound = refreshed.firstOrNull { it.id !in previousIds }
                if (newlyBound != null) {
                    // The new consent becomes the selected payment source, the method switches to
                    // Airwallex and any Stripe card selection is cleared.
                    _uiState.value = _uiState.value.copy(
                        isBindingAirwallex = false,
                        airwallexBindError = null,
                        airwallexConsents = refreshed,
                        airwallexConsentsLoaded = true,
                        airwallexConsentListFailed = false,
                        selectedAirwallexConsentId = newlyBound.id,
                        selectedMethod = VNPaymentMethodType.AIRWALLEX_CARD,
                        selectedCardId = null,
                        errorMessage = null
                    )
                    return@launch
                }
                delay(BIND_POLL_INTERVAL_MS)
                elapsedMs += BIND_POLL_INTERVAL_MS
            }
        }
    }

    /**
     * A null message from the card UI falls back to a generic text.
     */
    fun onAirwallexBindFailed(message: String?) {
        failBind(message ?: "Airwallex card binding failed")
    }

    /**
     * Cancelling only clears the binding flag. No error is shown and nothing goes to diagnostics.
     */
    fun onAirwallexBindCancelled() {
        _uiState.value = _uiState.value.copy(isBindingAirwallex = false)
    }

    /**
     * Marks the checkout as invalid due to a missing/incomplete package.
     * Clears [checkoutPackage] so confirm cannot start a payment, and resets
     * the UI state.
     */
    fun markInvalidPackage() {
        checkoutPackage = null
        _uiState.value = VNCheckoutUiState(isPackageValid = false)
    }

    /**
     * Selection is ignored while a payment request is in flight. Both the card id and the consent
     * id are cleared, so choosing STRIPE_CARD or AIRWALLEX_CARD here leaves onConfirm returning
     * until a specific card or consent is picked.
     */
    fun onMethodSelected(type: VNPaymentMethodType) {
        if (_uiState.value.isCreatingWap) return
        _uiState.value = _uiState.value.copy(
            selectedMethod = type,
            errorMessage = null,
            returnedNotPaid = false,
            selectedCardId = null,
            selectedAirwallexConsentId = null
        )
    }

    /**
     * Picking a card also selects the Stripe method and clears any Airwallex consent selection.
     */
    fun onCardSelected(cardId: String) {
        if (_uiState.value.isCreatingWap) return
        _uiState.value = _uiState.value.copy(
            selectedMethod = VNPaymentMethodType.STRIPE_CARD,
            selectedCardId = cardId,
            errorMessage = null,
            returnedNotPaid = false,
            selectedAirwallexConsentId = null
        )
    }

    /**
     * Picking a consent also selects the Airwallex method and clears any Stripe card selection.
     */
    fun onAirwallexConsentSelected(consentId: String) {
        if (_uiState.value.isCreatingWap) return
        _uiState.value = _uiState.value.copy(
            selectedMethod = VNPaymentMethodType.AIRWALLEX_CARD,
            selectedAirwallexConsentId = consentId,
            errorMessage = null,
            returnedNotPaid = false,
            selectedCardId = null
        )
    }

    /**
     * Unlike the selection handlers, this is not blocked while a request is in flight.
     */
    fun onTncChanged(checked: Boolean) {
        _uiState.value = _uiState.value.copy(
            isTncChecked = checked
        )
    }

    fun onTncLinkClicked(url: String) {
        _navEvents.tryEmit(VNCheckoutNavEvent.OpenTnc(url))
    }

    /**
     * Each guard returns silently, without setting an error. For example, STRIPE_CARD with
     * selectedCardId "" or null does nothing.
     */
    fun onConfirm() {
        val pkg = checkoutPackage ?: return
        val method = _uiState.value.selectedMethod ?: return
        if (method == VNPaymentMethodType.STRIPE_CARD) {
            _uiState.value.selectedCardId
                ?.takeIf { it.isNotBlank() }
                ?: return
        }
        if (method == VNPaymentMethodType.AIRWALLEX_CARD) {
            _uiState.value.selectedAirwallexConsentId
                ?.takeIf { it.isNotBlank() }
                ?: return
        }
        // Requires accepted T&C and no request already in flight.
        if (!_uiState.value.isTncChecked || _uiState.value.isCreatingWap) return

        // isCreatingWap is set before launching and acts as the in-flight lock for all three
        // paths. Every path clears it on both success and failure.
        _uiState.value = _uiState.value.copy(
            isCreatingWap = true,
            errorMessage = null,
            returnedNotPaid = false
        )
        viewModelScope.launch {
            when (method) {
                VNPaymentMethodType.MOMO,
                VNPaymentMethodType.ZALO,
                VNPaymentMethodType.VIETQR -> createWapAndNavigate(method, pkg)
                VNPaymentMethodType.STRIPE_CARD -> rechargeSavedCardAndNavigate(pkg)
                VNPaymentMethodType.AIRWALLEX_CARD -> rechargeAirwallexAndNavigate(pkg)
            }
        }
    }

    /**
     * Creates a WAP bill for the selected wallet method and opens the WAP or
     * VietQR screen.
     */
    private suspend fun createWapAndNavigate(
        method: VNPaymentMethodType,
        pkg: VNCheckoutPackage
    ) {
        // A missing location sends 0f, 0f. Double coordinates are narrowed to Float for the
        // request.
        val location = locationClient.getOneTimeLocation()
        val lat = location?.latitude?.toFloat() ?: 0f
        val long = location?.longitude?.toFloat() ?: 0f

        val result = repository.createWap(method, pkg, lat, long, isScanCoupon, isCouponCode, couponId)
        val response = result.getOrNull()
        // A successful result whose response is null or fails isCreateUsable has no exception, so
        // the message falls back to "WAP create failed".
        if (result.isSuccess && response != null && response.isCreateUsable()) {
            _uiState.value = _uiState.value.copy(isCreatingWap = false)
            // wapUrl becomes empty when qrCodeLink is null. methodType carries the method's code
            // so onWapResult can report it later.
            val args = VNCheckoutWapArgs(
                wapUrl = response.qrCodeLink.orEmpty(),
                paymentId = response.retrieveKey(),
                billId = response.billId,
                methodType = method.code,
                chargeAmount = pkg.paidAmount,
                packageName = pkg.packageName,
                packageDisplayName = pkg.displayName
            )
            // VIETQR opens its own screen, while MOMO and ZALO open the WAP screen. The payment
            // outcome comes back through onWapResult.
            _navEvents.tryEmit(
                if (method == VNPaymentMethodType.VIETQR) {
                    VNCheckoutNavEvent.LaunchVietQr(args)
                } else {
                    VNCheckoutNavEvent.LaunchWap(args)
                }
            )
        } else {
            val message = result.exceptionOrNull()?.message ?: "WAP create failed"
            _uiState.value = _uiState.value.copy(
                isCreatingWap = false,
                errorMessage = message
            )
            _diagnostics.tryEmit(message)
        }
    }

    /**
     * Pays with the selected saved Stripe card and navigates to the payment
     * result on success.
     */
    private suspend fun rechargeSavedCardAndNavigate(pkg: VNCheckoutPackage) {
        // The card id is read again here rather than taken from the one onConfirm checked. An
        // empty id ends the request with an error.
        val cardId = _uiState.value.selectedCardId.orEmpty()
        if (cardId.isEmpty()) {
            _uiState.value = _uiState.value.copy(
                isCreatingWap = false,
                errorMessage = "No saved card selected"
            )
            return
        }
        val location = locationClient.getOneTimeLocation()
        val lat = location?.latitude?.toFloat() ?: 0f
        val long = location?.longitude?.toFloat() ?: 0f

        val result = repository.rechargeWithSavedCard(
            checkoutPackage = pkg,
            cardId = cardId,
            lat = lat,
            lon = long,
            isScanCoupon = isScanCoupon,
            isCouponCode = isCouponCode,
            couponId = couponId
        )
        if (result.isSuccess) {
            // priceString reuses the amount formatted in setPackage.
            _uiState.value = _uiState.value.copy(isCreatingWap = false, paid = true)
            _navEvents.tryEmit(
                VNCheckoutNavEvent.NavigateToPaymentResult(
                    selectedScheme = pkg.displayName,
                    selectedPaymentMethod = VNPaymentMethodType.STRIPE_CARD.code,
                    priceString = _uiState.value.amountText
                )
            )
        } else {
            val message = result.exceptionOrNull()?.message ?: "Recharge failed"
            _uiState.value = _uiState.value.copy(
                isCreatingWap = false,
                errorMessage = message
            )
            _diagnostics.tryEmit(message)
        }
    }

    /**
     * Pays with the selected Airwallex consent and navigates to the payment
     * result on success.
     */
    private suspend fun rechargeAirwallexAndNavigate(pkg: VNCheckoutPackage) {
        // Unlike the other two paths, no location is fetched for this request.
        val result = repository.createAirwallexPaymentIntent(
            checkoutPackage = pkg,
            paymentConsentId = _uiState.value.selectedAirwallexConsentId.orEmpty(),
            isScanCoupon = isScanCoupon,
            isCouponCode = isCouponCode,
            couponId = couponId
        )
        if (result.isSuccess) {
            _uiState.value = _uiState.value.copy(isCreatingWap = false, paid = true)
            _navEvents.tryEmit(
                VNCheckoutNavEvent.NavigateToPaymentResult(
                    selectedScheme = pkg.displayName,
                    selectedPaymentMethod = VNPaymentMethodType.AIRWALLEX_CARD.code,
                    priceString = _uiState.value.amountText
                )
            )
        } else {
            val message = result.exceptionOrNull()?.message ?: "Airwallex payment failed"
            _uiState.value = _uiState.value.copy(
                isCreatingWap = false,
                errorMessage = message
            )
            _diagnostics.tryEmit(message)
        }
    }

    /**
     * Called when the WAP flow returns.
     */
    fun onWapResult(paid: Boolean, methodType: String?) {
        // returnedNotPaid is the opposite of paid. The state changes on both outcomes, but
        // navigation happens only when paid is true.
        _uiState.value = _uiState.value.copy(
            isCreatingWap = false,
            paid = paid,
            paymentResultMethod = methodType,
            returnedNotPaid = !paid
        )
        if (paid) {
            val state = _uiState.value
            // The scheme and price come from the stored state, and a null methodType is sent as an
            // empty string.
            _navEvents.tryEmit(
                VNCheckoutNavEvent.NavigateToPaymentResult(
                    selectedScheme = state.packageDisplayName,
                    selectedPaymentMethod = methodType.orEmpty(),
                    priceString = state.amountText
                )
            )
        }
    }

    /**
     * Both card types share the label "Card", so they are told apart only by their method type.
     */
    private fun labelOf(type: VNPaymentMethodType): String = when (type) {
        VNPaymentMethodType.MOMO -> "MoMo"
        VNPaymentMethodType.ZALO -> "ZaloPay"
        VNPaymentMethodType.VIETQR -> "VietQR"
        VNPaymentMethodType.STRIPE_CARD -> "Card"
        VNPaymentMethodType.AIRWALLEX_CARD -> "Card"
    }

    companion object {
        /**
         * These values set the polling loop in onAirwallexBindSucceeded: one attempt every 5
         * seconds, giving 12 attempts before the timeout.
         */
        private const val BIND_POLL_INTERVAL_MS = 5_000L
        private const val BIND_POLL_TIMEOUT_MS = 60_000L
    }
}
