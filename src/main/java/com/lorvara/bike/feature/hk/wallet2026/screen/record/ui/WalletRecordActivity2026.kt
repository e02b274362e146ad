/*
 * Shows one wallet record list, choosing among ride tokens, balance and transactions from an
 * intent extra and falling back to RIDE_TOKEN. onCreate parses the type, then sets up the toolbar,
 * the header, the tabs and the list once. It then collects viewModel.uiState while the screen is
 * STARTED and asks the view model to load. Each state toggles the progress bar. Once a state is no
 * longer loading, the code refreshes the summary, picks the list for the type and the selected
 * tab, and switches between the empty view and the list. Tab taps go back to the view model
 * through selectTab.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.wallet2026.databinding.ActivityWalletRecord2026Binding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 錢包記錄統一 Activity（2026 版本）
 *
 * 使用 Intent Extra 判斷記錄類型：
 * - RIDE_TOKEN: 騎行券
 * - BALANCE: 餘額
 * - TRANSACTION: 交易記錄
 */
@AndroidEntryPoint(AppCompatActivity::class)
class WalletRecordActivity2026 : Hilt_WalletRecordActivity2026() {

    private lateinit var binding: ActivityWalletRecord2026Binding
    private val viewModel: WalletRecordViewModel by viewModels()
    /**
     * Created with the activity, attached in setupRecyclerView, and fed only by the uiState
     * observer.
     */
    private val adapter = WalletRecordAdapter()

