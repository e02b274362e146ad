/*
 * Turns one ride snapshot into the full panel state in a single pass, with no side effects.
 * combine builds the cards first, then fixes selection and panel mode from them. It then picks one
 * focus ride, which both the dialog and the loading indicator read, so the two always describe the
 * same ride. When the chosen dialog carries an unlock operation id, that id is traced back to its
 * ride to set the start-ride and Bluetooth-only flags. Every helper reads only the snapshot and
 * its arguments, so calling it again with the same input gives an equal result.
 */
package com.lorvara.bike.feature.shared.ridesession.coordinator

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFacts
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.Transport
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.PanelMode
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RegionUiModel
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RentalItemKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedLoadingKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalItemUi
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.activeOp
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.uiId
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockPhase
import com.lorvara.bike.feature.shared.ridesession.domain.state.OpenGate
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReleasePhase
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReopenPhase
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedPowerBankState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedScanSlot
import com.lorvara.bike.feature.shared.ridesession.domain.state.UnlockPhase

/**
 * Merges the ride snapshot with the projected [RegionUiModel] into a single
 * [SharedRentalPanelState]. Pure and deterministic, no IO.
 *
 * - Cards: ended or inactive rides get no card; an active power bank adds a PowerBank card.
 * - Selection: the selected ride if it has a card, otherwise the first card.
 * - Mode: no cards -> NONE; one bike only -> SINGLE_BIKE; only the power bank -> SINGLE_PB;
 *   otherwise MULTI.
 * - Dialog: scan slot first, then the focused ride, then the other rides' Failed/Reconciling,
 *   then keyed dialogs of the other rides, then the power bank.
 */
object SharedRentalCoordinator {

    /** Pure; projects runtime facts to panel state. */
    fun combine(
        s: SharedRideSnapshot,
        regionUi: RegionUiModel,
        runtimeKey: RuntimeKey,
        extraActions: Map<SharedRideKey, List<ExtraRideAction>> = emptyMap(),
    ): SharedRentalPanelState {
        // --- Cards ---
        val rentals = buildRentals(s, regionUi, extraActions)
        // --- Selection ---
        val selectedPublicId = computeSelectedId(s, rentals)
        // The isSelected value set while building the cards is replaced here, so only cards whose
        // id equals the computed selected id end up marked.
        val rentalsWithSelection = rentals.map { it.copy(isSelected = it.id == selectedPublicId) }
        // --- Mode ---
        val bikeN = rentalsWithSelection.count { it.kind == RentalItemKind.Bike }
        // Only an Active power bank counts, so a power bank that is still starting or pending adds
        // neither a card nor a count. For example, one bike plus an Active power bank gives bikeN
        // 1 and pbN 1, which is MULTI, and two bikes alone is also MULTI.
        val pbN = if (s.powerBank is SharedPowerBankState.Active) 1 else 0
        val mode = when {
            rentalsWithSelection.isEmpty() -> PanelMode.NONE
            bikeN == 1 && pbN == 0 -> PanelMode.SINGLE_BIKE
            bikeN == 0 && pbN == 1 -> PanelMode.SINGLE_PB
            else -> PanelMode.MULTI
        }
        // --- Focus + dialog ---
        val focus = focusRide(s)
        // The same focus pair goes to computeLoading below, so the dialog and the loading kind are
        // taken from one ride.
        val dialog = computeDialog(s, focus, runtimeKey)
        // --- Ride whose unlock operation the dialog belongs to ---
        val dialogOpId = when (dialog) {
            is SharedDialogKind.Precondition -> dialog.token.opId
            is SharedDialogKind.Error -> dialog.token.opId
            else -> null
        }
        // Matches the dialog's op id only against unlock operations: an Unlocking op, a Biking
        // ride's pending unlock, or a Failed op of kind Unlock. Lock, reopen or release op ids
        // never match, so their dialogs leave dialogIsStartRide false. A matched Failed ride has
        // no submission, so dialogBluetoothOnly stays null for it.
        val dialogRide = dialogOpId?.let { opId ->
            s.rides.values.firstOrNull { st ->
                when (st) {
                    is SharedRideSessionState.Unlocking -> st.op.opId == opId
                    is SharedRideSessionState.Biking -> st.unlock?.op?.opId == opId
                    is SharedRideSessionState.Failed -> st.op.opId == opId && st.op.kind == OperationKind.Unlock
                    else -> false
                }
            }
        }
        // --- Loading ---
        val loading = computeLoading(s, focus)

        // Bluetooth-only flag, read from that ride's pending submission.
        val dialogLockData = when (dialogRide) {
            is SharedRideSessionState.Unlocking -> dialogRide.submission.lockData
            is SharedRideSessionState.Biking -> dialogRide.unlock?.submission?.lockData
            else -> null
        }

        // activeOp, notices and pendingUiActions are passed through from the snapshot; everything
        // else is derived above.
        return SharedRentalPanelState(
            rentals = rentalsWithSelection,
            selectedId = selectedPublicId,
            bikeCount = bikeN,
            powerBankCount = pbN,
            panelMode = mode,
            activeOp = s.activeOp(),
            loading = loading,
            dialog = dialog,
            notices = s.notices,
            regionUi = regionUi,
            pendingUiActions = s.pendingUiActions,
            dialogIsStartRide = dialogRide != null,
            dialogBluetoothOnly = dialogLockData?.isBluetoothOnly,
        )
    }

