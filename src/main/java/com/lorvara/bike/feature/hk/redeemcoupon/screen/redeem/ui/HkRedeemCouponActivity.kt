/*
 * A screen for entering a coupon code and handing it to RedeemCouponViewModel; the activity keeps
 * no logic of its own beyond forwarding input and rendering. Each text edit calls onCodeChanged,
 * and the submit button sends the current text. The view model's uiState drives the progress bar,
 * whether submitting is enabled and the field error. Its one-off events open a dialog. Both
 * streams are collected only while the activity is at least started.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.redeemcoupon.databinding.ActivityHkRedeemCouponBinding
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.model.RedeemCouponEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** HK redeem a coupon code: field errors under the input, success or server message in a dialog. */
@AndroidEntryPoint(AppCompatActivity::class)
class HkRedeemCouponActivity : Hilt_HkRedeemCouponActivity() {

    private val viewModel: RedeemCouponViewModel by viewModels()

    /**
     * Set in onCreate before anything else reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityHkRedeemCouponBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHkRedeemCouponBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        binding.toolbar.title = getString(R.string.CouponNavTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Fires on every change, including clearing the field, so the view model hears each edit
        // between submits.
        binding.etCouponCode.doAfterTextChanged { viewModel.onCodeChanged() }
        // A null Editable becomes an empty string, so submit always receives a non-null code; the
        // activity does no checking of the code itself.
        binding.btnSubmit.setOnClickListener { viewModel.submit(binding.etCouponCode.text?.toString().orEmpty()) }

        lifecycleScope.launch {
            // Collectors are cancelled when the activity stops and restarted when it starts again,
            // so no view is updated and no dialog is shown while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The separate launch is needed because collect suspends; without it, the events
                // collector below would not start while uiState was still being collected.
                launch {
                    viewModel.uiState.collect { state ->
                        binding.progress.visibility = if (state.isSubmitting) View.VISIBLE else View.GONE
                        // Disabling the button while a request runs keeps repeated taps from
                        // sending more submits.
                        binding.btnSubmit.isEnabled = !state.isSubmitting
                        // A message string takes precedence over a string resource. When both are
                        // null, the error is cleared.
                        binding.inputLayoutCouponCode.error =
                            state.fieldErrorMessage ?: state.fieldErrorRes?.let { getString(it) }
                    }
                }
                viewModel.events.collect { event ->
                    when (event) {
                        is RedeemCouponEvent.ShowSuccess -> showDialog(
                            getString(R.string.text_dialog_title_exchange_success, event.amount),
                            finishOnConfirm = true,
                        )
                        is RedeemCouponEvent.ShowMessageDialog -> showDialog(event.message, finishOnConfirm = false)
                    }
                }
            }
        }
    }

    /**
     * Only the positive button's listener calls finish. Dismissing the dialog by back or an
     * outside tap keeps the activity open, even for a success.
     */
    private fun showDialog(message: String, finishOnConfirm: Boolean) {
        AlertDialog.Builder(this)
            .setTitle(R.string.AlertHint)
            .setMessage(message)
            .setPositiveButton(R.string.AlertConfirm) { _, _ -> if (finishOnConfirm) finish() }
            .show()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, HkRedeemCouponActivity::class.java)
    }
}
