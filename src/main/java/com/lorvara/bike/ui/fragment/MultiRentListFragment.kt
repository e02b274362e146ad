package com.lorvara.bike.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.bike.R
import com.lorvara.bike.adapter.MultiRentAdapter
import com.lorvara.bike.adapter.RentalItem
import com.lorvara.bike.bean.BikingStateBean
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.databinding.FragmentMultiRentListBinding
import com.lorvara.bike.navigation.SharedContentWebLauncher
import com.lorvara.bike.utils.MultiRideSession
import com.lorvara.utils.UserUtils
import timber.log.Timber

/**
 * Fragment listing all active rentals
 */
class MultiRentListFragment : Fragment() {

    /**
     * Implemented by the parent fragment, not the activity. Bike actions pass the ride detail,
     * while PowerBank selection carries no item data.
     */
    interface Callback {
        fun onItemSelected(ride: BikingStateBean.BikingStateDetail)
        fun onPowerBankItemSelected()
        fun onUnlockClick(ride: BikingStateBean.BikingStateDetail)
        fun onTempLockClick(ride: BikingStateBean.BikingStateDetail)
        fun onReturnClick(ride: BikingStateBean.BikingStateDetail)
        fun onMultiRentListDismiss()
    }

    // View Binding
    private var _binding: FragmentMultiRentListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window `_binding` is null
     * and this getter throws.
     */
    private val binding get() = _binding!!

    // Data
    private var adapter: MultiRentAdapter? = null
    private var callback: Callback? = null
    private var currentRentalItems: List<RentalItem> = emptyList()
    private var currentActiveItemId: String? = null

    private var originalActivityRootFitsSystemWindows: Boolean? = null

    // Button click debouncing
    private var isClickable = true
    private val resetClickableHandler = Handler(Looper.getMainLooper())

    /**
     * Called when fragment is attached to parent
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Get callback from parent fragment (not activity)
        callback = parentFragment as? Callback
        if (callback == null) {
            Timber.w("Parent fragment does not implement MultiRentListFragment.Callback")
        }
    }

    /**
     * Create the view and initialize it
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMultiRentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called after view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()
        setupFeeDetailsButton()
    }

    /**
     * Setup toolbar with close button
     */
    private fun setupToolbar() {
        // Set close/back button color to white
        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(requireContext(), android.R.color.white))