    // --- Cards ---

    private fun buildRentals(
        s: SharedRideSnapshot,
        regionUi: RegionUiModel,
        extraActions: Map<SharedRideKey, List<ExtraRideAction>>,
    ): List<SharedRentalItemUi> {
        // A ride gets a card only if it is not Ended and its ride data exists with isActive()
        // true, so a state whose ride is null is dropped. Cards keep the map's entry order.
        val live = s.rides.entries
            .filter { (_, v) ->
                v !is SharedRideSessionState.Ended &&
                    v.ride?.isActive() == true
            }
            .map { (key, v) ->
                val ride = v.ride
                // A null or negative rideTime becomes 0 seconds. Extra actions are enabled only
                // for a Biking ride with no unlock still pending.
                SharedRentalItemUi(
                    id = key.uiId(),
                    kind = RentalItemKind.Bike,
                    title = ride?.bikeNumber.orEmpty(),
                    startedAt = v.ride?.timeStart?.let(DateUtils::parseUtcDate)?.time,
                    isSelected = s.selectedKey == key,
                    statusKey = statusKey(v),
                    bikeImageKey = regionUi.bikeImageKeys[key],
                    durationSeconds = (ride?.rideTime?.toLong() ?: 0L).coerceAtLeast(0L),
                    power = ride?.powerPercent,
                    bikeModel = ride?.model,
                    extraActions = extraActions[key].orEmpty(),
                    extraActionsEnabled = v is SharedRideSessionState.Biking && v.unlock == null,
                )
            }
        val pb = s.powerBank
        // The power-bank duration comes from its clock facts.
        return if (pb is SharedPowerBankState.Active) {
            val pbUi = SharedRentalItemUi(
                id = pb.facts.orderNo,
                kind = RentalItemKind.PowerBank,
                title = pb.facts.deviceId,
                startedAt = pb.facts.startedAt,
                isSelected = false,
                statusKey = "Active",
                durationSeconds = powerBankDurationSeconds(pb.facts),
                startLocation = pb.facts.cabinetName, // the station name
            )
            // The power-bank card always goes last, so the first-card fallback picks it only when
            // there are no bike cards.
            live + pbUi
        } else {
            live
        }
    }

    /** Seconds between start and last observation; 0 when either is unknown. */
    private fun powerBankDurationSeconds(
        facts: SharedPowerBankFacts,
    ): Long {
        val started = facts.startedAt
        val observed = facts.observedAtWallMs
        // Integer division truncates. For example, started 1000 and observed 61500 gives 60500 /
        // 1000 = 60, and an observation earlier than the start is clamped to 0.
        return if (started != null && observed != null) {
            ((observed - started) / 1000L).coerceAtLeast(0L)
        } else {
            0L
        }
    }

    /**
     * The selected key is compared through uiId because cards carry ids, not keys. A selected ride
     * with no card, such as an ended one, falls back to the first card, and no cards gives null.
     */
    private fun computeSelectedId(s: SharedRideSnapshot, rentals: List<SharedRentalItemUi>): String? {
        val sel = s.selectedKey
        if (sel != null && rentals.any { it.id == sel.uiId() }) return sel.uiId()
        return rentals.firstOrNull()?.id
    }

