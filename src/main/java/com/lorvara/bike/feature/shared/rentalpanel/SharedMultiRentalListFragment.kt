package com.lorvara.bike.feature.shared.rentalpanel

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.feature.shared.rentalpanel.databinding.FragmentSharedMultiRentalListBinding
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RentalItemKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalItemUi
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Shared multi-rental list: shows the current bike and power bank rentals of the ride panel.
 */
class SharedMultiRentalListFragment : Fragment() {

    /**
     * Lets this page ask its parent to close it. Resolved via the parent fragment, then the activity.
     */
    interface Callback {
        /** Called when this page asks to be dismissed. */
        fun onSharedMultiRentalListDismiss()
    }

    private var _binding: FragmentSharedMultiRentalListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Code that may run outside that window
     * reads _binding instead.
     */
    private val binding get() = _binding!!

    private var host: SharedRentalPanelHost? = null

    /**
     * Resolved in [onAttach]: the host may be the parent fragment (preferred, same convention as
     * [host]) or, as a fallback, the hosting activity.
     */
    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a nested page talks to its enclosing panel
        // rather than the activity.
        host = (parentFragment as? SharedRentalPanelHost)
            ?: (activity as? SharedRentalPanelHost)
        callback = (parentFragment as? Callback) ?: (activity as? Callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSharedMultiRentalListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close this list page.
        binding.toolbar.setNavigationOnClickListener { dismiss() }

        // Fee details for the current bike.
        binding.llFeeDetails.setOnClickListener { openFeeDetails() }

        binding.rvRentalList.layoutManager = LinearLayoutManager(requireContext())

        // Renders the panel state while started; closes the page once the list drains after
        // having shown rentals.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // With no host or runtime the block just ends, and nothing renders until the next
                // STARTED cycle.
                val h = host ?: return@repeatOnLifecycle
                val runtime = h.rideRuntime() ?: return@repeatOnLifecycle
                // Reset on every STARTED cycle, so a list that is already empty when the page
                // comes back is rendered, not dismissed. Only a drop to empty after at least one
                // non-empty emission in this cycle closes the page.
                var sawRenderableState = false
                runtime.panelState.collect { state ->
                    val drainedAfterOpen = sawRenderableState && state.rentals.isEmpty()
                    if (state.rentals.isNotEmpty()) {
                        sawRenderableState = true
                    }
                    if (drainedAfterOpen) {
                        // Cleared so that further empty emissions, if collection continues, do not
                        // call dismiss again until rentals reappear.
                        sawRenderableState = false
                        dismiss()
                        return@collect
                    }
                    render(state)
                }
            }
        }
    }

    private fun render(state: SharedRentalPanelState) {
        // Returns quietly if the view is already gone.
        val b = _binding ?: return
        val legacyHk = isLegacyHkList(state.regionUi.multiRentListKey)
        renderHeaderIcons(legacyHk)

        // Sums every row, power banks included, not just bikes.
        b.tvTotalDuration.text = formatDuration(state.rentals.sumOf { it.durationSeconds })

        // A new adapter per state means every row rebinds with the current selection and action
        // flags.
        b.rvRentalList.adapter = SharedMultiRentalAdapter(
            rentals = state.rentals,
            activeRentalId = state.selectedId,
            // Row actions are only enabled while no operation is in flight.
            actionsEnabled = state.activeOp == null,
            legacyHkRows = legacyHk,
            onItemSelected = { dispatch(SharedRideEvent.User.SelectRental(it.id)) },
            onBikeUnlockClick = { rideIdOf(it.id)?.let { ride ->
                dispatch(SharedRideEvent.User.TapReopen(ride)) } },
            onBikeTempLockClick = { rideIdOf(it.id)?.let { ride ->
                dispatch(SharedRideEvent.User.TapLock(ride, LockIntent.TempLock)) } },
            onBikeReturnClick = { rideIdOf(it.id)?.let { ride ->
                dispatch(SharedRideEvent.User.TapLock(ride, LockIntent.EndBill)) } },
            durationText = { formatDuration(it.durationSeconds) },
            startTimeText = { formatStartTime(it.startedAt) },
        )
    }

    /** Only the HK multi-rent list key selects the legacy asset set. */
    private fun isLegacyHkList(multiRentListKey: String?): Boolean = when (multiRentListKey) {
        LEGACY_HK_LIST -> true
        null -> false
        else -> {
            // Unknown keys are logged and fall back to the shared asset set.
            Timber.w("SharedMultiRentalListFragment: unknown list key %s", multiRentListKey)
            false
        }
    }

    /**
     * Header icons follow [legacyHk]: the legacy HK glyphs are tinted here, while the shared
     * vectors carry their own colours and get no tint.
     */
    private fun renderHeaderIcons(legacyHk: Boolean) {
        val b = _binding ?: return
        if (legacyHk) {
            b.ivFeeDetailsIcon.setImageResource(com.lorvara.assets.R.drawable.ic_exclamation_circle)
            ImageViewCompat.setImageTintList(b.ivFeeDetailsIcon, ColorStateList.valueOf(Color.WHITE))
            b.ivTotalDurationIcon.setImageResource(com.lorvara.assets.R.drawable.ic_time_24)
            ImageViewCompat.setImageTintList(b.ivTotalDurationIcon, ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), com.lorvara.assets.R.color.multi_rent_bike_id_bg)))
        } else {
            b.ivFeeDetailsIcon
                .setImageResource(R.drawable.shared_rental_ic_multi_rent_exclamation_circle)
            // The tint must be cleared explicitly, because the ImageView keeps a tint set by an
            // earlier legacy render.
            ImageViewCompat.setImageTintList(b.ivFeeDetailsIcon, null)
            b.ivTotalDurationIcon
                .setImageResource(R.drawable.shared_rental_ic_multi_rent_time_24)
            ImageViewCompat.setImageTintList(b.ivTotalDurationIcon, null)
        }
    }

    /**
     * Does nothing if neither the parent fragment nor the activity implements Callback.
     */
    private fun dismiss() { callback?.onSharedMultiRentalListDismiss() }

    /**
     * Opens the Fee details page for the selected bike, or the first bike when the selection is
     * not a bike. Power-bank-only sets open it without a bike number.
     */
    private fun openFeeDetails() {
        val h = host ?: return
        val runtime = h.rideRuntime() ?: return
        // The state may not have been published yet. In that case the tap does nothing.
        val state = runtime.panelState.value ?: return
        // The selection wins only when it is a bike. Otherwise the first bike row in list order is
        // used, and null means there are no bikes.
        val target = state.rentals.firstOrNull {
            it.id == state.selectedId && it.kind == RentalItemKind.Bike
        } ?: state.rentals.firstOrNull { it.kind == RentalItemKind.Bike }

        val bikeTitle = target?.title
        // A blank title counts as missing, the same as null.
        if (!bikeTitle.isNullOrBlank()) {
            h.openRentalFeeDetails(bikeTitle)
        } else if (target != null) {
            // A bike row exists but has no number; nothing to open.
            Timber.w("Fee details: the bike row has no bike number, not navigating")
        } else if (state.rentals.any { it.kind == RentalItemKind.PowerBank }) {
            // Power-bank-only sets still open the Fee details page, without a bike number.
            h.openRentalFeeDetails(null)
        } else {
            Timber.w("Fee details: no rental in the current set, not navigating")
        }
    }

    private fun dispatch(event: SharedRideEvent.User) {
        val h = host ?: return
        val runtime = h.rideRuntime() ?: return
        runtime.dispatch(event)
    }

    /** Ride id of a ride row; null for ids without the ride prefix. */
    private fun rideIdOf(uiId: String): RideId? =
        if (uiId.startsWith(RIDE_PREFIX)) RideId(uiId.removePrefix(RIDE_PREFIX)) else null

    /** Duration format: `1h00m00s` or `59m30s`. */
    private fun formatDuration(totalSeconds: Long): String {
        // Negative totals clamp to zero and show as "0m00s". For example, 3600 gives "1h00m00s"
        // and 3570 gives "59m30s".
        val safe = totalSeconds.coerceAtLeast(0L)
        val h = safe / 3600
        val m = (safe % 3600) / 60
        val s = safe % 60
        return if (h > 0) "%dh%02dm%02ds".format(h, m, s) else "%dm%02ds".format(m, s)
    }

    /** `yyyy-MM-dd HH:mm`. A missing start time is `--`, never `0`. */
    private fun formatStartTime(startMillis: Long?): String =
        if (startMillis == null || startMillis <= 0L) NO_VALUE
        else SimpleDateFormat(START_TIME_FORMAT, Locale.getDefault()).format(Date(startMillis))

    override fun onDestroyView() {
        // Cleared before super, so nothing touches views that are being torn down.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Drops the references to the parent or activity so a detached fragment does not hold
        // them.
        host = null
        callback = null
        super.onDetach()
    }

    companion object {
        private const val NO_VALUE = "--"

        fun newInstance() = SharedMultiRentalListFragment()

        /**
         * Prefix of UI ids that belong to rides; only such ids are turned into a ride id when
         * they cross back into a `SharedRideEvent`.
         */
        private const val RIDE_PREFIX = "ride:"

        private const val LEGACY_HK_LIST = "fragment_multi_rent_list"

        private const val START_TIME_FORMAT = "yyyy-MM-dd HH:mm"
    }

    // ---------------------------------------------------------------------
    // Adapter
    // ---------------------------------------------------------------------

    /**
     * Bike rentals and PowerBank rentals are separate view types. A PowerBank row never shows
     * lock / reopen actions.
     */
    private class SharedMultiRentalAdapter(
        private val rentals: List<SharedRentalItemUi>,
        private val activeRentalId: String?,
        private val actionsEnabled: Boolean,
        private val legacyHkRows: Boolean,
        private val onItemSelected: (SharedRentalItemUi) -> Unit,
        private val onBikeUnlockClick: (SharedRentalItemUi) -> Unit,
        private val onBikeTempLockClick: (SharedRentalItemUi) -> Unit,
        private val onBikeReturnClick: (SharedRentalItemUi) -> Unit,
        private val durationText: (SharedRentalItemUi) -> String,
        private val startTimeText: (SharedRentalItemUi) -> String,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int = when (rentals[position].kind) {
            RentalItemKind.Bike -> TYPE_BIKE
            RentalItemKind.PowerBank -> TYPE_POWERBANK
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                // Any view type other than TYPE_POWERBANK produces a bike holder.
                TYPE_POWERBANK -> PowerBankViewHolder(
                    inflater.inflate(R.layout.item_shared_multi_rent_powerbank, parent, false))
                else -> BikeViewHolder(
                    inflater.inflate(R.layout.item_shared_multi_rent_bike, parent, false))
                    .also { if (legacyHkRows) it.applyLegacyHkStyle() }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rental = rentals[position]
            when {
                // Holder type and rental kind must agree. On a mismatch the row is left unbound
                // and keeps whatever it showed before.
                holder is BikeViewHolder && rental.kind == RentalItemKind.Bike ->
                    bindBike(holder, rental, position)

                holder is PowerBankViewHolder && rental.kind == RentalItemKind.PowerBank ->
                    bindPowerBank(holder, rental)
            }
        }

        override fun getItemCount(): Int = rentals.size

        /**
         * The listeners below capture isActive and actionsEnabled at bind time. This stays correct
         * because render builds a new adapter for every panel state.
         */
        private fun bindBike(holder: BikeViewHolder, rental: SharedRentalItemUi, position: Int) {
            val isActive = rental.id == activeRentalId

            // Bike number; `--` when blank.
            holder.tvBikeId.text = rental.title.ifBlank { NO_VALUE }
            // The localized "Bike" word followed by this row's index (1-based, top of the
            // displayed list).
            holder.tvBikeTagLabel.text =
                holder.itemView.context.getString(com.lorvara.assets.R.string.TabBarControllerBike) + " " + (position + 1)
            holder.tvDuration.text = durationText(rental)

            // Set on every bind, because a recycled row may carry a previous selection.
            holder.selectionBorder.visibility = if (isActive) View.VISIBLE else View.GONE
            bindBikeImage(holder, rental)

            holder.cardContainer.setOnClickListener {
                // On an inactive row, every tap (card or button) only selects it. Actions run only
                // on the selected row, and only while actionsEnabled is true.
                if (isActive) return@setOnClickListener
                onItemSelected(rental)
            }
            holder.btnUnlock.setOnClickListener {
                if (isActive) {
                    if (!actionsEnabled) return@setOnClickListener
                    onBikeUnlockClick(rental)
                } else {
                    onItemSelected(rental)
                }
            }
            holder.btnTempLock.setOnClickListener {
                if (isActive) {
                    if (!actionsEnabled) return@setOnClickListener
                    onBikeTempLockClick(rental)
                } else {
                    onItemSelected(rental)
                }
            }
            holder.btnReturn.setOnClickListener {
                if (isActive) {
                    if (!actionsEnabled) return@setOnClickListener
                    onBikeReturnClick(rental)
                } else {
                    onItemSelected(rental)
                }
            }
        }

        /**
         * Rows with a known bike image key draw it as the background, without padding. Others
         * fall back to the layout's default icon and padding, reset on every bind because the
         * item view recycles.
         */
        private fun bindBikeImage(holder: BikeViewHolder, rental: SharedRentalItemUi) {
            val iconRes = rental.bikeImageKey?.let { SharedRentalDialogRenderer.drawableKey(it) }
            if (iconRes != null) {
                with(holder.ivBikeIcon) {
                    // Clears the image so that only the background image is drawn.
                    setImageDrawable(null)
                    setPadding(0, 0, 0, 0)
                    setBackgroundResource(iconRes)
                }
            } else {
                with(holder.ivBikeIcon) {
                    // Clears a bike image left by a recycled row before the default icon returns.
                    background = null
                    setPadding(holder.iconPadding, holder.iconPadding,
                        holder.iconPadding, holder.iconPadding)
                    setImageDrawable(holder.iconDefault)
                }
            }
        }

        private fun bindPowerBank(holder: PowerBankViewHolder, rental: SharedRentalItemUi) {
            val isActive = rental.id == activeRentalId

            // Falls back to the raw UI id when the title is blank.
            holder.tvPowerBankId.text = rental.title.ifBlank { rental.id }
            holder.tvDuration.text = durationText(rental)
            // A null location shows as empty text, not "--".
            holder.tvStartLocation.text = rental.startLocation ?: ""
            holder.tvStartTime.text = startTimeText(rental)

            holder.selectionBorder.visibility = if (isActive) View.VISIBLE else View.GONE
            holder.cardContainer.setOnClickListener {
                if (isActive) return@setOnClickListener
                onItemSelected(rental)
            }
        }

        private class BikeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cardContainer: CardView = view.findViewById(R.id.card_container)
            val selectionBorder: View = view.findViewById(R.id.selection_border)
            val tvBikeId: TextView = view.findViewById(R.id.tv_bike_id)
            val tvBikeTagLabel: TextView = view.findViewById(R.id.tv_bike_tag_label)
            val ivBikeIcon: ImageView = view.findViewById(R.id.iv_bike_icon)
            // The layout's own icon and padding, kept so recycled rows can be reset to them.
            val iconDefault: Drawable? = ivBikeIcon.drawable
            val iconPadding: Int = ivBikeIcon.paddingLeft
            val ivDurationIcon: ImageView = view.findViewById(R.id.iv_duration_icon)
            val tvDuration: TextView = view.findViewById(R.id.tv_duration)
            val btnUnlock: View = view.findViewById(R.id.btn_unlock)
            val btnTempLock: View = view.findViewById(R.id.btn_temp_lock)
            val btnReturn: View = view.findViewById(R.id.btn_return)

            /**
             * Legacy HK row styling. The item layout is shared, so the legacy duration icon,
             * borderless button ripples and tag face are applied here.
             */
            fun applyLegacyHkStyle() {
                val context = itemView.context
                ivDurationIcon.setImageResource(com.lorvara.assets.R.drawable.ic_time_24)
                ImageViewCompat.setImageTintList(ivDurationIcon,
                    ColorStateList.valueOf(ContextCompat.getColor(context, com.lorvara.assets.R.color.multi_rent_text_primary)))
                // Borderless ripple resolved from the row's theme.
                val rippleAttr = TypedValue()
                // resolveRefs is true, so resourceId points at the ripple drawable itself.
                context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, rippleAttr, true)
                listOf(btnUnlock, btnTempLock, btnReturn).forEach {
                    it.background = null
                    it.foreground = ContextCompat.getDrawable(context, rippleAttr.resourceId)
                }
                // Weight 600, not italic, derived from the default family.
                tvBikeTagLabel.typeface = Typeface.create(Typeface.DEFAULT, 600, false)
            }
        }

        private class PowerBankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cardContainer: CardView = view.findViewById(R.id.card_container)
            val selectionBorder: View = view.findViewById(R.id.selection_border)
            val tvPowerBankId: TextView = view.findViewById(R.id.tv_powerbank_id)
            val tvDuration: TextView = view.findViewById(R.id.tv_duration)
            val tvStartLocation: TextView = view.findViewById(R.id.tv_start_location)
            val tvStartTime: TextView = view.findViewById(R.id.tv_start_time)
        }

        companion object {
            private const val TYPE_BIKE = 0
            private const val TYPE_POWERBANK = 1
        }
    }
}
