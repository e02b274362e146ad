/*
 * Drives the rental panel's views from the runtime's state while the view is at least STARTED.
 * onAttach finds the host, and onViewCreated builds the dialog renderer and click listeners. Each
 * time the view starts, the code attaches to the runtime under the host's id, renders every panel
 * state, and runs the claim loop; it detaches again when the view stops. render records the card
 * it shows in shownRental and reads the expanded flag, and the click handlers use those same two
 * fields, so a tap acts on the rental last rendered.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.utils.SharedBatteryIcon
import com.lorvara.bike.feature.shared.rentalpanel.databinding.FragmentSharedRentalPanelBinding
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ClaimResult
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RentalItemKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalItemUi
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The shared rental panel under the HK and VN map tabs. It renders the runtime's panel state (the
 * selected rental's card, the rental tags, the dialogs through [SharedRentalDialogRenderer]) and
 * claims each pending UI action for its host, which then performs it. Every tap goes back to the
 * runtime as one [SharedRideEvent.User], or to the host for navigation.
 */
class SharedRentalPanelFragment : Fragment() {

    /**
     * Non-null only while the view exists; render and its helpers read this field directly and
     * return early when it is null.
     */
    private var _binding: FragmentSharedRentalPanelBinding? = null
    /** Valid only between onCreateView and onDestroyView. */
    private val binding get() = _binding!!

    /** The parent fragment, or else the activity, when it implements [SharedRentalPanelHost]. */
    internal var host: SharedRentalPanelHost? = null

    /**
     * Created per view in onViewCreated and cleared in onDestroyView, so it never outlives the
     * views it draws into.
     */
    private var dialogs: SharedRentalDialogRenderer? = null

    /** The rental whose card is shown; buttons act on it. */
    private var shownRental: SharedRentalItemUi? = null

    /** Collapsed hides the card and keeps the header. */
    private var expanded = true

    /**
     * The parent fragment is tried first, so a host fragment wins over the activity when both
     * implement the interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = (parentFragment as? SharedRentalPanelHost) ?: (activity as? SharedRentalPanelHost)
    }

    /**
     * Inflates without attaching; the fragment manager adds the returned root to container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSharedRentalPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The renderer's callbacks look up runtime() and host when they run, not at construction, so
     * they use whatever host is current, and they do nothing when it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogs = SharedRentalDialogRenderer(
            fragment = this,
            dispatch = { event -> runtime()?.dispatch(event) },
            openQuestionnaire = { url -> host?.openQuestionnaire(url) },
            paymentShortfallRemedy = { host?.paymentShortfallRemedy() },
            openPaymentShortfallRemedy = { remedy -> host?.openPaymentShortfallRemedy(remedy) },
        )
        bindClicks()
        // Hidden until a render finds a rental to show.
        binding.rentalPanelShell.isVisible = false

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle runs this block each time the view reaches STARTED and cancels it
            // when the view drops below, so attach and detach pair up across every start and stop.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Without a runtime (signed out) or a host id the panel stays hidden.
                val ride = runtime() ?: return@repeatOnLifecycle
                val hostId = host?.panelHostId() ?: return@repeatOnLifecycle
                // Attaching comes before collection starts, and the finally below detaches with
                // the same id even when the block is cancelled.
                ride.attach(hostId)
                try {
                    // Launched as a child so that panel rendering runs alongside the claim loop;
                    // both are cancelled with the block.
                    launch { collectPanelState(ride, this@SharedRentalPanelFragment) }
                    startClaimLoop(this@SharedRentalPanelFragment, ride, hostId)
                } finally {
                    ride.detach(hostId)
                }
            }
        }
    }

    /**
     * Null whenever there is no host or the host has no runtime; every dispatch path goes through
     * here and then does nothing.
     */
    internal fun runtime(): SharedRideRuntime? = host?.rideRuntime()

    /**
     * Claims each pending UI action for [hostId]; a granted one is performed by the host, a denied
     * one belongs to another host.
     */
    internal suspend fun claimLoop(runtime: SharedRideRuntime, hostId: String) {
        // collect handles one action at a time, so waiting for a ruling holds back the next action
        // until this one is settled.
        ClaimLoopFlow(runtime.panelState).collect { action ->
            if (action == null) return@collect
            val ruling = awaitClaimRuling(runtime, action, hostId)
            when (val result = ruling.result) {
                is ClaimResult.Granted -> host?.uiActionSink()?.perform(result.action)
                ClaimResult.Denied -> Timber.d("SharedRentalPanel: %s claimed elsewhere", action.id)
            }
        }
    }