    // --- Focus + dialog ---

    private fun focusRide(s: SharedRideSnapshot): Pair<SharedRideKey, SharedRideSessionState>? {
        // Order of preference: the selected ride if it is in a focus state, then the first
        // focus-state ride, then the selected ride in any state, then the first ride, then null.
        // Focus is therefore null only when the snapshot has no rides.
        val sel = s.selectedKey
        // Selected ride in focus state → it holds focus.
        if (sel != null) {
            val st = s.rides[sel]
            if (st != null && isFocusState(st)) return sel to s.rides.getValue(sel)
        }
        // Otherwise first focus-state ride in map order.
        s.rides.entries.firstOrNull { isFocusState(it.value) }?.let { return it.key to it.value }
        // This fallback still gives focus to a Holding or idle Biking ride, so that ride's keyed
        // dialog can show through rideDialog.
        if (sel != null && sel in s.rides) return sel to s.rides.getValue(sel)
        s.rides.entries.firstOrNull()?.let { return it.key to it.value }
        return null
    }

    /**
     * The when lists every state without an else, so any new state must be classified here. Biking
     * counts only while its unlock gate is before open, Reconciling only while blocking, and
     * Holding and Ended never.
     */
    private fun isFocusState(st: SharedRideSessionState): Boolean = when (st) {
        is SharedRideSessionState.Unlocking -> true
        is SharedRideSessionState.Biking -> st.unlock?.evidence?.openGate?.isBeforeOpen() == true
        is SharedRideSessionState.Locking -> true
        is SharedRideSessionState.Reopening -> true
        is SharedRideSessionState.Releasing -> true
        is SharedRideSessionState.Reconciling -> st.blocking
        is SharedRideSessionState.Holding,
        is SharedRideSessionState.Ended, -> false
        is SharedRideSessionState.Failed -> true
    }

    /**
     * The first non-null result wins. The returns inside the forEach lambdas leave computeDialog
     * itself, and return@forEach only skips the focused ride, which step 3a has already handled.
     */
    private fun computeDialog(
        s: SharedRideSnapshot,
        focus: Pair<SharedRideKey, SharedRideSessionState>?,
        runtimeKey: RuntimeKey,
    ): com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind? {
        // 1) Repeat-use confirmation.
        (s.scanSlot as? SharedScanSlot.AwaitingRepeatConfirm)?.let {
            // A pending repeat-use confirmation outranks every ride dialog, including a failed
            // ride's error.
            return SharedDialogKind.RepeatUseConfirm(it.token)
        }
        // 2) Scan failure.
        (s.scanSlot as? SharedScanSlot.Failed)?.let {
            return SharedDialogKind.Error(it.reason, it.token)
        }
        // 3a) Focused ride dialog.
        if (focus != null) {
            // A null here means the focused ride has neither a phase dialog nor a keyed dialog, so
            // the search moves on to the other rides.
            rideDialog(focus.second, focus.first, s, runtimeKey)?.let { return it }
        }
        // 3b) Other rides in map order, for their Failed/Reconciling only.
        s.rides.forEach { (k, st) ->
            if (focus?.first == k) return@forEach
            // Rides without focus can show only errors or blocking reconciliation; their confirm
            // dialogs wait until they gain focus.
            rideDialogOther(st)?.let { return it }
        }
        // 4) Keyed dialogs of the other rides.
        s.rides.keys.forEach { k ->
            if (focus?.first == k) return@forEach
            // Only keys present in rides are visited, so a keyed dialog stored under a key with no
            // ride is never returned here.
            s.keyedDialogs[k]?.let { return it }
        }
        // 5) Power-bank dialog.
        return pbDialog(s, runtimeKey)
    }

