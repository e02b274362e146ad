/*
 * Shows one subscription's details from view model state and lets the user open its terms page, go
 * to the purchase flow or cancel the subscription. onCreate wires the click handlers, starts
 * collecting uiState and then asks the view model to load, passing the mock flag taken from the
 * launching intent. Each emitted state rewrites every field and toggles the loading, empty and
 * cancel controls. Cancel success and cancel error are one-shot: after its toast the activity
 * calls the matching consume method so the view model clears it. A non-cancellable progress dialog
 * is held in a field while cancelling and dismissed otherwise or on destroy.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.wallet2026.databinding.ActivitySubscriptionDetail2026Binding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt generates the base class named here, so appNavigator is injected once super.onCreate has
 * returned.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SubscriptionDetail2026Activity : Hilt_SubscriptionDetail2026Activity() {

    @Inject
    lateinit var appNavigator: AppNavigator

    private val viewModel: SubscriptionDetail2026ViewModel by viewModels()
    /**
     * Lazy, so the intent is read on first use; a missing extra means false.
     */
    private val useMockData by lazy { intent.getBooleanExtra(EXTRA_USE_MOCK_DATA, false) }
    private lateinit var binding: ActivitySubscriptionDetail2026Binding
    /**
     * Only the last error shown is remembered, so repeated emissions carrying the same message do
     * not repeat the toast.
     */
    private var lastErrorMessage: String? = null
    /**
     * Non-null only between showing the dialog and dismissing it.
     */
    private var cancelLoadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionDetail2026Binding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false, true)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnGoToPurchase.setOnClickListener {
            appNavigator.navigate(this, Destination.Purchase2026PlanList("purchase"))
        }
        binding.tncCard.setOnClickListener {
            // Outside mock mode the link comes from the tag the state collector stores; a null tag
            // gives an empty string, and a blank link makes the click do nothing.
            val link = if (useMockData) {
                MOCK_TNC_LINK
            } else {
                binding.tncCard.tag?.toString().orEmpty()
            }
            if (link.isNotBlank()) {
                appNavigator.navigate(
                    this,
                    Destination.SharedContentWeb(
                        link,
                        getString(R.string.ValidateLinkTitle),
                        false,
                        false
                    )
                )
            }
        }
        binding.btnCancelSubscription.setOnClickListener {
            viewModel.cancelSubscription()
        }
        observeUiState()
        viewModel.load(useMockData)
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and relaunched when it
            // starts again, so views are not touched while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.isVisible = state.isLoading
                    binding.contentContainer.isVisible = !state.isEmpty
                    binding.emptyContainer.isVisible = state.isEmpty

                    binding.tvPlanNameValue.text = state.planName
                    binding.tvPlanPriceValue.text = state.planAmount
                    binding.tvPlanContentValue.text = state.planDescription
                    binding.tvPlanEffectDateValue.text = state.activatedAt
                    binding.tvPaymentTotalValue.text = state.totalAmount
                    binding.tvLastPaymentDateValue.text = state.lastPaymentDate
                    binding.tvNextPaymentDateValue.text = state.nextPaymentDate
                    binding.tvCardValue.text = state.cardLast4Masked
                    binding.btnCancelSubscription.isVisible = state.canCancel
                    binding.btnCancelSubscription.isEnabled = !state.isCancelling
                    // The terms link is kept on the card's tag for its click handler.
                    binding.tncCard.tag = state.detailLink
                    // This runs on every emission, so the show method must tolerate being called
                    // while its dialog is already up.
                    if (state.isCancelling) {
                        showCancelLoadingDialog()
                    } else {
                        dismissCancelLoadingDialog()
                    }

                    val errorMessage = state.errorMessage
                    // For example, "timeout" emitted three times gives one toast, then "offline"
                    // gives a second, and "timeout" again gives a third, since only the previous
                    // message is compared. The toast shows a fixed string; the message only
                    // decides whether to show it.
                    if (!errorMessage.isNullOrBlank() && errorMessage != lastErrorMessage) {
                        lastErrorMessage = errorMessage
                        Toast.makeText(
                            this@SubscriptionDetail2026Activity,
                            getString(R.string.text_error_unknown_reason),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    val cancelSuccessMessage = state.cancelSuccessMessage
                    if (!cancelSuccessMessage.isNullOrBlank()) {
                        Toast.makeText(
                            this@SubscriptionDetail2026Activity,
                            getString(R.string.unscribeAlertHint),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Clearing the flag stops the toast from firing again on the next emission
                        // or when collection restarts.
                        viewModel.consumeCancelSuccess()
                    }

                    val cancelErrorMessage = state.cancelErrorMessage
                    if (!cancelErrorMessage.isNullOrBlank()) {
                        Toast.makeText(
                            this@SubscriptionDetail2026Activity,
                            getString(R.string.text_cancel_subscription_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        viewModel.consumeCancelError()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissing before the window is torn down keeps the dialog from outliving the activity.
        dismissCancelLoadingDialog()
        super.onDestroy()
    }

    private fun showCancelLoadingDialog() {
        // The early return keeps at most one dialog on screen.
        if (cancelLoadingDialog?.isShowing == true) return

        // The inflated view has no parent because the dialog supplies its own container.
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.layout_progress_dialog_2026, null)
        val progressMessage = dialogView.findViewById<TextView>(R.id.progress_message)
        val progressIcon = dialogView.findViewById<ImageView>(R.id.progress_icon)

        progressMessage.text = getString(R.string.text_on_cancel_subscription_loading)
        // The icon turns around its own centre, each axis at 0.5 of its size, one full turn per
        // period, at constant speed and without end.
        progressIcon.startAnimation(
            RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = PROGRESS_DIALOG_ROTATION_DURATION_MS
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
        )

        // Not cancellable, so back presses and outside taps leave it up; only the state collector
        // or onDestroy closes it.
        cancelLoadingDialog = MaterialAlertDialogBuilder(this)
            .setView(dialogView)
            .setCancelable(false)
            .create()
            .also { it.show() }
    }

    private fun dismissCancelLoadingDialog() {
        cancelLoadingDialog?.dismiss()
        // Dropping the reference lets the next show build a fresh dialog.
        cancelLoadingDialog = null
    }

    companion object {
        private const val EXTRA_USE_MOCK_DATA = "extra_use_mock_data"
        private const val MOCK_TNC_LINK = "https://www.bikeshare.example/"
        private const val PROGRESS_DIALOG_ROTATION_DURATION_MS = 2800L

        /**
         * Callers build the intent here so the extra's key stays private to this class.
         */
        fun createIntent(context: Context, useMockData: Boolean): Intent {
            return Intent(context, SubscriptionDetail2026Activity::class.java)
                .putExtra(EXTRA_USE_MOCK_DATA, useMockData)
        }
    }
}
