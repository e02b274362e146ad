/*
 * Shows the details of one subscription and lets the user cancel it, drawing every view from the
 * state flow of VNSubscriptionDetailViewModel. onCreate wires the click handlers, starts the state
 * observer and then asks the view model to load, passing a mock-data flag read from the launching
 * intent. Each emitted state sets visibility, text, the terms link and the cancel dialog. Toasts
 * for cancel success or failure are reported back to the view model as consumed, so they show
 * once.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.wallet2026.databinding.ActivityVnSubscriptionDetailBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects appNavigator through the generated Hilt_ base class, so the field is ready by the
 * time onCreate's click handlers can run.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNSubscriptionDetailActivity : Hilt_VNSubscriptionDetailActivity() {

    private lateinit var binding: ActivityVnSubscriptionDetailBinding

    private val viewModel: VNSubscriptionDetailViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Read once on first access; an intent without the extra loads real data.
     */
    private val useMockData: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_USE_MOCK_DATA, false)
    }

    /**
     * Last error text already toasted, so repeated emissions of the same errorMessage show only
     * one toast; the view model is never told this message was seen.
     */
    private var lastErrorMessage: String? = null

    /**
     * Kept so later states can close the dialog, and null whenever no dialog is open.
     */
    private var cancelLoadingDialog: AlertDialog? = null

    companion object {
        private const val EXTRA_USE_MOCK_DATA = "extra_use_mock_data"

        /**
         * The only shown way to set the mock flag; callers should launch through here rather than
         * building the intent by hand.
         */
        fun createIntent(context: Context, useMockData: Boolean): Intent {
            return Intent(context, VNSubscriptionDetailActivity::class.java)
                .putExtra(EXTRA_USE_MOCK_DATA, useMockData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnSubscriptionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.btnGoToPurchase.setOnClickListener {
            appNavigator.navigate(this, Destination.VNPurchase2026PlanList(flowType = "purchase"))
        }

        // Before the first state arrives the tag is null, so in real mode a tap does nothing until
        // the observer has run.
        binding.tncCard.setOnClickListener {
            // The terms link is kept in the card's tag by the UI state observer
            val url = if (useMockData) "https://www.bikeshare.example/" else binding.tncCard.tag?.toString().orEmpty()
            if (url.isNotBlank()) {
                appNavigator.navigate(
                    this,
                    Destination.SharedContentWeb(
                        url = url,
                        title = getString(R.string.ValidateLinkTitle),
                        showShareMenu = false
                    )
                )
            }
        }

        binding.btnCancelSubscription.setOnClickListener {
            viewModel.cancelSubscription()
        }

        // Collection only starts once the activity reaches STARTED, so the load call below runs
        // before any state is drawn.
        observeUiState()
        viewModel.load(useMockData)
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE

                    // Content and empty views are exact opposites, while the progress bar follows
                    // isLoading on its own, so it can show on top of either.
                    val hasData = !state.isEmpty
                    binding.contentContainer.visibility = if (hasData) View.VISIBLE else View.GONE
                    binding.emptyContainer.visibility = if (state.isEmpty) View.VISIBLE else View.GONE

                    binding.tvPlanNameValue.text = state.planName
                    binding.tvPlanPriceValue.text = state.planAmount
                    binding.tvPlanContentValue.text = state.planDescription
                    binding.tvPlanEffectDateValue.text = state.activatedAt
                    binding.tvPaymentTotalValue.text = state.totalAmount
                    binding.tvLastPaymentDateValue.text = state.lastPaymentDate
                    binding.tvNextPaymentDateValue.text = state.nextPaymentDate
                    binding.tvCardValue.text = state.cardLast4Masked

                    binding.btnCancelSubscription.visibility = if (state.canCancel) View.VISIBLE else View.GONE
                    // Disabling the button while cancelling stops a second tap from starting
                    // another cancel request.
                    binding.btnCancelSubscription.isEnabled = !state.isCancelling
                    // A missing detailLink falls back to a fixed link, so after any emission the
                    // tag is never null.
                    binding.tncCard.tag = state.detailLink ?: "https://www.bikeshare.example/"

                    // States may keep arriving with isCancelling true; showCancelLoadingDialog
                    // returns early if one is open, so dialogs do not stack.
                    if (state.isCancelling) {
                        showCancelLoadingDialog()
                    } else {
                        dismissCancelLoadingDialog()
                    }

                    // The toast uses a generic string, not the error text; the text only serves to
                    // detect a new error.
                    state.errorMessage?.takeIf { it.isNotBlank() }?.let { error ->
                        if (error != lastErrorMessage) {
                            lastErrorMessage = error
                            Toast.makeText(
                                this@VNSubscriptionDetailActivity,
                                getString(R.string.text_error_unknown_reason),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    state.cancelSuccessMessage?.takeIf { it.isNotBlank() }?.let {
                        Toast.makeText(
                            this@VNSubscriptionDetailActivity,
                            getString(R.string.unscribeAlertHint),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Without consuming, the next emission or a restart of collection would
                        // show the same success toast again.
                        viewModel.consumeCancelSuccess()
                    }

                    state.cancelErrorMessage?.takeIf { it.isNotBlank() }?.let {
                        val message = FormatSpecifierUtils.format(
                            this@VNSubscriptionDetailActivity,
                            R.string.vnTextCancelSubscriptionError,
                            "support@bikeshare.example"
                        ) ?: ""
                        Toast.makeText(
                            this@VNSubscriptionDetailActivity,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                        viewModel.consumeCancelError()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Closes any open dialog so it is not left attached to the window of an activity being
        // destroyed.
        dismissCancelLoadingDialog()
        super.onDestroy()
    }

    private fun showCancelLoadingDialog() {
        if (cancelLoadingDialog?.isShowing == true) return

        val view = LayoutInflater.from(this)
            .inflate(com.lorvara.assets.R.layout.layout_progress_dialog_2026, null)
        view.findViewById<TextView>(com.lorvara.assets.R.id.progress_message).text =
            getString(R.string.text_on_cancel_subscription_loading)

        val icon = view.findViewById<ImageView>(com.lorvara.assets.R.id.progress_icon)
        // Pivots of 0.5 relative to self spin the icon around its own centre; with a linear
        // interpolator each full turn takes 2800 ms and repeats until the view is gone.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 2800
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        icon.startAnimation(rotateAnimation)

        cancelLoadingDialog = MaterialAlertDialogBuilder(this)
            .setView(view)
            .setCancelable(false)
            .create().also { it.show() }
    }

    private fun dismissCancelLoadingDialog() {
        cancelLoadingDialog?.dismiss()
        // Clearing the field makes the next show build a fresh dialog instead of reusing a
        // dismissed one.
        cancelLoadingDialog = null
    }
}