    /**
     * Confirm dialogs need a recorded dialog time in s.dialogs for this key. Without one the token
     * is null, and the trailing elvis falls back to the ride's keyed dialog. Failed and blocking
     * Reconciling need no time.
     */
    private fun rideDialog(
        st: SharedRideSessionState,
        key: SharedRideKey,
        s: SharedRideSnapshot,
        runtimeKey: RuntimeKey,
    ): com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind? {
        val dialogWallMs = s.dialogs[key]
        return when (st) {
            is SharedRideSessionState.Unlocking -> when (st.phase) {
                // Of the unlock phases, only ConfirmOpen produces a dialog; the token ties it to
                // the unlock op id.
                UnlockPhase.ConfirmOpen -> rideDialogToken(dialogWallMs, runtimeKey, st.op.opId)?.let {
                    com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.ConfirmOpen(it)
                }
                else -> null
            }
            is SharedRideSessionState.Biking -> {
                val u = st.unlock
                // Unlike isFocusState, this needs the gate to be exactly AwaitingConfirm, not just
                // any state before open.
                if (u != null && u.evidence.openGate == OpenGate.AwaitingConfirm) {
                    rideDialogToken(dialogWallMs, runtimeKey, u.op.opId)?.let {
                        com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.ConfirmOpen(it)
                    }
                } else {
                    null
                }
            }
            is SharedRideSessionState.Locking -> when (st.phase) {
                // The transport follows whether a session exists: with a session it is BLE,
                // otherwise TCP. Reopening below uses the same rule.
                LockPhase.Confirm -> rideDialogToken(dialogWallMs, runtimeKey, st.op.opId)?.let {
                    com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.SecureConfirm(
                        st.intent,
                        if (st.session != null) Transport.BLE else Transport.TCP,
                        it,
                    )
                }
                // The parking confirmation carries the lock intent but no transport.
                LockPhase.ParkingConfirm -> rideDialogToken(dialogWallMs, runtimeKey, st.op.opId)?.let {
                    com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.ParkingConfirm(
                        st.intent,
                        it,
                    )
                }
                else -> null
            }
            is SharedRideSessionState.Reopening -> when (st.phase) {
                // Reopen confirmation is shown only in the Confirm phase; other reopen phases
                // leave the keyed-dialog fallback.
                ReopenPhase.Confirm -> rideDialogToken(dialogWallMs, runtimeKey, st.op.opId)?.let {
                    com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.ReopenConfirm(
                        if (st.session != null) Transport.BLE else Transport.TCP,
                        it,
                    )
                }
                else -> null
            }
            is SharedRideSessionState.Releasing -> when (st.phase) {
                // Release likewise yields a dialog only in its Confirm phase.
                ReleasePhase.Confirm -> rideDialogToken(dialogWallMs, runtimeKey, st.op.opId)?.let {
                    com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.ReleaseConfirm(it)
                }
                else -> null
            }
            is SharedRideSessionState.Failed ->
                com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.Error(
                    st.reason,
                    st.token,
                )

            is SharedRideSessionState.Reconciling ->
                if (st.blocking) {
                    // The exit action comes from the reconcile kind through exitFor.
                    com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.Reconciling(
                        st.kind,
                        exitFor(st),
                    )
                } else {
                    null
                }
            else -> null
        } ?: s.keyedDialogs[key]
    }

    /** Builds the op-keyed dialog token when a dialog time is recorded. */
    private fun rideDialogToken(
        wallMs: Long?,
        key: RuntimeKey,
        opId: OperationId,
    ): PresentationToken? =
        wallMs?.let { PresentationToken(opId, null, it, key) }

    /**
     * Maps states the same way as the Failed and Reconciling branches of rideDialog, but without a
     * dialog time or a keyed-dialog fallback, because rides without focus get only these two.
     */
    private fun rideDialogOther(
        st: SharedRideSessionState,
    ): com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind? = when (st) {
        is SharedRideSessionState.Failed ->
            com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.Error(
                st.reason,
                st.token,
            )

        is SharedRideSessionState.Reconciling ->
            if (st.blocking) {
                com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.Reconciling(
                    st.kind,
                    exitFor(st),
                )
            } else {
                null
            }
        else -> null
    }

    /**
     * An Idle power bank suppresses even an explicit powerBankDialogKind. In any other state the
     * explicit kind wins over the state-derived one.
     */
    private fun pbDialog(
        s: SharedRideSnapshot,
        runtimeKey: RuntimeKey,
    ): com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind? {
        val pb = s.powerBank
        if (pb is SharedPowerBankState.Idle) return null
        s.powerBankDialogKind?.let { return it }
        // The Failed token takes its time from s.powerBankDialog rather than from the per-ride
        // dialog times.
        return when (pb) {
            is SharedPowerBankState.Failed ->
                com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.PbError(
                    pb.reason,
                    pb.backendMsg,
                    PresentationToken(pb.op.opId, null, s.powerBankDialog, runtimeKey),
                )
            is SharedPowerBankState.Reconciling ->
                if (pb.blocking) {
                    // A non-blocking power-bank reconciliation shows no dialog.
                    com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind.PbReconciling
                } else {
                    null
                }
            else -> null
        }
    }

