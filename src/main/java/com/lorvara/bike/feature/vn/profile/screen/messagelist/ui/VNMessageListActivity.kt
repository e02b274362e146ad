/*
 * Shows the user's message list, with pull-to-refresh and paging that loads more as the user
 * scrolls down. onCreate inflates the binding and then sets up the toolbar, insets, list and
 * refresh listener before it starts observing the view model. While the activity is at least
 * STARTED, each emitted VNMessageListUiState goes to render. render hands the messages to the
 * adapter, drives the refresh spinner and shows each error once as a toast before telling the view
 * model to consume it.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.profile.databinding.ActivityVnMessageListBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class VNMessageListActivity : Hilt_VNMessageListActivity() {

    companion object {
        const val TAG = "VNMessageListActivity"
        fun createIntent(context: Context): Intent =
            Intent(context, VNMessageListActivity::class.java)
    }

    /**
     * Scoped to this activity through viewModels(), so the list state survives configuration
     * changes while binding and adapter are recreated.
     */
    private val viewModel: VNMessageListViewModel by viewModels()

    private lateinit var binding: ActivityVnMessageListBinding

    private val adapter = VNMessageListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnMessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every setup call reads binding, so all of them must run after inflate. observeUiState
        // comes last so the adapter is already attached when the first state is rendered.
        setupToolbar()
        setupEdgeToEdge()
        setupRecyclerView()
        setupSwipeRefresh()
        observeUiState()
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.MoreViewMessage)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupEdgeToEdge() {
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        // The base padding is read once, outside the listener, so repeated inset dispatches do not
        // stack up. For example, 16 + 48 stays 64 instead of growing each time.
        val basePaddingBottom = binding.recyclerView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = basePaddingBottom + systemBars.bottom)
            insets
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                // Fires only on downward scrolls within three items of the end. For example,
                // childCount 8, firstVisible 10 and itemCount 21 give 18 >= 18, which triggers. It
                // fires again on every scroll event inside that window, so loadMore can be called
                // many times in a row.
                if (dy > 0 && childCount + firstVisible >= itemCount - 3) {
                    viewModel.loadMore()
                }
            }
        })
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
    }

    private fun render(state: VNMessageListUiState) {
        adapter.submitList(state.messages)
        // The spinner shows for a pull-to-refresh, or for a load while nothing is listed yet.
        // Loading more rows beneath existing items leaves it hidden.
        binding.swipeRefresh.isRefreshing = state.isRefreshing || (state.isLoading && state.messages.isEmpty())
        state.errorResId?.let { resId ->
            Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()
            // consumeError runs right after the toast, so the view model can clear the error
            // before the same state is rendered again.
            viewModel.consumeError()
        }
    }
}
