package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.checkout.PaymentMethodType
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.feature.hk.checkout2026.data.CheckBeforeChargeResult
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutAirwallexBindState
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class CheckoutViewModel(
    private val repository: CheckoutRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(CheckoutUiState())
    /**
     * Events sent before the UI collects are buffered; trySend never suspends these non-suspending
     * handlers.
     */
    private val _navEvents = Channel<CheckoutNavEvent>(Channel.BUFFERED)

    private var checkoutPackage: RechargePackageModel? = null

    /** Set when navigating to saved-cards so the card list can be refreshed on return. */
    private var pendingCardRefresh = false

    /** Set when a subscribe-unsupported method is clicked and confirmation is pending. */
    private var pendingUnsupportedMethod: PaymentMethodType? = null

    /** Pending Stripe card ID to select after user confirms the conflict dialog. */
    private var pendingUnsupportedCardId: String? = null

    // ── User actions ──────────────────────────────────────────────────────

    fun onAirwallexRowClicked() {
        val current = _uiState.value
        if (current.isSubmitting || current.paymentCompleted ||
            !current.isAirwallexAvailable || current.isAirwallexActionLocked
        ) return

        when (current.airwallexBindState) {
            CheckoutAirwallexBindState.BOUND -> selectAirwallexOrConflict()
            // The bind state could not be determined, so show the failure toast and re-fetch
            // consent instead of starting a new bind.
            CheckoutAirwallexBindState.UNKNOWN -> {
                _navEvents.trySend(CheckoutNavEvent.ShowAirwallexBindFailureToast(null))
                refreshAirwallexConsent(isInitial = false)
            }

            CheckoutAirwallexBindState.UNBOUND -> {
                // A stale consent is refreshed first; a new bind starts only when no refresh is
                // needed.
                if (current.airwallexRefreshRequired) {
                    refreshAirwallexConsent(isInitial = false)
                } else {
                    startAirwallexBindPrecheck()
                }
            }
        }
    }

    private fun selectAirwallexOrConflict() {
        val current = _uiState.value
        // Unlike the other non-subscription methods, Airwallex only conflicts when it cannot carry
        // the subscription.
        val conflictForSubscribe = current.isSubscribed &&
            current.isSubscriptionVisible &&
            !current.isAirwallexSubscriptionAvailable
        if (conflictForSubscribe) {
            pendingUnsupportedMethod = PaymentMethodType.AIRWALLEX_CARD
            // Clear any earlier Stripe card so continuing does not apply a stale card ID.
            pendingUnsupportedCardId = null
            _navEvents.trySend(
                CheckoutNavEvent.ShowSubscriptionConflictDialog(
                    methodLabel = PaymentMethodType.AIRWALLEX_CARD
                )
            )
            return
        }
        _uiState.value = current.copy(
            selectedPaymentMethod = PaymentMethodType.AIRWALLEX_CARD,
            errorMessage = null
        )
    }

    private fun selectNonSubscriptionMethod(
        method: PaymentMethodType,
        isAvailable: (CheckoutUiState) -> Boolean
    ) {
        val current = _uiState.value
        if (current.isSubmitting || current.paymentCompleted) return
        if (!isAvailable(current)) return

        // Any visible, active subscription conflicts here; the method change waits for the dialog.
        if (current.isSubscribed && current.isSubscriptionVisible) {
            pendingUnsupportedCardId = null
            pendingUnsupportedMethod = method
            _navEvents.trySend(CheckoutNavEvent.ShowSubscriptionConflictDialog(method))
        } else {
            _uiState.value = current.copy(
                selectedPaymentMethod = method,
                errorMessage = null
            )
        }
    }

    fun onSubscriptionToggled(checked: Boolean) {
        val current = _uiState.value
        if (current.isSubmitting || current.paymentCompleted || !current.isSubscriptionVisible) return
        if (!checked) {
            _uiState.value = current.copy(isSubscribed = false)
            return
        }
        val method = current.selectedPaymentMethod
        // With no method selected, subscribing is always allowed; the method is checked when one
        // is later picked.
        val canSubscribeWithMethod = method == null || current.isSelectedMethodSubscriptionCapable
        if (!canSubscribeWithMethod) {
            // Clearing both pending values marks this conflict as coming from the toggle, which
            // the cancel and continue handlers rely on.
            pendingUnsupportedMethod = null
            pendingUnsupportedCardId = null
            _navEvents.trySend(CheckoutNavEvent.ShowSubscriptionConflictDialog(null))
            return
        }
        _uiState.value = current.copy(isSubscribed = true)
    }

    fun onSubscriptionConflictCancel() {
        val hadPendingMethod = pendingUnsupportedMethod != null
        pendingUnsupportedMethod = null
        pendingUnsupportedCardId = null
        // With no pending method, the dialog came from turning subscription on with an incapable
        // method, so subscription stays off.
        if (!hadPendingMethod) {
            _uiState.value = _uiState.value.copy(isSubscribed = false)
        }
    }

    fun onSubscriptionConflictContinue() {
        val pendingMethod = pendingUnsupportedMethod
        val pendingCardId = pendingUnsupportedCardId
        pendingUnsupportedMethod = null
        pendingUnsupportedCardId = null
        if (pendingMethod != null) {
            _uiState.value = _uiState.value.copy(
                isSubscribed = false,
                selectedPaymentMethod = pendingMethod,
                selectedCardId = pendingCardId.takeIf { pendingMethod == PaymentMethodType.STRIPE_CARD },
                errorMessage = null
            )
        } else {
            // Subscription wins: the selected method cannot subscribe, so the selection is cleared
            // and the user must pick again.
            _uiState.value = _uiState.value.copy(
                isSubscribed = true,
                selectedPaymentMethod = null,
                selectedCardId = null,
                errorMessage = null
            )
        }
    }

    fun onTncChanged(checked: Boolean) {
        _uiState.value = _uiState.value.copy(isTncChecked = checked)
    }

    fun onManageCardsClicked() {
        if (!_uiState.value.isManageCardsVisible) return
        pendingCardRefresh = true
        _navEvents.trySend(CheckoutNavEvent.OpenSavedCards(autoOpenAddSheet = false))
    }

    fun onStripeEmptyAddCardClicked() {
        val current = _uiState.value
        if (!current.isStripeAvailable ||
            !current.isManageCardsVisible ||
            current.isLoadingCards ||
            current.cardListFailed ||
            current.savedCards.any() ||
            current.isSubmitting ||
            current.paymentCompleted
        ) return
        pendingCardRefresh = true
        _navEvents.trySend(CheckoutNavEvent.OpenSavedCards(autoOpenAddSheet = true))
    }

    fun onTncLinkClicked(url: String) {
        _navEvents.trySend(CheckoutNavEvent.OpenTnc(url))
    }

    // ── Payment orchestration ─────────────────────────────────────────────

    fun onConfirm() {
        val pkg = checkoutPackage ?: return
        val state = _uiState.value
        if (!state.isPackageValid || !state.isTncChecked || state.isSubmitting || state.paymentCompleted) return
        val method = state.selectedPaymentMethod ?: return

        when (method) {
            PaymentMethodType.STRIPE_CARD -> {
                if (!state.isStripeAvailable) return
                val cardId = state.selectedCardId
                if (cardId.isNullOrBlank()) return
            }
            PaymentMethodType.ALIPAY_HK -> if (!state.isAlipayHkAvailable) return
            PaymentMethodType.ALIPAY_CN -> if (!state.isAlipayCnAvailable) return
            PaymentMethodType.WECHAT_PAY -> if (!state.isFpsAvailable) return
            PaymentMethodType.PAYME -> if (!state.isPaymeAvailable) return
            PaymentMethodType.HERO_PLUS -> if (!state.isHeroPlusAvailable) return
            PaymentMethodType.OCEAN_PAY -> if (!state.isOceanPayAvailable) return
            PaymentMethodType.SPARK_PAY -> if (!state.isSparkPayAvailable) return
            PaymentMethodType.AIRWALLEX_CARD -> {
                if (!state.isAirwallexAvailable ||
                    state.airwallexBindState != CheckoutAirwallexBindState.BOUND ||
                    state.airwallexBoundConsent?.id.isNullOrBlank()
                ) return
            }
            PaymentMethodType.GOOGLE_PAY -> {
                if (!state.isGooglePayAvailable) return
                // Google Pay is refused while a visible subscription is on.
                if (state.isSubscribed && state.isSubscriptionVisible) return
            }
            else -> return
        }

        // Mark as submitting before the duplicate-charge check starts.
        val forStripeSubscription = state.isSubscribed && state.isStripeSubscriptionAvailable
        // Both subscription flags come from the state captured at tap time, so toggling
        // subscription during the async check cannot change what gets charged.
        val forAirwallexRecurring = state.isSubscribed && state.isAirwallexSubscriptionAvailable
        // Setting isSubmitting before launching makes a second tap return at the guard above, so
        // only one duplicate check and charge can be in flight.
        _uiState.value = state.copy(isSubmitting = true, errorMessage = null)

        viewModelScope.launch {
            // Run the server-side duplicate-purchase check before any charge.
            try {
                when (repository.checkBeforeCharge(packageCode = pkg.packageName.orEmpty())) {
                    CheckBeforeChargeResult.Allowed -> {
                        dispatchVerifiedPayment(
                            pkg = pkg,
                            method = method,
                            cardId = state.selectedCardId,
                            isSubscription = forStripeSubscription,
                            isAirwallexRecurring = forAirwallexRecurring
                        )
                    }
                    CheckBeforeChargeResult.DuplicateCharge -> {
                        // The current value is read rather than the captured state, so edits made
                        // during the check are not overwritten.
                        _uiState.value = _uiState.value.copy(isSubmitting = false)
                        _navEvents.trySend(CheckoutNavEvent.ShowCheckBeforeChargeBlockedDialog(isDuplicate = true))
                    }
                    CheckBeforeChargeResult.Invalid -> {
                        _uiState.value = _uiState.value.copy(isSubmitting = false)
                        _navEvents.trySend(CheckoutNavEvent.ShowCheckBeforeChargeBlockedDialog(isDuplicate = false))
                    }
                    // No dialog is shown here; clearing isSubmitting lets the user tap confirm
                    // again.
                    CheckBeforeChargeResult.NetworkError -> {
                        Timber.w(
                            "HK checkout2026 checkBeforeCharge network error; retry allowed"
                        )
                        _uiState.value = _uiState.value.copy(isSubmitting = false)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrow so coroutine cancellation (for example when the ViewModel is cleared)
                // still propagates; the generic catch below would otherwise swallow it and reset
                // state on a dead scope.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 checkBeforeCharge crashed")
                _uiState.value = _uiState.value.copy(isSubmitting = false)
            }
        }
    }

    private fun dispatchVerifiedPayment(
        pkg: RechargePackageModel,
        method: PaymentMethodType,
        cardId: String?,
        isSubscription: Boolean = false,
        isAirwallexRecurring: Boolean = false
    ) {
        when (method) {
            // The non-null assertion relies on onConfirm returning early when the Stripe card ID
            // is null or blank.
            PaymentMethodType.STRIPE_CARD -> confirmStripe(pkg, cardId!!, isSubscription)
            PaymentMethodType.ALIPAY_HK -> confirmAlipayHk(pkg)
            PaymentMethodType.ALIPAY_CN -> confirmAlipayCn(pkg)
            PaymentMethodType.WECHAT_PAY -> confirmFps(pkg)
            PaymentMethodType.PAYME -> confirmPayme(pkg)
            PaymentMethodType.HERO_PLUS -> confirmHeroPlus(pkg)
            PaymentMethodType.OCEAN_PAY -> confirmOceanPay(pkg)
            PaymentMethodType.SPARK_PAY -> confirmSparkPay(pkg)
            PaymentMethodType.AIRWALLEX_CARD -> confirmAirwallex(pkg, isAirwallexRecurring)
            PaymentMethodType.GOOGLE_PAY -> confirmGooglePay(pkg)
            else -> {
                Timber.w("dispatchVerifiedPayment unexpected method %s", method)
                _uiState.value = _uiState.value.copy(isSubmitting = false)
            }
        }
    }

}
