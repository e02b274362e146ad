/*
 * Shows the charge details of one power bank rental order inside a shared bottom-sheet shell.
 * onCreate inflates the binding, sets up the shell so both of its callbacks close the screen, and
 * inflates the detail body into the shell's content frame. It then wires the toolbar and starts
 * observing the view model before asking it to load the order number taken from the intent. Each
 * UI state sets whether the progress bar, the content and the error group are visible, and a
 * non-null detail is copied field by field into text views. The fee-mode link opens a web page
 * through the injected navigator.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.model.powerbank.PowerBankChargeDetailModel
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.hk.powerbankrentalrecord.R
import com.lorvara.bike.feature.hk.powerbankrentalrecord.databinding.ActivityChargeDetailsBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.ui.R as CoreUiR

/**
 * 充电详情页（MVVM + 2026 共享壳）。
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ChargeDetailsActivity : Hilt_ChargeDetailsActivity() {

    @Inject
    lateinit var navigator: AppNavigator

    private lateinit var binding: ActivityChargeDetailsBinding
    private lateinit var contentGroup: LinearLayout
    /**
     * Belongs to the shared shell layout, not this feature's binding, so it can only be found
     * after setContentView and must be assigned before setupToolbar runs.
     */
    private lateinit var sheetTitle: android.widget.TextView

    private val viewModel: ChargeDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChargeDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sheetTitle = findViewById(CoreUiR.id.shared_sheet_title)

        SharedFakeBottomSheet2026Shell.setup(
            this,
            { finish() },
            { finish() }
        )

        // Attaching the body to the shell's content frame is what makes content_group, btn_done,
        // tv_fee_mode and the value views findable, so every lookup by this feature's ids has to
        // come after this call.
        layoutInflater.inflate(
            R.layout.view_charge_details_body,
            findViewById<FrameLayout>(CoreUiR.id.shared_sheet_content),
            true
        )
        contentGroup = findViewById(R.id.content_group)

        setupToolbar()
        observeUiState()
        // A missing extra becomes an empty string instead of null. Loading starts only after
        // collection is set up in observeUiState.
        viewModel.load(intent.getStringExtra(EXTRA_ORDER_NO).orEmpty())
    }

    private fun setupToolbar() {
        sheetTitle.text = getString(AssetsR.string.rentalDetailTitle)
        sheetTitle.visibility = View.VISIBLE
        findViewById<View>(R.id.btn_done).setOnClickListener { finish() }
        findViewById<android.widget.TextView>(R.id.tv_fee_mode).apply {
            // OR-ing the flag adds an underline while keeping whatever paint flags the view
            // already has.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { openPowerBankFeeWebView() }
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and launched again
            // each time it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                    contentGroup.visibility = if (state.detail != null) View.VISIBLE else View.GONE
                    // For example, isLoading=true with detail=null shows only the progress bar,
                    // while isLoading=false with detail=null shows only the error group.
                    findViewById<View>(R.id.error_group).visibility =
                        if (!state.isLoading && state.detail == null) View.VISIBLE else View.GONE
                    // Whenever detail is null, the error text is set to the unknown-reason string,
                    // even while loading and the error group is hidden.
                    state.detail?.let { bindDetail(it) } ?: run {
                        findViewById<android.widget.TextView>(R.id.tv_error).text =
                            getString(AssetsR.string.text_error_unknown_reason)
                    }
                }
            }
        }
    }

    private fun bindDetail(detail: PowerBankChargeDetailModel) {
        findViewById<android.widget.TextView>(R.id.tv_power_bank_serial_value).text = detail.serialNumber
        findViewById<android.widget.TextView>(R.id.tv_start_time_value).text = detail.startTimeText
        findViewById<android.widget.TextView>(R.id.tv_end_time_value).text = detail.endTimeText
        findViewById<android.widget.TextView>(R.id.tv_rent_cabinet_value).text = detail.rentCabinetName
        findViewById<android.widget.TextView>(R.id.tv_return_cabinet_value).text = detail.returnCabinetName
        // Both sub-value rows always get a single space and never any field from the detail.
        findViewById<android.widget.TextView>(R.id.tv_rent_cabinet_sub_value).text = " "
        findViewById<android.widget.TextView>(R.id.tv_return_cabinet_sub_value).text = " "
        findViewById<android.widget.TextView>(R.id.tv_usage_time_value).text = detail.durationText
        findViewById<android.widget.TextView>(R.id.tv_pass_value).text = detail.passText
        findViewById<android.widget.TextView>(R.id.tv_token_deduction_value).text = detail.tokenDeductionText
        findViewById<android.widget.TextView>(R.id.tv_balance_deduction_value).text = detail.balanceDeductionText
        findViewById<android.widget.TextView>(R.id.tv_pay_as_you_go_value).text = detail.payAsYouGoText
        findViewById<android.widget.TextView>(R.id.tv_total_paid_value).text = detail.totalCashPaidText
    }

    private fun openPowerBankFeeWebView() {
        navigator.navigate(
            this,
            Destination.SharedContentWeb(
                LocoWebUrlHelper.buildIsacFeeUrl(this),
                getString(AssetsR.string.feeDetails),
                false
            )
        )
    }

    companion object {
        /**
         * The same key is written by createIntent and read in onCreate, so callers should build
         * the intent through createIntent.
         */
        private const val EXTRA_ORDER_NO = "extra_order_no"

        @JvmStatic
        fun createIntent(context: Context, orderNo: String): Intent {
            return Intent(context, ChargeDetailsActivity::class.java).apply {
                putExtra(EXTRA_ORDER_NO, orderNo)
            }
        }
    }
}
