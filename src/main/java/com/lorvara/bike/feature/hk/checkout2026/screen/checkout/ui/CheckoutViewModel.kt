/*
 * Drives a checkout screen for one recharge package. It decides which payment methods and
 * subscription options are offered, tracks what the user picks, and runs the chosen payment
 * through the repository. All screen state lives in one StateFlow that each method replaces with a
 * copy. One-shot instructions, such as opening a wallet page, showing a toast or dialog, or going
 * to the result screen, go out over a buffered channel. The screen must seed the model once
 * through setPackage or markInvalidPackage; after that, onConfirm runs a duplicate-charge check
 * and hands off to a per-method confirm function, whose outcome returns through the on...Result,
 * Google Pay and Airwallex SDK callbacks.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.checkout.PaymentMethodType
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.utils.StringUtils
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutLocationClient
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.data.HkCheckoutFeatureGate
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.SavedCardUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.lorvara.bike.feature.hk.checkout2026.data.CheckBeforeChargeResult
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutAirwallexBindState
import java.util.concurrent.CancellationException
import timber.log.Timber
import com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.FpsWapArgs
import android.location.Location
import com.lorvara.bike.core.model.checkout.HeroPlusWapResponseModel
import com.lorvara.bike.core.model.checkout.PaymeWapCreateResponseModel
import com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.HeroPlusWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.PaymeWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.SparkPayWapArgs
import com.lorvara.bike.feature.hk.checkout2026.googlepay.GooglePayWalletPriceFormatter
import com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.AlipayCnWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWapArgs
import com.lorvara.bike.feature.hk.checkout2026.data.AirwallexConsentResult
import com.lorvara.bike.feature.hk.checkout2026.data.AirwallexPaymentResult
import kotlinx.coroutines.delay

/**
 * Hilt supplies the repository, the feature gate and the location client. The model also keeps
 * plain mutable fields beside the state flow, so a new instance starts unseeded with every flag at
 * its default.
 */
