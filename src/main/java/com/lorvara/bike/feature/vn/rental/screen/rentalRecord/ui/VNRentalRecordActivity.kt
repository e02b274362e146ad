/*
 * Renders a two-tab list of rental records entirely from the view model's uiState; the activity
 * only forwards tab choices and row clicks. A tab choice goes to selectType, and the new state
 * comes back through the collector. The collector selects the matching tab only when it is not
 * selected yet, so the listener and the collector don't keep triggering each other. A row click
 * turns the record's type into a details destination for the injected navigator.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.lorvara.assets.R
import com.lorvara.bike.feature.vn.rental.databinding.ActivityVnRentalRecordBinding
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model.VNRentalRecordType
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * VN rental records: one tab for e-bike rides and one for power-bank rentals; a row opens its details.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNRentalRecordActivity : Hilt_VNRentalRecordActivity() {

    @Inject lateinit var appNavigator: AppNavigator

    private val viewModel: VNRentalRecordViewModel by viewModels()
    private lateinit var binding: ActivityVnRentalRecordBinding

    /**
     * Built when the activity is constructed. The click lambda reads appNavigator only when a row
     * is tapped, and injection has run by then. The when has no else, so a new record type needs
     * its own destination here.
     */
    private val adapter = VNRentalRecordAdapter { item ->
        val destination = when (item.type) {
            VNRentalRecordType.EBIKE -> Destination.VNBikingDetails(item.id)
            VNRentalRecordType.POWERBANK -> Destination.VNPowerBankDetails(item.id)
        }
        appNavigator.navigate(this, destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnRentalRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.adapter = adapter

        // Tab order follows VNRentalRecordType.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.homePageVNEBike))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.homePageVNPowerBank))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to EBIKE and position 1 to POWERBANK. A tab added without a
                // matching entry would make entries[tab.position] throw.
                viewModel.selectType(VNRentalRecordType.entries[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            // Tapping the current tab again does not call selectType.
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        lifecycleScope.launch {
            // Collection stops when the screen drops below STARTED and begins again when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.tabLayout.getTabAt(state.selectedType.ordinal)?.takeIf { !it.isSelected }?.select()
                    binding.progressBar.isVisible = state.isLoading
                    binding.emptyState.isVisible = state.isEmpty
                    // The list's visibility follows the items themselves, while the empty view
                    // follows the state's own isEmpty flag.
                    binding.recyclerView.isVisible = state.items.isNotEmpty()
                    adapter.submitList(state.items)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, VNRentalRecordActivity::class.java)
    }
}
