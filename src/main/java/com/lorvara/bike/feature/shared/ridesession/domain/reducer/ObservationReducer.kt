/*
 * Folds each ride-page poll result into a new SharedRideSnapshot plus a list of side effects, and
 * hands power-bank results to PowerBankReducer. A ride snapshot is handled in three passes. First,
 * pending unlocks are matched to returned rows and re-keyed by ride id. Next, each known ride is
 * either handed to the release reducer when its row is missing or driven by the row's raw status.
 * Last, rows that nothing accounts for are read as a cold start. The sub-reducers return a changed
 * snapshot and effects, or null when they do not act, and this class chains them in a fixed order.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.LockStatusObservation
import com.lorvara.bike.core.model.ridesession.LockStatusSource
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.identity.IdentityClaimResult
import com.lorvara.bike.feature.shared.ridesession.domain.identity.SharedIdentityClaim
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.InfoKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.NavigateTarget
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.StableResume
import com.lorvara.bike.feature.shared.ridesession.domain.state.StreamWatermark
import com.lorvara.bike.feature.shared.ridesession.domain.state.UnlockInProgress

/**
 * Reduces ride and power-bank observations into the shared ride snapshot. Every observation first
 * advances its stream's watermark; power-bank observations are handed to [PowerBankReducer].
 */
