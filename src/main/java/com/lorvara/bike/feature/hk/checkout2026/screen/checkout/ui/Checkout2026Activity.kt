/*
 * Drives a package checkout screen where the user picks a payment method and confirms a top-up or
 * subscription. onCreate parses the package JSON from the intent, seeds the view model only on
 * first creation, wires every click to a view model call, and collects UI state and navigation
 * events while the activity is STARTED. render redraws the whole screen from one CheckoutUiState,
 * so it can run any number of times. Results from external payment screens come back through the
 * registered launchers, and Google Pay results come back through the legacy onActivityResult; each
 * result is reduced to a paid flag or a status before it reaches the view model. The launchers are
 * internal so other code in this module can start them.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.assets.R
import com.lorvara.bike.core.model.checkout.PaymentMethodType
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.core.utils.StringUtils
import com.lorvara.bike.core.utils.helper.ConsentProtocolTextHelper
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.checkout2026.databinding.ActivityCheckout2026Binding
import com.lorvara.bike.feature.hk.checkout2026.databinding.ItemCheckoutSavedCard2026Binding
import com.lorvara.bike.feature.hk.checkout2026.googlepay.CheckoutGooglePayClient
import com.lorvara.bike.feature.hk.checkout2026.googlepay.GooglePaySdkResult
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutPaymentRowStyler
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.SavedCardUiModel
import com.lorvara.core.navigation.AppNavigator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Checkout 2026 - 支付方式选择与续费确认界面
 */
@AndroidEntryPoint(AppCompatActivity::class)
class Checkout2026Activity : Hilt_Checkout2026Activity() {

    /**
     * Holds the intent extra keys that createIntent writes and onCreate reads, plus the factory
     * that builds the launch intent.
     */
    companion object {
        const val EXTRA_PACKAGE_JSON = "checkout2026.packageJson"
        const val EXTRA_SOURCE_TYPE = "checkout2026.sourceType"
        const val EXTRA_IS_SCAN_COUPON = "checkout2026.isScanCoupon"
        const val EXTRA_IS_COUPON_CODE = "checkout2026.isCouponCode"
        const val EXTRA_COUPON_ID = "checkout2026.couponId"

        /**
         * Nullable arguments are written only when non-null, so onCreate can tell a missing value
         * from a default one. For example, couponId = null writes no extra and onCreate passes
         * null, while couponId = 0 writes the extra and onCreate passes 0. Both booleans are
         * always written.
         */
        fun createIntent(
            context: Context,
            packageJson: String? = null,
            sourceType: String? = null,
            isScanCoupon: Boolean = false,
            isCouponCode: Boolean = false,
            couponId: Int? = null
        ): Intent {
            return Intent(context, Checkout2026Activity::class.java).apply {
                packageJson?.let { putExtra(EXTRA_PACKAGE_JSON, it) }
                sourceType?.let { putExtra(EXTRA_SOURCE_TYPE, it) }
                putExtra(EXTRA_IS_SCAN_COUPON, isScanCoupon)
                putExtra(EXTRA_IS_COUPON_CODE, isCouponCode)
                couponId?.let { putExtra(EXTRA_COUPON_ID, it) }
            }
        }
    }

    /**
     * Assigned in onCreate before any listener, observer or render call can read it.
     */
    private lateinit var binding: ActivityCheckout2026Binding

    /**
     * Scoped to the activity through viewModels, so it survives recreation; that is why onCreate
     * checks isSeeded before seeding it again.
     */
    internal val viewModel: CheckoutViewModel by viewModels()

    /**
     * Hilt fills both injected fields during super.onCreate, so they are usable from then on.
     */
    @Inject
    lateinit var googlePayClient: CheckoutGooglePayClient

    @Inject
    lateinit var appNavigator: AppNavigator

    /** 卡行：(cardId, binding) */
    private val cardRows = mutableListOf<Pair<String, ItemCheckoutSavedCard2026Binding>>()