    /**
     * Can be called from the state collector or the expand toggle; it returns early after
     * onDestroyView.
     */
    internal fun render(state: SharedRentalPanelState) {
        val b = _binding ?: return
        // Dialogs and loading follow the state even while no rental card is shown.
        dialogs?.render(state)
        // Uses the rental matching selectedId, or else the first one. For example, with rentals
        // [A, B] and selectedId "C", A is shown; with no rentals, nothing is, and the shell is
        // hidden.
        val selected = state.rentals.firstOrNull { it.id == state.selectedId } ?: state.rentals.firstOrNull()
        shownRental = selected
        b.rentalPanelShell.isVisible = selected != null
        if (selected == null) return

        val hk = state.regionUi.rentalPanelKey == HK_RENTAL_PANEL
        // Action buttons are enabled only while no operation is in progress.
        val enabled = state.activeOp == null
        // Exactly one of the two layouts' content and toggle is visible, chosen by the region's
        // panel key, and content shows only when expanded.
        b.hkCollapsibleContent.isVisible = hk && expanded
        b.collapsibleContent.isVisible = !hk && expanded
        b.rentalToggleExpandHk.isVisible = hk
        b.rentalToggleExpand.isVisible = !hk
        // The view-all buttons appear only when there is more than one rental.
        val multi = state.rentals.size > 1
        b.rentalViewAll.isVisible = multi && !hk
        b.hkBtnViewAll.isVisible = multi && hk
        if (hk) renderHk(selected, enabled) else renderShared(state, selected, enabled)
    }

    private fun renderHk(rental: SharedRentalItemUi, enabled: Boolean) {
        val b = _binding ?: return
        val isBike = rental.kind == RentalItemKind.Bike
        // Flipper child 0 holds the bike card and child 1 the charge card.
        b.hkContentFlipper.displayedChild = if (isBike) 0 else 1
        if (isBike) {
            val item = b.hkContentBikeItem
            item.tvBikingNumber.text = rental.title
            item.tvBikingFragmentTimeValue.text = durationText(rental)
            val holding = rental.statusKey == STATUS_HOLDING
            // A bike on hold hides the lock buttons; unlock then releases the hold through
            // onReopen.
            item.btnLockContainer.isVisible = !holding
            listOf(item.btnUnlock, item.btnLock, item.btnCheckout).forEach { it.isEnabled = enabled }
        } else {
            val item = b.hkContentChargeItem
            item.tvChargeId.text = rental.title
            item.tvChargeTimeValue.text = durationText(rental)
            item.tvChargeStartTime.text = startTimeText(rental.startedAt)
            // A missing start location shows as NO_VALUE.
            item.tvChargeStartLocation.text = rental.startLocation ?: NO_VALUE
        }
    }

    private fun renderShared(state: SharedRentalPanelState, rental: SharedRentalItemUi, enabled: Boolean) {
        val b = _binding ?: return
        val isBike = rental.kind == RentalItemKind.Bike
        b.activeBike2025Container.isVisible = isBike
        b.powerBankDetailContainer.isVisible = !isBike
        if (isBike) {
            b.activeBikeNumber.text = rental.title
            b.activeBikeTimeValue.text = durationText(rental)
            // The icon is set only when power is known; otherwise the view is hidden on the next
            // line and keeps its old image.
            rental.power?.let { b.activeBikeBattery.setImageResource(SharedBatteryIcon.drawableFor(it)) }
            b.activeBikeBattery.isVisible = rental.power != null
            val holding = rental.statusKey == STATUS_HOLDING
            b.activeBikeLockButton.isVisible = !holding
            // The helmet button is shown only when the rental offers UnlockHelmet, and it is
            // enabled only when both the panel and the rental's extra actions allow it.
            b.activeBikeHelmetButton.isVisible = ExtraRideAction.UnlockHelmet in rental.extraActions
            b.activeBikeHelmetButton.isEnabled = enabled && rental.extraActionsEnabled
            listOf(b.activeBikeUnlockButton, b.activeBikeLockButton, b.activeBikeReturnButton)
                .forEach { it.isEnabled = enabled }
        } else {
            b.powerBankDetailId.text = rental.title
            b.powerBankDetailDuration.text = durationText(rental)
            b.powerBankDetailStartTime.text = startTimeText(rental.startedAt)
            b.powerBankDetailStartLocation.text = rental.startLocation.orEmpty()
            // A null or blank start location hides the whole location group.
            b.powerBankDetailStartLocationGroup.isVisible = !rental.startLocation.isNullOrBlank()
        }
        // Tags are drawn only on this path; the HK layout never shows them.
        renderTags(state)
    }

    /** One tag per rental when there are several; a tap selects that rental. */
    private fun renderTags(state: SharedRentalPanelState) {
        val b = _binding ?: return
        val container = b.rentalTagItemsContainer
        // The row is rebuilt from scratch on every render, so tags never pile up or go stale.
        container.removeAllViews()
        b.rentalTagRow.isVisible = state.rentals.size > 1
        if (state.rentals.size <= 1) return
        state.rentals.forEach { rental ->
            container.addView(TextView(requireContext()).apply {
                text = rental.title
                isSelected = rental.id == state.selectedId
                // 8dp turned into pixels, e.g. 16 px across and 8 px vertically at density 2.0.
                val pad = (8 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad / 2, pad, pad / 2)
                // Selecting only dispatches; the runtime's next state then moves selectedId, and
                // render shows the new card.
                setOnClickListener { dispatch(SharedRideEvent.User.SelectRental(rental.id)) }
            })
        }
    }