    // --- Loading ---

    private fun computeLoading(
        s: SharedRideSnapshot,
        focus: Pair<SharedRideKey, SharedRideSessionState>?,
    ): SharedLoadingKind? {
        // Scan admission in flight → Admitting.
        if (s.scanSlot != SharedScanSlot.Empty &&
            s.scanSlot !is SharedScanSlot.AwaitingRepeatConfirm &&
            s.scanSlot !is SharedScanSlot.Failed &&
            s.scanSlot !is SharedScanSlot.NonRental
        ) {
            // Any scan slot except Empty, AwaitingRepeatConfirm, Failed or NonRental counts as
            // admission in progress. It outranks the ride, extra-op and power-bank loading.
            return SharedLoadingKind.Admitting
        }
        // Focused ride operations.
        focus?.second?.let { st ->
            when (st) {
                is SharedRideSessionState.Unlocking -> return SharedLoadingKind.Unlocking
                is SharedRideSessionState.Biking ->
                    if (st.unlock?.evidence?.openGate?.isBeforeOpen() == true) {
                        // A Biking ride past the open gate, a Holding ride or a Failed ride adds
                        // no loading here and falls through to the extra-op and power-bank checks.
                        return SharedLoadingKind.Unlocking
                    }
                is SharedRideSessionState.Locking -> return SharedLoadingKind.Locking
                is SharedRideSessionState.Reopening -> return SharedLoadingKind.Reopening
                is SharedRideSessionState.Releasing -> return SharedLoadingKind.Releasing
                is SharedRideSessionState.Reconciling -> if (st.blocking) return SharedLoadingKind.Reconciling
                else -> Unit
            }
        }
        // Extra ride / helmet op.
        if (s.extraOp != null) return SharedLoadingKind.Helmet
        // Power bank in flight.
        val pb = s.powerBank
        // StartingCharge and Submitting wait on the cabinet, while BorrowPending and a blocking
        // Reconciling show the power-bank spinner. Active, Failed and Idle fall through.
        when (pb) {
            is SharedPowerBankState.StartingCharge,
            is SharedPowerBankState.Submitting, -> return SharedLoadingKind.WaitingCabinet
            is SharedPowerBankState.BorrowPending -> return SharedLoadingKind.PowerBank
            is SharedPowerBankState.Reconciling -> if (pb.blocking) return SharedLoadingKind.PowerBank
            else -> Unit
        }
        // Null means no loading indicator for any source.
        return null
    }

    // --- Derivations ---

    private fun exitFor(
        st: SharedRideSessionState.Reconciling,
    ): com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileExit = when (st.kind) {
        // Only an unreported Bluetooth status is retried by reporting it again; every other kind
        // re-queries. The when is exhaustive, so a new kind must be mapped here.
        ReconcileKind.BlueStatusUnreported -> com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileExit.RetryReport
        ReconcileKind.UnlockUnknown,
        ReconcileKind.LockUnknown,
        ReconcileKind.ReopenUnknown,
        ReconcileKind.ReleaseUnknown,
        ReconcileKind.IdentityAmbiguous,
        ReconcileKind.NeedsAssistance, -> com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileExit.Requery
    }

    /**
     * These strings become card status keys. Ended rides get no card, so "Ended" does not reach
     * the panel through buildRentals, and power-bank cards use the literal "Active" instead.
     */
    private fun statusKey(st: SharedRideSessionState): String = when (st) {
        is SharedRideSessionState.Unlocking -> "Unlocking"
        is SharedRideSessionState.Biking -> "Biking"
        is SharedRideSessionState.Holding -> "Holding"
        is SharedRideSessionState.Locking -> "Locking"
        is SharedRideSessionState.Reopening -> "Reopening"
        is SharedRideSessionState.Releasing -> "Releasing"
        is SharedRideSessionState.Reconciling -> "Reconciling"
        is SharedRideSessionState.Ended -> "Ended"
        is SharedRideSessionState.Failed -> "Failed"
    }
}
