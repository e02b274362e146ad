/*
 * Screen where the user adds, removes or picks as default a card, bound through the Airwallex SDK,
 * or an Alipay HK account. onCreate wires the click handlers, starts two lifecycle-bound
 * collectors and calls load(). Each handler reads the view model's current uiState and either
 * calls the view model directly or opens a confirmation dialog that does so. The uiState collector
 * redraws the rows. The events collector shows toasts and dialogs, or starts the Airwallex and
 * Alipay HK flows, whose results go back to the view model as callbacks. The
 * awaitingAlipayHkReturn flag links launchAlipayHkAuth to onResume, so the state is refreshed once
 * after the auth page returns.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui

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
import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.wallet2026.databinding.ActivityBindPayment2026Binding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class BindPayment2026Activity : Hilt_BindPayment2026Activity() {

    /**
     * Used for both outgoing navigations: the fee details web page and the Alipay HK authorization
     * page.
     */
    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Read only in openFeeDetails, to get the stored user id for the fee URL.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Assigned in onCreate before any listener, collector or renderer can touch it.
     */
    private lateinit var binding: ActivityBindPayment2026Binding
    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes. After a
     * rotation, rendering resumes from the state it already holds instead of starting over.
     */
    private val viewModel: BindPayment2026ViewModel by viewModels()

    // Set right before navigating to the Alipay HK auth page and consumed in
    // `onResume()` to refresh the binding state after returning.
    private var awaitingAlipayHkReturn: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindPayment2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Applies edge-to-edge window insets, using the toolbar as the inset target.
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false, true)

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Hide both rows until the first [BindPayment2026UiState] is rendered.
        binding.alipayhkBindContainer.visibility = View.GONE
        binding.cardBindContainer.visibility = View.GONE

        // 已绑卡时弹出解绑确认；未绑定时仅在 canAddAirwallex 为真时打开添加卡流程。
        binding.tvBindStatusBadge.setOnClickListener {
            // Each handler reads uiState.value at click time, so it decides on the latest state
            // rather than on what was last drawn. When the card is neither bound nor addable, the
            // tap does nothing.
            val state = viewModel.uiState.value
            when {
                state.isAirwallexBound -> showUnbindConfirmationDialog()
                // This only asks the view model to start. The card UI itself opens later, from
                // handleEvent, when an OpenAirwallexCardUi event carrying the client secret and
                // customer id arrives.
                state.canAddAirwallex -> viewModel.requestConsentAndOpenCardUi()
            }
        }

        // 已绑卡整卡点击承载"设为默认支付"语义：仅在绑定 + 未默认时弹出确认。
        binding.cardBindContainer.setOnClickListener {
            val state = viewModel.uiState.value
            if (state.isAirwallexBound && !state.isCardDefault) {
                // The pay type string is passed unchanged to setDefaultPaymentMethod once the user
                // confirms.
                showSetDefaultDialog("payment_airwallex")
            }
        }

        // Alipay HK badge：已绑定时先弹解绑二次确认 [showAlipayHkRevokeDialog]；
        // 加载、锁定或错误期间忽略点击，否则发起绑定。
        binding.tvAlipayhkBindBadge.setOnClickListener {
            val state = viewModel.uiState.value
            when {
                state.isAlipayHkBound -> showAlipayHkRevokeDialog()
                // The bound branch is checked first, so a bound account still opens the revoke
                // dialog during loading or error. Only the bind path is guarded by these flags.
                state.isLoading || state.isActionLocked || state.isError -> Unit
                else -> viewModel.bindAlipayHk()
            }
        }

        // 已绑整卡点击：未默认时承载默认支付语义，默认后不响应。
        binding.alipayhkBindContainer.setOnClickListener {
            val state = viewModel.uiState.value
            if (state.isAlipayHkBound && !state.isAlipayHkDefault) {
                showSetDefaultDialog("payment_alipay_hk")
            }
        }

        // Tapping the error row retries the whole summary load.
        binding.bindcardErrorContainer.setOnClickListener { viewModel.load() }
        binding.feeDetailsAction.setOnClickListener { openFeeDetails() }

        // Both collectors start only once the activity reaches STARTED. uiState exposes a current
        // value, so the first collection draws whatever state load() has produced by then.
        observeUiState()
        observeEvents()

        viewModel.load()
    }

    /**
     * Refreshes the binding state after returning from the Alipay HK auth page.
     */
    override fun onResume() {
        super.onResume()
        // Only a resume that follows a navigation from launchAlipayHkAuth triggers the refresh.
        // The flag is cleared first, so each auth trip refreshes exactly once.
        if (awaitingAlipayHkReturn) {
            awaitingAlipayHkReturn = false
            viewModel.refreshAfterAlipayHkAuth()
        }
    }

    /**
     * Dismiss any in-flight progress dialog before the Activity is destroyed.
     */
    override fun onDestroy() {
        // The progress dialog is shown through a helper keyed by PROGRESS_DIALOG_ID, so it is
        // dismissed explicitly here before super.onDestroy.
        ProgressDialogHelper.dismissBaseDialog(PROGRESS_DIALOG_ID)
        super.onDestroy()
    }

    private fun observeUiState() {
        // repeatOnLifecycle cancels collection on stop and relaunches it on start. Rendering
        // therefore pauses while the screen is hidden and re-runs with the latest state when it is
        // visible again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are handled only while started, because the handlers show dialogs, toasts
                // and other screens.
                viewModel.events.collect { handleEvent(it) }
            }
        }
    }

    private fun render(state: BindPayment2026UiState) {
        // Initial summary fetch (`isLoading`) remains a full-screen spinner.
        // Post-action requests use a modal dialog.
        binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // Runs on every emission: the modal dialog is shown or dismissed under the same id,
        // following isActionLoading.
        if (state.isActionLoading) {
            ProgressDialogHelper.showProgressMVPDialog(
                this,
                PROGRESS_DIALOG_ID,
                getString(R.string.text_loading),
                false,
            )
        } else {
            ProgressDialogHelper.dismissBaseDialog(PROGRESS_DIALOG_ID)
        }
        when {
            // Error takes precedence: every row, including the unbound placeholder, is hidden and
            // only the retry row stays. Neither section renderer runs in this case.
            state.isError -> {
                binding.bindcardErrorContainer.visibility = View.VISIBLE
                binding.cardBindContainer.visibility = View.GONE
                binding.unboundEmptyContainer.visibility = View.GONE
                binding.alipayhkBindContainer.visibility = View.GONE
            }
            else -> {
                binding.bindcardErrorContainer.visibility = View.GONE
                // Both sections handle a missing entry themselves, hiding their own rows.
                renderAlipayHkSection(state)
                renderCardSection(state)
            }
        }
    }

    private fun renderCardSection(state: BindPayment2026UiState) {
        // When the response has no Airwallex entry, both the card row and the unbound placeholder
        // are hidden and nothing else is updated.
        val hasAirwallex = state.hasAirwallexInResponse
        if (!hasAirwallex) {
            binding.cardBindContainer.visibility = View.GONE
            binding.unboundEmptyContainer.visibility = View.GONE
            return
        }
        // While isLoading is true the row is hidden, yet the badge, lock and pill are still
        // updated below. Example: hasAirwallexInResponse is true and isLoading is true gives a
        // GONE row that reappears already correct once loading ends.
        binding.cardBindContainer.visibility = if (state.isLoading) View.GONE else View.VISIBLE
        // Locking disables the row and the badge, and dims the badge to LOCKED_BADGE_ALPHA.
        // Disabled views do not deliver taps to the click listeners set in onCreate.
        binding.cardBindContainer.isEnabled = !state.isActionLocked
        binding.tvBindStatusBadge.isEnabled = !state.isActionLocked
        binding.tvBindStatusBadge.alpha = if (state.isActionLocked) LOCKED_BADGE_ALPHA else 1f
        // Bound shows the remove label in button text color on the blue badge. Unbound shows the
        // add label in white on the plain badge. The unbound placeholder follows bound state only,
        // not isLoading.
        when {
            state.isAirwallexBound -> {
                binding.tvBindStatusBadge.text = getString(R.string.myWalletV3RemoveCreditCard)
                binding.tvBindStatusBadge.setTextColor(
                    ContextCompat.getColor(this, R.color.ds2026_text_button),
                )
                binding.tvBindStatusBadge.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_bind_status_badge_blue,
                )
                binding.unboundEmptyContainer.visibility = View.GONE
            }

            else -> {
                binding.tvBindStatusBadge.text = getString(R.string.myWalletV3AddCreditCard)
                binding.tvBindStatusBadge.setTextColor(
                    ContextCompat.getColor(this, R.color.ds2026_bg_white),
                )
                binding.tvBindStatusBadge.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_bind_status_badge,
                )
                binding.unboundEmptyContainer.visibility = View.VISIBLE
            }
        }

        // 默认支付 pill：已绑 + 默认才显示，否则 GONE。
        val showDefault = state.isAirwallexBound && state.isCardDefault
        binding.ivCardDefaultCheck.visibility = if (showDefault) View.VISIBLE else View.GONE
        binding.tvCardDefaultPill.visibility = if (showDefault) View.VISIBLE else View.GONE

        // Apply the card brand details; null when no card detail is present.
        val detail = state.airwallexCardDetail?.paymentMethod?.card
        // The binder gets the whole row and the card detail taken from the bound consent's payment
        // method.
        AirwallexCardBrandUiBinder.bind(binding.cardBindContainer, detail)
    }

    /**
     * Render the Alipay HK row. The row is hidden when the response has no
     * Alipay HK entry, and while the initial load is running.
     */
    private fun renderAlipayHkSection(state: BindPayment2026UiState) {
        if (!state.hasAlipayHkInResponse) {
            binding.alipayhkBindContainer.visibility = View.GONE
            return
        }
        binding.alipayhkBindContainer.visibility =
            if (state.isLoading) View.GONE else View.VISIBLE
        binding.alipayhkBindContainer.isEnabled = !state.isActionLocked
        binding.tvAlipayhkBindBadge.isEnabled = !state.isActionLocked
        binding.tvAlipayhkBindBadge.alpha = if (state.isActionLocked) LOCKED_BADGE_ALPHA else 1f
        // The badge has three states. Bound shows the remove label. Unbound while
        // isAlipayHkConfirming shows the loading text in the bound styling. Otherwise it shows the
        // add label in white on the plain badge.
        if (state.isAlipayHkBound) {
            binding.tvAlipayhkBindBadge.text = getString(R.string.myWalletV3RemoveCreditCard)
            binding.tvAlipayhkBindBadge.setTextColor(
                ContextCompat.getColor(this, R.color.ds2026_text_button),
            )
            binding.tvAlipayhkBindBadge.background = ContextCompat.getDrawable(
                this,
                R.drawable.bg_bind_status_badge_blue,
            )
        } else {
            if (state.isAlipayHkConfirming) {
                binding.tvAlipayhkBindBadge.text = getString(R.string.text_loading)
                binding.tvAlipayhkBindBadge.setTextColor(
                    ContextCompat.getColor(this, R.color.ds2026_text_button),
                )
                binding.tvAlipayhkBindBadge.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_bind_status_badge_blue,
                )
            } else {
                binding.tvAlipayhkBindBadge.text = getString(R.string.AlertAdd)
                binding.tvAlipayhkBindBadge.setTextColor(
                    ContextCompat.getColor(this, R.color.ds2026_bg_white),
                )
                binding.tvAlipayhkBindBadge.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_bind_status_badge,
                )
            }
        }

        // 默认支付 pill：isAlipayHkBound ∧ isAlipayHkDefault。
        val showDefault = state.isAlipayHkBound && state.isAlipayHkDefault
        binding.ivAlipayhkDefaultCheck.visibility = if (showDefault) View.VISIBLE else View.GONE
        binding.tvAlipayhkDefaultPill.visibility = if (showDefault) View.VISIBLE else View.GONE
    }

    private fun handleEvent(event: BindPayment2026Event) {
        when (event) {
            // Success and already-bound are toasts only. The row contents come from the next
            // uiState.
            BindPayment2026Event.BindingSuccess -> showToast(
                getString(R.string.paymentBindingSuccess),
            )
            // No feedback is shown here for a successful unbind.
            BindPayment2026Event.UnbindingSuccess -> Unit
            BindPayment2026Event.AlreadyBound -> showToast(
                getString(R.string.paymentAlreadyBound),
            )
            // The riding block dialog cannot be dismissed and its only button closes the screen.
            BindPayment2026Event.RidingBlocked -> showRidingBlockDialog()
            is BindPayment2026Event.OpenAirwallexCardUi -> openAirwallexCardUi(
                clientSecret = event.clientSecret,
                customerId = event.customerId,
            )
            is BindPayment2026Event.DisableAirwallexPaymentConsent -> {
                disablePaymentConsentWithSdk(
                    consentId = event.consentId,
                    clientSecret = event.clientSecret,
                )
            }
            is BindPayment2026Event.OpenAlipayHkAuth -> launchAlipayHkAuth(event.url)
            is BindPayment2026Event.InitialLoadFailed -> {
                // The detailed message is logged, while the user sees a generic error. A failed
                // initial load ends the screen, whereas ActionFailed below only shows a toast and
                // keeps the screen open.
                Timber.e("$TAG InitialLoadFailed: ${event.message}")
                showErrorAndFinish(getString(R.string.text_error_unknown_reason))
            }
            is BindPayment2026Event.ActionFailed -> {
                Timber.e("$TAG ActionFailed: ${event.message}")
                showToast(getString(R.string.text_error_unknown_reason))
            }
        }
    }

    private fun openFeeDetails() {
        // Falls back to "0" both when the key is missing and when getString returns null.
        val memberId = sharedPreferences.getString("com.lorvara.sharePrefs.userId", "0") ?: "0"
        val feeUrl = LocoWebUrlHelper.buildFeeUrl(this, memberId)
        appNavigator.navigate(
            this,
            Destination.SharedContentWeb(
                feeUrl,
                getString(R.string.feeDetails),
                false,
                false,
            ),
        )
    }

    private fun openAirwallexCardUi(clientSecret: String, customerId: String) {
        try {
            // Builds a recurring session with a 0.00 HKD amount in region HK and
            // NextTriggeredBy.MERCHANT, which sets up a payment consent for later
            // merchant-triggered use. The CVC is required, but billing information and email are
            // not.
            val session = AirwallexRecurringSession.Builder(
                customerId,
                clientSecret,
                "HKD",
                BigDecimal("0.00"),
                PaymentConsent.NextTriggeredBy.MERCHANT,
                "HK",
            )
                .setRequireBillingInformation(false)
                .setRequireEmail(false)
                .setRequireCvc(true)
                .build()

            AirwallexStarter.presentCardPaymentFlow(
                this,
                session,
                paymentResultListener = object : Airwallex.PaymentResultListener {
                    // The SDK delivers its final status through this callback, which passes it to
                    // handlePaymentResult.
                    override fun onCompleted(status: AirwallexPaymentStatus) {
                        handlePaymentResult(status)
                    }
                },
            )
        } catch (e: Exception) {
            // Any exception while building the session or presenting the flow is logged and
            // reported as a failed action. Its message may be null.
            Timber.e(e, "$TAG Failed to launch Airwallex card binding UI")
            viewModel.onSdkActionFailed(e.message)
        }
    }

    /**
     * Result contract from the SDK:
     * - **Success**: card was bound; the ViewModel handles the follow-up.
     * - **Failure**: logged and reported to the ViewModel as a failed action.
     * - **Cancel**: reported to the ViewModel as a cancelled action.
     * - **InProgress**: ignored.
     */
    private fun handlePaymentResult(status: AirwallexPaymentStatus) {
        when (status) {
            is AirwallexPaymentStatus.Success -> viewModel.onCardBindingSucceeded()
            is AirwallexPaymentStatus.Failure -> {
                Timber.e(status.exception, "$TAG Airwallex card binding failed")
                viewModel.onSdkActionFailed(status.exception.message)
            }
            AirwallexPaymentStatus.Cancel -> viewModel.onSdkActionCancelled()
            is AirwallexPaymentStatus.InProgress -> Unit
        }
    }

    private fun disablePaymentConsentWithSdk(consentId: String, clientSecret: String) {
        // A new Airwallex instance is created for each call. The consent id and client secret come
        // from the DisableAirwallexPaymentConsent event. Success and failure are both reported
        // back to the view model.
        Airwallex(this).disablePaymentConsent(
            DisablePaymentConsentParams(consentId, clientSecret),
            object : Airwallex.PaymentListener<PaymentConsent> {
                override fun onSuccess(response: PaymentConsent) {
                    viewModel.onPaymentConsentDisabledBySdk()
                }

                override fun onFailed(exception: AirwallexException) {
                    Timber.e(exception, "$TAG Airwallex disable payment consent failed")
                    viewModel.onSdkActionFailed(exception.message)
                }
            },
        )
    }

    /**
     * Open the Alipay HK authorization page via [Destination.AlipayHkAuth];
     * the return is handled in [onResume]. A blank URL aborts the launch.
     */
    private fun launchAlipayHkAuth(url: String) {
        // isBlank also catches whitespace-only URLs. The view model is told the launch was
        // aborted, and the user gets the generic error toast.
        if (url.isBlank()) {
            viewModel.onAlipayHkAuthLaunchAborted()
            showToast(getString(R.string.text_error_unknown_reason))
            return
        }
        try {
            // The flag is set before navigating so that the onResume after returning sees it. If
            // navigation throws, the flag is reset, so a later ordinary resume does not trigger a
            // refresh.
            awaitingAlipayHkReturn = true
            appNavigator.navigate(this, Destination.AlipayHkAuth(url))
        } catch (e: Exception) {
            Timber.e(e, "$TAG Failed to launch AlipayHK auth")
            awaitingAlipayHkReturn = false
            viewModel.onAlipayHkAuthLaunchAborted()
            showToast(getString(R.string.text_error_unknown_reason))
        }
    }

    /**
     * Two-button confirmation: cancel keeps the card, confirm asks the
     * ViewModel for what is needed to revoke the card consent.
     */
    private fun showUnbindConfirmationDialog() {
        DialogHelper2026.newDialog(this)
            .setMessageRes(R.string.paymentUnBindingCardRemind)
            .setNegativeButtonRes(R.string.AlertCancel, null)
            .setPositiveButtonRes(R.string.AlertConfirm) {
                // Only requests the client secret. The SDK disable call runs later, when the view
                // model emits DisableAirwallexPaymentConsent.
                viewModel.requestClientSecretForUnbind()
            }
            .show()
    }

    private fun showRidingBlockDialog() {
        DialogHelper2026.newDialog(this)
            .setMessageRes(R.string.paymentBindingDuringRidingRemind)
            .setPositiveButtonRes(R.string.AlertConfirm) { finish() }
            .setCancelable(false)
            .show()
    }

    private fun showErrorAndFinish(message: String) {
        // Non-cancelable, so the only way out is the confirm button, which closes the screen.
        DialogHelper2026.newDialog(this)
            .setMessage(message)
            .setPositiveButtonRes(R.string.AlertConfirm) { finish() }
            .setCancelable(false)
            .show()
    }

    private fun showToast(message: String) {
        // Short toast shown on this activity, used for the success, already-bound and error
        // messages.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Two-button parity with [showUnbindConfirmationDialog], using the same
     * `paymentUnBindingCardRemind` copy, but confirming Alipay HK revocation.
     */
    private fun showAlipayHkRevokeDialog() {
        DialogHelper2026.newDialog(this)
            .setMessageRes(R.string.paymentUnBindingCardRemind)
            .setNegativeButtonRes(R.string.AlertCancel, null)
            .setPositiveButtonRes(R.string.AlertConfirm) {
                // Unlike the card path, confirming revokes directly through the view model without
                // an SDK step.
                viewModel.revokeAlipayHk()
            }
            .show()
    }

    /**
     * 默认支付二次确认弹窗，文案为 [R.string.paymentChangeDefaultPaymentMethodRemind]。
     *
     * 确认 ⇒ 发 [BindPayment2026ViewModel.setDefaultPaymentMethod]；取消 ⇒ 关弹窗。
     */
    private fun showSetDefaultDialog(payType: String) {
        DialogHelper2026.newDialog(this)
            .setMessageRes(R.string.paymentChangeDefaultPaymentMethodRemind)
            .setNegativeButtonRes(R.string.AlertCancel, null)
            .setPositiveButtonRes(R.string.AlertConfirm) {
                viewModel.setDefaultPaymentMethod(payType)
            }
            .show()
    }

    companion object {
        /**
         * Prefix added to every Timber message from this screen.
         */
        private const val TAG = "BindPayment2026Activity"

        /**
         * Id of the progress dialog shown through
         * [com.lorvara.bike.core.utils.ProgressDialogHelper]; also used to dismiss
         * it in onDestroy.
         */
        private const val PROGRESS_DIALOG_ID: Int = 99

        /**
         * Visual dim factor for the binding-status badge while actions are
         * locked, alongside the container-level `setEnabled(false)`.
         */
        private const val LOCKED_BADGE_ALPHA: Float = 0.4f

        /**
         * An explicit intent with no extras: the screen loads all of its data itself from
         * onCreate.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, BindPayment2026Activity::class.java)
    }
}