    private fun bindClicks() {
        // Called from onViewCreated, so binding is non-null here.
        val b = binding
        val toggle = View.OnClickListener {
            // The flag flips even without a runtime, but the views change only when a state is
            // available to render with.
            expanded = !expanded
            runtime()?.panelState?.value?.let(::render)
        }
        b.rentalToggleExpand.setOnClickListener(toggle)
        b.rentalToggleExpandHk.setOnClickListener(toggle)
        b.rentalViewAll.setOnClickListener { host?.openRentalList() }
        b.hkBtnViewAll.setOnClickListener { host?.openRentalList() }
        b.rentMoreButton.setOnClickListener { host?.openScanEntry() }
        b.hkBtnRentMore.setOnClickListener { host?.openScanEntry() }
        // Each action has a button in both layouts, and both map to the same handler.
        b.activeBikeUnlockButton.setOnClickListener { onReopen() }
        b.hkContentBikeItem.btnUnlock.setOnClickListener { onReopen() }
        b.activeBikeLockButton.setOnClickListener { onLock(LockIntent.TempLock) }
        b.hkContentBikeItem.btnLock.setOnClickListener { onLock(LockIntent.TempLock) }
        // Return and checkout end the bill; lock pauses the ride with TempLock.
        b.activeBikeReturnButton.setOnClickListener { onLock(LockIntent.EndBill) }
        b.hkContentBikeItem.btnCheckout.setOnClickListener { onLock(LockIntent.EndBill) }
        b.activeBikeHelmetButton.setOnClickListener {
            shownRideId()?.let { dispatch(SharedRideEvent.User.TapExtraAction(it, ExtraRideAction.UnlockHelmet)) }
        }
    }

    /** On a held bike the unlock button releases the hold; otherwise it reopens the lock. */
    private fun onReopen() {
        val ride = shownRideId() ?: return
        // Reads the status from the last rendered card, not from fresh runtime state.
        val holding = shownRental?.statusKey == STATUS_HOLDING
        dispatch(if (holding) SharedRideEvent.User.TapRelease(ride) else SharedRideEvent.User.TapReopen(ride))
    }

    private fun onLock(intent: LockIntent) {
        shownRideId()?.let { dispatch(SharedRideEvent.User.TapLock(it, intent)) }
    }

    /** Ride id of the shown bike card; null for a power bank or a ride not yet known. */
    private fun shownRideId(): RideId? {
        // Only a bike card yields a ride id; a power bank gives null, and its taps do nothing.
        val id = shownRental?.takeIf { it.kind == RentalItemKind.Bike }?.id ?: return null
        // For example, "ride:42" becomes RideId("42"), while an id without the prefix gives null,
        // so bike buttons stay inert until the ride is known.
        return if (id.startsWith(RIDE_PREFIX)) RideId(id.removePrefix(RIDE_PREFIX)) else null
    }

    private fun dispatch(event: SharedRideEvent.User) {
        runtime()?.dispatch(event)
    }

    /** The rental's elapsed time; 0 seconds means unknown, so the start time is used. */
    private fun durationText(rental: SharedRentalItemUi): String {
        // A non-positive duration falls back to the time elapsed since startedAt, and to 0 when
        // that is also missing.
        val seconds = rental.durationSeconds.takeIf { it > 0L }
            ?: rental.startedAt?.let { (System.currentTimeMillis() - it) / 1000 }
            ?: 0L
        // A start time in the future gives a negative count, which is shown as 0m00s.
        val safe = seconds.coerceAtLeast(0L)
        val h = safe / 3600
        val m = (safe % 3600) / 60
        val s = safe % 60
        // For example, 3725 seconds gives h=1, m=2, s=5, so "1h02m05s"; 90 seconds gives "1m30s".
        return if (h > 0) "%dh%02dm%02ds".format(h, m, s) else "%dm%02ds".format(m, s)
    }

    /**
     * Null or non-positive times show as NO_VALUE; the others are formatted in the device's
     * default locale with a new formatter on each call.
     */
    private fun startTimeText(startMillis: Long?): String =
        if (startMillis == null || startMillis <= 0L) NO_VALUE
        else SimpleDateFormat(START_TIME_FORMAT, Locale.getDefault()).format(Date(startMillis))

    override fun onDestroyView() {
        // The dialogs are cleared while their views still exist, and then binding is dropped so
        // that late renders return early.
        dialogs?.clear()
        dialogs = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Drops the host so that no callback reaches it after detach.
        host = null
        super.onDetach()
    }

    private companion object {
        /** The HK policy's panel key; any other key uses the shared 2025 card. */
        const val HK_RENTAL_PANEL = "layout_fragment_biking_2025"
        /**
         * Compared with statusKey to detect a bike on hold.
         */
        const val STATUS_HOLDING = "Holding"
        /**
         * Prefix that marks a rental id as a ride; shownRideId strips it.
         */
        const val RIDE_PREFIX = "ride:"
        /**
         * Shown in place of a missing start time or location.
         */
        const val NO_VALUE = "--"
        const val START_TIME_FORMAT = "yyyy-MM-dd HH:mm"
    }
}
