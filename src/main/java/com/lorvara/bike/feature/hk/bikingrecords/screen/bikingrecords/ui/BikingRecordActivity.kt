/*
 * Renders BikingRecordsViewModel state as a scrolling list of rides. onCreate sets up the toolbar,
 * the list with a scroll listener for paging, and pull to refresh, then starts two collectors that
 * run only while the activity is at least STARTED. One maps each uiState onto the spinner, empty
 * view, list and adapter, and shows any error as a toast. The other turns navigation events into
 * AppNavigator calls, so a tapped row goes to the view model, whose OpenBikingDetails event opens
 * the details.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.bikingrecords.databinding.ActivityHkBikingRecordsBinding
import com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model.BikingRecordsNavigationEvent
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** HK ride history: pages of rides, pull to refresh, and a tap opens the ride's details. */
@AndroidEntryPoint(AppCompatActivity::class)
class BikingRecordActivity : Hilt_BikingRecordActivity() {

    private val viewModel: BikingRecordsViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    private lateinit var binding: ActivityHkBikingRecordsBinding
    /**
     * The lambda reads the lazy viewModel only when a row is tapped, so creating the adapter
     * during construction, before onCreate, does not touch the view model early.
     */
    private val adapter = BikingRecordsAdapter { viewModel.onRecordClicked(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHkBikingRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        binding.toolbar.title = getString(R.string.MyJourneyViewNavTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page when the last row comes into view while scrolling down.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    // onScrolled fires for every scroll step while the last row stays visible, so
                    // loadMore can be called several times in a row.
                    viewModel.loadMore()
                }
            }
        })
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        observeUiState()
        observeNavigation()
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and started again on the next start,
            // so no views are updated while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.swipeRefresh.isRefreshing = state.isRefreshing
                    // Hidden during a refresh, so the swipe indicator and the progress bar never
                    // show at the same time.
                    binding.progressBar.visibility =
                        if (state.isLoading && !state.isRefreshing) View.VISIBLE else View.GONE
                    binding.emptyState.visibility =
                        if (state.isEmpty && !state.isLoading) View.VISIBLE else View.GONE
                    // Driven by the records list alone, not by isEmpty, so loaded rows stay
                    // visible whatever isEmpty says.
                    binding.recyclerView.visibility =
                        if (state.records.isEmpty()) View.GONE else View.VISIBLE
                    adapter.submitList(state.records)
                    state.errorResId?.let {
                        Toast.makeText(this@BikingRecordActivity, getString(it), Toast.LENGTH_SHORT).show()
                        // Called after the toast so the view model can clear errorResId; until it
                        // does, each new state carrying the same id shows the toast again.
                        viewModel.consumeError()
                    }
                }
            }
        }
    }

    private fun observeNavigation() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvents.collect { event ->
                    when (event) {
                        is BikingRecordsNavigationEvent.OpenBikingDetails ->
                            appNavigator.navigate(
                                this@BikingRecordActivity,
                                Destination.BikingDetails(rideId = event.rideId),
                            )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write BikingRecordActivity.createIntent(context) without
         * going through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, BikingRecordActivity::class.java)
    }
}
