/*
 * Shows the user's power bank rental records in a scrolling list driven by a view model. onCreate
 * builds the layout and the adapter, then starts two collectors that run only while the screen is
 * started. One collector redraws the loading, list and empty views from the UI state and shows a
 * toast for each new error. The other collector opens charge details by order number.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.powerbankrentalrecord.databinding.ActivityPowerBankRentalRecordBinding
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.model.PowerBankRentalRecordNavigationEvent
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class PowerBankRentalRecordActivity : Hilt_PowerBankRentalRecordActivity() {

    private val viewModel: PowerBankRentalRecordViewModel by viewModels()

    /**
     * The generated Hilt base class injects this field during super.onCreate, so it is set before
     * any navigation event can arrive.
     */
    @Inject
    lateinit var appNavigator: AppNavigator

    private lateinit var binding: ActivityPowerBankRentalRecordBinding
    private lateinit var adapter: PowerBankRentalRecordAdapter
    /**
     * Holds the last error that was toasted. A repeated error is skipped when collection restarts
     * after the screen returns to started. This value lives only in memory, so a recreated
     * activity may show the same error again.
     */
    private var lastErrorMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPowerBankRentalRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        // The adapter must exist before setupRecyclerView attaches it, and clicks go straight to
        // the view model.
        adapter = PowerBankRentalRecordAdapter(viewModel::onRecordClicked)

        setupToolbar()
        setupRecyclerView()
        observeUiState()
        observeNavigation()

        // Loads only on a fresh start, so a configuration change does not fetch again.
        if (savedInstanceState == null) {
            viewModel.loadRecords()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.moreViewCharger)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The bottom padding is the system bar height plus 24dp. For example, a 63px bar at
        // density 2.75 gives 63 + 66 = 129px, which keeps the last row clear. The insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottomInset = (24 * resources.displayMetrics.density).toInt()
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom + bottomInset)
            insets
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                    // The list hides on an empty list, but the empty view also needs the separate
                    // isEmpty flag and no loading. An empty list during loading therefore shows
                    // only the progress bar.
                    binding.recyclerView.visibility = if (state.records.isEmpty()) View.GONE else View.VISIBLE
                    binding.emptyState.visibility = if (state.isEmpty && !state.isLoading) View.VISIBLE else View.GONE
                    adapter.submitList(state.records)

                    val errorMessage = state.errorMessage
                    if (!errorMessage.isNullOrBlank() && errorMessage != lastErrorMessage) {
                        lastErrorMessage = errorMessage
                        // Shows a generic message, not the error text itself.
                        Toast.makeText(this@PowerBankRentalRecordActivity, getString(R.string.text_error_unknown_reason), Toast.LENGTH_SHORT).show()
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
                        is PowerBankRentalRecordNavigationEvent.OpenChargeDetails -> {
                            appNavigator.navigate(
                                this@PowerBankRentalRecordActivity,
                                Destination.PowerBankChargeDetails(event.orderNo)
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, PowerBankRentalRecordActivity::class.java)
        }
    }
}
