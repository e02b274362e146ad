/*
 * Shows a bottom-sheet checkout for an order whose encrypted payload arrives in the launching
 * intent. The payload goes to the view model, and the screen renders price, bound card and
 * pay-button state from the view model's UI state. Taps go back to the view model, while the
 * activity itself gates the pay button (card first, then consent) and asks for confirmations in
 * dialogs. A one-off event from the view model launches card binding, and that activity's result
 * string is turned back into view model callbacks. After a successful payment the body is swapped
 * for a success view, and closing from there returns RESULT_OK; dismissal is ignored while paying
 * or polling.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.lorvara.bike.core.model.godtaxi.GodTaxiPriceModel
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.airwallex.android.card.CardComponent
import com.airwallex.android.core.Airwallex
import com.airwallex.android.core.AirwallexConfiguration
import com.airwallex.android.core.Environment
import com.airwallex.android.redirect.RedirectComponent
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.helper.ConsentProtocolTextHelper
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.hk.godtaxi.databinding.ActivityGodtaxiCheckoutBinding
import com.lorvara.bike.feature.hk.godtaxi.databinding.ViewGodtaxiCheckoutBodyBinding
import com.lorvara.bike.feature.hk.godtaxi.databinding.ViewGodtaxiSuccessBodyBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.Locale

import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class GodTaxiCheckoutActivity : Hilt_GodTaxiCheckoutActivity() {

    /**
     * Filled by Hilt during super.onCreate, and only read from click listeners that are set up
     * later.
     */
    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * The three bindings are assigned only in onCreate after the payload check, so code that reads
     * body or success must not run when the activity finished early.
     */
    private lateinit var binding: ActivityGodtaxiCheckoutBinding
    private lateinit var body: ViewGodtaxiCheckoutBodyBinding
    private lateinit var success: ViewGodtaxiSuccessBodyBinding

    private val viewModel: GodTaxiCheckoutViewModel by viewModels()

    /**
     * Registered as a property initializer so registration happens before the activity is started.
     * A "success" status reports success, "failure" passes the optional message along, and
     * anything else ends binding with no message, including a null result intent.
     */
    private val cardBindingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            val status = data?.getStringExtra("godtaxi.airwallex.status")
            when (status) {
                "success" -> viewModel.onCardBindingSucceeded()
                "failure" ->
                    viewModel.onCardBindingEnded(data?.getStringExtra("godtaxi.airwallex.message"))
                else -> viewModel.onCardBindingEnded(null)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGodtaxiCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes "" and counts as blank. The early return comes before
        // observeViewModel, so render never touches the uninitialized body or success bindings.
        val encryptedData = intent.getStringExtra(EXTRA_ENCRYPTED_DATA).orEmpty()
        if (encryptedData.isBlank()) {
            finish()
            return
        }

        // The checkout body and the success body are both attached to the same shared sheet
        // container; success starts hidden and render decides which one is visible.
        val contentContainer = findViewById<FrameLayout>(com.lorvara.bike.core.ui.R.id.shared_sheet_content)
        body = ViewGodtaxiCheckoutBodyBinding.inflate(layoutInflater, contentContainer, true)
        success = ViewGodtaxiSuccessBodyBinding.inflate(layoutInflater, contentContainer, true)
        success.root.visibility = View.GONE

        // Both shell callbacks are routed to onDismissRequested, so every dismissal path goes
        // through the same payment-state gate.
        SharedFakeBottomSheet2026Shell.setup(
            this,
            ::onDismissRequested,
            ::onDismissRequested,
        )

        // Views and listeners are wired before collection starts, and loadOrder runs last with the
        // non-blank payload.
        setupToolbar()
        initView()
        observeViewModel()
        viewModel.loadOrder(encryptedData)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun applyAirwallexEnvironment(environment: Environment) {
        Airwallex.initialize(
            application,
            AirwallexConfiguration.Builder()
                .saveLogToLocal(false)
                .setEnvironment(environment)
                .setSupportComponentProviders(listOf(CardComponent.PROVIDER, RedirectComponent.PROVIDER))
                .build(),
        )
        Timber.w("GODTAXI_UAT: Airwallex SDK environment switched to %s", environment)
    }

    // ------------------------------------------------------------------
    // Header
    // ------------------------------------------------------------------

    private fun setupToolbar() {
        // The shared sheet title is set to the pay header and made visible.
        findViewById<TextView>(com.lorvara.bike.core.ui.R.id.shared_sheet_title).apply {
            text = getString(com.lorvara.assets.R.string.CreditCardViewPayHeader)
            visibility = View.VISIBLE
        }
    }

    // ------------------------------------------------------------------
    // View binding
    // ------------------------------------------------------------------

    private fun initView() {
        // Tapping the terms text opens the user protocol page built from this context through the
        // app navigator.
        ConsentProtocolTextHelper.applyAgreementUnderline(body.tvTerms)
        body.tvTerms.setOnClickListener {
            appNavigator.navigate(
                this,
                Destination.SharedContentWeb(LocoWebUrlHelper.buildUserProtocolUrl(this)),
            )
        }

        // The badge switches between adding and removing a card depending on hasSavedCard, and it
        // reads the current state at tap time. While the state is busy the tap does nothing, on
        // top of the badge being disabled in renderPaymentMethod.
        body.tvCardActionBadge.setOnClickListener {
            val state = viewModel.uiState.value
            if (!state.isBusy) {
                if (state.hasSavedCard) showRemoveCardDialog() else viewModel.onAddCardClicked()
            }
        }
        // render never writes cbTerms.isChecked, so the checkbox view holds its own checked state
        // and only reports changes.
        body.cbTerms.setOnCheckedChangeListener { _, checked ->
            viewModel.onTermsToggled(checked)
        }
        body.btnPayNow.setOnClickListener { onPayNowClicked() }
        success.btnSuccessClose.setOnClickListener { finishPaid() }
    }

    // ------------------------------------------------------------------
    // Pay button gate (card → consent → pay)
    // ------------------------------------------------------------------

    private fun onPayNowClicked() {
        // The state is read fresh on each tap, so canTapPay is checked against the current value
        // rather than the last rendered enabled flag. Checks run in a fixed order: pay allowed,
        // then a saved card, then terms accepted. Only when all three pass does the view model get
        // the pay request.
        val state = viewModel.uiState.value
        if (!state.canTapPay) return

        // No card bound → prompt to add one.
        if (!state.hasSavedCard) {
            showBindCardRequiredDialog()
            return
        }
        // Card bound but payment consent not accepted for it.
        if (!state.termsAccepted) {
            showTermsRequiredDialog()
            return
        }
        viewModel.onPayNowClicked()
    }

    private fun showBindCardRequiredDialog() {
        // Confirming starts the same add-card flow as the badge; cancelling does nothing.
        DialogHelper2026.newDialog(this)
            .setMessageRes(com.lorvara.assets.R.string.text_dialog_title_add_card_content)
            .setNegativeButtonRes(com.lorvara.assets.R.string.AlertCancel, null)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) {
                viewModel.onAddCardClicked()
            }
            .show()
    }

    private fun showTermsRequiredDialog() {
        DialogHelper2026.newDialog(this)
            .setMessageRes(com.lorvara.assets.R.string.text_validate_package_protocol)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm, null)
            .show()
    }

    // ------------------------------------------------------------------
    // Dismiss
    // ------------------------------------------------------------------

    private fun onDismissRequested() {
        // Success is checked first, so closing after a payment always reports RESULT_OK. While
        // paying or polling the request returns silently and the sheet stays open; in any other
        // state the activity finishes without setting a result.
        val state = viewModel.uiState.value
        // After a successful payment, close with a paid result.
        if (state.isPaymentSuccess) {
            finishPaid()
            return
        }
        // Block dismissal while a payment is in flight.
        if (state.isPaying || state.isPolling) return
        finish()
    }

    private fun finishPaid() {
        // This is the only place a result is set; a plain finish() leaves Android's default
        // RESULT_CANCELED.
        setResult(RESULT_OK)
        finish()
    }

    // ------------------------------------------------------------------
    // ViewModel collection
    // ------------------------------------------------------------------

    private fun observeViewModel() {
        // repeatOnLifecycle cancels both collectors when the activity drops below STARTED and
        // relaunches them on the next start. They run as sibling coroutines, so state rendering
        // and event handling do not block each other.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect(::render) }
                launch { viewModel.events.collect(::handleEvent) }
            }
        }
    }

    private fun handleEvent(event: GodTaxiCheckoutEvent) {
        // LaunchCardBinding is the only event handled; its client secret and customer id go to the
        // binding activity, and the outcome comes back through cardBindingLauncher.
        when (event) {
            is GodTaxiCheckoutEvent.LaunchCardBinding ->
                cardBindingLauncher.launch(
                    GodTaxiCardBindingActivity.createIntent(
                        this,
                        event.clientSecret,
                        event.customerId,
                    ),
                )
        }
    }

    private fun render(state: GodTaxiCheckoutUiState) {
        // Payment success swaps the whole body for the success layout.
        if (state.isPaymentSuccess) {
            // The early return skips every other update once success is shown, and nothing in
            // render makes the body visible again.
            body.root.visibility = View.GONE
            success.root.visibility = View.VISIBLE
            return
        }

        // Progress overlay shows while busy.
        body.progress.visibility = if (state.isBusy) View.VISIBLE else View.GONE
        // The progress overlay follows any busy state, but the scroll content is hidden only while
        // the order loads. During a payment, for example, the overlay sits on top of content that
        // stays visible.
        body.contentScroll.visibility = if (state.isLoadingOrder) View.GONE else View.VISIBLE

        renderPrice(state.price)
        renderPaymentMethod(state)

        body.btnPayNow.isEnabled = state.canTapPay

        // A toast appears on each render whose state carries a non-null errorMessage. clearError
        // is called right after it is shown.
        state.errorMessage?.let {
            Toast.makeText(
                this,
                resolveErrorMessage(it),
                Toast.LENGTH_SHORT,
            ).show()
            viewModel.clearError()
        }
    }

    /** Maps a known error code to a localized string; other text is shown as-is, blank falls back to a generic message. */
    private fun resolveErrorMessage(codeOrMessage: String): String = when (codeOrMessage) {
        "authorize_failed" ->
            getString(com.lorvara.assets.R.string.CardGroupPaymentFailed)
        "card_pending_verification",
        "payment_unconfirmed" ->
            getString(com.lorvara.assets.R.string.godTaxiPaymentPending)
        "price_unavailable",
        "order_cancelled",
        "order_voided" ->
            getString(com.lorvara.assets.R.string.godTaxiOrderNotPayable)
        else -> codeOrMessage.ifBlank {
            // Anything that is not a known code and is not blank is shown as is. For example, ""
            // or "   " becomes the generic payment-failed text, while "Card declined" is shown
            // unchanged.
            getString(com.lorvara.assets.R.string.PlanAlertFailPaymentRemind)
        }
    }

    private fun renderPaymentMethod(state: GodTaxiCheckoutUiState) {
        // Null when no consent is selected or it has no card metadata, which also makes last4
        // null.
        val metadata = state.selectedConsent?.cardMetadata
        val last4 = metadata?.last4

        body.tvCardLabel.text = if (state.hasSavedCard) {
            getString(com.lorvara.assets.R.string.PaymentViewCreditCard)
        } else {
            getString(com.lorvara.assets.R.string.godTaxiCreditCard)
        }

        if (state.hasSavedCard) {
            body.tvCardActionBadge.text = getString(com.lorvara.assets.R.string.myWalletV3RemoveCreditCard)
            body.tvCardActionBadge.setTextColor(
                ContextCompat.getColor(this, com.lorvara.assets.R.color.ds2026_text_button),
            )
            body.tvCardActionBadge.background = ContextCompat.getDrawable(
                this,
                com.lorvara.bike.feature.hk.godtaxi.R.drawable.bg_godtaxi_status_badge_outline,
            )
        } else {
            body.tvCardActionBadge.text = getString(com.lorvara.assets.R.string.myWalletV3AddCreditCard)
            body.tvCardActionBadge.setTextColor(
                ContextCompat.getColor(this, com.lorvara.assets.R.color.ds2026_bg_white),
            )
            body.tvCardActionBadge.background = ContextCompat.getDrawable(
                this,
                com.lorvara.bike.feature.hk.godtaxi.R.drawable.bg_godtaxi_status_badge,
            )
        }
        // The badge is disabled and dimmed to LOCKED_BADGE_ALPHA (0.4) while busy, and it returns
        // to full opacity once the state is no longer busy.
        body.tvCardActionBadge.isEnabled = !state.isBusy
        body.tvCardActionBadge.alpha = if (state.isBusy) LOCKED_BADGE_ALPHA else 1f

        // The bound-card row needs both a saved card and a non-blank last4. A saved card without
        // last4 still shows the saved-card label and the remove badge, but no card row.
        if (state.hasSavedCard && !last4.isNullOrBlank()) {
            body.boundCardContainer.visibility = View.VISIBLE
            // metadata is non-null here because last4 came from it and is non-blank.
            body.ivBoundCardBrand.setImageResource(cardBrandIcon(metadata?.brand))
            body.tvBoundCardNumber.text = getString(
                com.lorvara.assets.R.string.text_card_number_place_holder,
                last4,
            )
        } else {
            body.boundCardContainer.visibility = View.GONE
        }
    }

    private fun showRemoveCardDialog() {
        DialogHelper2026.newDialog(this)
            .setMessageRes(com.lorvara.assets.R.string.paymentUnBindingCardRemind)
            .setNegativeButtonRes(com.lorvara.assets.R.string.AlertCancel, null)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) {
                // The card is only removed after the user confirms; cancel just closes the dialog.
                viewModel.onRemoveCardConfirmed()
            }
            .show()
    }

    /** Maps the card brand to a payment-method icon. */
    private fun cardBrandIcon(brand: String?): Int {
        if (brand.isNullOrBlank()) return com.lorvara.assets.R.drawable.ic_credit_card_24
        // Lower-casing with Locale.ROOT and trimming makes matching case- and padding-insensitive.
        // For example, " VISA " becomes "visa" and gets the Visa icon, while an unlisted brand
        // such as "discover" falls back to the generic card icon.
        return when (brand.lowercase(Locale.ROOT).trim()) {
            "visa" -> com.lorvara.assets.R.drawable.ic_visa
            "mastercard" -> com.lorvara.assets.R.drawable.ic_mastercard
            "amex", "american express" -> com.lorvara.assets.R.drawable.ic_amex
            "diners", "diners club" -> com.lorvara.assets.R.drawable.ic_diners
            "unionpay" -> com.lorvara.assets.R.drawable.ic_unionpay
            "jcb" -> com.lorvara.assets.R.drawable.ic_jcb
            else -> com.lorvara.assets.R.drawable.ic_credit_card_24
        }
    }

    /** Price row: shows the total and the fee rows that have a value. */
    private fun renderPrice(price: GodTaxiPriceModel?) {
        // A null or blank total shows "--". A value such as "120.5" is passed into
        // string_format_price as is, with no number parsing.
        val total = price?.total?.takeIf { it.isNotBlank() }
        body.tvTotal.text = total?.let {
            getString(com.lorvara.assets.R.string.string_format_price, it)
        } ?: "--"

        renderFareDetail(body.taxiFeeRow, body.tvTaxiFee, price?.taxiFee)
        renderFareDetail(body.platformFeeRow, body.tvPlatformFee, price?.platformFee)
    }

    /**
     * A null or blank fee hides its whole row and leaves the amount text untouched; a non-blank
     * value shows the row and formats the amount like the total.
     */
    private fun renderFareDetail(row: View, amount: TextView, value: String?) {
        val shown = value?.takeIf { it.isNotBlank() }
        row.visibility = if (shown != null) View.VISIBLE else View.GONE
        shown?.let {
            amount.text = getString(com.lorvara.assets.R.string.string_format_price, it)
        }
    }

    companion object {
        /**
         * The same private key is written by createIntent and read in onCreate, so callers have to
         * build the intent through createIntent.
         */
        private const val EXTRA_ENCRYPTED_DATA = "godtaxi.checkout.data"
        /** Alpha applied to the card action badge while busy. */
        private const val LOCKED_BADGE_ALPHA = 0.4f

        /**
         * Callers launch the checkout with this; a blank encryptedData makes onCreate finish
         * immediately.
         */
        fun createIntent(context: Context, encryptedData: String): Intent =
            Intent(context, GodTaxiCheckoutActivity::class.java).apply {
                putExtra(EXTRA_ENCRYPTED_DATA, encryptedData)
            }
    }
}
