/*
 * Shows the charge details of one power bank rental inside a shared bottom-sheet shell. onCreate
 * inflates the binding, installs the shell, inflates the detail body into the shell's content
 * frame and wires its buttons. It then starts collecting the view model's state and asks the view
 * model to load using the order number from the launching intent. Each emitted state toggles the
 * progress, content and error views, and fills the value fields when a detail is present.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.model.powerbank.PowerBankChargeDetailModel
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.vn.rental.R
import com.lorvara.bike.feature.vn.rental.databinding.ActivityVnPowerbankDetailsBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.ui.R as CoreR

@AndroidEntryPoint(AppCompatActivity::class)
class VNPowerBankDetailsActivity : Hilt_VNPowerBankDetailsActivity() {

    /**
     * Obtained through viewModels(), so the same instance and its loaded state survive
     * configuration changes.
     */
    private val viewModel: VNPowerBankDetailsViewModel by viewModels()

    @Inject
    lateinit var navigator: AppNavigator

    private lateinit var binding: ActivityVnPowerbankDetailsBinding
    /**
     * Lives in the body layout that is inflated at runtime rather than in the binding, so it is
     * looked up by id once that layout is attached.
     */
    private lateinit var contentGroup: LinearLayout
    private lateinit var sheetTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnPowerbankDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sheetTitle = findViewById(CoreR.id.shared_sheet_title)
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { finish() },
            onBack = { finish() }
        )

        val contentContainer = findViewById<FrameLayout>(CoreR.id.shared_sheet_content)
        // Attaching the body here must come before any findViewById on its views, including those
        // in setupToolbar and bindDetail.
        layoutInflater.inflate(R.layout.view_vn_powerbank_details_body, contentContainer, true)
        contentGroup = findViewById(R.id.contentGroup)

        setupToolbar()
        observeUiState()
        // A missing extra becomes an empty string, which is passed to load unchanged.
        val orderNo = intent.getStringExtra(EXTRA_ORDER_NO).orEmpty()
        viewModel.load(orderNo)
    }

    private fun setupToolbar() {
        sheetTitle.text = getString(AssetsR.string.rentalDetailTitle)
        sheetTitle.isVisible = true
        findViewById<View>(R.id.btnDone).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvFeeMode).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { openPowerBankFeeWebView() }
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Collection stops below STARTED and resumes when the screen is visible again,
            // re-rendering the latest state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.isVisible = state.isLoading
                    contentGroup.isVisible = state.detail != null
                    // The error group shows only when loading is over and there is still no
                    // detail. If a detail exists and hasError is also set, the content stays
                    // visible and the error group stays hidden.
                    binding.errorGroup.isVisible = !state.isLoading && state.detail == null && state.hasError
                    state.detail?.let(::bindDetail)
                    if (state.hasError) {
                        binding.tvError.text = getString(AssetsR.string.text_error_unknown_reason)
                    }
                }
            }
        }
    }

    /**
     * Copies preformatted strings from the model as they are, looking up each view on every call.
     */
    private fun bindDetail(detail: PowerBankChargeDetailModel) {
        findViewById<TextView>(R.id.tvPowerBankSerialValue).text = detail.serialNumber
        findViewById<TextView>(R.id.tvStartTimeValue).text = detail.startTimeText
        findViewById<TextView>(R.id.tvRentCabinetValue).text = detail.rentCabinetName
        findViewById<TextView>(R.id.tvEndTimeValue).text = detail.endTimeText
        findViewById<TextView>(R.id.tvReturnCabinetValue).text = detail.returnCabinetName
        findViewById<TextView>(R.id.tvUsageTimeValue).text = detail.durationText
        findViewById<TextView>(R.id.tvPassValue).text = detail.passText
        findViewById<TextView>(R.id.tvTokenDeductionValue).text = detail.tokenDeductionText
        findViewById<TextView>(R.id.tvBalanceDeductionValue).text = detail.balanceDeductionText
        findViewById<TextView>(R.id.tvPayAsYouGoValue).text = detail.payAsYouGoText
        findViewById<TextView>(R.id.tvTotalPaidValue).text = detail.totalCashPaidText
    }

    private fun openPowerBankFeeWebView() {
        // The fee page URL is built by the helper from this context, then opened in the shared web
        // destination titled with the feeDetails string.
        val url = LocoWebUrlHelper.buildVnIsacFeeUrl(this)
        navigator.navigate(
            this,
            Destination.SharedContentWeb(url, getString(AssetsR.string.feeDetails), false, false)
        )
    }

    companion object {
        private const val EXTRA_ORDER_NO = "extra_order_no"

        /**
         * Puts the order number under the private key that onCreate reads back.
         */
        fun createIntent(context: Context, orderNo: String): Intent {
            return Intent(context, VNPowerBankDetailsActivity::class.java).apply {
                putExtra(EXTRA_ORDER_NO, orderNo)
            }
        }
    }
}