    companion object {
        private const val EXTRA_RECORD_TYPE = "extra_record_type"

        // The extra holds the enum constant's name, and onCreate turns it back with valueOf, so
        // callers should build this intent only through this method.
        fun createIntent(context: Context, type: WalletRecordType): Intent {
            return Intent(context, WalletRecordActivity2026::class.java).apply {
                putExtra(EXTRA_RECORD_TYPE, type.name)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletRecord2026Binding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        // 取得 Intent 傳入的記錄類型
        val typeName = intent.getStringExtra(EXTRA_RECORD_TYPE) ?: WalletRecordType.RIDE_TOKEN.name
        // valueOf throws for a name that is not a constant, and the catch maps it to RIDE_TOKEN.
        // For example, "COUPON" shows the ride token screen instead of crashing.
        val recordType = try {
            WalletRecordType.valueOf(typeName)
        } catch (e: Exception) {
            WalletRecordType.RIDE_TOKEN
        }

        // The setup steps run before collection starts, so the title, header, tabs and adapter are
        // in place when the first state is drawn.
        setupToolbar(recordType)
        setupSummaryHeader(recordType)
        setupTabs(recordType)
        setupRecyclerView()
        observeViewModel(recordType)

        // Runs on every onCreate, including recreation, while viewModels() keeps the same view
        // model instance across configuration changes.
        viewModel.loadRecords(recordType)
    }

    private fun setupToolbar(type: WalletRecordType) {
        binding.toolbar.title = when (type) {
            WalletRecordType.RIDE_TOKEN -> getString(R.string.myWalletV3RideToken)
            WalletRecordType.BALANCE -> getString(R.string.myWalletV3Balance)
            WalletRecordType.TRANSACTION -> getString(R.string.myWalletV3TransactionRecord)
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupSummaryHeader(type: WalletRecordType) {
        when (type) {
            WalletRecordType.RIDE_TOKEN -> {
                binding.layoutSummaryCard.isVisible = true
                binding.layoutTransactionAlert.isVisible = false
                binding.tvSummaryLabel.text = getString(R.string.myWalletV3AvailableToken)
                binding.ivSummaryIcon.setImageResource(R.drawable.ic_ticket)
            }
            WalletRecordType.BALANCE -> {
                binding.layoutSummaryCard.isVisible = true
                binding.layoutTransactionAlert.isVisible = false
                binding.tvSummaryLabel.text = getString(R.string.myWalletV3CurrentBalance)
                binding.ivSummaryIcon.setImageResource(R.drawable.ic_balance)
            }
            WalletRecordType.TRANSACTION -> {
                binding.layoutSummaryCard.isVisible = false
                binding.layoutTransactionAlert.isVisible = true
                binding.tvTransactionHint1.text = getString(R.string.MyWalletDetailHint1)
                binding.tvTransactionHint2.text = getString(R.string.MyWalletDetailHint2)
            }
        }
        // A placeholder until the first non-loading state calls updateSummaryValue. For
        // TRANSACTION the value view is hidden anyway.
        binding.tvSummaryValue.text = "--"
    }

    private fun setupTabs(type: WalletRecordType) {
        // TRANSACTION gets no tabs and no listener. The observer ignores selectedTab for this
        // type.
        if (type == WalletRecordType.TRANSACTION) {
            binding.tabLayout.isVisible = false
            return
        }

        // Adding order sets the positions, with 0 for available and 1 for used. The observer
        // treats 0 as available and any other position as used. The listener is added after the
        // tabs, so the first automatic selection is not sent to the view model.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.myWalletV3Available)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.myWalletV3Used)))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0, the available list.
                viewModel.selectTab(tab?.position ?: 0)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
    }

    private fun observeViewModel(recordType: WalletRecordType) {
        lifecycleScope.launch {
            // Collection is cancelled when the screen drops below STARTED and restarts on return,
            // redrawing from the current state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    Timber.d("WalletRecord uiState: type=$recordType tab=${state.selectedTab} loading=${state.isLoading}")

                    binding.progressBar.isVisible = state.isLoading

                    // While loading, only the progress bar changes. The summary, list and empty
                    // view keep their previous content.
                    if (state.isLoading) return@collect

                    // 更新 Summary
                    updateSummaryValue(state, recordType)

                    // 更新列表
                    val isEmpty = when (recordType) {
                        WalletRecordType.TRANSACTION -> {
                            adapter.submitRechargeItems(state.rechargeItems)
                            state.rechargeItems.isEmpty()
                        }
                        else -> {
                            // Tab 0 shows availableItems for both RIDE_TOKEN and BALANCE. The used
                            // tab takes a separate list for each type.
                            if (state.selectedTab == 0) {
                                adapter.submitAvailableItems(state.availableItems)
                                state.availableItems.isEmpty()
                            } else {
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

                    // 空狀態
                    setupEmptyState(recordType)
                    // Exactly one of the empty layout and the list is visible after each loaded
                    // state.
                    binding.layoutEmpty.isVisible = isEmpty
                    binding.recyclerView.isVisible = !isEmpty

                    // 錯誤訊息
                    state.errorMessage?.let {
                        // Errors are only logged here; nothing on screen shows them.
                        Timber.w("WalletRecord error: $it")
                    }
                }
            }
        }
    }

    private fun updateSummaryValue(state: WalletRecordUiState, type: WalletRecordType) {
        when (type) {
            WalletRecordType.RIDE_TOKEN -> {
                // Always counts the available items, whichever tab is selected, with a null
                // rideCredit counted as 0. For example, credits 3, null and 2 give "5".
                val count = state.availableItems.sumOf { it.rideCredit ?: 0 }
                binding.tvSummaryValue.text = count.toString()
            }
            WalletRecordType.BALANCE -> {
                // The balance string is parsed to a double and formatted to two decimals under the
                // default locale. For example, "12.5" becomes "HK12.50", while null or "abc" gives
                // "--".
                binding.tvSummaryValue.text = state.currentBalance?.toDoubleOrNull()
                    ?.let { "HK" + "%.2f".format(it) } ?: "--"
            }
            WalletRecordType.TRANSACTION -> {
                // The type is fixed for the activity, so once hidden this view stays hidden.
                binding.tvSummaryValue.isVisible = false
            }
        }
    }

    /**
     * Depends only on the type, yet it is called for every loaded state, so it rewrites the same
     * icon and text each time.
     */
    private fun setupEmptyState(type: WalletRecordType) {
        when (type) {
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
