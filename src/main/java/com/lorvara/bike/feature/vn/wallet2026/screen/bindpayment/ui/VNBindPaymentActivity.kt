/*
 * Shows whether a payment card is bound for recurring charges, and lets the user bind one through
 * the Airwallex card flow or unbind it by disabling its payment consent. Taps go to
 * VNBindPaymentViewModel, which exposes a uiState that render draws and a stream of one-off events
 * that handleEvent turns into dialogs, toasts or SDK calls. Each SDK outcome is reported back to
 * the view model through its on… callbacks, so it can update uiState and emit the next event.
 * onCreate starts both collectors and then calls load, and tapping the error container calls load
 * again as a retry.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airwallex.android.AirwallexStarter
import com.airwallex.android.core.Airwallex
import com.airwallex.android.core.AirwallexPaymentStatus
import com.airwallex.android.core.AirwallexRecurringSession
import com.airwallex.android.core.exception.AirwallexException
import com.airwallex.android.core.model.DisablePaymentConsentParams
import com.airwallex.android.core.model.PaymentConsent
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.wallet2026.databinding.ActivityVnBindPaymentBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The Hilt annotation takes the real base class, and the activity extends the generated Hilt_
 * class, which injects appNavigator and sharedPreferences during super.onCreate, before they are
 * used.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNBindPaymentActivity : Hilt_VNBindPaymentActivity() {

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Assigned in onCreate before any listener, collector or render call can reach it.
     */
    private lateinit var binding: ActivityVnBindPaymentBinding
    /**
     * Scoped to this activity, so the view model survives configuration changes, although each
     * onCreate still calls load again.
     */
    private val viewModel: VNBindPaymentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnBindPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 設置狀態欄
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false, true)
        // 返回按鈕
        binding.toolbar.setNavigationOnClickListener { finish() }

        // 作為查詢中狀態，預設先隱藏綁定卡片
        binding.cardBindContainer.visibility = View.GONE

        // Bind card container click - asks to unbind when bound, otherwise opens the card UI when adding is allowed
        binding.cardBindContainer.setOnClickListener {
            // Reads the current snapshot at tap time. A bound card leads to the unbind
            // confirmation, and an unbound one opens the card flow only when canShowAddCard is
            // set, so taps while adding is not allowed are ignored.
            val state = viewModel.uiState.value
            if (state.isBound) {
                showUnbindConfirmationDialog()
                return@setOnClickListener
            }
            if (!state.canShowAddCard) return@setOnClickListener
            viewModel.requestConsentAndOpenCardUi()
        }
        // 錯誤狀態時，整個容器可點擊進行重試
        binding.bindcardErrorContainer.setOnClickListener { viewModel.load() }
        // Fee Details button click - opens web view with VN eBike fee URL
        binding.feeDetailsAction.setOnClickListener { openFeeDetails() }

        observeUiState()
        observeEvents()

        // Start loading
        viewModel.load()
    }

    private fun observeUiState() {
        // repeatOnLifecycle stops collecting when the activity drops below STARTED and restarts
        // when it returns, so render never touches views while the screen is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    render(state)
                }
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are collected by a separate coroutine with the same lifecycle rule, so
                // they are handled only while the activity is at least STARTED.
                viewModel.events.collect { event ->
                    handleEvent(event)
                }
            }
        }
    }

    private fun render(state: VNBindPaymentUiState) {
        // The progress bar covers both the initial load and a running bind or unbind action.
        binding.progressBar.visibility = if (state.isLoading || state.isActionLoading) View.VISIBLE else View.GONE

        // The error state overrides everything else, and the early return leaves the badge and
        // card brand untouched.
        if (state.isError) {
            binding.bindcardErrorContainer.visibility = View.VISIBLE
            binding.cardBindContainer.visibility = View.GONE
            binding.unboundEmptyContainer.visibility = View.GONE
            return
        }

        binding.bindcardErrorContainer.visibility = View.GONE
        // The container stays hidden during the first load but remains visible during an action.
        // It is disabled then so that a second bind or unbind cannot start while one is in flight.
        binding.cardBindContainer.visibility = if (state.isLoading) View.GONE else View.VISIBLE
        binding.cardBindContainer.isEnabled = !state.isActionLoading

        // Toggle status badge appearance and empty-state message
        if (state.isBound) {
            binding.tvBindStatusBadge.text = getString(R.string.myWalletV3RemoveCreditCard)
            binding.tvBindStatusBadge.setTextColor(ContextCompat.getColor(this, R.color.ds2026_text_button))
            binding.tvBindStatusBadge.background = ContextCompat.getDrawable(this, R.drawable.bg_bind_status_badge_blue)
            binding.unboundEmptyContainer.visibility = View.GONE
        } else {
            binding.tvBindStatusBadge.text = getString(R.string.myWalletV3AddCreditCard)
            binding.tvBindStatusBadge.setTextColor(ContextCompat.getColor(this, R.color.ds2026_bg_white))
            binding.tvBindStatusBadge.background = ContextCompat.getDrawable(this, R.drawable.bg_bind_status_badge)
            binding.unboundEmptyContainer.visibility = View.VISIBLE
        }

        // With no current consent, a null card is passed to the brand binder.
        val paymentMethod = state.currentConsentItem?.paymentMethod
        AirwallexCardBrandUiBinder.bind(binding.cardBindContainer, paymentMethod?.card)
    }

    private fun handleEvent(event: VNBindPaymentEvent) {
        when (event) {
            VNBindPaymentEvent.RidingBlocked -> {
                showRidingBlockDialog()
            }
            VNBindPaymentEvent.AlreadyBound -> {
                showToast(getString(R.string.paymentAlreadyBound))
            }
            VNBindPaymentEvent.BindingSuccess -> {
                showToast(getString(R.string.paymentBindingSuccess))
            }
            VNBindPaymentEvent.UnbindingSuccess -> {
            }
            is VNBindPaymentEvent.InitialLoadFailed -> {
                // A failed first load logs the message and closes the screen through a
                // non-cancelable dialog, while a failed action further down only shows a toast and
                // keeps the screen open.
                Timber.e("VNBindPaymentActivity InitialLoadFailed: ${event.message}")
                showErrorAndFinish(getString(R.string.text_error_unknown_reason))
            }
            is VNBindPaymentEvent.ActionFailed -> {
                Timber.e("VNBindPaymentActivity ActionFailed: ${event.message}")
                showToast(getString(R.string.text_error_unknown_reason))
            }
            is VNBindPaymentEvent.OpenAirwallexCardUi -> {
                openAirwallexCardUi(event.clientSecret, event.customerId)
            }
            is VNBindPaymentEvent.DisableAirwallexPaymentConsent -> {
                disablePaymentConsentWithSdk(event.consentId, event.clientSecret)
            }
        }
    }

    private fun openFeeDetails() {
        // Falls back to "0" when the key is missing, and also if the stored value comes back null.
        val userId = sharedPreferences.getString("com.lorvara.sharePrefs.userId", "0") ?: "0"
        val url = LocoWebUrlHelper.buildVnEbikeFeeUrl(this, userId)
        appNavigator.navigate(
            this,
            Destination.SharedContentWeb(
                url,
                getString(R.string.feeDetails),
                false,
                false
            )
        )
    }

    private fun openAirwallexCardUi(clientSecret: String, customerId: String) {
        try {
            // A recurring session in VND with a zero amount, later payments triggered by the
            // merchant, and country VN. It asks for the CVC but not for billing details or email.
            val airwallexStarter = AirwallexRecurringSession.Builder(
                customerId,
                clientSecret,
                "VND",
                BigDecimal("0.00"),
                PaymentConsent.NextTriggeredBy.MERCHANT,
                "VN"
            )
                .setRequireBillingInformation(false)
                .setRequireEmail(false)
                .setRequireCvc(true)
                .build()

            AirwallexStarter.presentCardPaymentFlow(
                this,
                airwallexStarter,
                paymentResultListener = object : Airwallex.PaymentResultListener {
                    override fun onCompleted(status: AirwallexPaymentStatus) {
                        handlePaymentResult(status)
                    }
                }
            )
        } catch (e: Exception) {
            // An exception from building the session or starting the flow takes the same failure
            // path as an SDK Failure status.
            viewModel.onSdkActionFailed(e.message)
        }
    }

    /**
     * Only terminal statuses reach the view model. InProgress is ignored and waits for a later
     * callback.
     */
    private fun handlePaymentResult(status: AirwallexPaymentStatus) {
        when (status) {
            is AirwallexPaymentStatus.Success -> viewModel.onCardBindingSucceeded()
            is AirwallexPaymentStatus.Failure -> viewModel.onSdkActionFailed(status.exception.message)
            AirwallexPaymentStatus.Cancel -> viewModel.onSdkActionCancelled()
            is AirwallexPaymentStatus.InProgress -> { /* no-op */ }
        }
    }

    private fun showUnbindConfirmationDialog() {
        DialogHelper2026.newDialog(this)
            .setMessageRes(R.string.paymentUnBindingCardRemind)
            .setNegativeButtonRes(R.string.AlertCancel, null)
            .setPositiveButtonRes(R.string.AlertConfirm) {
                // Confirming does not disable the consent here. The view model first obtains a
                // client secret, then emits DisableAirwallexPaymentConsent, which handleEvent
                // routes to disablePaymentConsentWithSdk.
                viewModel.requestClientSecretForUnbind()
            }
            .setCancelable(true)
            .show()
    }

    private fun disablePaymentConsentWithSdk(consentId: String, clientSecret: String) {
        // A new Airwallex client is created for each unbind request. Its success and failure are
        // reported to the view model, which decides what the screen shows next.
        val airwallexStarter = Airwallex(this)
        airwallexStarter.disablePaymentConsent(
            DisablePaymentConsentParams(consentId, clientSecret),
            object : Airwallex.PaymentListener<PaymentConsent> {
                override fun onSuccess(response: PaymentConsent) {
                    viewModel.onPaymentConsentDisabledBySdk()
                }

                override fun onFailed(exception: AirwallexException) {
                    viewModel.onSdkActionFailed(exception.message)
                }
            }
        )
    }

    /**
     * This dialog cannot be dismissed, so the only way out is confirming, which closes the screen
     * while the user is riding.
     */
    private fun showRidingBlockDialog() {
        DialogHelper2026.newDialog(this)
            .setMessageRes(R.string.paymentBindingDuringRidingRemind)
            .setPositiveButtonRes(R.string.AlertConfirm) { finish() }
            .setCancelable(false)
            .show()
    }

    private fun showErrorAndFinish(message: String) {
        DialogHelper2026.newDialog(this)
            .setMessage(message)
            .setPositiveButtonRes(R.string.AlertConfirm) { finish() }
            .setCancelable(false)
            .show()
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val TAG = "VNBindPaymentActivity"

        /**
         * The intent carries no extras, because the screen fetches everything it needs through
         * load.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VNBindPaymentActivity::class.java)
        }
    }
}
