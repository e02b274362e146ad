/*
 * Hosts the VN rental panel. It renders panelState and the action cooldown into labels, buttons
 * and visibility. Both fields are internal, so other code in the module can change them before
 * calling a render method. While the view is STARTED, five collectors run side by side, and all of
 * them restart when the view returns to STARTED. Ride events, power-bank states and bike unlock
 * requests become toasts, rental refreshes, ride-engine calls or navigation. A scan-flow entry
 * bundle passed to newInstance is continued once on first creation.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import com.lorvara.bike.feature.vn.powerbank.domain.manager.PowerBankRentalManager
import com.lorvara.bike.feature.vn.powerbank.domain.manager.VnPowerBankRentalLifecycleManager
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankRentalState
import com.lorvara.bike.feature.vn.rental.databinding.FragmentVnRentalPanelBinding
import com.lorvara.bike.feature.vn.rental.model.VnRentalPanelState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * VN rental panel of the map tab: the active rental (bike or power bank) from [VnRentalViewModel],
 * the biking panel and ride events from the activity's [BikingSessionViewModel], and the power-bank
 * lifecycle. The collectors live in the Collect*.kt files beside this one.
 */
@AndroidEntryPoint(Fragment::class)
class VnRentalPanelFragment : Hilt_VnRentalPanelFragment() {

    /** Implemented by the host (VnBikeMapTabFragment). */
    interface Callback {
        /**
         * Reached through parentFragment. When the parent does not implement it, the tap does
         * nothing.
         */
        fun onViewAllRentalsRequested()
    }

    @Inject lateinit var powerBankRentalManager: PowerBankRentalManager
    @Inject lateinit var powerBankLifecycleManager: VnPowerBankRentalLifecycleManager
    @Inject lateinit var appNavigator: AppNavigator

    /**
     * Scoped to the activity, so the ride state is shared with other screens of that activity.
     */
    internal val bikingSessionViewModel: BikingSessionViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so rentals reload when the fragment is created again.
     */
    internal val rentalViewModel: VnRentalViewModel by viewModels()

    /**
     * Read only by renderPanelState. A change becomes visible only after one of the render methods
     * runs.
     */
    internal var panelState: VnRentalPanelState = VnRentalPanelState.empty()
    /**
     * While true, renderPanelState disables the lock, unlock and return buttons.
     */
    internal var isActionCoolingDown = false

    private var _binding: FragmentVnRentalPanelBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVnRentalPanelBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the local binding, which is non-null here because onCreateView has just set it.
        val binding = _binding ?: return
        binding.rentMoreButton.setOnClickListener { (parentFragment as? Callback)?.onViewAllRentalsRequested() }
        binding.multiRentalListClose.setOnClickListener { dismissMultiRentalListIfShowing() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector runs in its own child coroutine, so a collector that never
                // completes does not block the others.
                launch { collectRentalPanelState() }
                launch { collectActionCooldown() }
                launch { collectBikingPanelVisibility() }
                launch { collectBikingUiEvents() }
                launch { collectPowerBankLifecycleState() }
            }
        }
        // An entry handed over by the scan flow is continued once, on first creation.
        if (savedInstanceState == null) arguments?.getBundle(ARG_ENTRY)?.let { entry ->
            arguments?.remove(ARG_ENTRY)
            // Any other phase, or a missing one, is ignored.
            when (entry.getString("com.lorvara.scan.entry_phase")) {
                "bike_unlock_success" -> continueBikeUnlockSuccessEntry(
                    entry.getString("com.lorvara.scan.entry_bike_code"),
                    entry.getString("com.lorvara.scan.entry_source"),
                )
                "powerbank_startcharge_ready" -> continuePowerBankStartChargeReadyEntry(
                    entry.getString("com.lorvara.scan.entry_order_no"),
                    entry.getString("com.lorvara.scan.entry_list_id"),
                    entry.getString("com.lorvara.scan.entry_qr_code_id"),
                )
            }
        }
        // Runs after the entry handling so the panel reflects the current panelState before any
        // collector emits.
        renderPanelState()
    }

    override fun onDestroyView() {
        // Cleared first, so methods that check _binding find it gone during teardown.
        _binding = null
        super.onDestroyView()
    }

    internal fun trace(message: String) {
        Timber.tag(TRACE_TAG).d(message)
    }

    /**
     * For callers that may run when the view does not exist; renderPanelState also returns early
     * without a binding.
     */
    internal fun renderPanelStateIfViewReady() {
        if (_binding != null) renderPanelState()
    }

    internal fun renderPanelState() {
        val binding = _binding ?: return
        val state = panelState
        // When the state says the panel should not show, the whole root is hidden.
        binding.root.isVisible = state.shouldShowPanel
        val active = state.activeRental
        binding.activeBikeNumber.text = active?.displayName.orEmpty()
        binding.activeBikeTimeValue.text = active?.statusText.orEmpty()
        binding.rentMoreButton.isVisible = state.shouldShowMultiRentalListEntry
        val enabled = !isActionCoolingDown
        binding.activeBikeLockButton.isEnabled = enabled
        binding.activeBikeUnlockButton.isEnabled = enabled
        binding.activeBikeReturnButton.isEnabled = enabled
    }

    internal fun showBikePanel() {
        _binding?.activeBike2025Container?.isVisible = true
    }

    internal fun hideBikePanelRequest() {
        _binding?.activeBike2025Container?.isVisible = false
    }

    /**
     * Active and Completed trigger a rental refresh. An Error shows its backend message only when
     * one is present, and any other state is ignored.
     */
    internal fun handlePowerBankLifecycleState(state: VnPowerBankRentalState) {
        trace("VnRentalPanelFragment.handlePowerBankLifecycleState state=$state")
        when (state) {
            is VnPowerBankRentalState.Active, is VnPowerBankRentalState.Completed -> rentalViewModel.refreshRentals()
            is VnPowerBankRentalState.Error -> state.backendMsg?.let { toast(it) }
            else -> Unit
        }
    }

    /**
     * Errors and TCP successes become toasts, and details navigation opens the ride details. Other
     * events are only logged.
     */
    internal fun handleBikingUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShowError -> toast(event.message)
            is UiEvent.ShowTcpSuccess -> toast(event.message)
            is UiEvent.NavigateToBikingDetails -> appNavigator.navigate(
                requireActivity(),
                Destination.VNBikingDetails(event.rideId, event.questionnaireUrl, event.dScore),
            )
            else -> Timber.d("VnRentalPanelFragment: ride event %s", event)
        }
    }

    /** A bike code from the map: the ride engine checks repeat use before it unlocks. */
    fun handleBikeUnlockRequest(bikeCode: String) {
        trace("VnRentalPanelFragment.handleBikeUnlockRequest bikeCode=$bikeCode")
        bikingSessionViewModel.checkRepeatUseBike(bikeCode)
    }

    /**
     * The bike code and source are only traced; the rental list is refreshed so the new ride
     * appears.
     */
    fun continueBikeUnlockSuccessEntry(bikeCode: String?, source: String?) {
        trace("VnRentalPanelFragment.continueBikeUnlockSuccessEntry bike=$bikeCode source=$source")
        rentalViewModel.refreshRentals()
    }

    fun continuePowerBankStartChargeReadyEntry(orderNo: String?, listId: String?, qrCodeId: String?) {
        // The list id arrives as a string, so "12" becomes 12, while "abc" or null ends the method
        // with a warning.
        val listIdValue = listId?.toIntOrNull()
        if (orderNo.isNullOrBlank() || listIdValue == null) {
            Timber.w("VnRentalPanelFragment: power-bank entry without order or list id")
            return
        }
        appNavigator.navigate(requireActivity(), Destination.VNPowerBankRentalConfirm(orderNo, listIdValue, qrCodeId))
    }

    fun dismissMultiRentalListIfShowing() {
        _binding?.multiRentalListContainer?.isVisible = false
    }

    private fun toast(message: String) {
        // requireContext throws when the fragment is detached, so a late event is dropped instead.
        if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val TRACE_TAG = "VN_RIDE_TRACE"
        private const val ARG_ENTRY = "arg_entry"

        fun newInstance(entry: Bundle?): VnRentalPanelFragment =
            VnRentalPanelFragment().apply {
                // The arguments bundle is always set, and ARG_ENTRY is added only when an entry is
                // given.
                arguments = Bundle().apply { entry?.let { putBundle(ARG_ENTRY, it) } }
            }
    }
}
