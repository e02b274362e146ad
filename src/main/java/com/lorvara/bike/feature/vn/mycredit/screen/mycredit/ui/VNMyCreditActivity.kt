/*
 * Shows a paged list of consume-detail records next to a credit score passed in the intent, with
 * loading state coming from VNMyCreditViewModel LiveData. onCreate wires the toolbar, list and
 * observers, gives the score to the adapter, then requests the first page. Scrolling down near the
 * end requests the next page, and the observers toggle the empty view, both spinners and an error
 * toast.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.ui.activity.VNBaseActivity
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.mycredit.databinding.ActivityVnMyCreditBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(VNBaseActivity::class)
class VNMyCreditActivity : Hilt_VNMyCreditActivity() {

    private lateinit var binding: ActivityVnMyCreditBinding
    internal val viewModel: VNMyCreditViewModel by viewModels()
    private val adapter = VNMyCreditAdapter()

    companion object {
        const val EXTRA_CREDIT_SCORE = "extra_credit_score"
        // The supported way to start this screen; a launch without this extra shows a score of 0.
        fun createIntent(context: Context, creditScore: Int): Intent =
            Intent(context, VNMyCreditActivity::class.java).apply {
                putExtra(EXTRA_CREDIT_SCORE, creditScore)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before the setup calls below, because each of them reads
        // it.
        binding = ActivityVnMyCreditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        setupToolbar()
        setupRecyclerView()
        setupObservers()

        val creditScore = intent.getIntExtra(EXTRA_CREDIT_SCORE, 0)
        adapter.setCreditScore(creditScore)
        viewModel.loadFirstPage()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // 滚动到底部加载更多
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls and layout passes with dy 0 are ignored, so paging starts only
                // from real downward movement.
                if (dy <= 0) return
                val totalItems = layoutManager.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // With 20 items, positions run 0 to 19, so the next page is requested once
                // position 18 is visible; every further downward scroll event in that zone calls
                // loadNextPage again.
                if (totalItems > 0 && lastVisible >= totalItems - 2) {
                    viewModel.loadNextPage()
                }
            }
        })
    }

    private fun setupObservers() {
        viewModel.detailItems.observe(this) { items ->
            adapter.submitItems(items)
            // The empty view appears only for an empty list while no first-page load is running; a
            // null isLoading counts as not loading.
            binding.emptyView.visibility = if (items.isEmpty() && viewModel.isLoading.value != true) View.VISIBLE else View.GONE
        }
        viewModel.isLoading.observe(this) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            // Hides the empty view during loading so it does not show over the spinner; only a
            // later item emission can show it again.
            if (isLoading) binding.emptyView.visibility = View.GONE
        }
        viewModel.isLoadingMore.observe(this) { isLoadingMore ->
            binding.loadMoreProgress.visibility = if (isLoadingMore) View.VISIBLE else View.GONE
        }
        // Only a true value shows the toast, and consumeLoadMoreError is called right after it.
        viewModel.loadMoreError.observe(this) { error ->
            if (error) {
                Toast.makeText(
                    this,
                    getString(R.string.text_toast_on_load_more_error),
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.consumeLoadMoreError()
            }
        }
    }
}