@HiltViewModel
class CheckoutViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    private val featureGate: HkCheckoutFeatureGate,
    private val locationClient: CheckoutLocationClient,
) : ViewModel() {
    /**
     * Writers read the current value and store a modified copy. Coroutine bodies re-read
     * _uiState.value after each suspension instead of reusing an earlier snapshot, so changes made
     * meanwhile, such as a card list arriving, are not overwritten.
     */
    private val _uiState = MutableStateFlow(CheckoutUiState())

    val uiState: StateFlow<CheckoutUiState> = _uiState.asStateFlow()

    /**
     * Events sent while no collector is active wait in the buffer. trySend never suspends; it
     * returns a failed result when the buffer is full, and only confirmGooglePay checks that
     * result.
     */
    private val _navEvents = Channel<CheckoutNavEvent>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to exactly one collector and never replays it, so a second
     * collector would split the events with the first.
     */
    val navEvents: Flow<CheckoutNavEvent> = _navEvents.receiveAsFlow()

    /**
     * Tracks the Google Pay round trip: confirmGooglePay moves IDLE to WAITING_FOR_SHEET_RESULT, a
     * token moves it to PROCESSING_TOKEN, and a successful recharge moves it to COMPLETED. A
     * cancel or emitGooglePayFailure sends it back to IDLE. The callbacks ignore results that
     * arrive in the wrong phase, so a repeated token callback does not start a second recharge.
     */
    private var googlePayPhase: GooglePayFlowPhase = GooglePayFlowPhase.IDLE

    /**
     * Holds the post-SDK consent poll so that a new poll or any SDK callback can cancel the
     * running one. The reference stays set after the job finishes, and cancelling a finished job
     * has no effect.
     */
    private var airwallexPollJob: Job? = null

    /**
     * Null until setPackage runs, and null again after markInvalidPackage. onConfirm returns at
     * once while it is null, and the wallet result handlers then fall back to an empty name and a
     * 0.0 amount.
     */
    private var checkoutPackage: RechargePackageModel? = null

    /**
     * couponId, isCouponCode and isScanCoupon are copied in setPackage and forwarded unchanged to
     * each one-off create or recharge call. The Stripe subscription call does not receive them.
     */
    private var couponId: Int? = null

    /**
     * Set by whichever of setPackage or markInvalidPackage runs first. The other one, and any
     * repeated call, then returns without touching state.
     */
    private var hasSeeded = false

    private var isCouponCode = false

    private var isScanCoupon = false

    /**
     * Set when the saved-cards screen is opened and consumed by the next onResumed, which reloads
     * the card list once.
     */
    private var pendingCardRefresh = false

    /**
     * Together with pendingUnsupportedMethod, remembers what the user tried to pick when a
     * subscription conflict dialog was shown. The dialog's cancel and continue handlers read and
     * clear both. A null method means the dialog came from ticking the subscription box, not from
     * a method tap.
     */
    private var pendingUnsupportedCardId: String? = null

    private var pendingUnsupportedMethod: PaymentMethodType? = null

    /**
     * Order text fields passed to the matching wallet create call. confirmAlipayCn replaces a
     * blank alipayCnOrderBody with the package name, while the Alipay HK and PayMe texts are sent
     * as given.
     */
    private var alipayHkOrderDescription: String = ""

    private var alipayCnOrderBody: String = ""

    private var paymeOrderDescription: String = ""

    /**
     * The screen can read it, but it is only written while seeding. A null or "scheme" value is
     * one of the conditions for showing the subscription option in setPackage.
     */
    var sourceType: String? = null
        private set

    val isSeeded: Boolean
        get() = hasSeeded

    /**
     * Seeds the screen from the chosen package. It builds a fresh CheckoutUiState instead of
     * copying the old one, so any earlier state is discarded. Google Pay always starts off and is
     * turned on later through onGooglePayReadiness.
     */
    fun setPackage(
        pkg: RechargePackageModel,
        sourceType: String? = null,
        isScanCoupon: Boolean = false,
        isCouponCode: Boolean = false,
        couponId: Int? = null,
        alipayHkOrderDescription: String = "",
        alipayCnOrderBody: String = "",
        paymeOrderDescription: String = "",
        subscriptionDescription: String = "",
        subscriptionResultDisplayName: String = "",
    ) {
        // Only the first seeding call takes effect.
        if (hasSeeded) return
        hasSeeded = true

        checkoutPackage = pkg
        this.sourceType = sourceType
        this.isScanCoupon = isScanCoupon
        this.isCouponCode = isCouponCode
        this.couponId = couponId
        this.alipayHkOrderDescription = alipayHkOrderDescription
        this.alipayCnOrderBody = alipayCnOrderBody
        this.paymeOrderDescription = paymeOrderDescription

        // Availability is decided once here and stored in the state. The payment paths read only
        // these stored flags afterwards; Google Pay is the only method re-evaluated later.
        val stripeSupported = featureGate.isStripeAvailable(pkg)
        val alipayHkSupported = featureGate.isAlipayHkAvailable(pkg)
        val alipayCnSupported = featureGate.isAlipayCnAvailable(pkg)
        val fpsSupported = featureGate.isFpsAvailable(pkg)
        val paymeSupported = featureGate.isPaymeAvailable(pkg)
        val heroPlusSupported = featureGate.isHeroPlusAvailable(pkg)
        val heroPlusSubscriptionSupported = featureGate.isHeroPlusSubscriptionAvailable(pkg)
        val oceanPaySupported = featureGate.isOceanPayAvailable(pkg)
        val sparkPaySupported = featureGate.isSparkPayAvailable(pkg)
        val airwallexSupported = featureGate.isAirwallexAvailable(pkg)
        val stripeSubscriptionAvailable = featureGate.isStripeSubscriptionAvailable(pkg)
        val airwallexSubscriptionAvailable = featureGate.isAirwallexSubscriptionAvailable(pkg)
        // A missing paid amount is treated as 0.0, both for the formatted text and for the stored
        // amount used on the result screen.
        val orderAmount = pkg.paidAmount ?: 0.0
        // The subscription row is shown and pre-ticked together. Example: sourceType null with
        // only Stripe subscription available gives both true. The same gateways with any source
        // type other than "scheme" give both false. A "scheme" source with no subscription gateway
        // available also gives both false.
        val isSchemeSubscription = sourceType.isSchemeSubscriptionSource() &&
            (stripeSubscriptionAvailable || heroPlusSubscriptionSupported || airwallexSubscriptionAvailable)

        // The display name falls back to the package name when blank. canManageCards needs both
        // Stripe and the gate's add-card switch.
        _uiState.value = CheckoutUiState(
            packageName = pkg.packageName.orEmpty(),
            packageDisplayName = pkg.displayName.takeIf { !it.isNullOrBlank() } ?: pkg.packageName.orEmpty(),
            amountText = StringUtils.getPrice(orderAmount, 2),
            paidAmount = orderAmount,
            isPackageValid = true,
            isStripeAvailable = stripeSupported,
            isAlipayHkAvailable = alipayHkSupported,
            isAlipayCnAvailable = alipayCnSupported,
            isFpsAvailable = fpsSupported,
            isPaymeAvailable = paymeSupported,
            isHeroPlusAvailable = heroPlusSupported,
            isOceanPayAvailable = oceanPaySupported,
            isSparkPayAvailable = sparkPaySupported,
            isAirwallexAvailable = airwallexSupported,
            isGooglePayAvailable = false,
            isStripeSubscriptionAvailable = stripeSubscriptionAvailable,
            isHeroPlusSubscriptionAvailable = heroPlusSubscriptionSupported,
            isAirwallexSubscriptionAvailable = airwallexSubscriptionAvailable,
            isSubscriptionVisible = isSchemeSubscription,
            isSubscribed = isSchemeSubscription,
            canManageCards = stripeSupported && featureGate.isSupportAddCreditCard(),
            subscriptionDescription = subscriptionDescription,
            subscriptionResultDisplayName = subscriptionResultDisplayName,
        )

        // Card loading and the consent lookup start only for gateways that are on. Both run in
        // viewModelScope and write the state when they finish. The consent refresh is marked
        // initial, so a failed lookup shows the UNKNOWN state.
        if (stripeSupported) loadSavedCards()
        if (airwallexSupported) refreshAirwallexConsent(isInitial = true)
    }

    /** 无效套餐：清空套餐并关闭所有支付方式 */
    fun markInvalidPackage(sourceType: String? = null) {
        // Shares the one-time guard with setPackage, so marking a package invalid after a valid
        // seed is ignored, and vice versa. With checkoutPackage null, onConfirm stops at its first
        // check.
        if (hasSeeded) return
        hasSeeded = true
        this.sourceType = sourceType
        checkoutPackage = null
        _uiState.value = CheckoutUiState(
            isPackageValid = false,
            isStripeAvailable = false,
            isAlipayHkAvailable = false,
            isAlipayCnAvailable = false,
            isFpsAvailable = false,
            isPaymeAvailable = false,
            isHeroPlusAvailable = false,
            isOceanPayAvailable = false,
            isSparkPayAvailable = false,
            isAirwallexAvailable = false,
            isGooglePayAvailable = false,
            isHeroPlusSubscriptionAvailable = false,
            isAirwallexSubscriptionAvailable = false,
            isSubscriptionVisible = false,
            isSubscribed = false,
        )
    }

    /**
     * Skips the request when Stripe is off. The loading flag is raised and the failure flag
     * cleared before the request, so a retry hides an earlier error. Success replaces the whole
     * list and sets cardsLoaded. Failure keeps whatever list was there and only raises
     * cardListFailed.
     */
    fun loadSavedCards() {
        if (!_uiState.value.isStripeAvailable) return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingCards = true, cardListFailed = false)
            val result = repository.loadSavedCards()
            result.onSuccess { response ->
                _uiState.value = _uiState.value.copy(
                    savedCards = response.cards.map { card ->
                        SavedCardUiModel(
                            id = card.id,
                            brand = card.brand,
                            last4 = card.last4,
                        )
                    },
                    isLoadingCards = false,
                    cardListFailed = false,
                    cardsLoaded = true,
                )
            }.onFailure {
                _uiState.value = _uiState.value.copy(
                    isLoadingCards = false,
                    cardListFailed = true,
                )
            }
        }
    }

    /**
     * On each resume, reloads the cards once after a return from the saved-cards screen. It also
     * re-reads the Airwallex consent unless a bind flow holds the lock, so a consent changed while
     * away is picked up. This refresh is non-initial: a failed lookup keeps a verified consent and
     * leaves an unverified one as it is.
     */
    fun onResumed() {
        if (pendingCardRefresh) {
            pendingCardRefresh = false
            loadSavedCards()
        }
        if (_uiState.value.isAirwallexAvailable && !_uiState.value.isAirwallexActionLocked) {
            refreshAirwallexConsent(isInitial = false)
        }
    }

    /** 选中卡片；订阅中且 Stripe 不支持订阅时弹冲突弹窗 */
    fun onCardSelected(cardId: String) {
        val state = _uiState.value
        // Selection is frozen while a payment is submitting and after it has completed.
        if (state.isSubmitting || state.paymentCompleted) return
        if (state.isSubscribed && state.isSubscriptionVisible && !state.isStripeSubscriptionAvailable) {
            // The tapped card is parked so that continuing from the dialog selects it and drops
            // the subscription. Cancelling leaves the earlier selection in place.
            pendingUnsupportedCardId = cardId
            pendingUnsupportedMethod = PaymentMethodType.STRIPE_CARD
            _navEvents.trySend(CheckoutNavEvent.ShowSubscriptionConflictDialog(PaymentMethodType.STRIPE_CARD))
            return
        }
        _uiState.value = state.copy(
            selectedCardId = cardId,
            selectedPaymentMethod = PaymentMethodType.STRIPE_CARD,
        )
    }

    /**
     * These wallet methods never support subscriptions here. Picking one while the subscription
     * box is ticked and shown always opens the conflict dialog first.
     */
    fun onAlipayHkSelected() = selectNonSubscriptionMethod(PaymentMethodType.ALIPAY_HK) { it.isAlipayHkAvailable }

    fun onAlipayCnSelected() = selectNonSubscriptionMethod(PaymentMethodType.ALIPAY_CN) { it.isAlipayCnAvailable }

    /**
     * The FPS row selects the WECHAT_PAY method type. onConfirm and dispatchVerifiedPayment route
     * that type to the FPS availability flag and to confirmFps.
     */
    fun onFpsSelected() = selectNonSubscriptionMethod(PaymentMethodType.WECHAT_PAY) { it.isFpsAvailable }

    fun onPaymeSelected() = selectNonSubscriptionMethod(PaymentMethodType.PAYME) { it.isPaymeAvailable }

    /**
     * HeroPlus skips the conflict dialog and can be picked while subscribed. confirmHeroPlus
     * decides per charge whether to create a subscription, based on the HeroPlus subscription
     * flag.
     */
    fun onHeroPlusSelected() {
        val state = _uiState.value
        if (state.isSubmitting || state.paymentCompleted || !state.isHeroPlusAvailable) return
        _uiState.value = state.copy(
            selectedPaymentMethod = PaymentMethodType.HERO_PLUS,
        )
    }

    fun onOceanPaySelected() = selectNonSubscriptionMethod(PaymentMethodType.OCEAN_PAY) { it.isOceanPayAvailable }

    fun onSparkPaySelected() = selectNonSubscriptionMethod(PaymentMethodType.SPARK_PAY) { it.isSparkPayAvailable }

    fun onGooglePaySelected() = selectNonSubscriptionMethod(PaymentMethodType.GOOGLE_PAY) { it.isGooglePayAvailable }

    /** 更新 Google Pay 可用状态；不可用时取消其选中 */
    fun onGooglePayReadiness(ready: Boolean) {
        val state = _uiState.value
        if (state.paymentCompleted || googlePayPhase == GooglePayFlowPhase.COMPLETED) return
        // Readiness counts only when the gate also allows Google Pay for this package. For
        // example, ready=true with an inactive package resolves to false. Reports that arrive
        // after the payment is completed, or once the phase is COMPLETED, are ignored.
        val resolved = HkCheckoutFeatureGate.isGooglePayPackageActive(checkoutPackage) && ready
        if (state.isGooglePayAvailable == resolved) return
        _uiState.value =
            state.copy(
                isGooglePayAvailable = resolved,
                selectedPaymentMethod =
                    if (!resolved && state.selectedPaymentMethod == PaymentMethodType.GOOGLE_PAY) {
                        // Losing readiness also drops a Google Pay selection, so no hidden method
                        // stays selected.
                        null
                    } else {
                        state.selectedPaymentMethod
                    },
            )
    }

    /**
     * Lets the screen skip the readiness probe for packages on which the gate does not allow
     * Google Pay.
     */
    fun shouldProbeGooglePayReadiness(): Boolean =
        HkCheckoutFeatureGate.isGooglePayPackageActive(checkoutPackage)

    companion object {
        // startAirwallexPostSdkPoll declares its own local values, equal to these two.
        // SOURCE_TYPE_SCHEME holds the same text that the source check compares against.
        const val AIRWALLEX_POLL_INTERVAL_MS = 5000L

        const val AIRWALLEX_POLL_TIMEOUT_MS = 60000L

        const val SOURCE_TYPE_SCHEME = "scheme"
    }

    // ── User actions ──────────────────────────────────────────────────────

    fun onAirwallexRowClicked() {
        // Routes a tap on the Airwallex row by bind state. A verified consent selects the method.
        // An unknown state shows a failure toast and retries the lookup. An unbound state either
        // refreshes first, when airwallexRefreshRequired is set, or starts binding a new card.
        // Every tap is ignored while a bind flow holds the lock.
        val current = _uiState.value
        if (current.isSubmitting || current.paymentCompleted ||
            !current.isAirwallexAvailable || current.isAirwallexActionLocked
        ) return

        when (current.airwallexBindState) {
            CheckoutAirwallexBindState.BOUND -> selectAirwallexOrConflict()
            CheckoutAirwallexBindState.UNKNOWN -> {
                _navEvents.trySend(CheckoutNavEvent.ShowAirwallexBindFailureToast(null))
                refreshAirwallexConsent(isInitial = false)
            }

            CheckoutAirwallexBindState.UNBOUND -> {
                if (current.airwallexRefreshRequired) {
                    refreshAirwallexConsent(isInitial = false)
                } else {
                    startAirwallexBindPrecheck()
                }
            }
        }
    }

    /**
     * An Airwallex card conflicts with a ticked subscription only when Airwallex recurring is
     * unavailable. Otherwise the card becomes the selected method and any error is cleared. The
     * pending card id is nulled so that continuing does not restore a Stripe card.
     */
    private fun selectAirwallexOrConflict() {
        val current = _uiState.value
        val conflictForSubscribe = current.isSubscribed &&
            current.isSubscriptionVisible &&
            !current.isAirwallexSubscriptionAvailable
        if (conflictForSubscribe) {
            pendingUnsupportedMethod = PaymentMethodType.AIRWALLEX_CARD
            pendingUnsupportedCardId = null
            _navEvents.trySend(
                CheckoutNavEvent.ShowSubscriptionConflictDialog(
                    pendingSelectMethod = PaymentMethodType.AIRWALLEX_CARD
                )
            )
            return
        }
        _uiState.value = current.copy(
            selectedPaymentMethod = PaymentMethodType.AIRWALLEX_CARD,
            errorMessage = null
        )
    }

    /**
     * Shared selection path for methods without subscription support. isAvailable reads the
     * method's own flag, so a tap on a disabled row does nothing. While subscribed, the method is
     * parked in pendingUnsupportedMethod, and only the dialog's continue handler applies it.
     */
    private fun selectNonSubscriptionMethod(
        method: PaymentMethodType,
        isAvailable: (CheckoutUiState) -> Boolean
    ) {
        val current = _uiState.value
        if (current.isSubmitting || current.paymentCompleted) return
        if (!isAvailable(current)) return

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

    /**
     * Unticking always succeeds. Ticking is allowed when no method is chosen or the state reports
     * the chosen method as subscription capable. Otherwise a conflict dialog with no pending
     * method opens, and isSubscribed stays false until the user continues, which then clears the
     * chosen method.
     */
    fun onSubscriptionToggled(checked: Boolean) {
        val current = _uiState.value
        if (current.isSubmitting || current.paymentCompleted || !current.isSubscriptionVisible) return
        if (!checked) {
            _uiState.value = current.copy(isSubscribed = false)
            return
        }
        val method = current.selectedPaymentMethod
        val canSubscribeWithMethod = method == null || current.isSelectedMethodSubscriptionCapable
        if (!canSubscribeWithMethod) {
            pendingUnsupportedMethod = null
            pendingUnsupportedCardId = null
            _navEvents.trySend(CheckoutNavEvent.ShowSubscriptionConflictDialog(null))
            return
        }
        _uiState.value = current.copy(isSubscribed = true)
    }

    /**
     * Cancel keeps the current method. If the dialog came from a method tap, the subscription
     * stays ticked. If it came from ticking the box, the box stays unticked.
     */
    fun onSubscriptionConflictCancel() {
        val hadPendingMethod = pendingUnsupportedMethod != null
        pendingUnsupportedMethod = null
        pendingUnsupportedCardId = null
        if (!hadPendingMethod) {
            _uiState.value = _uiState.value.copy(isSubscribed = false)
        }
    }

    /**
     * Continue settles the conflict in favour of whichever side asked. A parked method wins and
     * the subscription is dropped, with the card id kept only for Stripe. With no parked method,
     * the subscription wins and the current method and card are cleared, so the user must pick
     * again.
     */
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

    /**
     * The flag set here makes the next onResumed reload the cards, so cards added or removed on
     * the saved-cards screen show up on return.
     */
    fun onManageCardsClicked() {
        if (!_uiState.value.isManageCardsVisible) return
        pendingCardRefresh = true
        _navEvents.trySend(CheckoutNavEvent.OpenSavedCards(openAddCard = false))
    }

    /**
     * Opens the add-card form directly only from the empty state. Stripe must be on and the row
     * visible, the list must not be loading, failed or non-empty, and no payment may be running or
     * finished.
     */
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
        _navEvents.trySend(CheckoutNavEvent.OpenSavedCards(openAddCard = true))
    }

    fun onTncLinkClicked(url: String) {
        _navEvents.trySend(CheckoutNavEvent.OpenTnc(url))
    }

    // ── Payment orchestration ─────────────────────────────────────────────

    fun onConfirm() {
        // Entry point of the pay button. It needs a seeded package that is valid, the terms box
        // ticked, no running submission, no completed payment and a selected method.
        val pkg = checkoutPackage ?: return
        val state = _uiState.value
        if (!state.isPackageValid || !state.isTncChecked || state.isSubmitting || state.paymentCompleted) return
        val method = state.selectedPaymentMethod ?: return

        // Each method must still be available, with extra checks. Stripe needs a non-blank card
        // id, Airwallex needs a BOUND state with a consent id, and Google Pay is refused while a
        // subscription is ticked and shown. Any method type not listed returns without doing
        // anything.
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
                if (state.isSubscribed && state.isSubscriptionVisible) return
            }
            else -> return
        }

        // Mark as submitting before the duplicate-charge check starts.
        val forStripeSubscription = state.isSubscribed && state.isStripeSubscriptionAvailable
        // The subscription intent is fixed from the snapshot. Example: isSubscribed true with
        // Stripe subscription support gives forStripeSubscription true. Only the Stripe branch
        // reads that value, and only the Airwallex branch reads forAirwallexRecurring.
        val forAirwallexRecurring = state.isSubscribed && state.isAirwallexSubscriptionAvailable
        // A second tap returns at the isSubmitting check above. Every outcome below either passes
        // control to a confirm function or clears the flag again.
        _uiState.value = state.copy(isSubmitting = true, errorMessage = null)

        viewModelScope.launch {
            // Run the server-side duplicate-purchase check before any charge.
            try {
                // The server check is sent the package name, or an empty string when it is
                // missing. Only Allowed continues to the charge. A duplicate or invalid result
                // shows the blocked dialog with the matching flag, and a network error only clears
                // submitting so the user can press pay again.
                when (repository.checkBeforeCharge(packageType = pkg.packageName.orEmpty())) {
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
                        _uiState.value = _uiState.value.copy(isSubmitting = false)
                        _navEvents.trySend(CheckoutNavEvent.ShowCheckBeforeChargeBlockedDialog(duplicate = true))
                    }
                    CheckBeforeChargeResult.Invalid -> {
                        _uiState.value = _uiState.value.copy(isSubmitting = false)
                        _navEvents.trySend(CheckoutNavEvent.ShowCheckBeforeChargeBlockedDialog(duplicate = false))
                    }
                    CheckBeforeChargeResult.NetworkError -> {
                        Timber.w(
                            "HK checkout2026 checkBeforeCharge network error; retry allowed"
                        )
                        _uiState.value = _uiState.value.copy(isSubmitting = false)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 checkBeforeCharge crashed")
                _uiState.value = _uiState.value.copy(isSubmitting = false)
            }
        }
    }

    /**
     * Maps the verified method to its confirm function. The card id is non-null for Stripe because
     * onConfirm returns on a null or blank id. The else branch clears submitting for any type
     * without a confirm function.
     */
    private fun dispatchVerifiedPayment(
        pkg: RechargePackageModel,
        method: PaymentMethodType,
        cardId: String?,
        isSubscription: Boolean = false,
        isAirwallexRecurring: Boolean = false
    ) {
        when (method) {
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

    /**
     * 支付宝HK wap 返回处理:取消时重置加载与错误状态,已完成时跳过。
     */
    fun onAlipayHkWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(isSubmitting = false, errorMessage = null)
            return
        }
        if (_uiState.value.paymentCompleted) return
        // The result screen receives the display name, or the package name when it is blank, or an
        // empty string without a package, plus the paid amount or 0.0. paymentCompleted is set
        // before the event is sent, so any later paid report returns at the check above.
        val pkg = checkoutPackage
        val name = pkg?.displayName?.takeIf { !it.isNullOrBlank() } ?: pkg?.packageName ?: ""
        val amount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(isSubmitting = false, paymentCompleted = true)
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                displayName = name,
                paymentMethodCode = "alipayhk",
                paidAmount = amount,
                priceFormat = CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    /**
     * Same flow as the Alipay HK handler; the FPS wallet page is reported under the wechatpay
     * code.
     */
    fun onFpsWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(isSubmitting = false, errorMessage = null)
            return
        }
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val name = pkg?.displayName?.takeIf { !it.isNullOrBlank() } ?: pkg?.packageName ?: ""
        val amount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(isSubmitting = false, paymentCompleted = true)
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                displayName = name,
                paymentMethodCode = "wechatpay",
                paidAmount = amount,
                priceFormat = CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    /**
     * Same flow as the Alipay HK handler, reported under the payme code.
     */
    fun onPaymeWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(isSubmitting = false, errorMessage = null)
            return
        }
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val name = pkg?.displayName?.takeIf { !it.isNullOrBlank() } ?: pkg?.packageName ?: ""
        val amount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(isSubmitting = false, paymentCompleted = true)
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                displayName = name,
                paymentMethodCode = "payme",
                paidAmount = amount,
                priceFormat = CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    /**
     * Creates the FPS order with a one-time location and the coupon fields, then asks the screen
     * to open the returned QR link with the order id as the poll id. A missing location sends 0
     * for both coordinates. Failures put the repository's message, or a fixed text, into
     * errorMessage and clear submitting; no navigation event is sent.
     */
    private fun confirmFps(pkg: RechargePackageModel) {
        _uiState.value = _uiState.value.copy(isSubmitting = true, errorMessage = null)
        viewModelScope.launch {
            try {
                val loc = locationClient.getOneTimeLocation()
                val lat = loc?.latitude?.toFloat() ?: 0f
                val lng = loc?.longitude?.toFloat() ?: 0f
                val result = repository.createFpsWap(
                    checkoutPackage = pkg,
                    lat = lat,
                    lon = lng,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )
                val data = result.getOrNull()
                // A successful result without a body is handled like a failure.
                if (result.isSuccess && data != null) {
                    // Missing link or id fields become empty strings instead of failing the flow.
                    val qrCode = data.qrCodeLink.orEmpty()
                    val orderId = data.id.orEmpty()
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchFpsWap(
                            FpsWapArgs(wapUrl = qrCode, pollId = orderId),
                        ),
                    )
                } else {
                    val msg = result.exceptionOrNull()?.message ?: "FPS create failed"
                    Timber.w("HK checkout2026 fps create failed: %s", msg)
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = msg,
                    )
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Exception) {
                Timber.w(t, "HK checkout2026 fps create crashed")
                _uiState.value = _uiState.value.copy(
                    isSubmitting = false,
                    errorMessage = t.message ?: "FPS create failed",
                )
            }
        }
    }

    /**
     * Same shape as confirmFps, with the PayMe order description as an extra argument. The
     * response's QR link, or an empty string, and its charge id go into the PayMe page args.
     */
    private fun confirmPayme(pkg: RechargePackageModel) {
        _uiState.value = _uiState.value.copy(
            isSubmitting = true,
            errorMessage = null,
        )
        viewModelScope.launch {
            try {
                // Missing location falls back to 0 for both coordinates.
                val location: Location? = locationClient.getOneTimeLocation()
                val latitude = location?.latitude?.toFloat() ?: 0f
                val longitude = location?.longitude?.toFloat() ?: 0f
                val result = repository.createPaymeWap(
                    pkg,
                    paymeOrderDescription,
                    latitude,
                    longitude,
                    isScanCoupon,
                    isCouponCode,
                    couponId,
                )
                val resp: PaymeWapCreateResponseModel? = result.getOrNull()
                if (result.isSuccess && resp != null) {
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchPaymeWap(
                            PaymeWapArgs(resp.qrCodeLink ?: "", resp.chargeId),
                        ),
                    )
                } else {
                    val msg = result.exceptionOrNull()?.message ?: "PayMe create failed"
                    Timber.w("HK checkout2026 payme create failed: %s", msg)
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = msg,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 payme create crashed")
                _uiState.value = _uiState.value.copy(
                    isSubmitting = false,
                    errorMessage = e.message ?: "PayMe create failed",
                )
            }
        }
    }

    /**
     * Handles the result of the HeroPlus WAP checkout.
     * @param paid True when the payment went through.
     */
    fun onHeroPlusWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(
                isSubmitting = false,
                errorMessage = null,
            )
            return
        }
        // A paid report after completion is dropped. The result is reported under the hero_plus
        // code with money-unit formatting.
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val pkgName = pkg?.displayName?.takeIf { it.isNotBlank() } ?: pkg?.packageName.orEmpty()
        val paidAmount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            paymentCompleted = true,
        )
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                pkgName,
                "hero_plus",
                paidAmount,
                CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    /**
     * The subscription choice is taken from the state when the charge starts: the box is ticked
     * and HeroPlus subscription is available. Failures clear the inline error and show a toast,
     * unlike FPS and PayMe, which put the message inline.
     */
    private fun confirmHeroPlus(pkg: RechargePackageModel) {
        val subscribed = _uiState.value.isSubscribed && _uiState.value.isHeroPlusSubscriptionAvailable
        _uiState.value = _uiState.value.copy(
            isSubmitting = true,
            errorMessage = null,
        )
        viewModelScope.launch {
            try {
                // Missing location falls back to 0 for both coordinates.
                val location: Location? = locationClient.getOneTimeLocation()
                val latitude = location?.latitude?.toFloat() ?: 0f
                val longitude = location?.longitude?.toFloat() ?: 0f
                val result = repository.createHeroPlusWap(
                    pkg,
                    subscribed,
                    latitude,
                    longitude,
                    isScanCoupon,
                    isCouponCode,
                    couponId,
                )
                val resp: HeroPlusWapResponseModel? = result.getOrNull()
                if (result.isSuccess && resp != null) {
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchHeroPlusWap(
                            HeroPlusWapArgs(resp.redirectUrl ?: "", resp.billId),
                        ),
                    )
                } else {
                    val msg = result.exceptionOrNull()?.message ?: "HeroPlus create failed"
                    Timber.w("HK checkout2026 heroplus create failed: %s", msg)
                    emitHeroPlusCreateFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 heroplus create crashed")
                emitHeroPlusCreateFailure()
            }
        }
    }

    /**
     * Clears submitting and the inline error together with the toast, so both the failure and the
     * crash branch leave onConfirm ready for a new tap.
     */
    private fun emitHeroPlusCreateFailure() {
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            errorMessage = null,
        )
        _navEvents.trySend(CheckoutNavEvent.ShowHeroPlusCreateFailureToast)
    }

    /**
     * Handles the result of the OceanPay WAP checkout.
     * @param paid True when the payment went through.
     */
    fun onOceanPayWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(
                isSubmitting = false,
                errorMessage = null,
            )
            return
        }
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val pkgName = pkg?.displayName?.takeIf { it.isNotBlank() } ?: pkg?.packageName.orEmpty()
        val paidAmount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            paymentCompleted = true,
        )
        // OceanPay results use money-unit formatting; SparkPay results use IRIS.
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                pkgName,
                "ocean_pay",
                paidAmount,
                CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    private fun confirmOceanPay(pkg: RechargePackageModel) {
        // Only isSubmitting is set here. onConfirm has already cleared errorMessage, and the
        // failure path leaves it alone.
        _uiState.value = _uiState.value.copy(isSubmitting = true)

        viewModelScope.launch {
            try {
                // Oceanpay получает координаты в request; без локации уходим на нулевых координатах.
                // Try/catch оборачивает всё тело (не только location): любое исключение
                // должно попасть в тот же failure-toast path, что и network/HTTP error —
                // иначе isLoading навсегда остаётся true и экран замирает.
                val location = locationClient.getOneTimeLocation()
                val latitude = location?.latitude?.toFloat() ?: 0.0f
                val longitude = location?.longitude?.toFloat() ?: 0.0f

                val result = repository.createOceanPayWap(
                    checkoutPackage = pkg,
                    lat = latitude,
                    lon = longitude,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )

                // The bill id and the payment URL go to the OceanPay page; a missing URL is passed
                // as an empty string.
                val wapInfo = result.getOrNull()
                if (result.isSuccess && wapInfo != null) {
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchOceanPayWap(
                            args = OceanPayWapArgs(
                                wapUrl = wapInfo.paymentUrl.orEmpty(),
                                billId = wapInfo.billId,
                            ),
                        ),
                    )
                } else {
                    val errorMsg = result.exceptionOrNull()?.message ?: "OceanPay create failed"
                    Timber.w("HK checkout2026 oceanpay create failed: %s", errorMsg)
                    emitOceanPayCreateFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 oceanpay create crashed")
                emitOceanPayCreateFailure()
            }
        }
    }

    /**
     * Shared failure-cleanup path for both branches of [confirmOceanPay]:
     * reset `isLoading/loadingPayType` AND emit the toast event in lockstep so
     * the spinner never gets stuck on `true` after a network error.
     */
    private fun emitOceanPayCreateFailure() {
        _uiState.value = _uiState.value.copy(isSubmitting = false)
        _navEvents.trySend(CheckoutNavEvent.ShowOceanPayCreateFailureToast)
    }

    /**
     * Result of SparkPay's WAP cashier. paid=false clears the loading flag. paid=true marks the
     * payment as completed and navigates to the payment result, priced in IRIS.
     */
    fun onSparkPayWapResult(paid: Boolean) {
        if (!paid) {
            // A cancelled SparkPay page clears only the submitting flag and leaves any earlier
            // error text in place. The other wallet handlers also clear errorMessage.
            _uiState.value = _uiState.value.copy(isSubmitting = false)
            return
        }
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val displayName = pkg?.displayName?.takeIf { it.isNotBlank() } ?: pkg?.packageName.orEmpty()
        val imp = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(isSubmitting = false, paymentCompleted = true)
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                displayName = displayName,
                paymentMethodCode = "spark_pay",
                paidAmount = imp,
                priceFormat = CheckoutNavEvent.PriceFormat.IRIS,
            ),
        )
    }

    /**
     * sparkPay: creates the WAP cashier session and asks the UI to launch it.
     */
    private fun confirmSparkPay(pkg: RechargePackageModel) {
        _uiState.value = _uiState.value.copy(isSubmitting = true)

        viewModelScope.launch {
            try {
                // Unlike OceanPay, no location lookup is made here.
                val result = repository.createSparkPayWap(
                    checkoutPackage = pkg,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )

                // The cashier URL and bill id are passed to the SparkPay page. Failures go to
                // emitSparkPayCreateFailure, which clears submitting and shows a toast without an
                // inline message.
                val wapInfo = result.getOrNull()
                if (result.isSuccess && wapInfo != null) {
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchSparkPayWap(
                            args = SparkPayWapArgs(
                                wapUrl = wapInfo.cashierUrl.orEmpty(),
                                billId = wapInfo.billId,
                            ),
                        ),
                    )
                } else {
                    val errorMsg = result.exceptionOrNull()?.message ?: "SparkPay create failed"
                    Timber.w("HK checkout2026 sparkpay create failed: %s", errorMsg)
                    emitSparkPayCreateFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 sparkpay create crashed")
                emitSparkPayCreateFailure()
            }
        }
    }

    private fun emitSparkPayCreateFailure() {
        _uiState.value = _uiState.value.copy(isSubmitting = false)
        _navEvents.trySend(CheckoutNavEvent.ShowSparkPayCreateFailureToast)
    }

    // ---- Stripe card payment ----

    private fun confirmStripe(
        pkg: RechargePackageModel,
        cardId: String,
        isSubscription: Boolean,
    ) {
        // Charges a saved card in one of two ways. A scheme subscription sends only the package,
        // card and location. A one-off recharge also carries the coupon fields. On success, the
        // result screen shows the subscription display name if it is set, otherwise the package
        // name, and the paid amount or 0.0 in Stripe formatting.
        _uiState.value = _uiState.value.copy(isSubmitting = true, errorMessage = null)

        viewModelScope.launch {
            try {
                val location = locationClient.getOneTimeLocation()
                val lat = location?.latitude?.toFloat() ?: 0f
                val lng = location?.longitude?.toFloat() ?: 0f

                val result = if (isSubscription) {
                    repository.createStripeSchemeSubscription(pkg, cardId, lat, lng)
                } else {
                    repository.rechargeWithSavedCard(
                        checkoutPackage = pkg,
                        cardId = cardId,
                        lat = lat,
                        lon = lng,
                        isScanCoupon = isScanCoupon,
                        isCouponCode = isCouponCode,
                        couponId = couponId,
                    )
                }

                if (result.isSuccess) {
                    val callbackName = if (isSubscription) {
                        _uiState.value.subscriptionResultDisplayName
                            .ifBlank { pkg.displayName?.takeIf { it.isNotBlank() } ?: pkg.packageName.orEmpty() }
                    } else {
                        pkg.displayName?.takeIf { it.isNotBlank() } ?: pkg.packageName.orEmpty()
                    }
                    val callbackPrice = pkg.paidAmount ?: 0.0
                    // Mark paymentSuccessReported = true on success.
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        paymentCompleted = true,
                    )
                    _navEvents.trySend(
                        CheckoutNavEvent.NavigateToPaymentResult(
                            displayName = callbackName,
                            paymentMethodCode = "stripe_card",
                            paidAmount = callbackPrice,
                            priceFormat = CheckoutNavEvent.PriceFormat.STRIPE,
                        ),
                    )
                } else {
                    // Failures and crashes both show up as an inline errorMessage and free the pay
                    // button; no navigation happens.
                    val errorMsg = result.exceptionOrNull()?.message ?: "Stripe payment failed"
                    Timber.w("HK checkout2026 stripe payment failed: %s", errorMsg)
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = errorMsg,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 stripe payment crashed")
                _uiState.value = _uiState.value.copy(
                    isSubmitting = false,
                    errorMessage = e.message ?: "Stripe payment failed",
                )
            }
        }
    }

    /**
     * Starts the Google Pay sheet. A request while the sheet is open, while a token is processing
     * or after completion is only logged. The phase moves to WAITING_FOR_SHEET_RESULT before the
     * launch event is sent, so a result that arrives right after the event is accepted.
     */
    private fun confirmGooglePay(pkg: RechargePackageModel) {
        when (googlePayPhase) {
            GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT,
            GooglePayFlowPhase.PROCESSING_TOKEN,
            GooglePayFlowPhase.COMPLETED,
            -> {
                Timber.w("HK checkout2026 google pay confirm ignored phase=%s", googlePayPhase)
                return
            }

            else -> Unit
        }
        // The wallet needs a formatted total price. When the formatter returns null for the paid
        // amount, the attempt ends through emitGooglePayFailure, which also clears submitting.
        val totalPrice = GooglePayWalletPriceFormatter.formatOrNull(pkg.paidAmount)
            ?: run {
                Timber.w("HK checkout2026 google pay invalid amount for Wallet totalPrice")
                emitGooglePayFailure()
                return
            }
        googlePayPhase = GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT
        // If the buffered channel refuses the launch event, no sheet result will ever arrive. The
        // failure path resets the phase and submitting so the screen does not wait forever.
        if (!_navEvents.trySend(
                CheckoutNavEvent.LaunchGooglePaySheet(
                    totalPrice = totalPrice,
                    currencyCode = "HKD",
                ),
            ).isSuccess
        ) {
            Timber.w("HK checkout2026 google pay launch event dropped")
            emitGooglePayFailure()
        }
    }

    /**
     * Only a cancel during WAITING_FOR_SHEET_RESULT counts. It returns the phase to IDLE quietly,
     * without a toast, so the user can pay again.
     */
    fun onGooglePayCancelled() {
        if (googlePayPhase != GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT) {
            Timber.w("HK checkout2026 google pay cancel ignored phase=%s", googlePayPhase)
            return
        }
        googlePayPhase = GooglePayFlowPhase.IDLE
        _uiState.value = _uiState.value.copy(isSubmitting = false, errorMessage = null)
    }

    /**
     * A sheet failure in the waiting phase goes through the shared failure path, which shows the
     * toast.
     */
    fun onGooglePaySdkFailed() {
        if (googlePayPhase != GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT) {
            Timber.w("HK checkout2026 google pay sdk-fail ignored phase=%s", googlePayPhase)
            return
        }
        emitGooglePayFailure()
    }

    /**
     * Accepts exactly one token per sheet. The phase moves to PROCESSING_TOKEN before anything
     * else, so a repeated callback is ignored. A missing package or a blank token ends the attempt
     * through emitGooglePayFailure. The card description is kept only when non-blank and is passed
     * to the result screen.
     */
    fun onGooglePayTokenReceived(stripeTokenId: String, cardDescription: String? = null) {
        if (googlePayPhase != GooglePayFlowPhase.WAITING_FOR_SHEET_RESULT) {
            Timber.w("HK checkout2026 google pay token ignored phase=%s", googlePayPhase)
            return
        }
        googlePayPhase = GooglePayFlowPhase.PROCESSING_TOKEN
        val pkg = checkoutPackage ?: run {
            emitGooglePayFailure()
            return
        }
        if (stripeTokenId.isBlank()) {
            emitGooglePayFailure()
            return
        }
        val safeCardDesc = cardDescription?.takeIf { it.isNotBlank() }
        viewModelScope.launch {
            try {
                val result = repository.rechargeWithGooglePayToken(
                    checkoutPackage = pkg,
                    stripeTokenId = stripeTokenId,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )
                if (result.isSuccess) {
                    // The phase is checked again after the suspension. Only a flow still in
                    // PROCESSING_TOKEN is marked COMPLETED and reported.
                    if (googlePayPhase != GooglePayFlowPhase.PROCESSING_TOKEN) {
                        return@launch
                    }
                    googlePayPhase = GooglePayFlowPhase.COMPLETED
                    val callbackName = pkg.displayName?.takeIf { it.isNotBlank() }
                        ?: pkg.packageName.orEmpty()
                    val callbackPrice = pkg.paidAmount ?: 0.0
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        paymentCompleted = true,
                    )
                    _navEvents.trySend(
                        CheckoutNavEvent.NavigateToPaymentResult(
                            displayName = callbackName,
                            paymentMethodCode = "google_pay",
                            paidAmount = callbackPrice,
                            priceFormat = CheckoutNavEvent.PriceFormat.STRIPE,
                            googlePayDescription = safeCardDesc,
                        ),
                    )
                } else {
                    Timber.w(
                        "HK checkout2026 google pay recharge failed: %s",
                        result.exceptionOrNull()?.message ?: "Google Pay recharge failed",
                    )
                    emitGooglePayFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 google pay recharge crashed")
                emitGooglePayFailure()
            }
        }
    }

    // ── Google Pay ────────────────────────────────────────────────────────────

    private fun emitGooglePayFailure() {
        // After COMPLETED, failures are ignored, so a late error cannot reset submitting or show a
        // failure toast after a reported success. Otherwise the phase returns to IDLE, submitting
        // and the inline error are cleared, and the toast is shown, leaving Google Pay ready for
        // another attempt.
        if (googlePayPhase == GooglePayFlowPhase.COMPLETED) return
        googlePayPhase = GooglePayFlowPhase.IDLE
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            errorMessage = null,
        )
        _navEvents.trySend(CheckoutNavEvent.ShowGooglePayFailureToast)
    }

    /**
     * Handles the result reported by the Alipay CN wap page. When paid, marks the payment
     * completed and navigates to the payment result.
     */
    fun onAlipayCnWapResult(paid: Boolean) {
        // The state is read once into prev, and the writes below copy from it. Nothing suspends in
        // between.
        val prev = _uiState.value
        if (!paid) {
            _uiState.value = prev.copy(isSubmitting = false, errorMessage = null)
            return
        }
        if (prev.paymentCompleted) return

        val pkg = checkoutPackage
        val displayName = pkg?.displayName?.takeIf { it.isNotBlank() }
            ?: pkg?.packageName
            ?: ""
        val amount = pkg?.paidAmount ?: 0.0

        // Mark completed before handing off to the payment result.
        _uiState.value = prev.copy(
            isSubmitting = false,
            paymentCompleted = true,
        )
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                displayName = displayName,
                paymentMethodCode = "alipaycn",
                paidAmount = amount,
                priceFormat = CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            )
        )
    }

    /**
     * Creates an Alipay CN wap order with the device location; on success asks the screen
     * to open the wap page.
     */
    private fun confirmAlipayCn(pkg: RechargePackageModel) {
        // This create function does not set isSubmitting itself. It relies on onConfirm having set
        // the flag before the duplicate check.
        viewModelScope.launch {
            try {
                val deviceLocation = locationClient.getOneTimeLocation()
                val deviceLat = deviceLocation?.latitude?.toFloat() ?: 0f
                val deviceLng = deviceLocation?.longitude?.toFloat() ?: 0f

                // A blank configured order body falls back to the display name, then to the
                // package name, then to an empty string. For example, an empty body with a display
                // name set sends that name.
                val orderBody = alipayCnOrderBody.ifBlank {
                    pkg.displayName?.takeIf { it.isNotBlank() } ?: pkg.packageName ?: ""
                }

                val outcome = repository.createAlipayCnWap(
                    checkoutPackage = pkg,
                    orderBody = orderBody,
                    lat = deviceLat,
                    lon = deviceLng,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )

                val response = outcome.getOrNull()
                if (outcome.isSuccess && response != null) {
                    val href = response.qrCodeLink.orEmpty()
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchAlipayCnWap(
                            AlipayCnWapArgs(
                                wapUrl = href,
                                billId = response.billId,
                            ),
                        ),
                    )
                } else {
                    val detail = outcome.exceptionOrNull()?.message ?: "AlipayCN create failed"
                    Timber.w("HK checkout2026 alipaycn create failed: %s", detail)
                    emitAlipayCnCreateFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 alipaycn create crashed")
                emitAlipayCnCreateFailure()
            }
        }
    }

    /**
     * Alipay CN create failures clear the inline error and show a toast, the same as HeroPlus.
     */
    private fun emitAlipayCnCreateFailure() {
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            errorMessage = null,
        )
        _navEvents.trySend(CheckoutNavEvent.ShowAlipayCnCreateFailureToast)
    }

    /**
     * Same flow as confirmAlipayCn, except that the Alipay HK description is sent as given, even
     * when blank. This function sets isSubmitting itself, and failures appear inline through
     * errorMessage instead of a toast.
     */
    private fun confirmAlipayHk(pkg: RechargePackageModel) {
        _uiState.value = _uiState.value.copy(isSubmitting = true, errorMessage = null)

        viewModelScope.launch {
            try {
                val deviceLocation = locationClient.getOneTimeLocation()
                val deviceLat = deviceLocation?.latitude?.toFloat() ?: 0f
                val deviceLng = deviceLocation?.longitude?.toFloat() ?: 0f

                val outcome =
                    repository.createAlipayHkWap(
                        checkoutPackage = pkg,
                        orderDescription = alipayHkOrderDescription,
                        lat = deviceLat,
                        lon = deviceLng,
                        isScanCoupon = isScanCoupon,
                        isCouponCode = isCouponCode,
                        couponId = couponId,
                    )

                val response = outcome.getOrNull()
                if (outcome.isSuccess && response != null) {
                    val href = response.qrCodeLink.orEmpty()
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchAlipayHkWap(
                            AlipayHkWapArgs(
                                wapUrl = href,
                                billId = response.billId,
                            ),
                        ),
                    )
                } else {
                    val msg = outcome.exceptionOrNull()?.message ?: "AlipayHK create failed"
                    Timber.w("HK checkout2026 alipayhk create failed: %s", msg)
                    _uiState.value =
                        _uiState.value.copy(isSubmitting = false, errorMessage = msg)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 alipayhk create crashed")
                _uiState.value =
                    _uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = e.message ?: "AlipayHK create failed",
                    )
            }
        }
    }

    /**
     * Re-reads the live Airwallex consent. A verified consent sets BOUND, and any other successful
     * lookup sets UNBOUND; both clear the refresh-required flag. The previous consent is captured
     * before the request, so a failed lookup can fall back to it.
     */
    private fun refreshAirwallexConsent(isInitial: Boolean) {
        if (!_uiState.value.isAirwallexAvailable) return
        viewModelScope.launch {
            val previous = _uiState.value.airwallexBoundConsent
            repository.loadAirwallexLiveConsent()
                .onSuccess { live ->
                    val verified = live.firstVerified
                    if (verified != null) {
                        _uiState.value = _uiState.value.copy(
                            airwallexBindState = CheckoutAirwallexBindState.BOUND,
                            airwallexBoundConsent = verified,
                            airwallexRefreshRequired = false,
                        )
                    } else {
                        _uiState.value = _uiState.value.copy(
                            airwallexBindState = CheckoutAirwallexBindState.UNBOUND,
                            airwallexBoundConsent = null,
                            airwallexRefreshRequired = false,
                        )
                    }
                }
                .onFailure {
                    // Keep a verified consent already in state when the live lookup fails.
                    if (previous?.isVerified == true) {
                        _uiState.value = _uiState.value.copy(
                            airwallexBindState = CheckoutAirwallexBindState.BOUND,
                            airwallexBoundConsent = previous,
                        )
                    } else if (isInitial || previous == null) {
                        // A failed lookup without a verified consent becomes UNKNOWN on the first
                        // load or when no consent was known before. A later failure over an
                        // unverified consent leaves the state unchanged. The refresh-required flag
                        // is never touched on failure.
                        _uiState.value = _uiState.value.copy(
                            airwallexBindState = CheckoutAirwallexBindState.UNKNOWN,
                            airwallexBoundConsent = null,
                        )
                    }
                }
        }
    }

    /**
     * Binds a new Airwallex card in three steps: load the unified consent list, read the live
     * consent, then create a payment consent and ask the screen to open the card UI with its
     * client secret and customer id. The lock is set first, so repeated taps and resume refreshes
     * are skipped. Every failure branch and the already-bound branch release it; the success
     * branch keeps it until an SDK callback does.
     */
    private fun startAirwallexBindPrecheck() {
        val state = _uiState.value
        if (state.isAirwallexActionLocked) return
        // Each stage is timed from this tap with System.nanoTime for the debug log only; the
        // timings never change the flow.
        val stage0Ns = System.nanoTime()
        logAirwallexStage(stage = "T0_row_tap", stage0Ns = stage0Ns, nowNs = stage0Ns, ok = true)
        _uiState.value = state.copy(isAirwallexActionLocked = true, airwallexRefreshRequired = false)

        viewModelScope.launch {
            val stage1Start = System.nanoTime()
            val unifiedResult = repository.loadUnifiedPaymentConsentList()
            val stage1End = System.nanoTime()
            logAirwallexStage(
                stage = "T1_unified_consent",
                stage0Ns = stage0Ns,
                nowNs = stage1End,
                ok = unifiedResult.isSuccess,
                stageDurationMs = (stage1End - stage1Start).nsToMs(),
            )
            // The unified list is only checked for failure; its content is not used here.
            if (unifiedResult.isFailure) {
                _uiState.value = _uiState.value.copy(isAirwallexActionLocked = false)
                _navEvents.trySend(
                    CheckoutNavEvent.ShowAirwallexBindFailureToast(
                        unifiedResult.exceptionOrNull()?.message,
                    ),
                )
                return@launch
            }

            val stage2Start = System.nanoTime()
            // Uses the same live lookup as refreshAirwallexConsent. A failure here also unlocks
            // the row and shows the bind failure toast with the repository's message.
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
                _uiState.value = _uiState.value.copy(isAirwallexActionLocked = false)
                _navEvents.trySend(
                    CheckoutNavEvent.ShowAirwallexBindFailureToast(
                        liveResult.exceptionOrNull()?.message,
                    ),
                )
                return@launch
            }

            val live = liveResult.getOrNull()
            // A verified consent at this point means a card is already bound. The state becomes
            // BOUND without opening the card UI, and a toast says so. The method is not selected
            // automatically.
            val verified = live?.firstVerified
            if (verified != null) {
                _uiState.value = _uiState.value.copy(
                    airwallexBindState = CheckoutAirwallexBindState.BOUND,
                    airwallexBoundConsent = verified,
                    isAirwallexActionLocked = false,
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
            // RidingBlocked shows its own dialog, and Failed shows the repository's message in a
            // toast; both unlock. Success leaves the lock set while the screen opens the card UI.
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
                    _uiState.value = _uiState.value.copy(isAirwallexActionLocked = false)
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
                    _uiState.value = _uiState.value.copy(isAirwallexActionLocked = false)
                    _navEvents.trySend(
                        CheckoutNavEvent.ShowAirwallexBindFailureToast(createResult.message),
                    )
                }

                is AirwallexConsentResult.Success -> {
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

    /**
     * Writes one debug line per stage with the time since the tap in milliseconds, plus the
     * stage's own duration when one is given. For example, a tap at 0 ns and a stage ending at
     * 1_500_000_000 ns logs sinceT0Ms=1500.
     */
    private fun logAirwallexStage(
        stage: String,
        stage0Ns: Long,
        nowNs: Long,
        ok: Boolean,
        stageDurationMs: Long? = null,
    ) {
        val elapsedMs = (nowNs - stage0Ns).nsToMs()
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
     * Integer division truncates, so 1_999_999 ns becomes 1 ms.
     */
    private fun Long.nsToMs(): Long = this / 1_000_000L

    /**
     * SDK success does not mark the card bound by itself. The lock stays on, polling is flagged,
     * and the poll confirms the consent through loadAirwallexLiveConsent.
     */
    fun onAirwallexSdkSuccess() {
        _uiState.value = _uiState.value.copy(
            isAirwallexActionLocked = true,
            isAirwallexPostSdkPolling = true,
        )
        startAirwallexPostSdkPoll()
    }

    /**
     * Failure, cancel and in-progress each stop any running poll and release the lock. Only
     * failure shows a toast, carrying the SDK's message or null.
     */
    fun onAirwallexSdkFailure(message: String?) {
        airwallexPollJob?.cancel()
        _uiState.value = _uiState.value.copy(
            isAirwallexActionLocked = false,
            isAirwallexPostSdkPolling = false,
        )
        _navEvents.trySend(CheckoutNavEvent.ShowAirwallexBindFailureToast(message))
    }

    fun onAirwallexSdkCancel() {
        airwallexPollJob?.cancel()
        _uiState.value = _uiState.value.copy(
            isAirwallexActionLocked = false,
            isAirwallexPostSdkPolling = false,
        )
    }

    /**
     * An in-progress result is handled like a cancel: no poll, no toast, and the lock is released.
     */
    fun onAirwallexSdkInProgress() {
        airwallexPollJob?.cancel()
        _uiState.value = _uiState.value.copy(
            isAirwallexActionLocked = false,
            isAirwallexPostSdkPolling = false,
        )
    }

    /**
     * Polls the live consent every 5 s, for up to 60 s of accumulated waiting. The first check
     * runs after 5 s and the loop runs 12 times (elapsed 5000, 10000, ..., 60000), so request time
     * adds to the wall time. A failed lookup counts as no consent and polling continues. The first
     * verified consent sets BOUND, shows the success toast, then selects Airwallex or opens the
     * conflict dialog.
     */
    private fun startAirwallexPostSdkPoll() {
        airwallexPollJob?.cancel()
        airwallexPollJob = viewModelScope.launch {
            val deadlineTimeout = 60_000L // 60s
            val pollInterval = 5_000L     // 5s
            var elapsed = 0L
            // Wait one interval before each check until a verified consent shows up or time runs out
            while (elapsed < deadlineTimeout) {
                delay(pollInterval)
                elapsed += pollInterval
                val result = repository.loadAirwallexLiveConsent().getOrNull()
                val verified = result?.firstVerified
                if (verified != null) {
                    _uiState.value = _uiState.value.copy(
                        airwallexBindState = CheckoutAirwallexBindState.BOUND,
                        airwallexBoundConsent = verified,
                        isAirwallexPostSdkPolling = false,
                        isAirwallexActionLocked = false,
                        airwallexRefreshRequired = false,
                    )
                    _navEvents.trySend(CheckoutNavEvent.ShowAirwallexBindSuccessToast)
                    selectAirwallexOrConflict()
                    return@launch
                }
            }
            // On timeout, the bind state becomes UNKNOWN with airwallexRefreshRequired set and the
            // row unlocked. The next tap then shows a failure toast and refreshes the consent.
            _uiState.value = _uiState.value.copy(
                airwallexBindState = CheckoutAirwallexBindState.UNKNOWN,
                isAirwallexPostSdkPolling = false,
                isAirwallexActionLocked = false,
                airwallexRefreshRequired = true,
            )
            _navEvents.trySend(
                CheckoutNavEvent.ShowAirwallexBindFailureToast(
                    message = null
                )
            )
        }
    }

    /**
     * Charges the bound consent. The consent is checked again here, including isVerified, which
     * onConfirm does not check; a missing or unverified consent clears submitting and shows the
     * not-bound toast. isRecurring comes from onConfirm: the box is ticked and Airwallex
     * subscription is available.
     */
    private fun confirmAirwallex(pkg: RechargePackageModel, isRecurring: Boolean) {
        val bound = _uiState.value.airwallexBoundConsent
        if (bound == null || bound.id.isNullOrBlank() || !bound.isVerified) {
            _uiState.value = _uiState.value.copy(isSubmitting = false)
            _navEvents.trySend(CheckoutNavEvent.ShowAirwallexNotBoundToast)
            return
        }
        viewModelScope.launch {
            try {
                when (val result = repository.createAirwallexPaymentIntent(
                    checkoutPackage = pkg,
                    isRecurring = isRecurring,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )) {
                    is AirwallexPaymentResult.Success -> {
                        // On success, navigation uses the current state's display names and paid
                        // amount, not the package. A recurring charge uses
                        // subscriptionResultDisplayName when it is not blank. isSubmitting is kept
                        // true, so onConfirm ignores further taps during the handoff.
                        val snapshot = _uiState.value
                        val resultDisplayName = if (isRecurring) {
                            snapshot.subscriptionResultDisplayName.ifBlank {
                                snapshot.packageDisplayName
                            }
                        } else {
                            snapshot.packageDisplayName
                        }
                        _uiState.value = snapshot.copy(isSubmitting = true)
                        _navEvents.trySend(
                            CheckoutNavEvent.NavigateToPaymentResult(
                                displayName = resultDisplayName,
                                paymentMethodCode = "airwallex_card",
                                paidAmount = snapshot.paidAmount,
                                priceFormat = CheckoutNavEvent.PriceFormat.STRIPE,
                            )
                        )
                    }

                    is AirwallexPaymentResult.Failed -> {
                        // A payment failure clears submitting and shows the repository's message
                        // in a toast. The crash branch below does the same with the exception's
                        // message.
                        _uiState.value = _uiState.value.copy(isSubmitting = false)
                        _navEvents.trySend(
                            CheckoutNavEvent.ShowAirwallexPaymentFailureToast(
                                message = result.message,
                            )
                        )
                    }
                }
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                Timber.w(cause, "HK checkout2026 airwallex create crashed")
                _uiState.value = _uiState.value.copy(isSubmitting = false)
                _navEvents.trySend(
                    CheckoutNavEvent.ShowAirwallexPaymentFailureToast(
                        message = cause.message,
                    )
                )
            }
        }
    }

    /**
     * A missing order source counts as a scheme subscription source.
     */
    private fun String?.isSchemeSubscriptionSource(): Boolean =
        this == null || this == "scheme"

}