    /**
     * Registered as a property initializer so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires. The payment counts as paid only if the
     * result is RESULT_OK and the boolean extra is true; RESULT_OK with the extra missing, or any
     * cancel, gives false.
     */
    internal val alipayHkLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val paid = result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("checkout2026.alipayhk.result.paid", false) == true
        viewModel.onAlipayHkWapResult(paid)
    }

    /**
     * Same rule as the Alipay HK launcher, but it reads the CN extra key and reports to the CN
     * handler.
     */
    internal val alipayCnLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val paid = result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("checkout2026.alipaycn.result.paid", false) == true
        viewModel.onAlipayCnWapResult(paid)
    }

    /**
     * Both conditions are required here too: a null data intent short-circuits to false through
     * the safe call.
     */
    internal val fpsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val paid = result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("checkout2026.fps.result.paid", false) == true
        viewModel.onFpsWapResult(paid)
    }

    /**
     * Uses the same paid rule, keyed by the Payme extra.
     */
    internal val paymeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val paid = result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("checkout2026.payme.result.paid", false) == true
        viewModel.onPaymeWapResult(paid)
    }

    /**
     * Uses the same paid rule, keyed by the HeroPlus extra.
     */
    internal val heroPlusLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val paid = result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra(
                "checkout2026.heroplus.result.paid",
                false
            ) == true
        viewModel.onHeroPlusWapResult(paid)
    }

    /**
     * Uses the same paid rule, keyed by the OceanPay extra.
     */
    internal val oceanPayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val paid = result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra(
                "checkout2026.oceanpay.result.paid",
                false
            ) == true
        viewModel.onOceanPayWapResult(paid)
    }

    /**
     * Uses the same paid rule, keyed by the SparkPay extra.
     */
    internal val sparkPayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val paid = result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra(
                "checkout2026.sparkpay.result.paid",
                false
            ) == true
        viewModel.onSparkPayWapResult(paid)
    }

    /**
     * Unlike the other launchers, this one ignores the result code and maps a status string to one
     * of four view model calls.
     */
    internal val airwallexBindLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val data = result.data
        // A null data intent or an unknown status falls to else and is treated as a cancel. The
        // failure message is passed on as given and may be null.
        when (data?.getStringExtra("checkout2026.airwallex.status")) {
            "success" -> viewModel.onAirwallexSdkSuccess()
            "cancel" -> viewModel.onAirwallexSdkCancel()
            "failure" ->
                viewModel.onAirwallexSdkFailure(
                    data?.getStringExtra("checkout2026.airwallex.message")
                )
            "in_progress" -> viewModel.onAirwallexSdkInProgress()
            else -> viewModel.onAirwallexSdkCancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckout2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(
            this,
            binding.toolbar,
            false,
            true
        )
        // Records the layout's own bottom padding once, outside the listener. Each insets pass
        // then adds the system bar inset to that base instead of to the padding already applied:
        // with a base of 12px and a 48px bar, the result stays 60px on every pass rather than
        // growing.
        val bottomPaddingPx = binding.bottomBar.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                bottomPaddingPx + systemBars.bottom
            )
            // Returns the insets unchanged so other views in the hierarchy still receive them.
            insets
        }

        setupToolbar()

        // Read before parsing so the invalid-package path can still report where the screen was
        // opened from.
        val sourceType = intent.getStringExtra(EXTRA_SOURCE_TYPE)
        // A null result means the JSON was missing or could not be turned into a package.
        val packageModel = CheckoutPackageParser.parse(intent.getStringExtra(EXTRA_PACKAGE_JSON))
        if (packageModel == null) {
            // After recreation the view model already holds its state, so the invalid mark is
            // applied only once.
            if (!viewModel.isSeeded) {
                viewModel.markInvalidPackage(sourceType)
            }
            // Only state observation is started on this path, so render can show the error;
            // actions, navigation events and the Google Pay probe are skipped.
            observeState()
            return
        }

        // Seeding runs only on first creation, so a rotation does not reset the selection, coupon
        // or subscription choices.
        if (!viewModel.isSeeded) {
            val isScanCoupon = intent.getBooleanExtra(EXTRA_IS_SCAN_COUPON, false)
            val isCouponCode = intent.getBooleanExtra(EXTRA_IS_COUPON_CODE, false)
            // hasExtra separates an absent coupon from coupon id 0, matching how createIntent
            // writes it.
            val couponId = if (intent.hasExtra(EXTRA_COUPON_ID)) {
                intent.getIntExtra(EXTRA_COUPON_ID, 0)
            } else {
                null
            }
            // Falls back from a blank display name to packageName, then to an empty string. For
            // example, displayName " " with packageName "Monthly" gives "Monthly".
            val packageName = packageModel.displayName?.takeIf { it.isNotBlank() }
                ?: packageModel.packageName.orEmpty()
            // The package text strings are resolved here from the activity's resources and passed
            // into setPackage in the order shown.
            val rechargeItem = getString(R.string.TopUpBalanceAliPayItem) + " " + packageName
            val alipayHkDesc = FormatSpecifierUtils
                .format(this, R.string.text_payment_alipayhk_recharge_package_description, packageName)
                .orEmpty()
            val paymeDesc = FormatSpecifierUtils
                .format(this, R.string.text_payment_payme_recharge_package_description, packageName)
                .orEmpty()
            // A missing expiry falls back to 0 days and a missing amount to 0.0, which is
            // formatted with two decimals.
            val subDesc = FormatSpecifierUtils
                .format(
                    this,
                    R.string.myWalletV3MonthlyPassSubscription,
                    packageModel.rechargeExpiryDays ?: 0,
                    StringUtils.getPrice(packageModel.paidAmount ?: 0.0, 2)
                )
                .orEmpty()
            viewModel.setPackage(
                packageModel,
                sourceType,
                isScanCoupon,
                isCouponCode,
                couponId,
                alipayHkDesc,
                rechargeItem,
                paymeDesc,
                subDesc,
                getString(R.string.text_tv_package_name_subscription_format, packageName)
            )
        }

        // Listeners are attached before observation starts, so the first rendered state already
        // has working clicks.
        setupActions()
        observeState()
        observeNavEvents()
        // Runs last, after the view model has been seeded.
        maybeProbeGooglePayReadiness()
    }

    /** 探测 Google Pay 可用性。 */
    private fun maybeProbeGooglePayReadiness() {
        // The view model decides whether a probe is needed; on recreation it can decline so the
        // client is not queried again.
        if (!viewModel.shouldProbeGooglePayReadiness()) return
        // The answer is posted through runOnUiThread, so the view model receives it on the main
        // thread whatever thread the client calls back on.
        googlePayClient.isReadyToPay(this) { ready ->
            runOnUiThread { viewModel.onGooglePayReadiness(ready) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from any screen started by the launchers.
        viewModel.onResumed()
    }

    private fun setupToolbar() {
        // The toolbar up button and the system back button both go through the same quit
        // confirmation instead of finishing at once.
        binding.toolbar.title = getString(R.string.PlanDetailTitle)
        binding.toolbar.setNavigationOnClickListener { confirmQuit() }
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this) { confirmQuit() }
    }

    private fun setupActions() {
        // The view model owns the T&C flag; onConfirmClicked later reads it back from the UI
        // state.
        binding.checkboxAgreeTnc.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onTncChanged(isChecked)
        }

        binding.btnConfirm.setOnClickListener { onConfirmClicked() }

        // Tapping the card error text retries the saved-card load.
        binding.tvCardError.setOnClickListener { viewModel.loadSavedCards() }

        binding.tvManageCards.setOnClickListener { viewModel.onManageCardsClicked() }

        ConsentProtocolTextHelper.applyAgreementUnderline(binding.tvConsent)
        // The protocol URL is built at click time and passed to the view model rather than opened
        // here.
        binding.tvConsent.setOnClickListener {
            val url = LocoWebUrlHelper.buildUserProtocolUrl(this)
            viewModel.onTncLinkClicked(url)
        }

        // Row clicks only report the choice; the selected look comes from the next render.
        binding.alipayHkRow.setOnClickListener { viewModel.onAlipayHkSelected() }
        binding.alipayCnRow.setOnClickListener { viewModel.onAlipayCnSelected() }
        binding.fpsRow.setOnClickListener { viewModel.onFpsSelected() }
        binding.paymeRow.setOnClickListener { viewModel.onPaymeSelected() }
        binding.heroPlusRow.setOnClickListener { viewModel.onHeroPlusSelected() }
        binding.oceanPayRow.setOnClickListener { viewModel.onOceanPaySelected() }
        binding.sparkPayRow.setOnClickListener { viewModel.onSparkPaySelected() }
        binding.googlePayRow.setOnClickListener { viewModel.onGooglePaySelected() }
        binding.airwallexRow.setOnClickListener { viewModel.onAirwallexRowClicked() }

        // A click listener is used instead of a checked-change listener, so render can set
        // isChecked without the change being reported back to the view model.
        binding.cbSubscription.setOnClickListener {
            viewModel.onSubscriptionToggled(binding.cbSubscription.isChecked)
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops: no method, then
     * a Stripe card method without a card id, then an Airwallex method that is not ready, then an
     * unchecked T&C box. The view model's onConfirm runs only from the positive button of the
     * dialog.
     */
    private fun onConfirmClicked() {
        val state = viewModel.uiState.value
        if (state.selectedPaymentMethod == null) {
            Toast.makeText(this, getString(R.string.PaymentBottomInfo), Toast.LENGTH_SHORT).show()
            return
        }
        if (state.selectedPaymentMethod == PaymentMethodType.STRIPE_CARD &&
            state.selectedCardId.isNullOrBlank()
        ) {
            Toast.makeText(this, getString(R.string.PaymentBottomInfo), Toast.LENGTH_SHORT).show()
            return
        }
        if (state.selectedPaymentMethod == PaymentMethodType.AIRWALLEX_CARD) {
            // All three conditions must hold. For example, a BOUND state whose consent has
            // isVerified null still shows the not-bound toast.
            val airwallexReady = state.isAirwallexAvailable &&
                state.airwallexBindState ==
                com.lorvara.bike.feature.hk.checkout2026.data.CheckoutAirwallexBindState.BOUND &&
                state.airwallexBoundConsent?.isVerified == true
            if (!airwallexReady) {
                Toast.makeText(this, getString(R.string.paymentNotBound), Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (!state.isTncChecked) {
            Toast.makeText(
                this,
                getString(R.string.text_validate_package_protocol),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        DialogHelper2026.newDialog(this)
            .setTitleRes(R.string.ConfirmToPay)
            .setMessageRes(R.string.PlanAlertConfirmPaymentMessage)
            .setNegativeButtonRes(R.string.AlertCancel, null)
            .setPositiveButtonRes(R.string.AlertConfirm) { viewModel.onConfirm() }
            .setCancelable(true)
            .show()
    }

    /**
     * Finishes only when the user confirms; the negative button and cancelling the dialog keep the
     * screen open.
     */
    private fun confirmQuit() {
        DialogHelper2026.newDialog(this)
            .setMessageRes(R.string.PlanAlertBoxQuitHint)
            .setNegativeButtonRes(R.string.AlertCancel, null)
            .setPositiveButtonRes(R.string.AlertConfirm) { finish() }
            .setCancelable(true)
            .show()
    }

    /**
     * repeatOnLifecycle cancels the block on STOP and runs it again on the next START, creating a
     * fresh UiStateObserver each time, so no state is collected while the screen is hidden.
     */
    private fun observeState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                UiStateObserver(this@Checkout2026Activity).observe()
            }
        }
    }

    /**
     * Dismisses the loading dialog by its request type so the non-cancelable Airwallex loader does
     * not outlive the activity.
     */
    override fun onDestroy() {
        ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.REQUEST_TYPE_LOADING)
        super.onDestroy()
    }

    /**
     * Navigation events are collected with the same STARTED-bound lifecycle as the UI state.
     */
    private fun observeNavEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                NavEventsObserver(this@Checkout2026Activity).observe()
            }
        }
    }

    /**
     * Every view property that depends on state is set in both branches, so the result depends
     * only on the current state and not on what was rendered before.
     */
    internal fun render(state: CheckoutUiState) {
        // An invalid package hides every section and the bottom bar, closes any loader and shows
        // only the generic error, then returns before anything else is drawn.
        if (!state.isPackageValid) {
            binding.balanceContainer.isVisible = false
            binding.subscriptionContainer.isVisible = false
            binding.paymentMethodsBox.isVisible = false
            binding.stripeSection.isVisible = false
            binding.alipayHkSection.isVisible = false
            binding.alipayCnSection.isVisible = false
            binding.fpsSection.isVisible = false
            binding.paymeSection.isVisible = false
            binding.heroPlusSection.isVisible = false
            binding.oceanPaySection.isVisible = false
            binding.sparkPaySection.isVisible = false
            binding.googlePaySection.isVisible = false
            binding.airwallexSection.isVisible = false
            dismissAirwallexLoadingDialog()
            binding.consentContainer.isVisible = false
            binding.bottomBar.isVisible = false
            binding.tvError.isVisible = true
            binding.tvError.text = getString(R.string.text_error_unknown_reason)
            return
        }
        // amountText is inserted into the shared price format string.
        binding.tvAmount.text = String.format(
            getString(R.string.string_format_price),
            state.amountText
        )

        if (!state.isStripeAvailable) {
            binding.stripeSection.isVisible = false
        } else {
            binding.stripeSection.isVisible = true
            binding.progressCards.isVisible = state.isLoadingCards
            binding.tvCardError.isVisible = state.cardListFailed

            // Rows are rebuilt only when the list of card ids differs in content or order. For
            // example, [a, b] against [b, a] rebuilds, while the same ids with a changed last4
            // keep the old rows and their old labels.
            if (cardRows.map { it.first } != state.savedCards.map { it.id }) {
                buildCardRows(state.savedCards)
            }
            binding.tvManageCards.isVisible = state.isManageCardsVisible
            binding.tvManageCards.isEnabled = !state.isSubmitting

            // The style depends on how many rows exist and whether the manage link is shown, so it
            // is computed after any rebuild.
            val stripeStyle = CheckoutPaymentRowStyler.stripeCardContainerStyle(
                cardRows.size,
                state.isManageCardsVisible
            )
            binding.stripeSection.applySectionBottomPaddingDp(stripeStyle.sectionBottomPaddingDp)

            // A card row counts as selected only when the method is STRIPE_CARD and its id
            // matches; another method being selected clears every card row.
            cardRows.forEachIndexed { index, (cardId, rowBinding) ->
                val selected = state.selectedPaymentMethod == PaymentMethodType.STRIPE_CARD &&
                    state.selectedCardId == cardId
                rowBinding.root.isSelected = selected
                rowBinding.ivAction.isVisible = selected
                // If the style list is shorter than the row list, the missing entries use the
                // normal background.
                val useBottom = stripeStyle.useBottomBackgroundPerCard.getOrElse(index) { false }
                rowBinding.root.setBackgroundResource(
                    if (useBottom) {
                        R.drawable.bg_item_payment_method_2026_bottom
                    } else {
                        R.drawable.bg_item_payment_method_2026
                    }
                )
                rowBinding.root.applyCreditCardSelectedInset(selected)
                // Rows stop responding while a payment is submitting or after it has completed.
                rowBinding.root.isEnabled = !state.isSubmitting && !state.paymentCompleted
                rowBinding.root.isClickable = !state.isSubmitting && !state.paymentCompleted
            }

            // 空态：无列表 + 可管理卡 → 整块可点，进入新增卡
            val stripeEmpty = state.isManageCardsVisible &&
                !state.isLoadingCards &&
                !state.cardListFailed &&
                state.savedCards.isEmpty()
            // The empty section acts as an add-card button only when the manage link is visible,
            // cards have finished loading without error, the list is empty, and no payment is in
            // flight or done.
            val stripeEmptyEnabled = stripeEmpty &&
                !state.isSubmitting &&
                !state.paymentCompleted
            binding.ivStripeArrow.isVisible = stripeEmptyEnabled
            binding.stripeSection.isClickable = stripeEmptyEnabled
            binding.stripeSection.isEnabled = stripeEmptyEnabled
            // The listener is set or cleared on every render, so the section never keeps an
            // add-card action after the state stops allowing it.
            if (stripeEmptyEnabled) {
                binding.stripeSection.setOnClickListener { viewModel.onStripeEmptyAddCardClicked() }
            } else {
                binding.stripeSection.setOnClickListener(null)
            }
        }

        // Each wallet block follows the same pattern: show the section, mark the row selected,
        // show the check icon when selected, and disable the row while submitting or after
        // completion.
        if (state.isSparkPayAvailable) {
            binding.sparkPaySection.isVisible = true
            val selected = state.selectedPaymentMethod == PaymentMethodType.SPARK_PAY
            binding.sparkPayRow.isSelected = selected
            binding.ivSparkPayCheck.isVisible = selected
            binding.sparkPayRow.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            binding.sparkPaySection.isVisible = false
        }

        if (state.isOceanPayAvailable) {
            binding.oceanPaySection.isVisible = true
            val selected = state.selectedPaymentMethod == PaymentMethodType.OCEAN_PAY
            binding.oceanPayRow.isSelected = selected
            binding.ivOceanPayCheck.isVisible = selected
            binding.oceanPayRow.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            binding.oceanPaySection.isVisible = false
        }

        if (state.isPaymeAvailable) {
            binding.paymeSection.isVisible = true
            val selected = state.selectedPaymentMethod == PaymentMethodType.PAYME
            binding.paymeRow.isSelected = selected
            binding.ivPaymeCheck.isVisible = selected
            binding.paymeRow.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            binding.paymeSection.isVisible = false
        }

        if (state.isAlipayHkAvailable) {
            binding.alipayHkSection.isVisible = true
            val selected = state.selectedPaymentMethod == PaymentMethodType.ALIPAY_HK
            binding.alipayHkRow.isSelected = selected
            binding.ivAlipayHkCheck.isVisible = selected
            binding.alipayHkRow.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            // Hides the CN section as well, but the next block sets CN visibility again from
            // isAlipayCnAvailable, and that value is the one that stands.
            binding.alipayHkSection.isVisible = false
            binding.alipayCnSection.isVisible = false
        }

        if (state.isAlipayCnAvailable) {
            binding.alipayCnSection.isVisible = true
            val selected = state.selectedPaymentMethod == PaymentMethodType.ALIPAY_CN
            binding.alipayCnRow.isSelected = selected
            binding.ivAlipayCnCheck.isVisible = selected
            binding.alipayCnRow.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            binding.alipayCnSection.isVisible = false
        }

        if (state.isFpsAvailable) {
            binding.fpsSection.isVisible = true
            // The FPS row is treated as selected for WECHAT_PAY, the same mapping that gives FPS
            // index 5 in applyNonCardRowPresentation.
            val selected = state.selectedPaymentMethod == PaymentMethodType.WECHAT_PAY
            binding.fpsRow.isSelected = selected
            binding.ivFpsCheck.isVisible = selected
            binding.fpsRow.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            binding.fpsSection.isVisible = false
        }

        // Runs after the six blocks above have set visibility, and restyles only the rows that are
        // available.
        applyNonCardRowPresentation(state)

        // In this block the arrow is shown and the check icon hidden whether or not HeroPlus is
        // selected, so selection shows only through isSelected.
        if (state.isHeroPlusAvailable) {
            binding.heroPlusSection.isVisible = true
            val selected = state.selectedPaymentMethod == PaymentMethodType.HERO_PLUS
            binding.heroPlusRow.isSelected = selected
            binding.ivHeroPlusArrow.isVisible = true
            binding.ivHeroPlusCheck.isVisible = false
            binding.heroPlusRow.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            binding.heroPlusSection.isVisible = false
        }

        if (state.isGooglePayAvailable) {
            binding.googlePaySection.isVisible = true
            val selected = state.selectedPaymentMethod == PaymentMethodType.GOOGLE_PAY
            binding.googlePayRow.isSelected = selected
            binding.ivGooglePayCheck.isVisible = selected
            // The Google Pay row gets the same fixed 2dp all-round inset as the wallet rows when
            // selected.
            binding.googlePayRow.applySelectedInset(selected)
            binding.googlePayRow.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            binding.googlePaySection.isVisible = false
        }

        if (state.isAirwallexAvailable) {
            binding.airwallexSection.isVisible = true
            val selected = state.selectedPaymentMethod == PaymentMethodType.AIRWALLEX_CARD
            // The row is also locked while an Airwallex action is running, and the blocking loader
            // is shown or dismissed to match that lock.
            binding.airwallexRow.isEnabled =
                !state.isSubmitting &&
                    !state.paymentCompleted &&
                    !state.isAirwallexActionLocked
            renderAirwallexLoadingDialog(state.isAirwallexActionLocked)

            val isBound = state.airwallexBindState ==
                com.lorvara.bike.feature.hk.checkout2026.data.CheckoutAirwallexBindState.BOUND
            val consent = state.airwallexBoundConsent
            val brand = consent?.paymentMethod?.card?.brand
            val last4 = consent?.paymentMethod?.card?.last4
            // The bound card layout is used only when the styler accepts the bound state together
            // with the brand and last4 values; otherwise the add-card layout is shown.
            val boundDisplayable = CheckoutPaymentRowStyler.isAirwallexBoundRowDisplayable(
                isBound,
                brand,
                last4
            )
            val airwallexStyle = CheckoutPaymentRowStyler.airwallexBoundRowStyle(
                boundDisplayable,
                selected,
                last4
            )
            binding.airwallexSection.applySectionBottomPaddingDp(
                airwallexStyle.sectionBottomPaddingDp
            )
            if (boundDisplayable) {
                binding.tvAirwallexTitle.setText(R.string.textPaymentMethodNameCreditDebit)
                binding.airwallexBoundContainer.isVisible = true
                binding.ivAirwallexArrow.isVisible = false
                binding.ivAirwallexCheck.isVisible = selected
                AirwallexCardBrandUiBinder.bind(
                    binding.airwallexRow,
                    consent?.paymentMethod?.card
                )
                // Text is written only when a masked number exists; a null keeps whatever text the
                // view already had.
                airwallexStyle.maskedLast4?.let { binding.airwallexCardNumber.text = it }
                binding.airwallexBoundContainer.isSelected = airwallexStyle.selected
                binding.airwallexBoundContainer.setBackgroundResource(
                    if (airwallexStyle.useBottomBackground) {
                        R.drawable.bg_item_payment_method_2026_bottom
                    } else {
                        R.drawable.bg_item_payment_method_2026
                    }
                )
                binding.airwallexBoundContainer.applyCreditCardSelectedInset(airwallexStyle.selected)
            } else {
                // Puts the bound container back to unselected, with the default background and no
                // insets, so no selected style is left over from an earlier bound state.
                binding.tvAirwallexTitle.setText(R.string.myWalletV3AddCreditCard)
                AirwallexCardBrandUiBinder.bind(binding.airwallexRow, consent?.paymentMethod?.card)
                binding.airwallexBoundContainer.isVisible = false
                binding.airwallexBoundContainer.isSelected = false
                binding.airwallexBoundContainer.setBackgroundResource(R.drawable.bg_item_payment_method_2026)
                binding.airwallexBoundContainer.applyCreditCardSelectedInset(false)
                binding.ivAirwallexArrow.isVisible = true
                binding.ivAirwallexCheck.isVisible = false
            }
            // 选中态由 airwallexBoundContainer 展示，行本身不显示选中
            binding.airwallexRow.isSelected = false
        } else {
            // When Airwallex is unavailable, the loader is closed and the container and section
            // padding go back to their defaults, with 16dp bottom padding.
            binding.airwallexSection.isVisible = false
            dismissAirwallexLoadingDialog()
            binding.airwallexBoundContainer.isSelected = false
            binding.airwallexBoundContainer.setBackgroundResource(R.drawable.bg_item_payment_method_2026)
            binding.airwallexBoundContainer.applyCreditCardSelectedInset(false)
            binding.airwallexSection.applySectionBottomPaddingDp(16)
        }

        if (state.isSubscriptionVisible) {
            binding.subscriptionContainer.isVisible = true
            binding.tvSubscriptionPlanName.text = state.packageDisplayName
            binding.tvSubscriptionDesc.text = state.subscriptionDescription
            // The checkbox is written only when it differs from the state, which avoids a
            // redundant toggle on every render.
            if (binding.cbSubscription.isChecked != state.isSubscribed) {
                binding.cbSubscription.isChecked = state.isSubscribed
            }
            binding.cbSubscription.isEnabled = !state.isSubmitting && !state.paymentCompleted
        } else {
            binding.subscriptionContainer.isVisible = false
        }

        // While submitting, the button text is cleared so only the progress indicator shows inside
        // it.
        binding.btnConfirm.isEnabled = state.isConfirmEnabled
        binding.progressSubmitting.isVisible = state.isSubmitting
        binding.btnConfirm.text = if (state.isSubmitting) "" else getString(R.string.ConfirmToPay)

        // Any non-null error message shows the same generic unknown-reason text; the message
        // content itself is not displayed.
        state.errorMessage?.let {
            binding.tvError.isVisible = true
            binding.tvError.text = getString(R.string.text_error_unknown_reason)
        } ?: run { binding.tvError.isVisible = false }
    }

    /**
     * Airwallex 操作锁定期间显示不可取消的加载框。
     */
    private fun renderAirwallexLoadingDialog(show: Boolean) {
        // The final false argument matches the doc comment above: the loader cannot be cancelled
        // while it is shown.
        if (show) {
            ProgressDialogHelper.showProgressMVPDialog(
                this,
                ProgressDialogHelper.REQUEST_TYPE_LOADING,
                getString(R.string.text_loading),
                false
            )
        } else {
            dismissAirwallexLoadingDialog()
        }
    }

    /**
     * Uses the same request type as onDestroy, so both close the same dialog.
     */
    internal fun dismissAirwallexLoadingDialog() {
        ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.REQUEST_TYPE_LOADING)
    }

    /** 非卡支付行（SparkPay / OceanPay / Payme / 支付宝 HK / 支付宝 CN / FPS）的背景与选中缩进。 */
    private fun applyNonCardRowPresentation(state: CheckoutUiState) {
        // The availability list, the selectedIndex mapping and the rows list must keep the same
        // order. For example, PAYME gives index 2, and position 2 in both other lists is Payme.
        val availability = listOf(
            state.isSparkPayAvailable,
            state.isOceanPayAvailable,
            state.isPaymeAvailable,
            state.isAlipayHkAvailable,
            state.isAlipayCnAvailable,
            state.isFpsAvailable
        )
        // The styler decides from the availability list alone whether the shared box that holds
        // these rows is shown.
        binding.paymentMethodsBox.isVisible = CheckoutPaymentRowStyler.isBoxVisible(availability)

        val selectedIndex = when (state.selectedPaymentMethod) {
            PaymentMethodType.SPARK_PAY -> 0
            PaymentMethodType.OCEAN_PAY -> 1
            PaymentMethodType.PAYME -> 2
            PaymentMethodType.ALIPAY_HK -> 3
            PaymentMethodType.ALIPAY_CN -> 4
            PaymentMethodType.WECHAT_PAY -> 5 // FPS
            else -> -1
        }
        val styles = CheckoutPaymentRowStyler.stylesFor(availability, selectedIndex)
        val rows = listOf(
            binding.sparkPayRow,
            binding.oceanPayRow,
            binding.paymeRow,
            binding.alipayHkRow,
            binding.alipayCnRow,
            binding.fpsRow
        )
        styles.forEachIndexed { index, style ->
            if (!availability[index]) return@forEachIndexed
            val row = rows[index]
            row.setBackgroundResource(
                if (style.useBottomBackground) {
                    R.drawable.bg_item_payment_method_2026_bottom
                } else {
                    R.drawable.bg_item_payment_method_2026
                }
            )
            // Any positive inset from the styler becomes the fixed 2dp inset that
            // applySelectedInset uses, not the styler's own dp value.
            row.applySelectedInset(style.selectedInsetDp > 0)
        }
    }

    /**
     * Converts 2dp to pixels with truncation, so density 2.75 gives 5.5, which becomes 5px. Layout
     * params are reassigned only when a margin changes, so an unchanged render does not request a
     * layout. Views whose parent does not use margin params are skipped.
     */
    private fun View.applySelectedInset(selected: Boolean) {
        val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val insetPx = if (selected) (2f * resources.displayMetrics.density).toInt() else 0
        if (lp.leftMargin != insetPx || lp.topMargin != insetPx || lp.rightMargin != insetPx || lp.bottomMargin != insetPx) {
            lp.setMargins(insetPx, insetPx, insetPx, insetPx)
            layoutParams = lp
        }
    }

    /**
     * 信用卡行：按选中状态调整左、右与底部边距。
     */
    private fun View.applyCreditCardSelectedInset(selected: Boolean) {
        // The styler supplies the margins in dp; only left, right and bottom are converted and
        // compared, and the top margin is never touched.
        val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val margins = CheckoutPaymentRowStyler.creditCardSelectedMargins(selected)
        val density = resources.displayMetrics.density
        val left = (margins.left * density).toInt()
        val right = (margins.right * density).toInt()
        val bottom = (margins.bottom * density).toInt()
        if (lp.leftMargin != left || lp.rightMargin != right || lp.bottomMargin != bottom) {
            lp.leftMargin = left
            lp.rightMargin = right
            lp.bottomMargin = bottom
            layoutParams = lp
        }
    }

    /**
     * 按 dp 设置区块底部内边距，值未变时不重设。
     */
    private fun View.applySectionBottomPaddingDp(bottomPaddingDp: Int) {
        // Converts dp to pixels with truncation, so 16dp at density 3 gives 48px. Nothing changes
        // when the padding is already that value.
        val bottomPx = (bottomPaddingDp * resources.displayMetrics.density).toInt()
        if (paddingBottom == bottomPx) return
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPx)
    }

    /**
     * Google Pay results arrive through the request-code path instead of a launcher. super runs
     * first, then only request codes the client recognises are handled, and a null result from the
     * client is ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (googlePayClient.isGooglePayRequest(requestCode)) {
            when (val result = googlePayClient.handleActivityResult(requestCode, resultCode, data)) {
                is GooglePaySdkResult.Success -> {
                    viewModel.onGooglePayTokenReceived(result.stripeTokenId, result.cardDescription)
                }
                GooglePaySdkResult.Cancelled -> viewModel.onGooglePayCancelled()
                is GooglePaySdkResult.Failed -> viewModel.onGooglePaySdkFailed()
                null -> Unit
            }
        }
    }

    /**
     * Clears the container and cardRows together, then adds rows in card order, so cardRows index
     * i always matches child i and the id comparison in render stays correct.
     */
    private fun buildCardRows(cards: List<SavedCardUiModel>) {
        binding.cardContainer.removeAllViews()
        cardRows.clear()
        cards.forEach { card ->
            val rowBinding = ItemCheckoutSavedCard2026Binding.inflate(
                layoutInflater,
                binding.cardContainer,
                false
            )
            // A null last4 gives the label "•••• ----".
            rowBinding.tvCardLabel.text = "•••• ${card.last4 ?: "----"}"
            // 展示卡品牌图标，无匹配品牌时隐藏
            val brandRes = brandDrawableRes(card.brand)
            if (brandRes != null) {
                rowBinding.ivBoundCardBrand.isVisible = true
                rowBinding.ivBoundCardBrand.setImageResource(brandRes)
            } else {
                rowBinding.ivBoundCardBrand.isVisible = false
            }
            // The card id is captured per row, so each click reports its own card.
            rowBinding.root.setOnClickListener {
                viewModel.onCardSelected(card.id)
            }
            binding.cardContainer.addView(rowBinding.root)
            cardRows.add(card.id to rowBinding)
        }
    }

    /**
     * Lowercases the brand and removes all whitespace before matching substrings, checking visa
     * first. For example, "Master Card" becomes "mastercard" and matches master, and "American
     * Express" becomes "americanexpress" and matches the amex rule. A null or blank brand, or one
     * that matches nothing, returns null and hides the icon.
     */
    private fun brandDrawableRes(brand: String?): Int? {
        if (brand.isNullOrBlank()) return null
        val normalized = brand.lowercase().trim().replace("\\s+".toRegex(), "")
        return when {
            normalized.contains("visa") -> R.drawable.ic_visa
            normalized.contains("master") -> R.drawable.ic_mastercard
            normalized.contains("amex") ||
                (normalized.contains("american") && normalized.contains("express")) ->
                R.drawable.ic_amex
            normalized.contains("union") -> R.drawable.ic_unionpay
            normalized.contains("jcb") -> R.drawable.ic_jcb
            else -> null
        }
    }

    /**
     * The message depends on whether another method is waiting to be selected: with a pending
     * method the subscribe hint is shown, and with null the credit-card hint. Each button reports
     * its choice back to the view model.
     */
    fun showSubscriptionConflictDialog(pendingSelectMethod: PaymentMethodType?) {
        val messageRes = if (pendingSelectMethod != null) {
            R.string.PlanAlertBoxSubscribeHint
        } else {
            R.string.PlanAlertBoxCreditCardSubscribeHint
        }
        DialogHelper2026.newDialog(this)
            .setMessageRes(messageRes)
            .setNegativeButtonRes(R.string.AlertCancel) {
                viewModel.onSubscriptionConflictCancel()
            }
            .setPositiveButtonRes(R.string.AlertContinue) {
                viewModel.onSubscriptionConflictContinue()
            }
            .setCancelable(true)
            .show()
    }

    /**
     * A duplicate charge gets its own message; any other blocked check gets the invalid-charge
     * text. The only button closes the dialog without further action.
     */
    fun showCheckBeforeChargeBlockedDialog(duplicate: Boolean) {
        val messageRes = if (duplicate) {
            R.string.PlanAlertDuplicatePaymentRemind
        } else {
            R.string.text_message_check_charge_invalid
        }
        DialogHelper2026.newDialog(this)
            .setTitleRes(R.string.PlanAlertFailPaymentRemind)
            .setMessageRes(messageRes)
            .setPositiveButtonRes(R.string.AlertConfirm, null)
            .setCancelable(true)
            .show()
    }
}
