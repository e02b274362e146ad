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
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CheckoutViewModel @Inject constructor(
    private val repository: CheckoutRepository,
    private val featureGate: HkCheckoutFeatureGate,
    private val locationClient: CheckoutLocationClient,
) : ViewModel() {
    private val _uiState = MutableStateFlow(CheckoutUiState())
    val uiState: StateFlow<CheckoutUiState> = _uiState.asStateFlow()

    /**
     * Buffered channel, so trySend never suspends. Events sent while nothing collects wait in the
     * buffer, and receiveAsFlow hands each event to one collector only.
     */
    private val _navEvents = Channel<CheckoutNavEvent>(Channel.BUFFERED)
    val navEvents: Flow<CheckoutNavEvent> = _navEvents.receiveAsFlow()

    private var googlePayPhase: GooglePayFlowPhase = GooglePayFlowPhase.IDLE

    private var airwallexPollJob: Job? = null
    private var checkoutPackage: RechargePackageModel? = null
    private var couponId: Int? = null
    private var hasSeeded = false
    private var isCouponCode = false
    private var isScanCoupon = false
    private var pendingCardRefresh = false
    private var pendingUnsupportedCardId: String? = null
    private var pendingUnsupportedMethod: PaymentMethodType? = null
    private var alipayHkOrderDescription: String = ""
    private var alipayCnOrderBody: String = ""
    private var paymeOrderDescription: String = ""

    var sourceType: String? = null
        private set

    val isSeeded: Boolean
        get() = hasSeeded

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
        // setPackage and markInvalidPackage share this guard. Only the first call of either one
        // takes effect. Later calls return without touching state or starting card loading again.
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
        // A null paidAmount is treated as 0.0 for both the shown price and orderAmount.
        val orderAmount = pkg.paidAmount ?: 0.0
        val isSchemeSubscription = sourceType.isSchemeSubscriptionSource() &&
            (stripeSubscriptionAvailable || heroPlusSubscriptionAvailable || airwallexSubscriptionAvailable)

        // State is replaced as a whole, not copied. Google Pay starts unavailable until
        // onGooglePayReadiness reports it ready.
        _uiState.value = CheckoutUiState(
            packageId = pkg.packageName.orEmpty(),
            packageName = pkg.displayName.takeIf { !it.isNullOrBlank() } ?: pkg.packageName.orEmpty(),
            packagePrice = StringUtils.getPrice(orderAmount, 2),
            orderAmount = orderAmount,
            isPackageReady = true,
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
            isAddCardSupported = stripeSupported && featureGate.isSupportAddCreditCard(),
            subscriptionDescription = subscriptionDescription,
            subscriptionResultDisplayName = subscriptionResultDisplayName,
        )

        // These run only after _uiState is set, because loadSavedCards checks isStripeAvailable on
        // the state. Called earlier, it would return at once.
        if (stripeSupported) loadSavedCards()
        if (airwallexSupported) refreshAirwallexConsent(isInitial = true)
    }

    /** 无效套餐：清空套餐并关闭所有支付方式 */
    fun markInvalidPackage(sourceType: String? = null) {
        if (hasSeeded) return
        hasSeeded = true
        this.sourceType = sourceType
        checkoutPackage = null
        // Every method is off here, so loadSavedCards and the Google Pay probe do nothing for an
        // invalid package.
        _uiState.value = CheckoutUiState(
            isPackageReady = false,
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

    fun loadSavedCards() {
        if (!_uiState.value.isStripeAvailable) return

        viewModelScope.launch {
            // Resets the failure flag before the request, so a retry clears a previous error.
            _uiState.value = _uiState.value.copy(isLoadingCards = true, loadCardsFailed = false)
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
                    loadCardsFailed = false,
                    hasLoadedCards = true,
                )
            }.onFailure {
                // On failure the last savedCards list and hasLoadedCards stay as they were. Only
                // the flags change.
                _uiState.value = _uiState.value.copy(
                    isLoadingCards = false,
                    loadCardsFailed = true,
                )
            }
        }
    }

    fun onResumed() {
        // Cleared before reloading, so the next resume does not reload again unless the flag is
        // set anew.
        if (pendingCardRefresh) {
            pendingCardRefresh = false
            loadSavedCards()
        }
        // The consent refresh is skipped while an Airwallex action is locked.
        if (_uiState.value.isAirwallexAvailable && !_uiState.value.isAirwallexActionLocked) {
            refreshAirwallexConsent(isInitial = false)
        }
    }

    /** 选中卡片；订阅中且 Stripe 不支持订阅时弹冲突弹窗 */
    fun onCardSelected(cardId: String) {
        val state = _uiState.value
        if (state.isSubmitting || state.paymentCompleted) return
        // The selection is left unchanged. The card and method are kept so the dialog's outcome
        // can be applied to them later.
        if (state.isSubscribed && state.isSubscriptionVisible && !state.isStripeSubscriptionAvailable) {
            pendingUnsupportedCardId = cardId
            pendingUnsupportedMethod = PaymentMethodType.STRIPE_CARD
            _navEvents.trySend(CheckoutNavEvent.ShowSubscriptionConflictDialog(PaymentMethodType.STRIPE_CARD))
            return
        }
        // Picking a card also makes Stripe card the method and clears any scan coupon error.
        _uiState.value = state.copy(
            selectedCardId = cardId,
            selectedPaymentMethod = PaymentMethodType.STRIPE_CARD,
            scanCouponValidationError = null,
        )
    }

    fun onAlipayHkSelected() = selectNonSubscriptionMethod(PaymentMethodType.ALIPAY_HK) { it.isAlipayHkAvailable }

    fun onAlipayCnSelected() = selectNonSubscriptionMethod(PaymentMethodType.ALIPAY_CN) { it.isAlipayCnAvailable }

    fun onFpsSelected() = selectNonSubscriptionMethod(PaymentMethodType.WECHAT_PAY) { it.isFpsAvailable }

    fun onPaymeSelected() = selectNonSubscriptionMethod(PaymentMethodType.PAYME) { it.isPaymeAvailable }

    /**
     * This checks only submitting, completed and availability. It has no subscription check,
     * unlike the handlers that go through selectNonSubscriptionMethod.
     */
    fun onHeroPlusSelected() {
        val state = _uiState.value
        if (state.isSubmitting || state.paymentCompleted || !state.isHeroPlusAvailable) return
        _uiState.value = state.copy(
            selectedPaymentMethod = PaymentMethodType.HERO_PLUS,
            scanCouponValidationError = null,
        )
    }

    fun onOceanPaySelected() = selectNonSubscriptionMethod(PaymentMethodType.OCEAN_PAY) { it.isOceanPayAvailable }

    fun onSparkPaySelected() = selectNonSubscriptionMethod(PaymentMethodType.SPARK_PAY) { it.isSparkPayAvailable }

    fun onGooglePaySelected() = selectNonSubscriptionMethod(PaymentMethodType.GOOGLE_PAY) { it.isGooglePayAvailable }

    /** 更新 Google Pay 可用状态；不可用时取消其选中 */
    fun onGooglePayReadiness(ready: Boolean) {
        val state = _uiState.value
        // After payment completes, readiness reports are ignored, so availability cannot change
        // once there is a result.
        if (state.paymentCompleted || googlePayPhase == GooglePayFlowPhase.COMPLETED) return
        // Readiness counts only when the package is active for Google Pay. Otherwise the result is
        // always false.
        val resolved = HkCheckoutFeatureGate.isGooglePayPackageActive(checkoutPackage) && ready
        if (state.isGooglePayAvailable == resolved) return
        _uiState.value =
            state.copy(
                isGooglePayAvailable = resolved,
                selectedPaymentMethod =
                    if (!resolved && state.selectedPaymentMethod == PaymentMethodType.GOOGLE_PAY) {
                        null
                    } else {
                        state.selectedPaymentMethod
                    },
            )
    }

    /**
     * Uses the same package check as onGooglePayReadiness. Probing is pointless when that check
     * fails, because the result would resolve to false anyway.
     */
    fun shouldProbeGooglePayReadiness(): Boolean =
        HkCheckoutFeatureGate.isGooglePayPackageActive(checkoutPackage)

    companion object {
        const val AIRWALLEX_POLL_INTERVAL_MS = 5000L
        // With a 5000 ms interval, a 60000 ms timeout allows about 12 polls.
        const val AIRWALLEX_POLL_TIMEOUT_MS = 60000L
        const val SOURCE_TYPE_SCHEME = "scheme"
    }
}