internal class ObservationReducer(
    private val runtimeKey: RuntimeKey,
    private val clock: SharedClock,
    private val unlock: UnlockReducer,
    private val secure: SecureReducer,
    private val reopen: ReopenReducer,
    private val release: ReleaseReducer,
    private val powerBank: PowerBankReducer,
) {
    /**
     * Only the five observation variants are reduced; any other event returns Ignored with the
     * snapshot untouched, so no watermark moves for it.
     */
    fun reduce(s: SharedRideSnapshot, e: SharedRideEvent.Observation): ReduceResult = when (e) {
        is SharedRideEvent.Observation.RideSnapshot -> rideSnapshot(s, e)
        is SharedRideEvent.Observation.RideEmpty -> rideEmpty(accept(s, e.env.stream, e.env.requestSeq))
        is SharedRideEvent.Observation.RideError -> rideError(accept(s, e.env.stream, e.env.requestSeq), e)
        is SharedRideEvent.Observation.PowerBankSnapshot -> powerBank.snapshot(accept(s, e.env.stream, e.env.requestSeq), e)
        is SharedRideEvent.Observation.PowerBankError -> powerBank.readError(accept(s, e.env.stream, e.env.requestSeq), e)
        else -> ReduceResult.Ignored(IgnoreReason.NOT_APPLICABLE)
    }

    // ── ride snapshot ───────────────────────────────────────────────────────────────────────

    private fun rideSnapshot(s: SharedRideSnapshot, e: SharedRideEvent.Observation.RideSnapshot): ReduceResult {
        // The watermark is accepted before any ride logic, so `cur` carries the stream update even
        // if no ride changes; the claim loop below reads rides from `s`, which `accept` leaves
        // unchanged.
        var cur = accept(s, e.env.stream, e.env.requestSeq)
        val effects = mutableListOf<SharedRideEffect>()
        // Raw ride ids of rows already bound to a ride; the last pass skips them so that a claimed
        // or known row never also starts a cold ride.
        val knownIds = mutableSetOf<String>()
        // Claim the rows of pending unlocks and re-key them under the claimed ride.
        for ((key, state) in s.rides) {
            // Known keys are skipped here because the second pass handles them.
            if (key !is SharedRideKey.Pending) continue
            // Only Unlocking and Reconciling states carry an unlock payload; any other pending
            // state is left alone.
            val pending = pendingUnlock(state) ?: continue
            val claim = SharedIdentityClaim.claim(
                pending.submission.identity,
                pending.submission.barrier,
                e.env,
                e.rows,
            )
            when (claim) {
                is IdentityClaimResult.Unique -> {
                    // `first` throws if no row has the claimed id, so this depends on the claim
                    // only ever returning an id taken from `e.rows`.
                    val row = e.rows.first { RideId(it.rideId) == claim.rideId }
                    val known = SharedRideKey.Known(claim.rideId)
                    knownIds += row.rideId
                    // Re-key before the unlock reducer sees the row.
                    cur = cur.copy(rides = cur.rides - key + (known to rekey(state, known, row)))
                    // A lock reference mismatch is only reported; the claim still stands and the
                    // ride is re-keyed.
                    if (claim.lockRefMismatch) {
                        effects += tel("claim_lockid_mismatch", "ride" to row.rideId)
                    }
                    // The unlock reducer reads the re-keyed state from `cur`, not the stale
                    // pending one; a null result keeps `cur`. The new Known key stays in
                    // `cur.rides`, so the known-rides pass below visits it again with the same
                    // row.
                    unlock.onRideRow(cur, known, cur.rides.getValue(known), row)?.let { br ->
                        cur = br.first; effects += br.second
                    }
                }
                is IdentityClaimResult.Ambiguous -> {
                    // Only an Unlocking state is passed to `unlock.ambiguous`; a Reconciling one
                    // gets just the telemetry, and an Ignored result leaves `cur` as it was.
                    if (state is SharedRideSessionState.Unlocking) {
                        (unlock.ambiguous(cur, key, state) as? ReduceResult.Reduced)?.let {
                            cur = it.snapshot
                            effects += it.effects
                        }
                    }
                    effects += tel("identity_ambiguous", "candidates" to claim.rideIds.size.toString())
                }
                // No matching row: the pending ride stays under its Pending key until a later
                // snapshot.
                IdentityClaimResult.None -> Unit
            }
        }
        // Known rides: an absent one goes to release, a present one through its status.
        for ((key, state) in cur.rides) {
            // The loop runs over the map `cur` held when it started, so a state is never the one
            // an earlier step in this loop just wrote; the reducers still receive the latest
            // `cur`.
            if (key !is SharedRideKey.Known) continue
            val row = e.rows.firstOrNull { RideId(it.rideId) == key.rideId }
            if (row == null) {
                // A null result from release keeps the ride as it is; the row is not added to
                // `knownIds` here because there is none.
                release.onRideAbsent(cur, key, state)?.let { br ->
                    cur = br.first; effects += br.second
                }
                continue
            }
            knownIds += row.rideId
            val (nextCur, newEffects) = knownRide(cur, key, state, row)
            cur = nextCur
            effects += newEffects
        }
        // Rows that no ride in the snapshot accounts for.
        for (row in e.rows) {
            // For example, a row with id "42" that neither the claim nor a Known key matched
            // reaches `coldRow`.
            if (row.rideId in knownIds) continue
            val (nextCur, newEffects) = coldRow(cur, row)
            cur = nextCur
            effects += newEffects
        }
        return ReduceResult.Reduced(cur, effects)
    }

    private fun knownRide(
        s: SharedRideSnapshot,
        key: SharedRideKey.Known,
        state: SharedRideSessionState,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        // The first reducer that returns non-null owns the row, so this order decides precedence:
        // unlock, secure, reopen, release, then the plain state handling below. Reordering changes
        // which reducer acts on a shared row.
        unlock.onRideRow(s, key, state, row)?.let { return it }
        secure.onRideRow(s, key, state, row)?.let { return it }
        reopen.onRideRow(s, key, state, row)?.let { return it }
        release.onRideRow(s, key, state, row)?.let { return it }
        // States that none of the sub-reducers claimed are handled here by state; Ended and any
        // state not listed ignore the row.
        return when (state) {
            is SharedRideSessionState.Biking -> biking(s, key, state, row)
            is SharedRideSessionState.Holding -> holding(s, key, state, row)
            is SharedRideSessionState.Ended -> s to emptyList()
            is SharedRideSessionState.Failed -> failedRow(s, key, state, row)
            else -> s to emptyList()
        }
    }

    /**
     * A failed operation whose ride row still shows up: an ended row ends an operation that
     * resumes to biking; a failed unlock whose ride is active or holding takes the row's state.
     */
    private fun failedRow(
        s: SharedRideSnapshot,
        key: SharedRideKey.Known,
        state: SharedRideSessionState.Failed,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        val resumeTo = state.resumeTo
        // Any failed operation whose resume target is biking is closed by an ended row, whatever
        // its kind.
        if (row.rideStatus == STATUS_ENDED && resumeTo is StableResume.Biking) {
            return s.endedByBackend(key, state.op, row, resumeTo.session, true)
        }
        // For failures other than an unlock, no other row status changes anything.
        if (state.op.kind != OperationKind.Unlock) return s to emptyList()
        return when (row.rideStatus) {
            STATUS_ACTIVE -> {
                // The failed unlock became an active ride on the server, so biking starts with the
                // lock status unknown, stamped with the current clock time.
                var next = s.copy(rides = s.rides + (key to SharedRideSessionState.Biking(
                    row,
                    LockStatusObservation.Unknown(LockStatusSource.Server, clock.nowMs()),
                    null,
                    null,
                    null,
                )))
                // Polling restarts at the biking cadence so the new ride is tracked.
                next to listOf(
                    SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Biking),
                    tel("failed_first_rental_active", "ride" to row.rideId),
                )
            }
            STATUS_HOLDING -> {
                // Holding is delegated to the same path a cold holding row takes, with a telemetry
                // effect appended to its effects.
                release.coldHolding(s, row).let { (next, effects) ->
                    next to (effects + tel("failed_first_rental_holding", "ride" to row.rideId))
                }
            }
            else -> s to emptyList()
        }
    }

    /** Pick the unlock payload to claim against. */
    private fun pendingUnlock(state: SharedRideSessionState): UnlockInProgress? = when (state) {
        is SharedRideSessionState.Unlocking -> UnlockInProgress(state.op, state.submission, state.evidence)
        is SharedRideSessionState.Reconciling -> state.unlock
        else -> null
    }

    /** Carry the unlocking or reconciling step forward under the claimed ride's key. */
    private fun rekey(
        state: SharedRideSessionState,
        known: SharedRideKey.Known,
        row: BikeRideSession,
    ): SharedRideSessionState = when (state) {
        is SharedRideSessionState.Unlocking -> state.copy(key = known, ride = row)
        is SharedRideSessionState.Reconciling -> state.copy(key = known, ride = row)
        else -> state
    }

    /**
     * A biking ride refreshes its row for unlocking or active statuses. Holding and failed rows
     * are only reported, released and cancelled are ignored, and the ride stays Biking in each of
     * these cases; unknown codes go to `resync`.
     */
    private fun biking(
        s: SharedRideSnapshot,
        key: SharedRideKey.Known,
        state: SharedRideSessionState.Biking,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> = when (row.rideStatus) {
        STATUS_UNLOCKING -> s.copy(rides = s.rides + (key to state.copy(ride = row))) to emptyList()
        STATUS_ACTIVE -> s.copy(rides = s.rides + (key to state.copy(ride = row))) to emptyList()
        STATUS_ENDED -> ended(s, key, row)
        STATUS_HOLDING -> s to listOf(tel("biking_saw_holding", "ride" to row.rideId))
        STATUS_FAILED -> s to listOf(tel("stale_failed_seen", "ride" to row.rideId))
        STATUS_RELEASED -> s to emptyList()
        STATUS_CANCELLED -> s to emptyList()
        else -> resync(s, key, row)
    }

    /**
     * Holding mirrors biking. An active row goes to `release.holdingActive`, a released one to
     * `release.releasedByBackend`, and ended ends the ride. Failed and cancelled leave the state
     * as it is.
     */
    private fun holding(
        s: SharedRideSnapshot,
        key: SharedRideKey.Known,
        state: SharedRideSessionState.Holding,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> = when (row.rideStatus) {
        STATUS_HOLDING -> s.copy(rides = s.rides + (key to state.copy(ride = row))) to emptyList()
        STATUS_ENDED -> ended(s, key, row)
        STATUS_ACTIVE -> release.holdingActive(s, key, row)
        STATUS_RELEASED -> release.releasedByBackend(s, key, null)
        STATUS_UNLOCKING -> s.copy(rides = s.rides + (key to state.copy(ride = row))) to emptyList()
        STATUS_FAILED -> s to emptyList()
        STATUS_CANCELLED -> s to emptyList()
        else -> resync(s, key, row)
    }

    /**
     * Ends the ride with the row's settlement, drops an extra operation bound to it (cancelling
     * its timers), navigates to the biking details and decorates the end bill.
     */
    private fun ended(
        s: SharedRideSnapshot,
        key: SharedRideKey.Known,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        val settlement = settlementOf(row)
        // The bound extra operation is captured before it is cleared below, so its timers can
        // still be cancelled.
        val op = s.extraOp?.takeIf { it.key == key }
        val next = s.copy(
            rides = s.rides + (key to SharedRideSessionState.Ended(row, settlement)),
            extraOp = s.extraOp?.takeIf { it.key != key },
        )
        // ENDED navigates to the biking details under OP_OBSERVED.
        val withDetails = next.queue(
            uiAction(OP_OBSERVED, UiActionKind.Navigate, key.uiId(), NavigateTarget.BikingDetails),
        )
        // Timer cancellation, when present, comes before the end-bill decoration.
        val effects = buildList {
            if (op != null) add(SharedRideEffect.Timer.CancelAll(op.op))
            add(SharedRideEffect.Pol.EndBillDecoration(settlement))
        }
        return withDetails to effects
    }

    // ── cold start: first reading of each ride ──────────────────────────────────────────────

    private fun coldRow(
        s: SharedRideSnapshot,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> = when (row.rideStatus) {
        // An unlocking row that no pending unlock claimed creates no ride; it is only reported.
        STATUS_UNLOCKING -> s to listOf(tel("ghost_pending_row", "ride" to row.rideId))
        STATUS_ACTIVE -> {
            // A cold active row creates a Known ride keyed by its raw id, unknown lock status,
            // biking-cadence polling and a ride-started effect with `false`.
            val key = SharedRideKey.Known(RideId(row.rideId))
            s.copy(rides = s.rides + (key to SharedRideSessionState.Biking(
                row,
                LockStatusObservation.Unknown(LockStatusSource.Server, clock.nowMs()),
                null,
                null,
                null,
            ))) to listOf(
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Biking),
                SharedRideEffect.Pol.OnRideStarted(row, false),
            )
        }
        STATUS_HOLDING -> release.coldHolding(s, row)
        // An ended row seen for the first time creates no Ended state and queues no navigation.
        STATUS_ENDED -> s to emptyList()
        STATUS_FAILED -> s to listOf(tel("stale_failed_seen", "ride" to row.rideId))
        STATUS_RELEASED -> s to emptyList()
        STATUS_CANCELLED -> s to emptyList()
        else -> {
            // Unknown status: toast, report it and poll once.
            val toasted = s.queue(uiAction(OP_OBSERVED, UiActionKind.Toast, row.rideId, ToastKind.UnsupportedState))
            toasted to unsupportedStatus(row)
        }
    }

    /** Unknown `rideStatus` for a known ride: show one resync info dialog, report and poll once. */
    private fun resync(
        s: SharedRideSnapshot,
        key: SharedRideKey.Known,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        // The cast gives null when the key holds no dialog or a non-Info one, and in that case a
        // Resync dialog is issued and replaces it.
        val existing = s.keyedDialogs[key] as? SharedDialogKind.Info
        if (existing?.kind == InfoKind.Resync) {
            // The dialog is shown once per key, but the report and the single poll repeat on every
            // snapshot with the unknown code.
            return s to unsupportedStatus(row) // already presented for this key
        }
        // `issued` must be the base of the copy, because it is the snapshot returned together with
        // the token.
        val (issued, tok) = s.issueToken(runtimeKey, key, null, null)
        return issued
            .copy(keyedDialogs = issued.keyedDialogs + (key to SharedDialogKind.Info(InfoKind.Resync, tok)))
            .let { it to unsupportedStatus(row) }
    }

    /**
     * Used by both cold and known unknown statuses: one poll from the Once source, plus telemetry
     * carrying the raw status code.
     */
    private fun unsupportedStatus(row: BikeRideSession): List<SharedRideEffect> = listOf(
        SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once),
        tel("unsupported_ride_status", "raw" to row.rideStatus, "ride" to row.rideId),
    )

    // ── empty, error ────────────────────────────────────────────────────────────────────────

    /**
     * Empty ride page: every ride is reported absent, then biking and holding rides end with their
     * last known row. Polling stops only if nothing changed, no unlock is in flight and no
     * start-ride recovery is pending.
     */
    private fun rideEmpty(s: SharedRideSnapshot): ReduceResult {
        // Read before release runs, so an unlock that release changes still counts as in flight
        // for the idle check.
        val unlocking = s.rides.values.any { it is SharedRideSessionState.Unlocking }
        var cur = s
        val effects = mutableListOf<SharedRideEffect>()
        // Every ride is offered to release, Pending ones included, since an empty page has no rows
        // at all.
        for ((key, state) in s.rides) {
            release.onRideAbsent(cur, key, state)?.let { br -> cur = br.first; effects += br.second }
        }
        // Runs on the states after release, so a ride that release moved out of Biking or Holding
        // is not ended here.
        val ended = cur.rides.mapValues { (_, st) ->
            when (st) {
                is SharedRideSessionState.Biking ->
                    SharedRideSessionState.Ended(st.ride, settlementOf(st.ride))
                is SharedRideSessionState.Holding ->
                    SharedRideSessionState.Ended(st.ride, settlementOf(st.ride))
                else -> st
            }
        }
        cur = cur.copy(rides = ended)
        // Idle compares the final map with the input. One Biking ride ends here, so the maps
        // differ and polling continues. On the next empty page, with only that Ended ride, no
        // unlock and no recovery, the maps are equal and a Stop is added.
        val idle = !unlocking && s.startRideRecovery == null && ended == s.rides
        return if (idle) {
            ReduceResult.Reduced(
                cur,
                effects + SharedRideEffect.Poll.Stop(StreamId.Ride),
            )
        } else {
            ReduceResult.Reduced(cur, effects)
        }
    }

    private fun rideError(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Observation.RideError,
    ): ReduceResult {
        // For example, consecutive = 3 adds one backoff telemetry effect, while 2 adds none; the
        // watermark was still advanced in `reduce`.
        val effects = if (e.consecutive >= ERROR_BACKOFF_AFTER) {
            listOf(tel("ride_error_backoff", "n" to e.consecutive.toString()))
        } else {
            emptyList()
        }
        // An error is not an absence; the state is kept.
        return ReduceResult.Reduced(s, effects)
    }

    /** Moves the stream's watermark to the observed request seq, creating it if missing. */
    private fun accept(s: SharedRideSnapshot, stream: StreamId, seq: ObservationSeq): SharedRideSnapshot {
        // A missing watermark starts with issued and accepted both equal to seq. An existing one
        // keeps its issued value, and accepted is overwritten with seq without comparing it to the
        // old value.
        val w = s.streams[stream] ?: StreamWatermark(issued = seq, accepted = seq)
        val updated = w.copy(accepted = seq)
        return s.copy(streams = s.streams + (stream to updated))
    }

    companion object {
        /** Raw `rideStatus` codes of a ride row. */
        const val STATUS_UNLOCKING = "0"

        const val STATUS_ACTIVE = "1"

        const val STATUS_ENDED = "2"

        const val STATUS_FAILED = "3"

        const val STATUS_HOLDING = "4"

        const val STATUS_RELEASED = "5"

        const val STATUS_CANCELLED = "6"

        /**
         * Operation id under which the ended navigation and the cold-row toast are queued.
         */
        val OP_OBSERVED: OperationId = OperationId("observation")

        /**
         * `rideError` reports backoff once the consecutive error count reaches this value.
         */
        const val ERROR_BACKOFF_AFTER = 3
        const val RECONCILE_DEADLINE_MS = 90_000L
    }
}
