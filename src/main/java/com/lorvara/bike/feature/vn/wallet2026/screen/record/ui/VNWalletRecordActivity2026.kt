/*
 * Shows one of three wallet record screens (ride tokens, balance or transaction history) in a
 * single activity, with the screen chosen by an enum name passed in the intent. onCreate sets up
 * the toolbar, summary header, tabs and list once for that type. It then starts two collectors
 * that run while the activity is at least STARTED: one draws WalletRecordViewModel's uiState into
 * the summary, list and empty state, and the other handles one-off receipt and failure events. Tab
 * selection and near-bottom scrolling call back into the view model, and loadRecords is called
 * only after both collectors are launched.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.VNMoneyFormatter
import com.lorvara.bike.ui.activity.BaseActivity
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.wallet2026.databinding.ActivityVnWalletRecord2026Binding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class VNWalletRecordActivity2026 : Hilt_VNWalletRecordActivity2026() {

    @Inject lateinit var appNavigator: AppNavigator

    companion object {
        /**
         * Holds the enum constant's name as a String, not the enum itself, and onCreate parses it
         * back with valueOf.
         */
        private const val EXTRA_RECORD_TYPE = "extra_record_type"
        /**
         * Distance from the bottom, in dp, at which the next transaction page is requested.
         * setupLoadMore converts it to pixels, for example 200 × density 3.0 = 600 px.
         */
        private const val LOAD_MORE_THRESHOLD_DP = 200
        /** false면 영수증 PDF를 뷰어 대신 다운로드(SharedPdfDownloader)로 처리 */
        private const val OPEN_RECEIPT_IN_PDF_VIEWER = false

        /**
         * Callers must open this screen through this method so that the extra holds a name that
         * WalletRecordType.valueOf accepts.
         */
        fun createIntent(context: Context, type: WalletRecordType): Intent {
            return Intent(context, VNWalletRecordActivity2026::class.java).apply {
                putExtra(EXTRA_RECORD_TYPE, type.name)
            }
        }
    }

    private lateinit var binding: ActivityVnWalletRecord2026Binding
    private val viewModel: WalletRecordViewModel by viewModels()
    /**
     * A receipt tap only forwards the item to the view model. The outcome comes back later through
     * the events flow as OpenReceipt or ReceiptFailed.
     */
    private val adapter = WalletRecordAdapter { item ->
        viewModel.onExportReceiptClicked(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVnWalletRecord2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        // A missing extra defaults to RIDE_TOKEN, and valueOf throws for a name that is not a
        // constant, which the catch also maps to RIDE_TOKEN.
        val recordTypeName = intent.getStringExtra(EXTRA_RECORD_TYPE) ?: WalletRecordType.RIDE_TOKEN.name
        val recordType = try {
            WalletRecordType.valueOf(recordTypeName)
        } catch (e: Exception) {
            WalletRecordType.RIDE_TOKEN
        }

        // 1. 화면별 UI 설정 (툴바, 요약/안내, 탭 구성)
        setupToolbar(recordType)
        setupSummaryHeader(recordType)
        setupTabs(recordType)

        // 2. 리스트 설정 (리사이클러뷰, 페이징/더보기)
        setupRecyclerView()
        // Scroll paging is wired only for TRANSACTION, since only the recharge list is requested
        // page by page here.
        if (recordType == WalletRecordType.TRANSACTION) {
            setupLoadMore()
        }

        // 3. 뷰모델 데이터 관찰 (리스트, 금액, 로딩/에러 등)
        observeViewModel(recordType)

        // 4. 이벤트 관찰 (영수증 등)
        observeEvents()

        // 5. 데이터 로드
        viewModel.loadRecords(recordType)
    }


    private fun setupToolbar(recordType: WalletRecordType) {
        binding.toolbar.title = when (recordType) {
            WalletRecordType.RIDE_TOKEN -> getString(R.string.myWalletV3RideToken)
            WalletRecordType.BALANCE -> getString(R.string.myWalletV3Balance)
            WalletRecordType.TRANSACTION -> getString(R.string.myWalletV3TransactionRecord)
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupSummaryHeader(recordType: WalletRecordType) {
        when (recordType) {
            WalletRecordType.RIDE_TOKEN -> {
                binding.layoutSummaryCard.visibility = View.VISIBLE
                binding.layoutTransactionAlert.visibility = View.GONE
                binding.tvSummaryLabel.text = getString(R.string.myWalletV3AvailableToken)
                binding.ivSummaryIcon.setImageResource(R.drawable.ic_ticket)
            }
            WalletRecordType.BALANCE -> {
                binding.layoutSummaryCard.visibility = View.VISIBLE
                binding.layoutTransactionAlert.visibility = View.GONE
                binding.tvSummaryLabel.text = getString(R.string.myWalletV3CurrentBalance)
                binding.ivSummaryIcon.setImageResource(R.drawable.ic_balance)
            }
            WalletRecordType.TRANSACTION -> {
                binding.layoutSummaryCard.visibility = View.GONE
                binding.layoutTransactionAlert.visibility = View.VISIBLE
                binding.tvTransactionHint1.text = getString(R.string.MyWalletDetailHint1)
                binding.tvTransactionHint2.text = getString(R.string.MyWalletDetailHint2)
            }
        }
        // This placeholder stays until the first state that is not loading reaches
        // updateSummaryValue.
        binding.tvSummaryValue.text = "--"
    }

    private fun setupTabs(recordType: WalletRecordType) {
        // TRANSACTION gets no tabs, so selectedTab is never changed from here, and
        // observeViewModel ignores it for this type.
        if (recordType == WalletRecordType.TRANSACTION) {
            binding.tabLayout.visibility = View.GONE
            return
        }
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(getString(R.string.myWalletV3Available))
        )
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(getString(R.string.myWalletV3Used))
        )

        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions match observeViewModel: 0 is the Available list and any other
                // index is the Used list. A null tab is treated as 0.
                viewModel.selectTab(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    private fun setupLoadMore() {
        val loadMoreThresholdPx = (LOAD_MORE_THRESHOLD_DP * resources.displayMetrics.density).toInt()

        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v: NestedScrollView, _, scrollY, _, oldScrollY ->
                if (scrollY <= oldScrollY) return@OnScrollChangeListener
                val containerHeight: Int = (v.getChildAt(0)?.height ?: 0)
                // When the content fits inside the viewport there is nothing to scroll toward, so
                // no page is requested.
                if (containerHeight <= v.height) return@OnScrollChangeListener

                // Example: viewport 1000 px, content 3000 px, threshold 600 px gives scrollY +
                // 1000 ≥ 2400, so loading starts at scrollY 1400. Every further downward step
                // inside that zone calls loadNextRechargePage again.
                val isNearBottom = scrollY + v.height >= containerHeight - loadMoreThresholdPx
                if (isNearBottom) {
                    viewModel.loadNextRechargePage()
                }
            }
        )
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // Collection stops when the activity goes below STARTED and restarts on return, so
            // events are handled only while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event: WalletRecordEvent ->
                    when (event) {
                        is WalletRecordEvent.OpenReceipt -> {
                            // The constant is false, so receipts currently go to the downloader
                            // branch.
                            if (OPEN_RECEIPT_IN_PDF_VIEWER) {
                                openReceiptInPdfViewer(event)
                            } else {
                                // fileName becomes null when receiptNumber is null or blank.
                                // Otherwise "A12" becomes "receipt-A12.pdf". cacheKey always uses
                                // receiptId, so the same receipt maps to the same key.
                                appNavigator.navigate(
                                    this@VNWalletRecordActivity2026,
                                    Destination.SharedPdfDownloader(
                                        url = event.url,
                                        fileName = event.receiptNumber?.takeIf { it.isNotBlank() }?.let { "receipt-$it.pdf" },
                                        cacheKey = "receipt_${event.receiptId}"
                                    )
                                )
                            }
                        }
                        WalletRecordEvent.ReceiptFailed -> {
                            Toast.makeText(this@VNWalletRecordActivity2026, R.string.text_error_unknown_reason, Toast.LENGTH_SHORT).show()
                        }
                        WalletRecordEvent.LoadMoreFailed -> {
                            Toast.makeText(this@VNWalletRecordActivity2026, R.string.text_toast_on_load_more_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the same fileName and cacheKey as the download branch and adds a title for the
     * viewer.
     */
    private fun openReceiptInPdfViewer(event: WalletRecordEvent.OpenReceipt) {
        appNavigator.navigate(
            this@VNWalletRecordActivity2026,
            Destination.SharedPdfViewer(
                url = event.url,
                title = getString(R.string.text_receipt),
                fileName = event.receiptNumber?.takeIf { it.isNotBlank() }?.let { "receipt-$it.pdf" },
                cacheKey = "receipt_${event.receiptId}"
            )
        )
    }

    private fun observeViewModel(recordType: WalletRecordType) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    Timber.d("VNWalletRecord uiState: type=$recordType tab=${state.selectedTab} loading=${state.isLoading}")
                    // While a full load runs, only the progress indicators update. The early
                    // return below leaves the summary and list showing their previous content.
                    binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                    // The bottom spinner is shared by page loading and receipt fetching, so it
                    // stays visible while either one is active.
                    binding.loadMoreProgress.visibility =
                        if (state.isLoadingMore || state.isReceiptLoading) View.VISIBLE else View.GONE
                    if (state.isLoading) return@collect

                    updateSummaryValue(state, recordType)

                    // Each branch submits exactly one list to the shared adapter and reports
                    // whether that same list is empty, which decides between the list and the
                    // empty layout.
                    val isEmpty: Boolean = when (recordType) {
                        WalletRecordType.TRANSACTION -> {
                            adapter.submitRechargeItems(state.rechargeItems)
                            state.rechargeItems.isEmpty()
                        }
                        else -> {
                            when (state.selectedTab) {
                                0 -> {
                                    adapter.submitAvailableItems(state.availableItems)
                                    state.availableItems.isEmpty()
                                }
                                else -> {
                                    // TRANSACTION is handled in the outer branch, so only
                                    // RIDE_TOKEN and BALANCE reach here. The fallback counts as
                                    // empty.
                                    when (recordType) {
                                        WalletRecordType.RIDE_TOKEN -> {
                                            adapter.submitRideUsedItems(state.rideCreditUsedItems)
                                            state.rideCreditUsedItems.isEmpty()
                                        }
                                        WalletRecordType.BALANCE -> {
                                            adapter.submitBalanceUsedItems(state.balanceUsedItems)
                                            state.balanceUsedItems.isEmpty()
                                        }
                                        else -> true
                                    }
                                }
                            }
                        }
                    }
                    // The record type never changes during the activity's life, so this rewrites
                    // the same icon and text on each emission.
                    setupEmptyState(recordType)
                    binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE

                    if (state.errorMessage != null) {
                        Timber.w("VNWalletRecord error: ${state.errorMessage}")
                    }
                }
            }
        }
    }

    private fun updateSummaryValue(state: WalletRecordUiState, recordType: WalletRecordType) {
        when (recordType) {
            WalletRecordType.RIDE_TOKEN -> {
                // The count always comes from availableItems, even while the Used tab is shown,
                // and a null rideCredit counts as 0. For example, credits 3, null and 2 give 5.
                val totalCredit: Int = state.availableItems.fold(0) { acc: Int, item ->
                    acc + (item.rideCredit ?: 0)
                }
                binding.tvSummaryValue.text = totalCredit.toString()
            }
            WalletRecordType.BALANCE -> {
                // currentBalance arrives as a String. A null or non-numeric value shows "--"
                // instead of a formatted amount.
                val balance = state.currentBalance?.toDoubleOrNull()
                binding.tvSummaryValue.text = balance?.let { VNMoneyFormatter.format(it) } ?: "--"
            }
            WalletRecordType.TRANSACTION -> {
                // The summary card is already GONE for this type. This also hides the value text
                // itself on every emission.
                binding.tvSummaryValue.visibility = View.GONE
            }
        }
    }

    /**
     * Pairs the empty-state icon with the one the summary header uses for the same type, and
     * TRANSACTION gets its own icon.
     */
    private fun setupEmptyState(recordType: WalletRecordType) {
        when (recordType) {
            WalletRecordType.RIDE_TOKEN -> {
                binding.ivEmptyIcon.setImageResource(R.drawable.ic_ticket)
                binding.tvEmptyText.text = getString(R.string.myWalletV3NoTokenRecord)
            }
            WalletRecordType.BALANCE -> {
                binding.ivEmptyIcon.setImageResource(R.drawable.ic_balance)
                binding.tvEmptyText.text = getString(R.string.myWalletV3NoBalanceRecord)
            }
            WalletRecordType.TRANSACTION -> {
                binding.ivEmptyIcon.setImageResource(R.drawable.ic_transaction_record)
                binding.tvEmptyText.text = getString(R.string.myWalletV3NoTransactionRecord)
            }
        }
    }
}
