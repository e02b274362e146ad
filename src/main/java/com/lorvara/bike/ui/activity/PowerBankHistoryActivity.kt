/*
 * Lists past power bank rentals and opens a summary screen for a tapped row. onCreate inflates the
 * binding, sets up the toolbar and list, and only then asks the presenter for history, so every
 * callback has views and an adapter to fill. The presenter answers through onHistoryLoaded,
 * onHistoryEmpty or onHistoryLoadError. All three go through renderHistory, which switches between
 * the list and the no-history placeholder. Row clicks turn the item's text fields into numbers
 * before they are passed on.
 */
package com.lorvara.bike.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.bike.R
import com.lorvara.bike.adapter.PowerBankHistoryAdapter
import com.lorvara.bike.databinding.ActivityPowerBankHistoryBinding
import com.lorvara.bike.iview.IPowerBankHistoryView
import com.lorvara.bike.model.PowerBankHistoryItem
import com.lorvara.bike.presenter.PowerBankHistoryPresenter
import com.lorvara.utils.ProgressDialogHelper

class PowerBankHistoryActivity : BaseMvpActivity<IPowerBankHistoryView, PowerBankHistoryPresenter>(),
    IPowerBankHistoryView {

    private lateinit var binding: ActivityPowerBankHistoryBinding
    /**
     * Created once per activity. Its click handler is attached in initRecyclerView, so clicks do
     * nothing before onCreate runs.
     */
    private val historyAdapter = PowerBankHistoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPowerBankHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()
        initRecyclerView()
        presenter.getPowerBankHistory(getHeaderContent())
    }

    override fun createPresenter() = PowerBankHistoryPresenter(this)

    private fun initToolbar() {
        initToolBarWithBackAction(binding.toolbarPowerbankHistory, getString(R.string.powerbank_history))
    }

    private fun initRecyclerView() {
        binding.rvPowerbankHistory.apply {
            layoutManager = LinearLayoutManager(this@PowerBankHistoryActivity)
            adapter = historyAdapter
        }
        // An amount that does not parse as a number becomes 0.0 rather than failing. For example,
        // "01:02:03" becomes 3723 seconds for the summary screen.
        historyAdapter.onItemClick = { item ->
            val amount = item.amount.toDoubleOrNull() ?: 0.0
            val durationSeconds = parseDurationToSeconds(item.duration)
            PowerBankRentalSummaryActivity.start(
                context = this,
                amount = amount,
                durationSeconds = durationSeconds,
                paid = item.paid
            )
        }
    }

    // Accepts "mm:ss" or "hh:mm:ss"; any other shape or a non-numeric part yields 0.
    private fun parseDurationToSeconds(duration: String): Long {
        val parts = duration.split(":")
        return try {
            // For example, "05:30" gives 5*60+30 = 330, and "1:00:05" gives 3600+0+5 = 3605.
            when (parts.size) {
                2 -> parts[0].toLong() * 60 + parts[1].toLong()
                3 -> parts[0].toLong() * 3600 + parts[1].toLong() * 60 + parts[2].toLong()
                else -> 0L
            }
        } catch (e: NumberFormatException) {
            0L
        }
    }

    private fun renderHistory(items: List<PowerBankHistoryItem>) {
        // Empty, error and loaded results all land here. An empty list hides the recycler and
        // shows the placeholder, but it does not clear rows the adapter already holds.
        if (items.isEmpty()) {
            binding.rvPowerbankHistory.visibility = View.GONE
            binding.llNoPowerbankHistoryPlaceholder.visibility = View.VISIBLE
            return
        }

        binding.llNoPowerbankHistoryPlaceholder.visibility = View.GONE
        binding.rvPowerbankHistory.visibility = View.VISIBLE
        // Rows appear in reverse of the order the presenter delivered them, so the last item
        // received is shown at the top.
        historyAdapter.submitList(items.reversed())
    }

    override fun showProgressDialog(type: Int) {
        // Only the text-loading type shows a dialog; any other type is ignored, and
        // dismissProgressDialog applies the same filter.
        if (type == ProgressDialogHelper.TYPE_TEXT_LOADING) {
            ProgressDialogHelper.showProgressMVPDialog(
                this,
                ProgressDialogHelper.TYPE_TEXT_LOADING,
                getString(R.string.dialog_fetching_history)
            )
        }
    }

    override fun dismissProgressDialog(type: Int) {
        if (type == ProgressDialogHelper.TYPE_TEXT_LOADING) {
            ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING)
        }
    }

    override fun onHistoryLoaded(items: List<PowerBankHistoryItem>) {
        renderHistory(items)
    }

    override fun onHistoryEmpty() {
        renderHistory(emptyList())
    }

    override fun onHistoryLoadError() {
        // The user sees a toast and then the empty placeholder, not the list.
        showToast(getString(R.string.error_loading_history))
        renderHistory(emptyList())
    }
}
