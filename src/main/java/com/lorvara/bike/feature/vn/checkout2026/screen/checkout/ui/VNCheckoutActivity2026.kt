/*
 * Runs a checkout screen: it reads a package from the launching intent, hands it to
 * VNCheckoutViewModel, and redraws itself from the view model's uiState flow while acting on
 * one-shot navEvents. Method rows are inflated once at start. Stripe card and Airwallex consent
 * rows are rebuilt only when their id lists change, and every render pass restyles all rows from
 * the current selection. Taps go to view-model callbacks, and results come back the same way: from
 * the WAP/VietQR screens through wapLauncher, and from the Airwallex card flow through
 * handleAirwallexBindResult. If the package cannot be resolved, only state observation starts, so
 * the screen can show just the error branch of render.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airwallex.android.AirwallexStarter
import com.airwallex.android.core.Airwallex
import com.airwallex.android.core.AirwallexPaymentStatus
import com.airwallex.android.core.AirwallexRecurringSession
import com.airwallex.android.core.model.PaymentConsent
import com.lorvara.assets.R
import com.lorvara.bike.core.model.checkout.VNCheckoutPackage
import com.lorvara.bike.core.model.checkout.VNPaymentMethodType
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.helper.ConsentProtocolTextHelper
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.vn.checkout2026.databinding.ActivityVnCheckout2026Binding
import com.lorvara.bike.feature.vn.checkout2026.databinding.ItemVnCheckoutCardBinding
import com.lorvara.bike.feature.vn.checkout2026.databinding.ItemVnCheckoutMethodBinding
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNAirwallexConsentUiModel
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNCheckoutNavEvent
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNCheckoutUiState
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNSavedCardUiModel
import com.lorvara.bike.feature.vn.checkout2026.screen.vietqr.ui.VNVietQrActivity
import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapWebViewActivity
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class VNCheckoutActivity2026 : Hilt_VNCheckoutActivity2026() {

    /**
     * Extra keys written by createIntent and read back in onCreate and startCheckout. The reads
     * fall back to defaults, so a key renamed on only one side is silently lost.
     */
    companion object {
        const val EXTRA_PACKAGE_JSON = "vn_checkout2026.packageJson"
        const val EXTRA_SOURCE_TYPE = "vn_checkout2026.sourceType"
        const val EXTRA_IS_SCAN_COUPON = "vn_checkout2026.isScanCoupon"
        const val EXTRA_IS_COUPON_CODE = "vn_checkout2026.isCouponCode"
        const val EXTRA_COUPON_ID = "vn_checkout2026.couponId"
        const val EXTRA_ALLOW_SMOKE = "vn_checkout2026.allowSmoke"

        /**
         * Null packageJson and sourceType are left out of the intent. couponId is put only when
         * non-null, so startCheckout can tell no coupon apart from id 0 through hasExtra. The
         * three boolean flags are always written.
         */
        fun createIntent(
            context: Context,
            packageJson: String? = null,
            sourceType: String? = null,
            isScanCoupon: Boolean = false,
            isCouponCode: Boolean = false,
            couponId: Int? = null,
            allowSmokeFallback: Boolean = false,
        ): Intent {
            return Intent(context, VNCheckoutActivity2026::class.java).apply {
                packageJson?.let { putExtra(EXTRA_PACKAGE_JSON, it) }
                sourceType?.let { putExtra(EXTRA_SOURCE_TYPE, it) }
                putExtra(EXTRA_IS_SCAN_COUPON, isScanCoupon)
                putExtra(EXTRA_IS_COUPON_CODE, isCouponCode)
                if (couponId != null) putExtra(EXTRA_COUPON_ID, couponId)
                putExtra(EXTRA_ALLOW_SMOKE, allowSmokeFallback)
            }
        }
    }

    private lateinit var binding: ActivityVnCheckout2026Binding
    private val viewModel: VNCheckoutViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Each method row is keyed by its type so render can compare it with selectedMethod.
     * buildMethodRows clears and refills this list together with methodContainer.
     */
    private val methodRows = mutableListOf<Pair<VNPaymentMethodType, ItemVnCheckoutMethodBinding>>()
    /**
     * Stripe card rows are keyed by card id. The ordered id list is compared with the new state to
     * decide whether to rebuild.
     */
    private val cardRows = mutableListOf<Pair<String, ItemVnCheckoutCardBinding>>()
    /**
     * Airwallex consent rows are keyed by consent id, and are kept in step with airwallexContainer
     * by buildAirwallexRows.
     */
    private val airwallexRows = mutableListOf<Pair<String, ItemVnCheckoutCardBinding>>()

    /**
     * Registered as a field initializer so the launcher exists before the activity starts. Both
     * the WAP and VietQR screens return through it, so both report with the same result extras. A
     * missing data intent is treated as not paid, with a null method type.
     */
    private val wapLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val data = result.data
        val paid = data?.getBooleanExtra("vn_checkout_wap.result.paid", false) ?: false
        val methodType = data?.getStringExtra("vn_checkout_wap.result.methodType")
        viewModel.onWapResult(paid, methodType)
    }

    /**
     * setupToolbar runs before the package is resolved, so back and quit confirmation work on the
     * error path too. That path calls markInvalidPackage and only observes state: it sets no
     * action listeners, method rows or nav-event observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnCheckout2026Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        val packageJson = intent.getStringExtra(EXTRA_PACKAGE_JSON)
        val allowSmoke = intent.getBooleanExtra(EXTRA_ALLOW_SMOKE, false)
        // Valid and Smoke resolutions follow the same path and differ only in where pkg came from.
        when (val resolution = VNCheckoutPackageResolver.resolve(packageJson, allowSmoke)) {
            is VNCheckoutPackageResolution.Valid -> startCheckout(resolution.pkg)
            is VNCheckoutPackageResolution.Smoke -> startCheckout(resolution.pkg)
            VNCheckoutPackageResolution.Error -> {
                viewModel.markInvalidPackage()
                observeState()
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.PlanDetailTitle)
        // The toolbar navigation icon and the system back button both go through confirmQuit, so
        // leaving the screen always asks first. The back callback is tied to this activity's
        // lifecycle.
        binding.toolbar.setNavigationOnClickListener { confirmQuit() }
        onBackPressedDispatcher.addCallback(this) {
            confirmQuit()
        }
    }

    /**
     * The hasExtra check is needed because getIntExtra cannot return null. For example,
     * createIntent(couponId = null) puts no extra and gives null here, while couponId = 0 gives 0.
     * setPackage runs first because buildMethodRows reads uiState.value right after. The three
     * observers start only after the rows and listeners exist.
     */
    private fun startCheckout(pkg: VNCheckoutPackage) {
        val isScanCoupon = intent.getBooleanExtra(EXTRA_IS_SCAN_COUPON, false)
        val isCouponCode = intent.getBooleanExtra(EXTRA_IS_COUPON_CODE, false)
        val couponId = if (intent.hasExtra(EXTRA_COUPON_ID)) {
            intent.getIntExtra(EXTRA_COUPON_ID, 0)
        } else {
            null
        }
        viewModel.setPackage(
            pkg,
            isScanCoupon,
            isCouponCode,
            couponId,
        )
        buildMethodRows()
        setupActions()
        observeState()
        observeNavEvents()
        observeDiagnostics()
    }

    /**
     * Rows are built once from the visible methods at this moment, and render only restyles them
     * later. For example, visible methods MOMO, STRIPE_CARD and VIETQR produce two rows, MOMO and
     * VIETQR, in that order.
     */
    private fun buildMethodRows() {
        binding.methodContainer.removeAllViews()
        methodRows.clear()
        val methods = viewModel.uiState.value.visibleMethods
        // Card methods are rendered in their own sections.
        methods.filter {
            it.type != VNPaymentMethodType.STRIPE_CARD &&
                it.type != VNPaymentMethodType.AIRWALLEX_CARD
        }.forEach { model ->
            val rowBinding = ItemVnCheckoutMethodBinding.inflate(layoutInflater, binding.methodContainer, false)
            rowBinding.tvMethodLabel.text = model.label
            // Types without a logo get their icon hidden, so the label stands alone.
            val logoRes = methodLogoRes(model.type)
            if (logoRes != null) {
                rowBinding.ivMethodIcon.setImageResource(logoRes)
                rowBinding.ivMethodIcon.isVisible = true
            } else {
                rowBinding.ivMethodIcon.isVisible = false
            }
            rowBinding.root.setOnClickListener { viewModel.onMethodSelected(model.type) }
            binding.methodContainer.addView(rowBinding.root)
            methodRows.add(model.type to rowBinding)
        }
    }

    /**
     * Only MOMO, ZALO and VIETQR have logos; every other type returns null.
     */
    @DrawableRes
    private fun methodLogoRes(type: VNPaymentMethodType): Int? {
        return when (type) {
            VNPaymentMethodType.MOMO -> R.drawable.logo_momo
            VNPaymentMethodType.ZALO -> R.drawable.logo_zalopay
            VNPaymentMethodType.VIETQR -> R.drawable.logo_vietqr
            else -> null
        }
    }

    /**
     * Tapping either the card error text or the Airwallex error text reloads its own list. The
     * bind link and the bind error text both start the same Airwallex bind.
     */
    private fun setupActions() {
        binding.checkboxAgreeTnc.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onTncChanged(isChecked)
        }
        ConsentProtocolTextHelper.applyAgreementUnderline(binding.tvConsent)
        binding.tvConsent.setOnClickListener {
            viewModel.onTncLinkClicked(LocoWebUrlHelper.buildVnTermsUrl())
        }
        binding.btnConfirm.setOnClickListener { onConfirmClicked() }
        binding.tvCardError.setOnClickListener { viewModel.loadSavedCards() }
        binding.tvAirwallexError.setOnClickListener { viewModel.loadAirwallexConsents() }
        binding.tvAddCard.setOnClickListener { showAddCardSheet() }
        binding.tvAirwallexBind.setOnClickListener { viewModel.startAirwallexBind() }
        binding.tvAirwallexBindError.setOnClickListener { viewModel.startAirwallexBind() }
    }

    private fun showAddCardSheet() {
        // The tag lookup keeps repeated taps from stacking a second add-card sheet while one is
        // already shown.
        if (supportFragmentManager.findFragmentByTag("VNCheckoutAddCardBottomSheet") != null) return
        VNCheckoutAddCardBottomSheet().show(supportFragmentManager, "VNCheckoutAddCardBottomSheet")
    }

    /**
     * The selection is checked before the terms. For example, STRIPE_CARD with a blank
     * selectedCardId shows the PaymentBottomInfo toast even if the terms are unchecked. onConfirm
     * is called only from the dialog's positive button, never straight from the tap.
     */
    private fun onConfirmClicked() {
        val state = viewModel.uiState.value
        if (state.selectedMethod == null ||
            (state.selectedMethod == VNPaymentMethodType.STRIPE_CARD && state.selectedCardId.isNullOrBlank()) ||
            (state.selectedMethod == VNPaymentMethodType.AIRWALLEX_CARD && state.selectedAirwallexConsentId.isNullOrBlank())
        ) {
            toast(R.string.PaymentBottomInfo)
            return
        }
        if (!state.isTncChecked) {
            toast(R.string.text_validate_package_protocol)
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
     * The activity finishes only on the positive button. Cancel or dismissing the dialog keeps the
     * checkout open.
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
     * repeatOnLifecycle stops collecting when the activity stops and restarts at STARTED, so the
     * latest state is rendered again after returning from another screen.
     */
    private fun observeState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state -> render(state) }
            }
        }
    }

    /**
     * LaunchWap and LaunchVietQr share wapLauncher, so both results reach onWapResult.
     * OpenAirwallexCardUi passes the client secret and customer id from the event straight to the
     * card flow.
     */
    private fun observeNavEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navEvents.collect { event ->
                    when (event) {
                        is VNCheckoutNavEvent.LaunchWap -> {
                            wapLauncher.launch(
                                VNCheckoutWapWebViewActivity.createIntent(this@VNCheckoutActivity2026, event.args),
                            )
                        }
                        is VNCheckoutNavEvent.LaunchVietQr -> {
                            wapLauncher.launch(
                                VNVietQrActivity.createIntent(this@VNCheckoutActivity2026, event.args),
                            )
                        }
                        is VNCheckoutNavEvent.NavigateToPaymentResult -> {
                            appNavigator.navigate(
                                this@VNCheckoutActivity2026,
                                Destination.VNCheckoutPaymentResult(
                                    event.selectedScheme,
                                    event.selectedPaymentMethod,
                                    event.priceString,
                                ),
                            )
                            // Finishing after navigating keeps back from the result screen from
                            // returning to this checkout.
                            finish()
                        }
                        is VNCheckoutNavEvent.OpenTnc -> {
                            appNavigator.navigate(
                                this@VNCheckoutActivity2026,
                                Destination.SharedContentWeb(
                                    event.url,
                                    getString(R.string.ValidateLinkTitle),
                                    false,
                                    false,
                                ),
                            )
                        }
                        is VNCheckoutNavEvent.OpenAirwallexCardUi -> {
                            openAirwallexCardUi(event.clientSecret, event.customerId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Diagnostics messages only go to the log; nothing on screen changes.
     */
    private fun observeDiagnostics() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.diagnostics.collect { message ->
                    Timber.w("VN checkout2026 create WAP failed: %s", message)
                }
            }
        }
    }

    /**
     * An invalid package hides every section and shows a fixed error text, then returns before any
     * row is touched. Otherwise each row is restyled, and every row is disabled while
     * isCreatingWap is true.
     */
    private fun render(state: VNCheckoutUiState) {
        if (!state.isPackageValid) {
            binding.balanceContainer.isVisible = false
            binding.methodSection.isVisible = false
            binding.consentContainer.isVisible = false
            binding.bottomBar.isVisible = false
            binding.tvError.isVisible = true
            binding.tvError.text = getString(R.string.text_error_unknown_reason)
            return
        }
        binding.tvAmount.text = state.amountText
        binding.tvPackageName.text = state.packageDisplayName
        methodRows.forEach { (type, row) ->
            val isSelected = state.selectedMethod == type
            row.root.isSelected = isSelected
            // The bottom row is found by comparing bindings. With three method rows, only the
            // third gets the bottom background.
            applySelectableRowStyle(row.root, isSelected, row == methodRows.lastOrNull()?.second)
            row.ivAction.isVisible = isSelected
            row.root.isEnabled = !state.isCreatingWap
            row.root.isClickable = !state.isCreatingWap
        }
        renderStripe(state)
        renderAirwallex(state)
        binding.btnConfirm.isEnabled = state.isConfirmButtonEnabled
        binding.progressCreating.isVisible = state.isCreatingWap
        // The label is blanked while a WAP is being created, so progressCreating is the only thing
        // shown on the button.
        binding.btnConfirm.text = if (state.isCreatingWap) "" else getString(R.string.ConfirmToPay)
        // The text of errorMessage is not displayed; any non-null value shows the same generic
        // string.
        if (state.errorMessage != null) {
            binding.tvError.isVisible = true
            binding.tvError.text = getString(R.string.text_error_unknown_reason)
        } else {
            binding.tvError.isVisible = false
        }
        // When returnedNotPaid is set, the quit hint string is shown as the status line.
        if (state.returnedNotPaid) {
            binding.tvStatus.isVisible = true
            binding.tvStatus.text = getString(R.string.PlanAlertBoxQuitHint)
        } else {
            binding.tvStatus.isVisible = false
        }
    }

    /**
     * The section is hidden when Stripe is inactive, and also when it has nothing to show: not
     * loading, not failed, no saved cards and no add-card entry. For example, an empty list while
     * isLoadingCards is true keeps the section visible with its progress bar.
     */
    private fun renderStripe(state: VNCheckoutUiState) {
        if (!state.isStripeActive) {
            binding.stripeSection.isVisible = false
            return
        }
        val shouldHide = !state.isLoadingCards && !state.cardListFailed &&
            state.savedCards.isEmpty() && !state.isAddCardAvailable
        binding.stripeSection.isVisible = !shouldHide
        if (shouldHide) return
        binding.progressCards.isVisible = state.isLoadingCards
        binding.tvCardError.isVisible = state.cardListFailed

        // Rebuild the rows only when the card id list changed.
        val existingIds = cardRows.map { it.first }
        val newIds = state.savedCards.map { it.id }
        // Ids are compared as ordered lists, so a reordered list also rebuilds. A list that
        // differs only in display text keeps the existing rows.
        if (existingIds != newIds) {
            buildCardRows(state.savedCards)
        }
        // A card counts as selected only when the method is STRIPE_CARD and the id matches. A
        // leftover selectedCardId while another method is chosen highlights nothing.
        cardRows.forEach { (id, row) ->
            val isSelected = state.selectedMethod == VNPaymentMethodType.STRIPE_CARD &&
                state.selectedCardId == id
            row.root.isSelected = isSelected
            applySelectableRowStyle(row.root, isSelected, row == cardRows.lastOrNull()?.second)
            row.ivAction.isVisible = isSelected
            row.root.isEnabled = !state.isCreatingWap
            row.root.isClickable = !state.isCreatingWap
        }
        binding.tvAddCard.isVisible = state.isAddCardAvailable
        binding.tvAddCard.isEnabled = !state.isCreatingWap
    }

    /**
     * The container and cardRows are cleared together so render's loop never refers to a removed
     * view.
     */
    private fun buildCardRows(cards: List<VNSavedCardUiModel>) {
        binding.cardContainer.removeAllViews()
        cardRows.clear()
        cards.forEach { model ->
            val rowBinding = ItemVnCheckoutCardBinding.inflate(layoutInflater, binding.cardContainer, false)
            rowBinding.tvCardLabel.text = model.display
            rowBinding.root.setOnClickListener { viewModel.onCardSelected(model.id) }
            binding.cardContainer.addView(rowBinding.root)
            cardRows.add(model.id to rowBinding)
        }
    }

    /**
     * Unlike the Stripe section, this one stays visible whenever Airwallex is active. The empty
     * label shows only when nothing is loading, failing or binding and the list is empty. The bind
     * error stays hidden while a bind is in progress.
     */
    private fun renderAirwallex(state: VNCheckoutUiState) {
        if (!state.isAirwallexActive) {
            binding.airwallexSection.isVisible = false
            return
        }
        binding.airwallexSection.isVisible = true
        binding.progressAirwallex.isVisible = state.isLoadingAirwallexConsents
        binding.tvAirwallexError.isVisible = state.airwallexConsentListFailed
        val airwallexEmptyVisible = !state.isLoadingAirwallexConsents &&
            !state.airwallexConsentListFailed &&
            !state.isBindingAirwallex &&
            state.airwallexConsents.isEmpty()
        binding.tvAirwallexEmpty.isVisible = airwallexEmptyVisible
        binding.tvAirwallexBind.isVisible = state.isAirwallexBindAvailable
        binding.progressAirwallexBind.isVisible = state.isBindingAirwallex
        binding.tvAirwallexBindError.isVisible =
            state.airwallexBindError != null && !state.isBindingAirwallex

        // Rebuild the rows only when the consent id list changed.
        val existingIds = airwallexRows.map { it.first }
        val newIds = state.airwallexConsents.map { it.id }
        if (existingIds != newIds) {
            buildAirwallexRows(state.airwallexConsents)
        }
        // A running bind also locks consent rows, not just WAP creation.
        val isBusy = state.isCreatingWap || state.isBindingAirwallex
        airwallexRows.forEach { (id, row) ->
            val isSelected = state.selectedMethod == VNPaymentMethodType.AIRWALLEX_CARD &&
                state.selectedAirwallexConsentId == id
            row.root.isSelected = isSelected
            applySelectableRowStyle(row.root, isSelected, row == airwallexRows.lastOrNull()?.second)
            row.ivAction.isVisible = isSelected
            row.root.isEnabled = !isBusy
            row.root.isClickable = !isBusy
        }
    }

    /**
     * The two background drawables come from different R classes: this module's for the bottom
     * row, the assets module's for the rest.
     */
    private fun applySelectableRowStyle(row: View, isSelected: Boolean, isBottomItem: Boolean) {
        val background = if (isBottomItem) {
            com.lorvara.bike.feature.vn.checkout2026.R.drawable.bg_vn_checkout_method_2026_bottom
        } else {
            com.lorvara.assets.R.drawable.bg_item_payment_method_2026
        }
        row.setBackgroundResource(background)
        applySelectedRowMargin(row, isSelected)
    }

    private fun applySelectedRowMargin(row: View, isSelected: Boolean) {
        // Rows whose layout params carry no margins are left unstyled.
        val layoutParams = row.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val margin = if (isSelected) dp(2) else 0
        if (
            layoutParams.leftMargin == margin &&
            layoutParams.topMargin == margin &&
            layoutParams.rightMargin == margin &&
            layoutParams.bottomMargin == margin
        ) {
            // Skipping unchanged margins avoids reassigning layoutParams, which would request a
            // new layout on every render.
            return
        }
        layoutParams.setMargins(margin, margin, margin, margin)
        row.layoutParams = layoutParams
    }

    /**
     * The result is truncated, not rounded. For example, at density 2.75, dp(2) is 5.5, which
     * becomes 5.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * The recurring session is built with a 0.00 VND amount, merchant-triggered consent and
     * country VN. It does not require billing information or email, but does require a CVC. An
     * exception while building or presenting the session is logged and reported through
     * onAirwallexBindFailed.
     */
    private fun openAirwallexCardUi(clientSecret: String, customerId: String) {
        try {
            val session = AirwallexRecurringSession.Builder(
                customerId,
                clientSecret,
                "VND",
                BigDecimal("0.00"),
                PaymentConsent.NextTriggeredBy.MERCHANT,
                "VN",
            )
                .setRequireBillingInformation(false)
                .setRequireEmail(false)
                .setRequireCvc(true)
                .build()
            AirwallexStarter.presentCardPaymentFlow(
                this,
                session,
                paymentResultListener = object : Airwallex.PaymentResultListener {
                    override fun onCompleted(status: AirwallexPaymentStatus) {
                        handleAirwallexBindResult(status)
                    }
                },
            )
        } catch (e: Exception) {
            Timber.w(e, "VN checkout2026 Airwallex card UI open failed")
            viewModel.onAirwallexBindFailed(e.message)
        }
    }

    /**
     * Only terminal statuses reach the view model; InProgress is ignored, so a later status is
     * still expected.
     */
    private fun handleAirwallexBindResult(status: AirwallexPaymentStatus) {
        when (status) {
            is AirwallexPaymentStatus.Success -> viewModel.onAirwallexBindSucceeded()
            is AirwallexPaymentStatus.Failure -> viewModel.onAirwallexBindFailed(status.exception.message)
            AirwallexPaymentStatus.Cancel -> viewModel.onAirwallexBindCancelled()
            is AirwallexPaymentStatus.InProgress -> Unit
        }
    }

    /**
     * Works the same way as buildCardRows, but taps call onAirwallexConsentSelected and the rows
     * go into airwallexContainer.
     */
    private fun buildAirwallexRows(models: List<VNAirwallexConsentUiModel>) {
        binding.airwallexContainer.removeAllViews()
        airwallexRows.clear()
        models.forEach { model ->
            val rowBinding = ItemVnCheckoutCardBinding.inflate(layoutInflater, binding.airwallexContainer, false)
            rowBinding.tvCardLabel.text = model.display
            rowBinding.root.setOnClickListener { viewModel.onAirwallexConsentSelected(model.id) }
            binding.airwallexContainer.addView(rowBinding.root)
            airwallexRows.add(model.id to rowBinding)
        }
    }

    /**
     * Resolves the string resource and shows it as a short toast.
     */
    private fun toast(resId: Int) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()
    }
}
