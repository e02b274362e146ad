/*
 * Shows a QR payment page built from WAP arguments held by VNCheckoutWapViewModel, and reports the
 * outcome through the activity result. onCreate sets a cancelled result and exits early when the
 * URL is empty. Otherwise it shows the amount, loads the image and starts observing before
 * polling. A paid state replaces the result and closes the screen.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.vietqr.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.feature.vn.checkout2026.R
import com.lorvara.bike.feature.vn.checkout2026.databinding.ActivityVnVietqr2026Binding
import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapArgs
import com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.VNCheckoutWapViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * VietQR page: loads the QR image from the WAP URL, shows the amount and polls the payment status.
 * A paid result is returned via the result intent.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNVietQrActivity : Hilt_VNVietQrActivity() {

    private lateinit var binding: ActivityVnVietqr2026Binding

    private val viewModel: VNCheckoutWapViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnVietqr2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.vietqrToolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_vietqr_close) {
                finish()
                true
            } else false
        }

        // Set before any early return, so closing by toolbar, back or empty URL all report
        // RESULT_CANCELED unless finishPaid overrides it.
        setResult(RESULT_CANCELED)

        val args = viewModel.args
        // With no URL there is no QR to load, so the screen closes with the cancelled result.
        if (args.wapUrl.isEmpty()) {
            finish()
            return
        }

        binding.vietqrAmount.text = VNMoneyFormatter.format(args.chargeAmount)
        Glide.with(this).load(args.wapUrl).into(binding.vietqrQrImage)

        observeState()
        // Observation is set up first so a paid state produced by polling is collected.
        viewModel.startPolling()
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection stops when the screen falls below STARTED and restarts when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.paid) finishPaid()
                }
            }
        }
    }

    private fun finishPaid() {
        val result = Intent().apply {
            // These keys must match the ones the caller reads from the result.
            putExtra("vn_checkout_wap.result.paid", true)
            putExtra("vn_checkout_wap.result.methodType", viewModel.args.methodType)
        }
        // Replaces the RESULT_CANCELED set in onCreate.
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop polling only when the screen is really finishing, not on a configuration change.
        if (isFinishing) viewModel.stopPolling()
    }

    companion object {
        /**
         * putInto writes the arguments into the intent's extras.
         */
        fun createIntent(context: Context, args: VNCheckoutWapArgs): Intent =
            args.putInto(Intent(context, VNVietQrActivity::class.java))
    }
}
