/*
 * Shows every ongoing rental from the activity-scoped rental view model as a list of bike and
 * power-bank cards, headed by the summed duration of all rentals. Each state emitted by
 * rentalStateLive is stored in latestState and rebuilds a fresh adapter. The adapter receives
 * lambdas instead of view models, so selection and bike actions flow back through the fragment. A
 * bike action on the already-selected rental is sent to the biking-session view model, while the
 * same button on an unselected card only selects it. A five-second flag throttles action taps, and
 * the fee-details row opens a web page for the active rental, or for the first rental when none is
 * active.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.vn.rental.R
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionViewModel
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.rental.databinding.FragmentVnMultiRentalListBinding
import com.lorvara.bike.feature.vn.rental.model.RentalItemUi
import com.lorvara.bike.feature.vn.rental.model.RentalType
import com.lorvara.bike.feature.vn.rental.model.VnRentalState
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class VnMultiRentalListFragment : Hilt_VnMultiRentalListFragment() {
    companion object {
        private const val TAG = "VnMultiRentalListFragment"

        fun newInstance(): VnMultiRentalListFragment = VnMultiRentalListFragment()

        /**
         * Uses rawIdentifier when it has non-whitespace characters, otherwise the rental id; for
         * example a blank rawIdentifier and id "R1" give "R1". The fee-details path and the bike
         * card both call it, so they agree on the number. If both values are blank the result is
         * blank.
         */
        private fun bikeNumberFrom(rental: RentalItemUi): String =
            rental.rawIdentifier.ifBlank { rental.id }
    }

    /**
     * Looked up on the parent fragment; if the parent does not implement it, the cast yields null
     * and toolbar navigation taps do nothing.
     */
    interface Callback {
        fun onVnMultiRentalListDismiss()
    }

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws IllegalStateException
     * outside that window, so renderState reads _binding directly instead.
     */
    private var _binding: FragmentVnMultiRentalListBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * activityViewModels returns the instances owned by the host activity, so state and selection
     * are shared with its other fragments.
     */
    private val rentalViewModel: VnRentalViewModel by activityViewModels()
    private val bikingSessionViewModel: BikingSessionViewModel by activityViewModels()
    private var callback: Callback? = null
    /**
     * Click lambdas and the fee-details row read this snapshot rather than the live data; it holds
     * VnRentalState.empty() until the first emission.
     */
    private var latestState = VnRentalState.empty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnMultiRentalListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback = parentFragment as? Callback

        binding.toolbar.setNavigationOnClickListener { callback?.onVnMultiRentalListDismiss() }
        binding.llFeeDetails.setOnClickListener { openSelectedFeeDetails() }
        binding.rvRentalList.layoutManager = LinearLayoutManager(requireContext())

        // Tied to viewLifecycleOwner, so delivery stops at onDestroyView; a recreated view
        // receives the current value at once and rebuilds the list.
        rentalViewModel.rentalStateLive.observe(viewLifecycleOwner) { state ->
            latestState = state
            renderState(state)
        }
    }

    /**
     * One flag for all action buttons on all cards, so a tap on one bike also blocks the others
     * for the throttle window.
     */
    private var isActionClickable = true

    private fun renderState(state: VnRentalState) {
        // Returns early when the view is already destroyed, so a late emission cannot touch a
        // stale binding.
        val currentBinding = _binding ?: return
        currentBinding.tvTotalDuration.text = formatDuration(totalDurationSeconds(state))
        // A new adapter per state, with no diffing, so every card rebinds against the new
        // activeRentalId.
        currentBinding.rvRentalList.adapter = VnMultiRentalAdapter(
            rentals = state.rentals,
            activeRentalId = state.activeRentalId,
            onItemSelected = { selectedRental ->
                if (selectedRental.id != latestState.activeRentalId) {
                    rentalViewModel.selectRental(selectedRental.id)
                }
            },
            onBikeUnlockClick = { selectedRental ->
                handleBikeAction(selectedRental, SessionEvent.ReopenLock)
            },
            onBikeTempLockClick = { selectedRental ->
                handleBikeAction(selectedRental, SessionEvent.TempLock)
            },
            onBikeReturnClick = { selectedRental ->
                handleBikeAction(selectedRental, SessionEvent.EndBill)
            },
            durationText = { rental -> formatDuration(rental.durationSeconds) },
            startTimeText = { rental -> formatStartTime(rental.startTime) }
        )
    }

    /**
     * isSelected is captured before selectRental so the check reflects the state the user tapped
     * on. The rental is always selected, and the session event is forwarded with the rental id
     * only when it was already the active one.
     */
    private fun handleBikeAction(rental: RentalItemUi, event: SessionEvent) {
        handleActionClick {
            val isSelected = rental.id == latestState.activeRentalId
            rentalViewModel.selectRental(rental.id)
            if (isSelected) {
                bikingSessionViewModel.onControlPanelEventForRide(event, rental.id)
            }
        }
    }

    /**
     * The first tap runs the action and disables later taps for 5000 ms. Taps inside that window
     * show a short toast and are dropped.
     */
    private fun handleActionClick(action: () -> Unit) {
        if (!isActionClickable) {
            Toast.makeText(
                context,
                com.lorvara.assets.R.string.AlertPressButtonOption,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        isActionClickable = false
        // Posted on the view, so the reset runs on the main thread alongside the click handlers.
        view?.postDelayed({ isActionClickable = true }, 5000)
        action()
    }

    private fun openSelectedFeeDetails() {
        // Falls back from the active rental to the first listed rental; with no rentals it does
        // nothing.
        val rental = latestState.activeRental ?: latestState.rentals.firstOrNull() ?: return
        when (rental.type) {
            RentalType.BIKE -> {
                val bikeNumber = bikeNumberFrom(rental)
                // Without a bike number the fee URL cannot be built, so the tap is only logged.
                if (bikeNumber.isBlank()) {
                    Timber.w("$TAG: cannot open bike fee details without bike number")
                    return
                }
                val context = requireContext()
                val userId = UserUtils.getInstance(requireContext()).getUserId()
                // The fee URL is built from the context, the current user id and the bike number.
                val url = LocoWebUrlHelper.buildVnEbikeFeeUrl(context, userId, bikeNumber)
                appNavigator.navigate(
                    requireActivity(),
                    Destination.SharedContentWeb(
                        url,
                        getString(com.lorvara.assets.R.string.feeDetails),
                        false,
                        false
                    )
                )
            }
            // The power-bank fee page URL depends only on the context, not on which power bank is
            // rented.
            RentalType.POWERBANK -> {
                val context = requireContext()
                appNavigator.navigate(
                    requireActivity(),
                    Destination.SharedContentWeb(
                        LocoWebUrlHelper.buildVnIsacFeeUrl(context),
                        getString(com.lorvara.assets.R.string.feeDetails),
                        false,
                        false
                    )
                )
            }
        }
    }

    /**
     * Negative durations count as zero, e.g. 120, -30 and 45 sum to 165.
     */
    private fun totalDurationSeconds(state: VnRentalState): Long =
        state.rentals.fold(0L) { total, rental -> total + rental.durationSeconds.coerceAtLeast(0L) }

    /**
     * Hours appear only when non-zero: 3725 gives 1h02m05s (3725/3600=1, 125/60=2, remainder 5),
     * 65 gives 1m05s, and a negative input clamps to 0m00s.
     */
    private fun formatDuration(totalSeconds: Long): String {
        val safeSeconds = totalSeconds.coerceAtLeast(0L)
        val hours = safeSeconds / 3600L
        val minutes = (safeSeconds % 3600L) / 60L
        val seconds = safeSeconds % 60L
        return if (hours > 0L) {
            String.format("%dh%02dm%02ds", hours, minutes, seconds)
        } else {
            String.format("%dm%02ds", minutes, seconds)
        }
    }

    /**
     * Non-positive times show "--"; others are treated as epoch milliseconds and formatted in the
     * device locale and time zone.
     */
    private fun formatStartTime(startTime: Long): String {
        if (startTime <= 0L) return "--"
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(startTime))
    }

    /**
     * Releases the binding and parent callback so nothing holds the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        _binding = null
        callback = null
        super.onDestroyView()
    }

    // ── Adapter ───────────────────────────────────────────────────────────────

    private class VnMultiRentalAdapter(
        private val rentals: List<RentalItemUi>,
        private val activeRentalId: String?,
        private val onItemSelected: (RentalItemUi) -> Unit,
        private val onBikeUnlockClick: (RentalItemUi) -> Unit,
        private val onBikeTempLockClick: (RentalItemUi) -> Unit,
        private val onBikeReturnClick: (RentalItemUi) -> Unit,
        private val durationText: (RentalItemUi) -> String,
        private val startTimeText: (RentalItemUi) -> String
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View-type codes returned by getItemViewType and read back in onCreateViewHolder.
         */
        companion object {
            private const val TYPE_BIKE = 0
            private const val TYPE_POWERBANK = 1
        }

        /**
         * Exhaustive over RentalType, so a new enum value will not compile until it is mapped
         * here.
         */
        override fun getItemViewType(position: Int): Int = when (rentals[position].type) {
            RentalType.BIKE -> TYPE_BIKE
            RentalType.POWERBANK -> TYPE_POWERBANK
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Any code other than TYPE_POWERBANK inflates the bike layout.
            return when (viewType) {
                TYPE_POWERBANK -> PowerBankViewHolder(
                    inflater.inflate(
                        R.layout.item_vn_multi_rent_powerbank,
                        parent,
                        false
                    )
                )
                else -> BikeViewHolder(
                    inflater.inflate(
                        R.layout.item_vn_multi_rent_bike,
                        parent,
                        false
                    )
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rental = rentals[position]
            // Binds only when the holder class and the rental type agree; a mismatch leaves the
            // holder's previous content untouched.
            when {
                holder is BikeViewHolder && rental.type == RentalType.BIKE -> {
                    bindBike(holder = holder, rental = rental, position = position)
                }
                holder is PowerBankViewHolder && rental.type == RentalType.POWERBANK -> {
                    bindPowerBank(holder = holder, rental = rental)
                }
            }
        }

        override fun getItemCount(): Int = rentals.size

        /**
         * Buttons on an unselected card act as selection taps, so a bike action needs a second tap
         * once the card is selected.
         */
        private fun bindBike(holder: BikeViewHolder, rental: RentalItemUi, position: Int) {
            val isSelected = rental.id == activeRentalId
            val bikeNumber = bikeNumberFrom(rental)
            holder.tvBikeId.text = bikeNumber.ifBlank { "--" }
            // Numbers bikes by their order among bikes only, counting positions 0 through
            // position. For example, types BIKE, POWERBANK, BIKE give the third card the label
            // suffix 2.
            holder.tvBikeTagLabel.text =
                holder.itemView.context
                    .getString(com.lorvara.assets.R.string.TabBarControllerBike) + " " +
                    rentals.take(position + 1).count { it.type == RentalType.BIKE }
            holder.tvDuration.text = durationText(rental)
            holder.selectionBorder.visibility = if (isSelected) View.VISIBLE else View.GONE
            // Tapping an already selected card is a no-op.
            holder.cardContainer.setOnClickListener {
                if (!isSelected) onItemSelected(rental)
            }
            holder.btnUnlock.setOnClickListener {
                (if (isSelected) onBikeUnlockClick else onItemSelected)(rental)
            }
            holder.btnTempLock.setOnClickListener {
                (if (isSelected) onBikeTempLockClick else onItemSelected)(rental)
            }
            holder.btnReturn.setOnClickListener {
                (if (isSelected) onBikeReturnClick else onItemSelected)(rental)
            }
        }

        private fun bindPowerBank(holder: PowerBankViewHolder, rental: RentalItemUi) {
            val isSelected = rental.id == activeRentalId
            // Same rawIdentifier-or-id fallback as bikeNumberFrom, but a blank result is shown as
            // is rather than as "--".
            holder.tvPowerBankId.text = rental.rawIdentifier.ifBlank { rental.id }
            holder.tvDuration.text = durationText(rental)
            // A null title shows as an empty label.
            holder.tvStartLocation.text = rental.title ?: ""
            holder.tvStartTime.text = startTimeText(rental)
            holder.selectionBorder.visibility = if (isSelected) View.VISIBLE else View.GONE
            holder.cardContainer.setOnClickListener {
                if (!isSelected) onItemSelected(rental)
            }
        }

        /**
         * View lookups run once per holder creation, so each bind only sets text, visibility and
         * listeners.
         */
        private class BikeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cardContainer: CardView = view.findViewById(R.id.card_container)
            val selectionBorder: View = view.findViewById(R.id.selection_border)
            val tvBikeId: TextView = view.findViewById(R.id.tv_bike_id)
            val tvBikeTagLabel: TextView = view.findViewById(R.id.tv_bike_tag_label)
            val tvDuration: TextView = view.findViewById(R.id.tv_duration)
            val btnUnlock: View = view.findViewById(R.id.btn_unlock)
            val btnTempLock: View = view.findViewById(R.id.btn_temp_lock)
            val btnReturn: View = view.findViewById(R.id.btn_return)
        }

        /**
         * Power-bank cards have no action buttons; only the card itself reacts, by selecting.
         */
        private class PowerBankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cardContainer: CardView = view.findViewById(R.id.card_container)
            val selectionBorder: View = view.findViewById(R.id.selection_border)
            val tvPowerBankId: TextView = view.findViewById(R.id.tv_powerbank_id)
            val tvDuration: TextView = view.findViewById(R.id.tv_duration)
            val tvStartLocation: TextView = view.findViewById(R.id.tv_start_location)
            val tvStartTime: TextView = view.findViewById(R.id.tv_start_time)
        }
    }
}