        binding.toolbar.setNavigationOnClickListener {
            callback?.onMultiRentListDismiss()
        }
    }

    /**
     * Setup RecyclerView layout manager
     */
    private fun setupRecyclerView() {
        binding.rvBikeList.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Setup Fee Details button click handler
     */
    private fun setupFeeDetailsButton() {
        binding.llFeeDetails.setOnClickListener {
            // Check if this should be disabled (button click debouncing)
            handleActionClick {
                openSelectedFeeDetailsWebView()
            }
        }
    }

    /**
     * Open fee details in WebView based on the selected rental item type.
     *
     * Uses the typed rental item matching the active item ID. Without a match, opens PowerBank
     * fee details when the active item ID has the "powerbank_" prefix or only PowerBank rentals
     * exist, and bike fee details otherwise.
     */
    private fun openSelectedFeeDetailsWebView() {
        if (!isAdded) {
            Timber.w("Cannot open fee details: fragment not added")
            return
        }

        // This is null when no item is active or when the ID matches nothing. If IDs repeat, the
        // first matching item wins.
        val activeItem = currentRentalItems.find { it.id == currentActiveItemId }
        when (activeItem) {
            is RentalItem.BikeRental -> {
                Timber.d("Opening selected fee details for bike item: id=${activeItem.id}")
                openBikeFeeDetailsWebView()
            }
            is RentalItem.PowerBankRental -> {
                Timber.d("Opening selected fee details for PowerBank item: id=${activeItem.id}")
                openPowerBankFeeWebView()
            }
            null -> {
                // Fall back to active item ID string check
                val selectedId = currentActiveItemId
                // Identifies a PowerBank selection by ID prefix when the item itself is not in the
                // current list.
                if (!selectedId.isNullOrEmpty() && selectedId.startsWith("powerbank_")) {
                    Timber.d("Opening PowerBank fee details via active item ID fallback: activeItemId=$currentActiveItemId")
                    openPowerBankFeeWebView()
                } else {
                    // Check if only PowerBank rentals exist (no bike rentals at all)
                    val hasBikeRental = currentRentalItems.any { it is RentalItem.BikeRental }
                    val hasPowerBankRental = currentRentalItems.any { it is RentalItem.PowerBankRental }

                    // An empty list falls through to bike fee details, which return early if the
                    // active ride has no bike number.
                    if (!hasBikeRental && hasPowerBankRental) {
                        Timber.d("Opening PowerBank fee details via only-PowerBank fallback")
                        openPowerBankFeeWebView()
                    } else {
                        Timber.d("Falling back to bike fee details: activeItemId=$currentActiveItemId")
                        openBikeFeeDetailsWebView()
                    }
                }
            }
        }
    }

    private fun openBikeFeeDetailsWebView() {
        if (!isAdded) {
            Timber.w("Cannot open bike fee details: fragment not added")
            return
        }

        // Bike fee details come from the session's active ride, not from the list item that was
        // selected.
        val activeRide = MultiRideSession.getInstance().getActiveRide()
        val userId = UserUtils.getUserId()
        // `bikeCode` is preferred over `bikeNumber`. If both are null or empty, the check below
        // stops before a URL is built.
        val bikeNumber = activeRide?.bikeCode?.takeIf { it.isNotEmpty() } ?: activeRide?.bikeNumber

        if (TextUtils.isEmpty(bikeNumber)) {
            Timber.w("Cannot open bike fee details: bike number is empty")
            return
        }

        Timber.d("Opening bike fee details: userId=$userId, bikeNum=$bikeNumber")
        val feeDetailsUrl = LocoWebUrlHelper.buildFeeUrl(requireContext(), userId!!, bikeNumber)
        Timber.d("Bike fee details URL: $feeDetailsUrl")

        SharedContentWebLauncher.launch(requireActivity(), feeDetailsUrl, getString(R.string.fee_details), false)
    }

    private fun openPowerBankFeeWebView() {
        if (!isAdded) {
            Timber.w("Cannot open PowerBank fee details: fragment not added")
            return
        }

        val feeDetailsUrl = LocoWebUrlHelper.buildIsacFeeUrl(requireContext())

        Timber.d("PowerBank fee details URL: $feeDetailsUrl")
        SharedContentWebLauncher.launch(requireActivity(), feeDetailsUrl, getString(R.string.fee_details), false)
    }

    /**
     * Called when fragment is resumed
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Called when fragment is paused
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * Called when view is about to be destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending click-unlock so it cannot run after the view is gone. The cached items
        // are cleared too, so the fee lookup starts empty on the next view.
        resetClickableHandler.removeCallbacksAndMessages(null)
        isClickable = true
        currentRentalItems = emptyList()
        currentActiveItemId = null
        _binding = null
    }

    /**
     * Called when fragment is detached
     */
    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    /**
     * No longer loads anything; items are pushed in via updateRidesWithRentalItems()
     */
    @Deprecated("Host-state pushes items via updateRidesWithRentalItems; no longer self-loads.")
    private fun loadRidesFromSession() {
    }

    /**
     * Update the list with new rides and active ride info
     */
    fun updateRides(rideList: List<BikingStateBean.BikingStateDetail>, activeRideId: String?) {
        // Updates pushed before the view exists or after it is destroyed are dropped, not
        // buffered.
        if (!isAdded || _binding == null) return

        // Only show rides with status "1" or "4"
        val activeRides = rideList.filter { it.rideStatus == "1" || it.rideStatus == "4" }

        // Convert to RentalItem.BikeRental wrapper
        val rentalItems = activeRides.mapIndexed { index, ride ->
            com.lorvara.bike.adapter.RentalItem.BikeRental(ride, index)
        }

        updateRidesWithRentalItems(rentalItems, activeRideId)
    }

    /**
     * Update the list with both bike and PowerBank rentals
     */
    fun updateRidesWithRentalItems(
        rentalItems: List<RentalItem>,
        activeItemId: String?
    ) {
        if (!isAdded || _binding == null) return

        // Cached so the fee details button can later resolve which item type is selected.
        currentRentalItems = rentalItems
        currentActiveItemId = activeItemId

        // Update header stats with combined total
        updateHeaderStatsFromItems(rentalItems)

        // Create adapter with combined rental items
        adapter = MultiRentAdapter(
            items = rentalItems,
            activeItemId = activeItemId,
            onItemSelected = { item ->
                when (item) {
                    is RentalItem.BikeRental -> {
                        callback?.onItemSelected(item.detail)
                    }
                    is RentalItem.PowerBankRental -> {
                        callback?.onPowerBankItemSelected()
                    }
                }
            },
            onUnlockClick = { item ->
                handleActionClick {
                    // Action buttons only ever receive bike rentals, so `item.detail` is always a
                    // ride here.
                    callback?.onUnlockClick(item.detail)
                }
            },
            onTempLockClick = { item ->
                handleActionClick {
                    callback?.onTempLockClick(item.detail)
                }
            },
            onReturnClick = { item ->
                handleActionClick {
                    callback?.onReturnClick(item.detail)
                }
            }
        )
        binding.rvBikeList.adapter = adapter
    }

    /**
     * Handle action button clicks with debouncing
     */
    private fun handleActionClick(action: () -> Unit) {
        // One flag is shared by the fee button and every row action button. The first tap runs at
        // once, and any further tap within 5000 ms, from any of these buttons, only shows the
        // toast.
        if (isClickable) {
            isClickable = false
            // The reset is posted to the main looper, the same thread that reads the flag in click
            // handlers.
            resetClickableHandler.postDelayed({
                isClickable = true
            }, 5000)

            action()
        } else {
            Toast.makeText(context, R.string.toast_request, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Update header stats from rental items
     */
    private fun updateHeaderStatsFromItems(rentalItems: List<RentalItem>) {
        // Total duration
        val totalSeconds = rentalItems.sumOf { it.durationSeconds }
        binding.tvTotalDuration.text = formatDuration(totalSeconds)
    }

    /**
     * Format duration as XhYYmZZs
     */
    private fun formatDuration(totalSeconds: Int): String {
        // A negative total is shown as zero. For example, 3725 s gives "1h02m05s" and 125 s gives
        // "2m05s", since the hours part is omitted below one hour.
        val safeSeconds = totalSeconds.coerceAtLeast(0)
        val hours = safeSeconds / 3600
        val mins = (safeSeconds % 3600) / 60
        val secs = safeSeconds % 60

        return if (hours > 0) {
            String.format("%dh%02dm%02ds", hours, mins, secs)
        } else {
            String.format("%dm%02ds", mins, secs)
        }
    }
}
