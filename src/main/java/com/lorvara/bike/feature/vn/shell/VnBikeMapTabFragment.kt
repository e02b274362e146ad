/*
 * Hosts a map child fragment and a rental panel child fragment in two containers, plus a
 * multi-rental list overlay in a third, and passes events between them. On first creation it
 * mounts the map, then the panel, each with a synchronous commit, so later tag lookups find them
 * at once; it then shows the entry bundle's bike on the map and applies any pending tab. Map
 * callbacks go to the panel (unlock) or the hosting activity (scan), and panel callbacks open or
 * close the list overlay. Each layout change of the panel container passes the panel's height to
 * the map as its bottom inset.
 */
package com.lorvara.bike.feature.vn.shell

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.MapFragment
import com.lorvara.bike.feature.vn.rental.screen.rental.ui.VnMultiRentalListFragment
import com.lorvara.bike.feature.vn.rental.screen.rental.ui.VnRentalPanelFragment
import com.lorvara.bike.feature.vn.shell.databinding.FragmentVnBikeMapTabBinding
import com.lorvara.core.navigation.VNScanRentalSource
import timber.log.Timber

/**
 * VN map tab: map + bottom rental panel (`VnRentalPanelFragment`).
 */
class VnBikeMapTabFragment : Fragment(), MapFragment.OnMapFragmentCallback,
    VnRentalPanelFragment.Callback,
    VnMultiRentalListFragment.Callback {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * IllegalStateException from checkNotNull.
     */
    private var _binding: FragmentVnBikeMapTabBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Tab id waiting to reach the map; applyPendingTabToMap clears it after any attempt, even when
     * no map was found.
     */
    private var pendingTabId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentVnBikeMapTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trace("VnBikeMapTabFragment.onViewCreated savedInstanceState=${savedInstanceState != null}")
        // Only on a fresh creation, because after recreation the child fragment manager restores
        // the map and panel it already held.
        if (savedInstanceState == null) {
            // The containsKey check keeps a missing argument null, since getInt would return 0,
            // the same value as TAB_ID_LOCO.
            pendingTabId = arguments
                ?.takeIf { it.containsKey(ARG_INITIAL_TAB_ID) }
                ?.getInt(ARG_INITIAL_TAB_ID)
            // Map and panel must be mounted before the next two steps, which look the map up by
            // tag.
            mountMap()
            mountRentalPanel()
            handleMapEntryDisplay()
            applyPendingTabToMap()
        }
        // Registered on every view creation, restored ones included; a panel laid out 600 px tall
        // gives the map an inset of 600.
        binding.vnRentalPanelContainer.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            mapFragment()?.setBottomOverlayInset(v.height)
        }
    }

    // MapFragment.OnMapFragmentCallback
    override fun onBikeUnlockRequest(bikeCode: String) {
        trace("VnBikeMapTabFragment.onBikeUnlockRequest bikeCode=$bikeCode panelReady=${rentalPanelFragment() != null}")
        // With no panel mounted, the unlock request is logged as a warning and dropped.
        val panel = rentalPanelFragment()
        if (panel != null) {
            panel.handleBikeUnlockRequest(bikeCode)
        } else {
            Timber.w("VnBikeMapTabFragment: rental panel not ready for bikeCode=$bikeCode")
        }
    }

    /**
     * Does nothing when the hosting activity is not a VnMainActivity.
     */
    override fun onScanRequested() {
        (activity as? VnMainActivity)?.handleScanEntry(VNScanRentalSource.VN_BIKE_MAP)
    }

    fun handleEntry(entry: Bundle) {
        trace("VnBikeMapTabFragment.handleEntry phase=${entry.getString("com.lorvara.scan.entry_phase")} bike=${entry.getString("com.lorvara.scan.entry_bike_code")} order=${entry.getString("com.lorvara.scan.entry_order_no")} panelReady=${rentalPanelFragment() != null}")
        val panel = rentalPanelFragment()
        if (panel != null) {
            // The phase string picks the panel continuation; a missing or unknown phase leaves the
            // panel untouched.
            when (entry.getString("com.lorvara.scan.entry_phase")) {
                "bike_unlock_success" -> {
                    panel.continueBikeUnlockSuccessEntry(
                        entry.getString("com.lorvara.scan.entry_bike_code"),
                        entry.getString("com.lorvara.scan.entry_source"),
                    )
                }
                "powerbank_startcharge_ready" -> {
                    panel.continuePowerBankStartChargeReadyEntry(
                        entry.getString("com.lorvara.scan.entry_order_no"),
                        entry.getString("com.lorvara.scan.entry_list_id"),
                        entry.getString("com.lorvara.scan.entry_qr_code_id"),
                    )
                }
            }
        }
        // Runs even when no panel is mounted, so the map can still show the scanned bike.
        handleMapEntryDisplay(entry)
    }

    private fun mountMap() {
        trace("VnBikeMapTabFragment.mountMap")
        // replace swaps out any fragment already in the container, and commitNow makes it findable
        // right away.
        childFragmentManager.beginTransaction()
            .replace(binding.vnBikeMapContainer.id, MapFragment(), TAG_MAP)
            .commitNow()
    }

    private fun mountRentalPanel() {
        trace("VnBikeMapTabFragment.mountRentalPanel entry=${arguments?.getBundle(ARG_ENTRY) != null}")
        childFragmentManager.beginTransaction()
            .replace(
                binding.vnRentalPanelContainer.id,
                VnRentalPanelFragment.newInstance(arguments?.getBundle(ARG_ENTRY)),
                TAG_RENTAL_PANEL,
            )
            .commitNow()
    }

    /**
     * Defaults to the entry saved in the arguments; handleEntry passes a newly received bundle
     * instead. A null or blank bike code does nothing, as does a map that is not mounted.
     */
    private fun handleMapEntryDisplay(entry: Bundle? = arguments?.getBundle(ARG_ENTRY)) {
        trace("VnBikeMapTabFragment.handleMapEntryDisplay hasEntry=${entry != null} bike=${entry?.getString("com.lorvara.scan.entry_bike_code")} mapReady=${mapFragment() != null}")
        val bikeCode = entry?.getString("com.lorvara.scan.entry_bike_code")
        if (!bikeCode.isNullOrBlank()) {
            mapFragment()?.handleScanResultFromExternal(bikeCode, false)
        }
    }

    private fun mapFragment(): MapFragment? =
        childFragmentManager.findFragmentByTag(TAG_MAP) as? MapFragment

    private fun rentalPanelFragment(): VnRentalPanelFragment? =
        childFragmentManager.findFragmentByTag(TAG_RENTAL_PANEL) as? VnRentalPanelFragment

    /**
     * Passing null clears any pending tab and does nothing else.
     */
    fun setPendingTab(tabId: Int?) {
        pendingTabId = tabId
        Timber.d("VnBikeMapTabFragment: setPendingTab($tabId)")
        applyPendingTabToMap()
    }

    private fun applyPendingTabToMap() {
        val tabId = pendingTabId ?: return
        mapFragment()?.applyPendingTab(tabId)
        pendingTabId = null
    }

    /**
     * Removes this fragment's own list overlay and also asks the panel to dismiss its list.
     */
    fun hideMultiRentListFragment() {
        Timber.d("VnBikeMapTabFragment: hideMultiRentListFragment")
        hideVnMultiRentalListFragment()
        rentalPanelFragment()?.dismissMultiRentalListIfShowing()
    }

    override fun onViewAllRentalsRequested() {
        Timber.d("VnBikeMapTabFragment: show VN multi rental list requested")
        showVnMultiRentalListFragment()
    }

    override fun onVnMultiRentalListDismiss() {
        hideVnMultiRentalListFragment()
    }

    private fun showVnMultiRentalListFragment() {
        // The tag check stops a second request from adding a duplicate list; the container is made
        // visible in either case.
        if (childFragmentManager.findFragmentByTag(TAG_MULTI_RENTAL_LIST) == null) {
            childFragmentManager.beginTransaction()
                .add(
                    binding.vnMultiRentalListContainer.id,
                    VnMultiRentalListFragment.newInstance(),
                    TAG_MULTI_RENTAL_LIST,
                )
                .commitNowAllowingStateLoss()
        }
        binding.vnMultiRentalListContainer.visibility = View.VISIBLE
    }

    private fun hideVnMultiRentalListFragment() {
        childFragmentManager.findFragmentByTag(TAG_MULTI_RENTAL_LIST)?.let {
            // The removal is committed asynchronously, while the container is hidden immediately.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        binding.vnMultiRentalListContainer.visibility = View.GONE
    }

    fun userInfoRefreshed(user: Any?) {
        Timber.d("VnBikeMapTabFragment: userInfoRefreshed - VN shell received user update")
    }

    /**
     * Returns this fragment while it is added and null otherwise.
     */
    fun getPresenter(): Any? = if (isAdded) this else null

    override fun onDestroyView() {
        trace("VnBikeMapTabFragment.onDestroyView")
        // Dropped before super so nothing holds the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAB_ID_LOCO = 0
        const val TAB_ID_POWER_BANK = 1
        const val TAB_ID_HK_SHARED_PATH = 1

        private const val ARG_INITIAL_TAB_ID = "arg_initial_tab_id"
        private const val TAG_MAP = "vn_map_display"
        private const val TAG_RENTAL_PANEL = "vn_rental_panel"
        private const val TAG_MULTI_RENTAL_LIST = "vn_multi_rental_list"
        private const val ARG_ENTRY = "arg_entry"
        private const val TRACE_TAG = "VN_RIDE_TRACE"

        /**
         * Only non-null values are stored, so their absence can be told apart from a real value.
         */
        fun newInstance(entry: Bundle? = null, initialTabId: Int? = null): VnBikeMapTabFragment =
            VnBikeMapTabFragment().apply {
                arguments = Bundle().apply {
                    if (entry != null) putBundle(ARG_ENTRY, entry)
                    if (initialTabId != null) putInt(ARG_INITIAL_TAB_ID, initialTabId)
                }
            }
    }

    /**
     * Writes through Log.d under a fixed tag, separately from the Timber logging used elsewhere.
     */
    private fun trace(message: String) {
        Log.d(TRACE_TAG, message)
    }
}
