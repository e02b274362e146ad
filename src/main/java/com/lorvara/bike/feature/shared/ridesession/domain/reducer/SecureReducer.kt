/*
 * Runs the temporary-lock and end-bill operations of a shared ride as a pure state machine. Each
 * event, together with the current snapshot, yields a new snapshot plus a list of effects (API
 * calls, device commands, timers, polls, telemetry) for other code to carry out. A tap moves a
 * Biking ride into a Locking state, whose LockPhase names the step in progress. Each result event
 * is matched by operation id (or by device session) and then by phase, and a result in the wrong
 * phase is ignored as stale. Most waiting steps arm a named timer that the result cancels, and
 * tick turns an expired step into a failure, a re-read or a Reconciling state. Operations end as
 * Biking, Failed, Ended or Reconciling, and onRideRow settles the Reconciling ones; all Locking
 * fields are rewritten only through put.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.VoiceType
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.ContractViolationReason
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.GateBlockReason
import com.lorvara.bike.core.model.ridesession.LockStatusObservation
import com.lorvara.bike.core.model.ridesession.LockStatusSource
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueStatusOutcome
import com.lorvara.bike.core.model.ridesession.SharedDeviceCapabilities
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome
import com.lorvara.bike.core.model.ridesession.SharedLockCloseResult
import com.lorvara.bike.core.model.ridesession.SharedLockStatusResult
import com.lorvara.bike.core.model.ridesession.SharedParkingIntentReceipt
import com.lorvara.bike.core.model.ridesession.SharedParkingOutcome
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.SharedSessionCapabilities
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.core.model.ridesession.TcpAction
import com.lorvara.bike.core.model.ridesession.TcpCmd
import com.lorvara.bike.core.model.ridesession.Transport
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.DevicePrecondition
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.domain.policy.GateDecision
import com.lorvara.bike.feature.shared.ridesession.domain.policy.PreLockContext
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.BannerKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.InfoKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.NavigateTarget
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedNoticeKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.process.SecureBikeProcess
import com.lorvara.bike.feature.shared.ridesession.domain.state.Ev
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockEvidence
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockPhase
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReconcileKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.ReminderState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.StableResume

/**
 * Reducer for the secure lock operations (temporary lock and end bill): from the lock tap
 * through the parking check, the pre-lock gates, the device or TCP close and the API report,
 * to settlement on the ride row or a reconciling state.
 */
internal class SecureReducer(
    private val runtimeKey: RuntimeKey,
    private val clock: SharedClock,
    private val ids: SharedIdFactory,
    private val facts: SharedProfileFacts,
) {

    /**
     * Routes each event type to its handler. A null result means the event is not for this
     * reducer, or the operation or token it names is not found; Ignored means it matched an
     * operation in the wrong phase. Both precondition answers share one handler.
     * Device.ActivateResult is consumed only as the result of the e-bike deactivate step.
     */
    fun reduce(s: SharedRideSnapshot, e: SharedRideEvent): ReduceResult? = when (e) {
        // ── Tap-lock → parking query. ────────────────────────────────────────────────────
        is SharedRideEvent.User.TapLock -> tapLock(s, e)
        is SharedRideEvent.User.CancelLock -> cancelLock(s, e)
        is SharedRideEvent.User.ConfirmLock -> confirmLock(s, e)
        is SharedRideEvent.Api.ParkingCheck -> parkingCheck(s, e)
        is SharedRideEvent.User.ConfirmParking -> confirmParking(s, e)
        is SharedRideEvent.User.CancelParking -> cancelParking(s, e)

        // ── Policy → device prepare, or a ride guide. ────────────────────────────────────
        is SharedRideEvent.Policy.PreLockResolved -> preLockResolved(s, e)

        // ── Device prepare. ───────────────────────────────────────────────────────────────
        is SharedRideEvent.Device.PrepareResult -> prepareResult(s, e)
        is SharedRideEvent.Device.Precondition -> precondition(s, e)
        is SharedRideEvent.User.PreconditionRetry -> preconditionAnswered(s, e.token)
        is SharedRideEvent.User.PreconditionDecline -> preconditionAnswered(s, e.token)

        // ── Status → close → (e-bike) deactivate → close. ─────────────────────────────────
        is SharedRideEvent.Device.GetLockStatusResult -> statusResult(s, e)
        is SharedRideEvent.Device.ActivateResult -> deactivateResult(s, e)
        is SharedRideEvent.Device.CloseLockResult -> closeResult(s, e)

        // ── API report. ──────────────────────────────────────────────────────────────────
        is SharedRideEvent.Api.TemporaryLock -> temporaryLock(s, e)
        is SharedRideEvent.Api.LockClose -> lockClose(s, e)

        // ── TCP. ──────────────────────────────────────────────────────────────────────────
        is SharedRideEvent.Api.IotRemoteControl -> iotResult(s, e)

        // ── User cleanup. ────────────────────────────────────────────────────────────────
        is SharedRideEvent.User.CancelManualClose -> cancelManualClose(s, e)
        is SharedRideEvent.User.DismissError -> dismissError(s, e)
        is SharedRideEvent.User.CancelOperation -> cancelOperation(s, e)

        // ── Timer ticks, routed by `Tick.step`. ──────────────────────────────────────────
        is SharedRideEvent.Tick -> tick(s, e)

        else -> null
    }

    // ─── Tap-lock ────────────────────────────────────────────────────────────────────────

    private fun tapLock(s: SharedRideSnapshot, e: SharedRideEvent.User.TapLock): ReduceResult? {
        // The tap carries a ride id, so the ride is looked up under its Known key; a missing entry
        // or any non-Biking state ends the tap with null.
        val key = SharedRideKey.Known(e.rideId)
        // Only a biking ride can start a lock.
        val biking = s.rides[key] as? SharedRideSessionState.Biking ?: return null
        // An unlock that has not yet opened the lock keeps the lock tap rejected.
        val unlock = biking.unlock
        // isBeforeOpen on the unlock's open gate decides the rejection; an unlock that has already
        // opened falls through and is superseded by supersedeUnlock below.
        if (unlock != null &&
            unlock.evidence.openGate.isBeforeOpen()
        ) {
            // The toast is keyed by the unlock's own operation id and no lock operation is
            // created; the snapshot changes only by the queued UI action.
            return ReduceResult.Reduced(
                s.queue(
                    uiAction(
                        unlock.op.opId,
                        UiActionKind.Toast,
                        key.uiId(),
                        ToastKind.UnlockInProgress,
                    ),
                ),
                listOf(
                    tel(
                        "bike_operation_rejected",
                        "reason" to "UnlockInProgress",
                    ),
                ),
            )
        }
        // Single active operation: any other command is rejected.
        if (s.activeOp() != null) {
            // No lock operation exists yet, so the ride id's value is reused as the OperationId of
            // the Busy toast. This check follows the unlock test, so an unlock still opening gets
            // its more specific toast.
            return ReduceResult.Reduced(
                s.queue(uiAction(OperationId(e.rideId.value), UiActionKind.Toast, key.uiId(), ToastKind.Busy)),
                listOf(tel("bike_operation_rejected", "reason" to "Busy")),
            )
        }
        // Without a ride profile the transport is unknown and the initial evidence cannot be
        // built, so the tap is ignored as NOT_APPLICABLE with telemetry and the snapshot is left
        // unchanged.
        val profile = facts.rideProfile(biking.ride)
            ?: return ReduceResult.Ignored(
                IgnoreReason.NOT_APPLICABLE,
                listOf(tel("secure_profile_unknown", "ride" to e.rideId.value)),
            )

        // supersedeUnlock returns the snapshot to build on, the ride's possibly updated Biking
        // state and the effects of closing out the unlock. The steps below must use base and
        // current, not s and biking, or those changes are lost.
        val (base, current, supersedeEffects) = s.supersedeUnlock(key, biking)
        // Each tap mints a new operation id; the operation kind is derived from the intent by
        // SecureBikeProcess.kindOf, and the telemetry below reports it together with the profile's
        // transport.
        val op = OperationRef(ids.newOperationId(), SecureBikeProcess.kindOf(e.intent))
        val startEffects = supersedeEffects +
            tel(
                "bike_operation_started",
                "kind" to op.kind.name,
                "transport" to profile.transport.name,
            )
        // Starts as Confirming in CheckingParking, so the parking query runs before any prompt.
        // enteredLockStatus keeps the lock status as it was at the tap, and lockStatusAfterAbandon
        // restores it when the operation ends before the command.
        val state = SharedRideSessionState.Locking.Confirming(
            op = op,
            ride = current.ride,
            intent = e.intent,
            phase = LockPhase.CheckingParking,
            evidence = initialEvidence(profile, e.intent),
            session = current.session,
            enteredLockStatus = current.lockStatus,
        )
        // The CheckParking flag is true only for an end bill. The parking timer is armed in the
        // same batch, so a missing reply reaches tick as a ParkingCheckFailed failure.
        return ReduceResult.Reduced(
            base.copy(rides = base.rides + (key to state)),
            startEffects +
                SharedRideEffect.Api.CheckParking(op, e.intent == LockIntent.EndBill) +
                arm(op, "parking"),
        )
    }

    /**
     * Builds the starting evidence slots in constructor order. The first is pending only for BLE,
     * the second only for TCP, the third only for a temporary lock, the fourth only for an end
     * bill, and the fifth always starts NotNeeded. For example, a TCP end bill gives NotNeeded,
     * Pending, NotNeeded, Pending, NotNeeded.
     */
    private fun initialEvidence(profile: ProfileId, intent: LockIntent): LockEvidence =
        LockEvidence(
            if (profile.transport == Transport.BLE) Ev.Pending else Ev.NotNeeded,
            if (profile.transport == Transport.TCP) Ev.Pending else Ev.NotNeeded,
            if (intent == LockIntent.TempLock) Ev.Pending else Ev.NotNeeded,
            if (intent == LockIntent.EndBill) Ev.Pending else Ev.NotNeeded,
            Ev.NotNeeded,
        )

    /**
     * Reached only through a current presentation token (see lockHolder) and only while the plain
     * confirmation is shown; any other phase returns null, so a late tap on an old dialog does
     * nothing.
     */
    private fun cancelLock(s: SharedRideSnapshot, e: SharedRideEvent.User.CancelLock): ReduceResult? {
        val h = lockHolder(s, e.token) ?: return null
        if (h.phase != LockPhase.Confirm) return null
        // Confirm is before the command, so the operation returns to Biking with the lock status
        // from before the tap, and only telemetry is emitted.
        return toBiking(
            s, h,
            lockStatus = lockStatusAfterAbandon(h),
            effects = listOf(tel("bike_operation_cancelled")),
        )
    }

    /**
     * Confirming either jumps to the gates or restarts the parking query, depending on whether a
     * parking receipt is already held in the state.
     */
    private fun confirmLock(s: SharedRideSnapshot, e: SharedRideEvent.User.ConfirmLock): ReduceResult? {
        val h = lockHolder(s, e.token) ?: return null
        if (h.phase != LockPhase.Confirm) return null
        // A parking result already received goes straight to the pre-lock gates.
        if (h.state is SharedRideSessionState.Locking.Ready) {
            // A Ready state means a receipt is already stored, so the phase becomes Ready and the
            // gates run with a context built from the advanced snapshot. A Continue decision then
            // proceeds to the device or TCP path.
            val advanced = put(s, h, LockPhase.Ready)
            return ReduceResult.Reduced(
                advanced,
                listOf(
                    SharedRideEffect.Pol.PreLockGates(h.op, contextOf(advanced, h)),
                ),
            )
        }
        // Without a receipt, the phase returns to CheckingParking so parkingCheck accepts the
        // reply, the query is sent again and the parking timer is re-armed.
        return ReduceResult.Reduced(
            put(s, h, LockPhase.CheckingParking),
            listOf(
                SharedRideEffect.Api.CheckParking(h.op, h.intent == LockIntent.EndBill),
                arm(h.op, "parking"),
            ),
        )
    }

    /**
     * Parking replies are matched by operation id; a reply that finds no Locking state returns
     * null, and one arriving after the phase has moved on, for example a second reply in
     * PromptPending, is stale.
     */
    private fun parkingCheck(s: SharedRideSnapshot, e: SharedRideEvent.Api.ParkingCheck): ReduceResult? {
        val h = lockFor(s, e.op.opId) ?: return null
        if (h.phase != LockPhase.CheckingParking) return ReduceResult.Ignored(IgnoreReason.STALE)
        // The parking timer cancel rides along with every outcome: it is the first effect on
        // Allowed and is passed as an extra effect to fail otherwise.
        val disarm = cancel(h.op, "parking")
        return when (val o = e.outcome) {
            is SharedParkingOutcome.Allowed -> {
                // Storing the receipt turns the state into Locking.Ready (see put). PromptPending
                // means the pre-lock gates run before the rider sees any prompt, and the prompt
                // waits for the prompt timer that preLockResolved arms on a Continue.
                val advanced = put(
                    s,
                    h,
                    LockPhase.PromptPending,
                    receipt = o.receipt,
                    parkingInside = o.inside,
                )
                ReduceResult.Reduced(
                    advanced,
                    listOf(
                        disarm,
                        SharedRideEffect.Pol.PreLockGates(h.op, contextOf(advanced, h)),
                    ),
                )
            }
            is SharedParkingOutcome.NotAllowed -> fail(
                s,
                h,
                SharedRideFailure.ParkingNotAllowed(o.overparkingAlert),
                extra = listOf(disarm),
            )
            else -> fail(
                s,
                h,
                SharedRideFailure.ParkingCheckFailed,
                extra = listOf(disarm),
            )
        }
    }

    /** Shows the lock confirmation, or the parking re-confirmation when parked inside. */
    private fun prompt(s: SharedRideSnapshot, h: Lock): ReduceResult {
        // The prompt is shown under a freshly issued token, so answers are matched by lockHolder
        // against this dialog; no step id is given and the returned step is unused.
        val (issued, _) = s.issueToken(runtimeKey, h.key, h.op.opId, null)
        // parkingInside exists only on Ready states, and a Confirming state counts as outside, so
        // it gets the plain confirmation.
        val inside = (h.state as? SharedRideSessionState.Locking.Ready)?.parkingInside == true
        return if (inside) {
            // Parked inside: the phase becomes ParkingConfirm and the Improper banner is queued.
            // The rider answers through confirmParking or cancelParking.
            ReduceResult.Reduced(
                put(issued, h, LockPhase.ParkingConfirm).queue(
                    uiAction(
                        h.op.opId,
                        UiActionKind.Banner,
                        h.key.uiId(),
                        BannerKind.Improper,
                    ),
                ),
                emptyList(),
            )
        } else {
            // Otherwise the phase becomes Confirm, which confirmLock and cancelLock accept.
            ReduceResult.Reduced(put(issued, h, LockPhase.Confirm), emptyList())
        }
    }

    /**
     * Accepts only a current token in ParkingConfirm; other phases return null.
     */
    private fun confirmParking(s: SharedRideSnapshot, e: SharedRideEvent.User.ConfirmParking): ReduceResult? {
        val h = lockHolder(s, e.token) ?: return null
        if (h.phase != LockPhase.ParkingConfirm) return null
        // The gates already passed once in PromptPending; running them again from Ready makes a
        // Continue proceed to the device or TCP path instead of arming the prompt again.
        val advanced = put(s, h, LockPhase.Ready)
        return ReduceResult.Reduced(
            advanced,
            listOf(
                SharedRideEffect.Pol.PreLockGates(h.op, contextOf(advanced, h)),
            ),
        )
    }

    /**
     * Declining the parking re-confirmation abandons the operation before any command: back to
     * Biking with the entry lock status and only telemetry.
     */
    private fun cancelParking(s: SharedRideSnapshot, e: SharedRideEvent.User.CancelParking): ReduceResult? {
        val h = lockHolder(s, e.token) ?: return null
        if (h.phase != LockPhase.ParkingConfirm) return null
        return toBiking(
            s, h,
            lockStatus = lockStatusAfterAbandon(h),
            effects = listOf(tel("parking_intent_abandoned")),
        )
    }

    // ─── Policy → prepare or guide ───────────────────────────────────────────────────────

    private fun preLockResolved(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Policy.PreLockResolved,
    ): ReduceResult? {
        // Decisions are accepted in two phases: PromptPending is the first pass after parking,
        // where a Continue only arms the prompt; Ready is the pass after the rider confirmed,
        // where a Continue starts the lock path.
        val h = lockFor(s, e.op.opId) ?: return null
        if (h.phase != LockPhase.Ready && h.phase != LockPhase.PromptPending) return ReduceResult.Ignored(IgnoreReason.STALE)
        val decision = e.decision
        if (decision !is GateDecision.Continue) {
            // Anything but a Blocked decision fails as a redirect.
            val reason = (decision as? GateDecision.Blocked)?.reason ?: GateBlockReason("Redirect", null)
            // No command was sent yet, so the default lock status in fail restores the entry
            // status and nothing is retired.
            return fail(
                s,
                h,
                SharedRideFailure.PreLockBlocked(reason),
            )
        }
        // The gates passed but the rider has not confirmed yet; the snapshot is returned unchanged
        // and only the prompt timer is armed, whose tick calls prompt.
        if (h.phase == LockPhase.PromptPending) return ReduceResult.Reduced(s, listOf(arm(h.op, "prompt")))

        // Both profile and variant are needed to choose a path; a missing one fails as
        // UnsupportedLock before any command is sent.
        val profile = facts.rideProfile(h.ride)
            ?: return fail(s, h, SharedRideFailure.UnsupportedLock)
        val variant = facts.rideVariant(h.ride)
            ?: return fail(s, h, SharedRideFailure.UnsupportedLock)

        // TCP locks are server-driven: no device prepare and no device read.
        if (profile.transport == Transport.TCP) {
            // TcpRequested counts as past the command in isPastCommand, so a cancel from here
            // reconciles instead of returning to Biking.
            val advanced = put(s, h, LockPhase.TcpRequested)
            return ReduceResult.Reduced(
                advanced,
                buildList {
                    // Only an end bill restarts the ride poll, at the cadence of the advanced
                    // snapshot, so the ride row can later settle the return.
                    if (h.intent == LockIntent.EndBill) {
                        add(SharedRideEffect.Poll.Restart(StreamId.Ride, advanced.rideCadence()))
                    }
                    // The last argument is true only for an end bill, in the same way as for
                    // CheckParking.
                    add(
                        SharedRideEffect.Api.IotRemoteControl(
                            h.op,
                            TcpAction.LOCK,
                            h.intent == LockIntent.EndBill,
                        ),
                    )
                    // When this timer fires while the phase is still TcpRequested, tick reconciles
                    // rather than fails, because the server may already have acted.
                    add(arm(h.op, "tcp"))
                },
            )
        }

        // A manual-lock device on a temporary lock skips the device close entirely: one
        // TemporaryLock request, then wait for the rider to lock it by hand.
        if (variant.isManualLock && h.intent == LockIntent.TempLock) {
            // The token carries a manualWait step so the rider's cancel on the guide reaches this
            // operation through lockHolder. The TemporaryLock reply in ManualWait then settles the
            // operation without any device command.
            val (issued, _) = s.issueToken(runtimeKey, h.key, h.op.opId, ids.stepId("manualWait"))
            return ReduceResult.Reduced(
                put(issued, h, LockPhase.ManualWait),
                listOf(SharedRideEffect.Api.TemporaryLock(h.op)),
            )
        }

        // The kept session is checked against the ride binding read at the ride stream's accepted
        // watermark, which is sequence 0 when the stream has none. A missing revision on either
        // side counts as a mismatch.
        val session = h.session
        val revision = if (session != null) facts.sessionCredentialRevision(session.value) else null
        val bindingRevision = facts.rideBinding(h.ride, acceptedSeq(s))?.credentialRevision
        // The kept session is reusable only while its credential revision matches the binding.
        val sameSession = revision != null && bindingRevision != null && revision == bindingRevision
        // A manual-lock device ending the bill reads the lock status first on the same session.
        if (variant.isManualLock && h.intent == LockIntent.EndBill && session != null && sameSession) {
            // For this case the status read is required even when the protocol lacks hasStatus,
            // because openRead fails an end bill whose manual lock reads as certainly open.
            return statusQuery(s, h, session)
        }
        if (session != null && !sameSession) {
            // A stale session is retired with StaleCredentials and a new one is prepared; prepare
            // also clears it from the state.
            return prepare(s, h, retire = RetireReason.StaleCredentials)
        }
        // A session that matches the binding is reused without a new prepare.
        if (session != null) {
            // Read the status first when the protocol supports it; otherwise close directly.
            return if (facts.protocol(profile).hasStatus) statusQuery(s, h, session)
            else closeCommand(s, h, session)
        }
        // No session yet: prepare from scratch with nothing to retire.
        return prepare(s, h, retire = null)
    }

    private fun prepare(
        s: SharedRideSnapshot,
        h: Lock,
        retire: RetireReason?,
    ): ReduceResult {
        // Without a binding at the accepted watermark the operation fails as UnsupportedLock; the
        // retire reason is passed on, so a stale session is still released when one is recorded.
        val binding = facts.rideBinding(h.ride, acceptedSeq(s)) ?: return fail(
            s,
            h,
            SharedRideFailure.UnsupportedLock,
            retire = retire,
        )
        // clearSession removes the old session from the state whenever a retire reason is given.
        // The new session arrives with PrepareResult and is stored by statusQuery or closeCommand.
        val advanced = put(s, h, LockPhase.Preparing, clearSession = retire != null)
        return ReduceResult.Reduced(
            advanced,
            buildList {
                val session = h.session
                // h is read from before put, so it still holds the old session that needs
                // retiring.
                if (retire != null && session != null) {
                    add(SharedRideEffect.Device.Retire(session, retire))
                }
                add(SharedRideEffect.Device.Prepare(h.op, binding))
                // The prepare budget comes from the binding's profile when it defines one,
                // otherwise from the process deadline, otherwise 0.
                add(arm(h.op, "prepare", profile = binding.profileId))
            },
        )
    }

    /**
     * Stores the session in the state so statusResult can reject results from any other session,
     * then reads the status under the status timer with the ride profile's budget.
     */
    private fun statusQuery(s: SharedRideSnapshot, h: Lock, session: DeviceSessionId): ReduceResult =
        ReduceResult.Reduced(
            put(s, h, LockPhase.StatusQuery, session = session),
            listOf(
                SharedRideEffect.Device.GetLockStatus(h.op, session),
                arm(h.op, "status", profile = facts.rideProfile(h.ride)),
            ),
        )

    /**
     * Like statusQuery but writes the close; CommandSent is the first past-command phase on the
     * device path, so from here on a cancel or a retired session leads to Reconciling.
     */
    private fun closeCommand(s: SharedRideSnapshot, h: Lock, session: DeviceSessionId): ReduceResult =
        ReduceResult.Reduced(
            put(s, h, LockPhase.CommandSent, session = session),
            listOf(
                SharedRideEffect.Device.CloseLock(h.op, session),
                arm(h.op, "close", profile = facts.rideProfile(h.ride)),
            ),
        )

    // ─── Device prepare ──────────────────────────────────────────────────────────────────

    private fun precondition(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Device.Precondition,
    ): ReduceResult? {
        // Only Preparing accepts a precondition. BluetoothOff opens a dialog the rider can answer;
        // every other precondition fails as PermissionMissing with the prepare timer cancelled.
        val h = lockFor(s, e.op.opId) ?: return null
        if (h.phase != LockPhase.Preparing) return ReduceResult.Ignored(IgnoreReason.STALE)
        val disarm = cancel(h.op, "prepare")
        return if (e.failure == DevicePrecondition.BluetoothOff) {
            // The dialog carries a prepare step id. The phase stays Preparing and the prepare
            // timer is cancelled without a new one, so the operation waits only for the rider's
            // answer.
            val (issued, step) = s.issueToken(runtimeKey, h.key, h.op.opId, ids.stepId("prepare"))
            val dialogs = issued.copy(
                keyedDialogs = issued.keyedDialogs + (h.key to SharedDialogKind.Precondition(
                    e.failure,
                    step,
                )),
            )
            ReduceResult.Reduced(
                dialogs,
                listOf(
                    disarm,
                    tel("device_precondition", "kind" to e.failure.name),
                ),
            )
        } else {
            fail(
                s,
                h,
                SharedRideFailure.PermissionMissing,
                extra = listOf(disarm),
            )
        }
    }

    /** Both precondition answers cancel the operation without writing a lock command. */
    private fun preconditionAnswered(
        s: SharedRideSnapshot,
        token: PresentationToken,
    ): ReduceResult? {
        // Both answers need a current token and the Preparing phase; anything else returns null.
        val h = lockHolder(s, token) ?: return null
        if (h.phase != LockPhase.Preparing) return null
        // The ride's dialog counter is raised by one, counting from 0 when absent (for example 4
        // becomes 5), and the keyed dialog is removed, so the old token fails the dialogId check
        // in lockHolder. The reason is always BluetoothOff, since only that precondition opens a
        // dialog.
        return toBiking(
            s.copy(
                dialogs = s.dialogs + (h.key to (s.dialogs[h.key] ?: 0L) + 1L),
                keyedDialogs = s.keyedDialogs - h.key,
            ),
            h,
            lockStatus = lockStatusAfterAbandon(h),
            effects = listOf(
                SharedRideEffect.Timer.CancelAll(h.op),
                tel("bike_operation_cancelled", "reason" to "BluetoothOff"),
            ),
        )
    }

    private fun prepareResult(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Device.PrepareResult,
    ): ReduceResult? {
        // Prepare results are accepted only in Preparing; a result after a timeout tick has
        // already failed the operation finds no Locking state and returns null.
        val h = lockFor(s, e.op.opId) ?: return null
        if (h.phase != LockPhase.Preparing) return ReduceResult.Ignored(IgnoreReason.STALE)
        val disarm = cancel(h.op, "prepare")
        if (e.outcome != PrepareOutcome.Ok) {
            // prepareFailure maps the outcome and retireReasonOf picks how any recorded session is
            // retired.
            val failure = prepareFailure(e.outcome)
            return fail(s, h, failure, retire = retireReasonOf(failure), extra = listOf(disarm))
        }
        // A successful prepare continues on the session it returned: to the status read when the
        // protocol has status, otherwise straight to the close. An unknown profile counts as
        // having no status. The prepare timer cancel is put before the next step's effects.
        return withLeadingEffect(
            if (facts.rideProfile(h.ride)?.let { facts.protocol(it).hasStatus } == true) statusQuery(s, h, e.session)
            else closeCommand(s, h, e.session),
            disarm,
        )
    }

    // ─── Status → close → deactivate ─────────────────────────────────────────────────────

    private fun statusResult(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Device.GetLockStatusResult,
    ): ReduceResult? {
        val h = lockFor(s, e.op.opId) ?: return null
        // A result is accepted only in StatusQuery.
        if (h.phase != LockPhase.StatusQuery) return ReduceResult.Ignored(IgnoreReason.STALE)
        // A result from another session is stale.
        if (h.session != null && h.session != e.session) {
            return ReduceResult.Ignored(IgnoreReason.STALE, listOf(tel("stale_result_rejected")))
        }
        // The status timer is cancelled on every path below, passed as a leading or extra effect.
        val disarm = cancel(h.op, "status")
        return when (val o = e.outcome) {
            is SharedLockStatusResult.Read -> when (val obs = o.observation) {
                // Already closed: report the close without sending a close command.
                is LockStatusObservation.Closed -> apiReport(
                    s,
                    h,
                    SharedLockCloseResult.Closed(obs.apiLockCmd),
                    listOf(disarm),
                    closed = true,
                    physical = false,
                )
                else -> openRead(
                    s,
                    h,
                    e.session,
                    certain = obs is LockStatusObservation.Open,
                    listOf(disarm),
                )
            }
            // Only an unsupported status read permits closing without a read.
            SharedLockStatusResult.Unsupported ->
                withLeadingEffect(closeCommand(s, h, e.session), disarm)
            else -> {
                // A Timeout maps to CommandTimeout; every other non-read outcome maps to
                // Disconnected. Both retire the session by the reason retireReasonOf gives.
                val failure = if (o is SharedLockStatusResult.Timeout) {
                    SharedRideFailure.CommandTimeout
                } else {
                    SharedRideFailure.Disconnected
                }
                fail(
                    s,
                    h,
                    failure,
                    retire = retireReasonOf(failure),
                    extra = listOf(disarm),
                )
            }
        }
    }

    /**
     * An open or unknown status read. A manual-lock device ending the bill that is certainly
     * open fails; an e-bike deactivates before closing; anything else sends the close command.
     */
    private fun openRead(
        s: SharedRideSnapshot,
        h: Lock,
        session: DeviceSessionId,
        certain: Boolean,
        extra: List<SharedRideEffect>,
    ): ReduceResult {
        // variant may be null here; null counts as neither manual-lock nor e-bike, so it takes the
        // plain close path.
        val variant = facts.rideVariant(h.ride)
        if (certain && variant?.isManualLock == true && h.intent == LockIntent.EndBill) {
            // A manual lock is closed by hand, so a certain Open reading on an end bill fails,
            // with the resume lock status set to Open from the device at now instead of the entry
            // status.
            return fail(
                s,
                h,
                SharedRideFailure.LockStillOpen,
                lockStatus = LockStatusObservation.Open(
                    LockStatusSource.Device,
                    clock.nowMs(),
                ),
                extra = extra,
            )
        }
        // An e-bike deactivates first. The close timer is armed now and covers the deactivate as
        // well, because deactivateResult sends CloseLock without arming a new timer.
        return if (variant?.isEbike == true) {
            ReduceResult.Reduced(
                put(s, h, LockPhase.Deactivating, session = session),
                extra +
                    SharedRideEffect.Device.Deactivate(h.op, session) +
                    arm(h.op, "close", profile = facts.rideProfile(h.ride)),
            )
        } else {
            // The extra effects, here the status timer cancel, are put before the close command's
            // own effects.
            withLeadingEffects(closeCommand(s, h, session), extra)
        }
    }

    private fun deactivateResult(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Device.ActivateResult,
    ): ReduceResult? {
        // ActivateResult is accepted only in Deactivating and, while a session is recorded, only
        // from that session.
        val h = lockFor(s, e.op.opId) ?: return null
        if (h.phase != LockPhase.Deactivating) return ReduceResult.Ignored(IgnoreReason.STALE)
        if (h.session != null && h.session != e.session) {
            return ReduceResult.Ignored(IgnoreReason.STALE, listOf(tel("stale_result_rejected")))
        }
        val o = e.outcome
        if (o is ActivationOutcome.Ok) {
            // On Ok the close timer armed in openRead keeps guarding the close, and only CloseLock
            // is emitted.
            return ReduceResult.Reduced(
                put(s, h, LockPhase.CommandSent),
                listOf(SharedRideEffect.Device.CloseLock(h.op, e.session)),
            )
        }
        // Rejected keeps its device code; every other non-Ok outcome counts as a timeout.
        val failure = if (o is ActivationOutcome.Rejected) {
            SharedRideFailure.DeviceRejected(o.code)
        } else {
            SharedRideFailure.CommandTimeout
        }
        // On failure the close timer is cancelled and the session is retired by retireReasonOf.
        return fail(
            s,
            h,
            failure,
            retire = retireReasonOf(failure),
            extra = listOf(cancel(h.op, "close")),
        )
    }

    private fun closeResult(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Device.CloseLockResult,
    ): ReduceResult? {
        val h = lockFor(s, e.op.opId) ?: return null
        // Close results are accepted only in CommandSent, and only from the recorded session when
        // one is set.
        if (h.phase != LockPhase.CommandSent) return ReduceResult.Ignored(IgnoreReason.STALE)
        if (h.session != null && h.session != e.session) {
            return ReduceResult.Ignored(IgnoreReason.STALE, listOf(tel("stale_result_rejected")))
        }
        // The close timer is cancelled on every outcome, including the physical-report wait, which
        // arms its own timer.
        val disarm = cancel(h.op, "close")
        return when (val o = e.outcome) {
            is SharedLockCloseResult.Closed -> apiReport(
                s,
                h,
                o,
                listOf(disarm) + closeVoice(h, e.session),
                closed = true,
                physical = false,
            )
            // The command was written but the close is not yet proven: wait for a physical
            // report, re-reading the status when the timer fires.
            SharedLockCloseResult.AwaitPhysicalReport -> {
                // Counts physical waits: the first gives 1, and each re-read that ends in
                // AwaitPhysicalReport again adds 1 to the stored Ev.Sent attempt, so Sent(2)
                // becomes 3. The physical tick re-reads only while this number is at most 3.
                val attempt = (h.evidence.physicalReport as? Ev.Sent)?.attempt?.plus(1) ?: 1
                // Evidence is read back from the snapshot so that earlier writes in this operation
                // are kept.
                val advanced = put(
                    s,
                    h,
                    LockPhase.AwaitingPhysicalReport,
                    evidence = currentEvidence(s, h).copy(
                        physicalReport = Ev.Sent(attempt, clock.nowMs()),
                    ),
                )
                // The physical timer uses the process deadline for physical, not a profile budget,
                // and carries the attempt number that the tick checks.
                ReduceResult.Reduced(
                    advanced,
                    listOf(
                        disarm,
                        SharedRideEffect.Timer.Arm(
                            h.op,
                            ids.stepId("physical"),
                            attempt,
                            SecureBikeProcess.deadlineOf("physical") ?: 0L,
                        ),
                    ),
                )
            }
            // A manual reminder still reports to the API, but closed=false records the device
            // close as Failed rather than Ok.
            SharedLockCloseResult.ManualReminderShown -> apiReport(
                s,
                h,
                o,
                listOf(disarm),
                closed = false,
                physical = false,
            )
            else -> {
                // closeFailure maps the outcome and retireReasonOf picks how the session is
                // retired.
                val failure = closeFailure(o)
                fail(
                    s,
                    h,
                    failure,
                    retire = retireReasonOf(failure),
                    extra = listOf(disarm),
                )
            }
        }
    }

    /**
     * Close voice: the end-bill flow plays RETURN, the temporary-lock flow plays LOCK.
     * Nothing when the protocol has no voice.
     */
    private fun closeVoice(h: Lock, session: DeviceSessionId): List<SharedRideEffect> {
        // No profile or no voice support gives no effect, so callers can append the result without
        // a check.
        val profile = facts.rideProfile(h.ride) ?: return emptyList()
        if (!facts.protocol(profile).hasVoice) return emptyList()
        val voiceType = if (h.intent == LockIntent.EndBill) VoiceType.RETURN else VoiceType.LOCK
        return listOf(SharedRideEffect.Device.Voice(h.op, session, voiceType))
    }

    /** The close failure map — `Closed` is routed to the API report before calling this. */
    private fun closeFailure(o: SharedLockCloseResult): SharedRideFailure = when (o) {
        is SharedLockCloseResult.Rejected -> SharedRideFailure.DeviceRejected(o.code)
        // Timeout, disconnect and invalid frame map one to one, a retired session counts as a
        // disconnect, and any result not listed counts as a timeout.
        SharedLockCloseResult.Timeout -> SharedRideFailure.CommandTimeout
        SharedLockCloseResult.Disconnected -> SharedRideFailure.Disconnected
        SharedLockCloseResult.InvalidFrame -> SharedRideFailure.InvalidFrame
        is SharedLockCloseResult.SessionRetired -> SharedRideFailure.Disconnected
        else -> SharedRideFailure.CommandTimeout
    }

    // ─── Physical report ─────────────────────────────────────────────────────────────────

    /** A physical close report for the locking operation on [session]; a repeated report is a duplicate. */
    fun physicalReport(
        s: SharedRideSnapshot,
        session: DeviceSessionId,
        apiLockCmd: String? = null,
    ): ReduceResult? {
        // Called directly rather than through reduce, and matched by device session because the
        // report carries no operation id; the first Locking state on that session is used.
        val h = s.rides.firstNotNullOfOrNull { (k, v) ->
            (v as? SharedRideSessionState.Locking)
                ?.takeIf { it.session == session }
                ?.let { Lock(k, it) }
        } ?: return null
        // The duplicate check comes before the phase check, so once a report is stored as Ok, any
        // repeat is DUPLICATE even after the phase has moved on.
        if (h.evidence.physicalReport is Ev.Ok) {
            return ReduceResult.Ignored(IgnoreReason.DUPLICATE)
        }
        // A report outside AwaitingPhysicalReport that is not a duplicate returns null.
        if (h.phase != LockPhase.AwaitingPhysicalReport) return null
        // physical=true marks the physical report Ok in addition to the device close; the
        // apiLockCmd from the caller may be null, in which case apiReport falls back to the
        // profile's command.
        return apiReport(
            s,
            h,
            SharedLockCloseResult.Closed(apiLockCmd),
            listOf(cancel(h.op, "physical")),
            closed = true,
            physical = true,
        )
    }

    private fun apiReport(
        s: SharedRideSnapshot,
        h: Lock,
        result: SharedLockCloseResult,
        extra: List<SharedRideEffect>,
        closed: Boolean = true,
        physical: Boolean = false,
    ): ReduceResult {
        // Records the device close as Ok with the result when closed, or as Failed with the
        // result's class name and attempt 1, for example Failed("ManualReminderShown", 1, now).
        val now = clock.nowMs()
        val evidence = currentEvidence(s, h)
        var withClose = evidence.copy(
            deviceClosed = if (closed) Ev.Ok(result, now)
            else Ev.Failed(result.javaClass.simpleName, 1, now),
        )
        if (physical) withClose = withClose.copy(physicalReport = Ev.Ok(true, now))
        // An end bill reports through LockClose with a command string, while a temporary lock
        // reports through TemporaryLock, which carries only the operation.
        val api = if (h.intent == LockIntent.EndBill) {
            val profile = facts.rideProfile(h.ride)
            SharedRideEffect.Api.LockClose(
                h.op,
                // The device's lock command when available, otherwise the profile's configured one.
                (result as? SharedLockCloseResult.Closed)?.apiLockCmd
                    ?: profile?.let(facts::closeLockCmd)
                    ?: "",
            )
        } else {
            SharedRideEffect.Api.TemporaryLock(h.op)
        }
        // ApiReported is past the command. The apiReport timer's tick sends an end bill to
        // awaitRideState and fails a temporary lock.
        val advanced = put(s, h, LockPhase.ApiReported, evidence = withClose)
        return ReduceResult.Reduced(
            advanced,
            extra + api + arm(h.op, "apiReport"),
        )
    }

    // ─── API report → settlement ─────────────────────────────────────────────────────────

    private fun temporaryLock(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Api.TemporaryLock,
    ): ReduceResult? {
        // Only SharedApiOutcome.Ok counts as success; in both accepted phases every other outcome
        // fails as Network.
        val h = lockFor(s, e.op.opId) ?: return null
        val ok = e.outcome is SharedApiOutcome.Ok

        return when (h.phase) {
            // Manual-lock device: a successful request returns to Biking with the manual lock
            // guide and a reminder; the lock status stays unknown.
            LockPhase.ManualWait -> if (ok) {
                // A new token carries the manual lock guide dialog, so the dialog belongs to this
                // operation's id.
                val (issued, step) = s.issueToken(runtimeKey, h.key, h.op.opId, null)
                val dialogs = issued.copy(
                    keyedDialogs = issued.keyedDialogs + (h.key to SharedDialogKind.ManualLockGuide(step)),
                )
                // The status is Unknown because the rider still has to lock by hand; the reminder
                // starts at now with its flag false, and all timers are cancelled.
                toBiking(
                    dialogs,
                    h,
                    lockStatus = LockStatusObservation.Unknown(
                        LockStatusSource.Device,
                        clock.nowMs(),
                    ),
                    reminder = ReminderState(clock.nowMs(), false),
                    effects = listOf(
                        SharedRideEffect.Timer.CancelAll(h.op),
                        tel(
                            "bike_operation_outcome",
                            "result" to "success",
                            "evidence" to "Reminder",
                        ),
                    ),
                )
            } else {
                fail(s, h, SharedRideFailure.Network)
            }
            LockPhase.ApiReported -> if (ok) {
                // True only when the device close evidence is Ok with a Closed result. iotResult
                // writes only tcpCmd, so a TCP temporary lock settles with an Unknown status.
                val deviceClosed = (currentEvidence(s, h).deviceClosed as? Ev.Ok)
                    ?.v is SharedLockCloseResult.Closed
                val (issued, step) = s.issueToken(runtimeKey, h.key, h.op.opId, null)
                // parkingInside from the parking check is carried into the success dialog.
                val holding = (h.state as? SharedRideSessionState.Locking.Ready)
                    ?.parkingInside == true
                val dialogs = issued.copy(
                    keyedDialogs = issued.keyedDialogs + (h.key to SharedDialogKind.TempLockSuccess(
                        step,
                        holding,
                    )),
                )
                toBiking(
                    dialogs,
                    h,
                    lockStatus = if (deviceClosed) LockStatusObservation.Closed(
                        LockStatusSource.Device,
                        clock.nowMs(),
                    ) else LockStatusObservation.Unknown(
                        LockStatusSource.Device,
                        clock.nowMs(),
                    ),
                    effects = listOf(
                        SharedRideEffect.Timer.CancelAll(h.op),
                        tel(
                            "bike_operation_outcome",
                            "result" to "success",
                            "dialog" to "TempLockSuccess",
                        ),
                    ),
                )
            } else {
                fail(s, h, SharedRideFailure.Network)
            }
            else -> ReduceResult.Ignored(IgnoreReason.STALE)
        }
    }

    private fun lockClose(s: SharedRideSnapshot, e: SharedRideEvent.Api.LockClose): ReduceResult? {
        val h = lockFor(s, e.op.opId) ?: return null
        // The LockClose reply is accepted only in ApiReported, and the apiReport timer is
        // cancelled on both outcomes.
        if (h.phase != LockPhase.ApiReported) return ReduceResult.Ignored(IgnoreReason.STALE)
        val disarm = cancel(h.op, "apiReport")
        // Only a refusal fails here; every other outcome waits for the ride row.
        return if ((e.outcome as? SharedApiOutcome.Ok)?.value is SharedBlueStatusOutcome.NotApplied) {
            // NotApplied inside an Ok body is the refusal; the session, if any, is retired with
            // Error.
            fail(
                s,
                h,
                SharedRideFailure.CloseReportRefused,
                retire = RetireReason.Error,
                extra = listOf(disarm),
            )
        } else {
            // Any other outcome, network failures included, goes to WaitingRideState, where the
            // ride row or the waitRide timer decides.
            awaitRideState(s, h, listOf(disarm))
        }
    }

    /** `WaitingRideState`: poll the ride once and restart its stream until the next row settles. */
    private fun awaitRideState(
        s: SharedRideSnapshot,
        h: Lock,
        extra: List<SharedRideEffect> = emptyList(),
    ): ReduceResult {
        // A past-command phase: the waitRide tick reconciles and, for an end bill, offers the
        // settlement retry.
        val advanced = put(s, h, LockPhase.WaitingRideState)
        return ReduceResult.Reduced(
            advanced,
            extra + listOf(
                arm(h.op, "waitRide"),
                pollOnce(),
                SharedRideEffect.Poll.Restart(StreamId.Ride, advanced.rideCadence()),
            ),
        )
    }

    private fun cancelManualClose(
        s: SharedRideSnapshot,
        e: SharedRideEvent.User.CancelManualClose,
    ): ReduceResult? {
        // Accepts only a current token in ManualWait. ManualWait is before the command, so the
        // entry lock status is restored and all timers are cancelled.
        val h = lockHolder(s, e.token) ?: return null
        if (h.phase != LockPhase.ManualWait) return null
        return toBiking(
            s,
            h,
            lockStatus = lockStatusAfterAbandon(h),
            effects = listOf(SharedRideEffect.Timer.CancelAll(h.op)),
        )
    }

    // ─── TCP ─────────────────────────────────────────────────────────────────────────────

    private fun iotResult(
        s: SharedRideSnapshot,
        e: SharedRideEvent.Api.IotRemoteControl,
    ): ReduceResult? {
        // Results are accepted in TcpRequested and also in WaitingBackend, so a late confirmation
        // after a dispatch is still handled.
        val h = lockFor(s, e.op.opId) ?: return null
        if (h.phase != LockPhase.TcpRequested && h.phase != LockPhase.WaitingBackend) return ReduceResult.Ignored(IgnoreReason.STALE)
        val disarmTcp = cancel(h.op, "tcp")
        // Both the tcp and backend timers are cancelled, whichever is running; a dispatched end
        // bill cancels only tcp, since it arms backend next.
        val disarm = listOf(disarmTcp, cancel(h.op, "backend"))
        return when (val o = e.outcome) {
            // A confirmed command matching the intent is the normal TCP path.
            is SharedIotOutcome.Confirmed -> when {
                // A confirmed temporary lock, with or without sound, records the command and still
                // reports TemporaryLock to the API under the apiReport timer.
                h.intent == LockIntent.TempLock && o.cmd.isTempLock() -> {
                    val advanced = put(
                        s,
                        h,
                        LockPhase.ApiReported,
                        evidence = currentEvidence(s, h).copy(
                            tcpCmd = Ev.Ok(o.cmd, clock.nowMs()),
                        ),
                    )
                    ReduceResult.Reduced(
                        advanced,
                        disarm +
                            SharedRideEffect.Api.TemporaryLock(h.op) +
                            arm(h.op, "apiReport"),
                    )
                }
                // A confirmed return lock on an end bill sends no API report: it waits for the
                // ride row under the waitRide timer, with the ride poll restarted in
                // preLockResolved.
                h.intent == LockIntent.EndBill && o.cmd.isReturnLock() -> {
                    val advanced = put(
                        s,
                        h,
                        LockPhase.WaitingRideState,
                        evidence = currentEvidence(s, h).copy(
                            tcpCmd = Ev.Ok(o.cmd, clock.nowMs()),
                        ),
                    )
                    ReduceResult.Reduced(advanced, disarm + arm(h.op, "waitRide"))
                }
                else -> toReconciling(
                    s,
                    h,
                    extra = disarm + pollOnce(),
                    telSuffix = "cmd_mismatch_intent",
                )
            }
            is SharedIotOutcome.CmdMismatch -> toReconciling(
                s,
                h,
                extra = disarm + tel(
                    "contract_violation",
                    "got" to o.got.name,
                ) + pollOnce(),
            )
            // Dispatch is not a lock completion: a temporary lock settles on the API report,
            // an end bill waits for the backend.
            SharedIotOutcome.Dispatched -> if (h.intent == LockIntent.TempLock) {
                // A dispatched temporary lock records tcpCmd as Sent with attempt 1, then reports
                // to the API like a confirmed one.
                val advanced = put(
                    s,
                    h,
                    LockPhase.ApiReported,
                    evidence = currentEvidence(s, h).copy(
                        tcpCmd = Ev.Sent(1, clock.nowMs()),
                    ),
                )
                ReduceResult.Reduced(
                    advanced,
                    disarm +
                        SharedRideEffect.Api.TemporaryLock(h.op) +
                        arm(h.op, "apiReport"),
                )
            } else {
                // WaitingBackend keeps only the backend timer; its tick reconciles with the
                // settlement retry.
                val advanced = put(s, h, LockPhase.WaitingBackend)
                ReduceResult.Reduced(
                    advanced,
                    listOf(disarmTcp, arm(h.op, "backend")),
                )
            }
            // An unknown outcome proves nothing either way, so the operation reconciles with a
            // one-shot ride read.
            SharedIotOutcome.Unknown ->
                toReconciling(
                    s,
                    h,
                    extra = disarm + pollOnce(),
                )
            is SharedIotOutcome.Rejected -> when (o.code) {
                // Already settled: reconcile from the ride row, no further command.
                TCP_ALREADY_SETTLED ->
                    toReconciling(
                        s,
                        h,
                        extra = disarm + pollOnce(),
                    )
                else ->
                    fail(
                        s,
                        h,
                        SharedRideFailure.TcpError(o.code),
                        retire = null,
                        extra = disarm,
                    )
            }
            is SharedIotOutcome.ContractViolation ->
                if (h.intent == LockIntent.EndBill &&
                    o.reason != ContractViolationReason.TargetMissing
                ) {
                    // On an end bill a contract violation other than TargetMissing reconciles from
                    // the ride row; TargetMissing, or any violation on a temporary lock, fails.
                    toReconciling(
                        s,
                        h,
                        extra = disarm + tel(
                            "contract_violation",
                            "reason" to o.reason.name,
                        ) + pollOnce(),
                    )
                } else {
                    fail(
                        s,
                        h,
                        SharedRideFailure.ContractViolation,
                        extra = disarm,
                    )
                }
            // On an end bill the server may already have acted — reconcile, never retry TCP.
            is SharedIotOutcome.Network ->
                if (h.intent == LockIntent.EndBill) {
                    // The telSuffix replaces the phase name in the reconcile telemetry.
                    toReconciling(
                        s,
                        h,
                        extra = disarm + pollOnce(),
                        telSuffix = "iot_network",
                    )
                } else {
                    // A temporary lock fails as Network, with the timers cancelled and the session
                    // left in place.
                    fail(
                        s,
                        h,
                        SharedRideFailure.Network,
                        extra = disarm,
                    )
                }
        }
    }

    /**
     * TMP_LOCK and its sound variant both count as a temporary-lock confirmation.
     */
    private fun TcpCmd.isTempLock(): Boolean = this == TcpCmd.TMP_LOCK || this == TcpCmd.PLAY_SOUND_TMP_LOCK

    /**
     * LOCK and its sound variant both count as a return-lock confirmation.
     */
    private fun TcpCmd.isReturnLock(): Boolean = this == TcpCmd.LOCK || this == TcpCmd.PLAY_SOUND_LOCK

    // ─── Ticks ───────────────────────────────────────────────────────────────────────────

    private fun tick(s: SharedRideSnapshot, e: SharedRideEvent.Tick): ReduceResult? {
        // A tick whose operation id names no Locking state may belong to a secure Reconciling
        // operation, so it goes to reconcileTick.
        val h = lockFor(s, e.op.opId) ?: return reconcileTick(s, e)
        // Step names are the strings passed to arm; an unknown step returns null. Each step is
        // checked against its own phase, so a tick after the phase has moved on is stale.
        return when (e.step.value) {
            "parking" -> if (h.phase == LockPhase.CheckingParking) {
                fail(s, h, SharedRideFailure.ParkingCheckFailed)
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            "prepare" -> if (h.phase == LockPhase.Preparing) {
                // Prepare and status timeouts retire the session with Timeout.
                fail(
                    s,
                    h,
                    SharedRideFailure.ConnectTimeout,
                    retire = RetireReason.Timeout,
                )
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            "status" -> if (h.phase == LockPhase.StatusQuery) {
                fail(
                    s,
                    h,
                    SharedRideFailure.CommandTimeout,
                    retire = RetireReason.Timeout,
                )
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            "close" -> when (h.phase) {
                // The close timer covers both Deactivating and CommandSent, because the e-bike
                // path arms it once before the deactivate.
                LockPhase.Deactivating, LockPhase.CommandSent ->
                    fail(
                        s,
                        h,
                        SharedRideFailure.CommandTimeout,
                        retire = RetireReason.Timeout,
                    )
                else -> ReduceResult.Ignored(IgnoreReason.STALE)
            }
            // Re-read the status up to three times while waiting for a physical report.
            "physical" -> if (h.phase == LockPhase.AwaitingPhysicalReport) {
                // Attempts 1 to 3 re-read the status and attempt 4 fails. A re-read puts the phase
                // back to StatusQuery under a new status timer, and a Closed reading then reports
                // as usual.
                if (e.attempt <= 3) {
                    // With no recorded session there is nothing to re-read, so the operation fails
                    // as Disconnected without a retire effect.
                    val session = h.session
                        ?: return fail(s, h, SharedRideFailure.Disconnected)
                    statusQuery(s, h, session)
                } else {
                    fail(
                        s,
                        h,
                        SharedRideFailure.CommandTimeout,
                        retire = RetireReason.Timeout,
                    )
                }
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            "prompt" -> if (h.phase == LockPhase.PromptPending) {
                // The prompt timer is where the confirmation or parking re-confirmation first
                // appears.
                prompt(s, h)
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            "apiReport" -> if (h.phase == LockPhase.ApiReported) {
                // An end bill waits for the ride row; a temporary lock fails.
                if (h.intent == LockIntent.EndBill) awaitRideState(s, h)
                else fail(s, h, SharedRideFailure.Network)
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            "backend" -> if (h.phase == LockPhase.WaitingBackend) {
                // The backend wait reconciles with a one-shot read; withSettlementRetry queues the
                // retry action only for an end bill.
                withSettlementRetry(
                    toReconciling(
                        s,
                        h,
                        extra = listOf(pollOnce()),
                    ),
                    h,
                )
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            "tcp" -> if (h.phase == LockPhase.TcpRequested) {
                // A tcp timeout reconciles rather than failing and, unlike the backend and
                // waitRide ticks, queues no settlement retry.
                toReconciling(
                    s,
                    h,
                    extra = listOf(pollOnce()),
                )
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            "waitRide" -> if (h.phase == LockPhase.WaitingRideState) {
                // The ride row did not settle in time: reconcile and, for an end bill, offer the
                // settlement retry.
                withSettlementRetry(
                    toReconciling(
                        s,
                        h,
                        extra = listOf(pollOnce()),
                    ),
                    h,
                )
            } else {
                ReduceResult.Ignored(IgnoreReason.STALE)
            }
            else -> null
        }
    }

    private fun reconcileTick(s: SharedRideSnapshot, e: SharedRideEvent.Tick): ReduceResult? {
        // Only the reconcileDeadline step, and only for a secure Reconciling operation with the
        // same id, is handled; anything else returns null.
        if (e.step.value != "reconcileDeadline") return null
        val (rideKey, r) = s.rides.entries.firstNotNullOfOrNull { (k, v) ->
            (v as? SharedRideSessionState.Reconciling)
                ?.takeIf { it.op.opId == e.op.opId && isSecure(it.op.kind) }
                ?.let { k to it }
        } ?: return null
        // The deadline turns a blocking reconcile into a non-blocking one that needs assistance.
        if (!r.blocking) return ReduceResult.Ignored(IgnoreReason.DUPLICATE)
        // The state becomes NeedsAssistance, non-blocking and without a deadline, so a repeated
        // deadline tick returns DUPLICATE.
        val advanced = s.copy(
            rides = s.rides + (rideKey to r.copy(kind = ReconcileKind.NeedsAssistance, blocking = false, deadlineMono = null)),
        )
        // A PendingUnknown notice is added, which endedFromReconciling and stillActive remove
        // later, and the ride poll slows to a fixed cadence of 60_000 ms.
        return ReduceResult.Reduced(
            advanced.addNotice(SharedNoticeKind.PendingUnknown(r.op)),
            listOf(
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Fixed(60_000L)),
                tel("reconcile_needs_assistance"),
            ),
        )
    }

    private fun dismissError(
        s: SharedRideSnapshot,
        e: SharedRideEvent.User.DismissError,
    ): ReduceResult? {
        // Matches a Failed secure operation by its exact token, which fail issued; a token from
        // any other dialog returns null.
        val (key, f) = s.rides.entries.firstNotNullOfOrNull { (k, v) ->
            (v as? SharedRideSessionState.Failed)
                ?.takeIf { isSecure(it.op.kind) && it.token == e.token }
                ?.let { k to it }
        } ?: return null
        // Without a Biking resume target or a ride, dismissing only removes the ride's entry and
        // emits no effects.
        val resume = f.resumeTo as? StableResume.Biking
            ?: return ReduceResult.Reduced(s.copy(rides = s.rides - key), emptyList())
        val ride = f.ride
            ?: return ReduceResult.Reduced(s.copy(rides = s.rides - key), emptyList())
        // The ride resumes as Biking with the lock status, session and unlock stored by fail, and
        // with no reminder.
        return ReduceResult.Reduced(
            s.copy(
                rides = s.rides + (key to SharedRideSessionState.Biking(
                    ride,
                    resume.lockStatus,
                    null,
                    resume.session,
                    resume.unlock,
                )),
            ),
            emptyList(),
        )
    }

    /** Cancel before the command returns to Biking; after it, the outcome is reconciled. */
    private fun cancelOperation(
        s: SharedRideSnapshot,
        e: SharedRideEvent.User.CancelOperation,
    ): ReduceResult? {
        // Found by operation id, not by token. Before the command, including Preparing,
        // StatusQuery, Deactivating and ManualWait, the rider backs out to Biking with all timers
        // cancelled.
        val h = lockFor(s, e.opId) ?: return null
        if (!isPastCommand(h.phase)) {
            return toBiking(
                s,
                h,
                lockStatus = lockStatusAfterAbandon(h),
                effects = listOf(
                    SharedRideEffect.Timer.CancelAll(h.op),
                    tel("cancelled_before_submit"),
                ),
            )
        }
        // Retiring with UserCancel releases the device, and the Reconciling state no longer records
        // the session.
        return toReconciling(
            s,
            h,
            retireWith = RetireReason.UserCancel,
        )
    }

    // ─── Session retired ─────────────────────────────────────────────────────────────────

    /**
     * Before the command the operation fails; after it, a retired session can no longer
     * prove whether the close landed, so the operation becomes Reconciling.
     */
    fun sessionRetired(
        s: SharedRideSnapshot,
        session: DeviceSessionId,
        reason: RetireReason,
    ): ReduceResult? {
        // Called directly and matched by session, like physicalReport; returns null when no
        // Locking state uses that session.
        val h = s.rides.firstNotNullOfOrNull { (k, v) ->
            (v as? SharedRideSessionState.Locking)
                ?.takeIf { it.session == session }
                ?.let { Lock(k, it) }
        } ?: return null
        if (!isPastCommand(h.phase)) {
            // sessionGone drops the session from the resume target even though no Retire effect is
            // emitted, since the session is already retired.
            return fail(
                s,
                h,
                SharedRideFailure.Disconnected,
                sessionGone = true,
                extra = listOf(tel("session_retired", "reason" to reason.name)),
            )
        }
        // No retireWith is given, so the Reconciling state keeps the session, and a later ended
        // row retires it with Teardown.
        return toReconciling(
            s,
            h,
            extra = listOf(tel("session_retired", "reason" to reason.name)),
        )
    }

    // ─── Ride rows ───────────────────────────────────────────────────────────────────────

    /**
     * A ride row arrived for a ride with a Locking or secure Reconciling operation.
     * `status=2` ends the ride; `status=1` keeps it active.
     */
    fun onRideRow(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        state: SharedRideSessionState,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (state) {
        is SharedRideSessionState.Locking -> lockingRow(s, Lock(key, state), row)
        is SharedRideSessionState.Reconciling -> if (isSecure(state.op.kind)) {
            // Only secure Reconciling operations are settled here; other kinds return null.
            reconcilingRow(s, key, state, row)
        } else {
            null
        }
        else -> null
    }

    /**
     * Status 0 keeps the snapshot with no effects, statuses 3 to 6 return null, status 1 only
     * updates the stored ride row, and status 2 settles the operation.
     */
    private fun lockingRow(
        s: SharedRideSnapshot,
        h: Lock,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (row.rideStatus) {
        "2" -> ended(s, h, row)
        "1" -> put(s, h, ride = row) to emptyList()
        "0" -> s to emptyList()
        "3", "4", "5", "6" -> null
        // An unknown status proves no lock outcome: reconcile.
        else -> (
            toReconciling(
                s,
                h,
                extra = listOf(
                    tel("unsupported_ride_status", "raw" to row.rideStatus),
                ),
            ) as ReduceResult.Reduced
            ).let { it.snapshot to it.effects }
    }

    /**
     * Only statuses 2 and 1 settle a reconciling operation; any other status returns null.
     */
    private fun reconcilingRow(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        r: SharedRideSessionState.Reconciling,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>>? = when (row.rideStatus) {
        "2" -> endedFromReconciling(s, key, r, row)
        "1" -> stillActive(s, key, r, row)
        else -> null
    }

    /** The ride ended: navigate to the details, release the session and decorate the bill. */
    private fun ended(
        s: SharedRideSnapshot,
        h: Lock,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        // The settlement facts from the row are stored in Ended and sent to EndBillDecoration;
        // this local facts shadows the profile facts field for the rest of the method.
        val facts = settlementOf(row)
        val pushed = s.copy(rides = s.rides + (h.key to SharedRideSessionState.Ended(row, facts))).queue(
            uiAction(
                h.op.opId,
                UiActionKind.Navigate,
                h.key.uiId(),
                NavigateTarget.BikingDetails,
            ),
        )
        // filterNotNull drops the Retire entry when no session is recorded; the poll restarts at
        // the cadence of the snapshot that now holds Ended.
        return pushed to listOf(
            SharedRideEffect.Timer.CancelAll(h.op),
            h.session?.let { SharedRideEffect.Device.Retire(it, RetireReason.Teardown) },
            SharedRideEffect.Poll.Restart(StreamId.Ride, pushed.rideCadence()),
            SharedRideEffect.Pol.EndBillDecoration(facts),
            tel("bike_operation_outcome", "result" to "success"),
        ).filterNotNull()
    }

    private fun endedFromReconciling(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        r: SharedRideSessionState.Reconciling,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        // As in ended, the local facts shadows the profile facts field.
        val facts = settlementOf(row)
        // The PendingUnknown notice is removed only for this operation's id, so notices of other
        // operations stay.
        val settled = s.copy(rides = s.rides + (key to SharedRideSessionState.Ended(row, facts))).queue(
                uiAction(
                    r.op.opId,
                    UiActionKind.Navigate,
                    key.uiId(),
                    NavigateTarget.BikingDetails,
                ),
            ).removeNotice(
        ) { it is SharedNoticeKind.PendingUnknown && it.op.opId == r.op.opId }
        // The late telemetry marks a settlement reached after Reconciling rather than directly
        // from Locking.
        return settled to listOf(
            SharedRideEffect.Timer.CancelAll(r.op),
            r.session?.let { SharedRideEffect.Device.Retire(it, RetireReason.Teardown) },
            SharedRideEffect.Poll.Restart(
                StreamId.Ride,
                settled.rideCadence(),
            ),
            SharedRideEffect.Pol.EndBillDecoration(facts),
            tel(
                "bike_operation_outcome",
                "result" to "success",
                "when" to "late",
            ),
        ).filterNotNull()
    }

    private fun stillActive(
        s: SharedRideSnapshot,
        key: SharedRideKey,
        r: SharedRideSessionState.Reconciling,
        row: BikeRideSession,
    ): Pair<SharedRideSnapshot, List<SharedRideEffect>> {
        // The ride is still active, so the lock outcome is unconfirmed: a new token carries an
        // Info dialog that names the kind.
        val (issued, step) = s.issueToken(runtimeKey, key, r.op.opId, null)
        // The ride returns to Biking with the new row, a Server-sourced Unknown status and the
        // session Reconciling kept; the reminder and unlock are cleared.
        val reopened = issued.copy(
            rides = issued.rides + (key to SharedRideSessionState.Biking(
                ride = row,
                lockStatus = LockStatusObservation.Unknown(
                    LockStatusSource.Server,
                    clock.nowMs(),
                ),
                reminder = null,
                session = r.session,
                unlock = null,
            )),
            keyedDialogs = issued.keyedDialogs + (key to SharedDialogKind.Info(
                unconfirmedKind(r, row),
                step,
            )),
        )
        val closed = reopened.removeNotice() {
            it is SharedNoticeKind.PendingUnknown && it.op.opId == r.op.opId
        }
        // The ride poll returns to the Biking cadence.
        return closed to listOf(
            SharedRideEffect.Timer.CancelAll(r.op),
            SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.Biking),
            tel(
                "bike_operation_outcome",
                "result" to "unknown",
                "kind" to r.op.kind.name,
            ),
        )
    }

    /** The unconfirmed-outcome info for an operation kind and the ride's transport. */
    private fun unconfirmedKind(
        r: SharedRideSessionState.Reconciling,
        row: BikeRideSession,
    ): InfoKind {
        // The profile is taken from the new row first, then from the reconciling state's ride; an
        // unknown profile counts as Bluetooth.
        val profile = facts.rideProfile(row) ?: r.ride?.let(facts::rideProfile)
        val isTcp = profile?.transport == Transport.TCP
        // Every kind other than TempLock gets the return wording.
        return when (r.op.kind) {
            OperationKind.TempLock -> if (isTcp) {
                InfoKind.TempLockUnconfirmedNetwork
            } else {
                InfoKind.TempLockUnconfirmedBluetooth
            }
            else -> if (isTcp) {
                InfoKind.ReturnUnconfirmedNetwork
            } else {
                InfoKind.ReturnUnconfirmedBluetooth
            }
        }
    }

    // ─── State transitions ───────────────────────────────────────────────────────────────

    private fun fail(
        s: SharedRideSnapshot,
        h: Lock,
        reason: SharedRideFailure,
        lockStatus: LockStatusObservation? = lockStatusAfterAbandon(h),
        retire: RetireReason? = null,
        sessionGone: Boolean = false,
        extra: List<SharedRideEffect> = emptyList(),
    ): ReduceResult {
        // The token issued here is stored in Failed, and dismissError matches on it.
        val (issued, step) = s.issueToken(runtimeKey, h.key, h.op.opId, null)
        // The resume target keeps the session unless it is being retired or is already gone. A
        // null lockStatus falls back to Device Unknown at now; the unlock is always cleared.
        val failed = SharedRideSessionState.Failed(
            op = h.op,
            key = h.key,
            ride = currentRide(s, h),
            reason = reason,
            resumeTo = StableResume.Biking(
                lockStatus = lockStatus ?: LockStatusObservation.Unknown(LockStatusSource.Device, clock.nowMs()),
                session = if (retire != null || sessionGone) null else h.session,
                unlock = null,
            ),
            token = step,
            ledgerStillOpen = false,
        )
        val rides = issued.rides + (h.key to failed)
        val failedSnapshot = issued.copy(rides = rides)
        // Effects run in this order: the optional Retire (only when a session is recorded), the
        // caller's extras, CancelAll, failure telemetry, then for an end bill that failed in a TCP
        // or ride-wait phase, a poll restart at the ride cadence.
        return ReduceResult.Reduced(
            failedSnapshot,
            listOf(
                retire?.let { h.session?.let { session -> SharedRideEffect.Device.Retire(session, it) } },
            ).filterNotNull() + extra + SharedRideEffect.Timer.CancelAll(h.op) +
                tel("bike_operation_failed", "reason" to reason.toString()) +
                if (h.intent == LockIntent.EndBill && h.phase in RETURN_CADENCE_PHASES) {
                    listOf(
                        SharedRideEffect.Poll.Restart(
                            StreamId.Ride,
                            failedSnapshot.rideCadence(),
                        ),
                    )
                } else {
                    emptyList()
                },
        )
    }

    private fun toBiking(
        s: SharedRideSnapshot,
        h: Lock,
        lockStatus: LockStatusObservation?,
        reminder: ReminderState? = null,
        effects: List<SharedRideEffect>,
    ): ReduceResult {
        // The session is kept, the unlock is cleared, and a null status becomes Device Unknown at
        // now. Timers are not cancelled here, so callers add CancelAll when any may be running.
        val biking = SharedRideSessionState.Biking(
            ride = currentRide(s, h) ?: h.ride,
            lockStatus = lockStatus ?: LockStatusObservation.Unknown(LockStatusSource.Device, clock.nowMs()),
            reminder = reminder,
            session = h.session,
            unlock = null,
        )
        return ReduceResult.Reduced(
            s.copy(rides = s.rides + (h.key to biking)),
            effects,
        )
    }

    /** Moves the operation to a blocking Reconciling state with a deadline and a reconcile poll. */
    private fun toReconciling(
        s: SharedRideSnapshot,
        h: Lock,
        kind: ReconcileKind = ReconcileKind.LockUnknown,
        retireWith: RetireReason? = null,
        extra: List<SharedRideEffect> = emptyList(),
        telSuffix: String? = null,
    ): ReduceResult {
        // The ride is read from the snapshot, so a row stored by put is kept.
        val ride = currentRide(s, h)
        val now = clock.nowMs()
        // The state is always blocking, with deadlineAt = now + the process deadline for
        // "reconcileDeadline", or 0 when none is set. For example, now=1_000 with a 30_000
        // deadline gives 31_000. Unless retired here, the session stays recorded so a late ended
        // row can retire it with Teardown.
        val state = SharedRideSessionState.Reconciling(
            h.op,
            h.key,
            ride,
            now,
            kind,
            true,
            now + (SecureBikeProcess.deadlineOf("reconcileDeadline") ?: 0L),
            if (retireWith != null) null else h.session,
            null,
        )
        // Effects run in this order: Retire when retireWith is given and a session exists, the
        // caller's extras, a poll at the Reconciling cadence, the reconcileDeadline timer, then
        // telemetry whose why is telSuffix or the current phase name.
        return ReduceResult.Reduced(
            s.copy(rides = s.rides + (h.key to state)),
            listOf(
                retireWith?.let { h.session?.let { session -> SharedRideEffect.Device.Retire(session, it) } },
            ).filterNotNull() + extra + SharedRideEffect.Poll.Restart(
                StreamId.Ride,
                PollCadence.Reconciling,
            ) + arm(h.op, "reconcileDeadline") +
                tel(
                    "reconcile_entered",
                    "kind" to kind.name,
                    "why" to (telSuffix ?: h.phase.name),
                ),
        )
    }

    private fun put(
        s: SharedRideSnapshot,
        h: Lock,
        phase: LockPhase? = null,
        evidence: LockEvidence? = null,
        session: DeviceSessionId? = null,
        clearSession: Boolean = false,
        receipt: SharedParkingIntentReceipt? = null,
        ride: BikeRideSession? = null,
        parkingInside: Boolean? = null,
    ): SharedRideSnapshot {
        // Returns s unchanged when the key no longer holds a Locking state; each null argument
        // keeps the current value.
        val current = s.rides[h.key] as? SharedRideSessionState.Locking ?: return s
        // The receipt is sticky: once Ready, a put without a receipt stays Ready and keeps it.
        val nextReceipt = receipt ?: (current as? SharedRideSessionState.Locking.Ready)?.receipt
        val nextPhase = phase ?: current.phase
        // Without a value given or stored, parkingInside defaults to false.
        val nextParkingInside = parkingInside
            ?: (current as? SharedRideSessionState.Locking.Ready)?.parkingInside
            ?: false
        // A receipt makes the state Ready; without one it stays Confirming.
        val next = if (nextReceipt == null) {
            // For the session, clearSession wins, then the given session, then the current one.
            SharedRideSessionState.Locking.Confirming(
                op = current.op,
                ride = ride ?: current.ride,
                intent = current.intent,
                phase = nextPhase,
                evidence = evidence ?: current.evidence,
                session = if (clearSession) null else session ?: current.session,
                enteredLockStatus = current.enteredLockStatus,
            )
        } else {
            SharedRideSessionState.Locking.Ready(
                op = current.op,
                ride = ride ?: current.ride,
                intent = current.intent,
                phase = nextPhase,
                evidence = evidence ?: current.evidence,
                receipt = nextReceipt,
                session = if (clearSession) null else session ?: current.session,
                enteredLockStatus = current.enteredLockStatus,
                parkingInside = nextParkingInside,
            )
        }
        return s.copy(rides = s.rides + (h.key to next))
    }

    /**
     * Reads from the snapshot passed in, falling back to h's copy when the key no longer holds a
     * Locking state.
     */
    private fun currentEvidence(s: SharedRideSnapshot, h: Lock): LockEvidence =
        (s.rides[h.key] as? SharedRideSessionState.Locking)?.evidence ?: h.evidence

    /**
     * Same fallback as currentEvidence, applied to the ride row.
     */
    private fun currentRide(s: SharedRideSnapshot, h: Lock): BikeRideSession =
        (s.rides[h.key] as? SharedRideSessionState.Locking)?.ride ?: h.ride

    /** After the command the lock status is unknown; before it, the status on entry stands. */
    private fun lockStatusAfterAbandon(h: Lock): LockStatusObservation? = if (isPastCommand(h.phase)) {
        // After the command the device state cannot be vouched for, so the status is Device
        // Unknown at now.
        LockStatusObservation.Unknown(
            LockStatusSource.Device,
            clock.nowMs(),
        )
    } else {
        // May be null; fail and toBiking then substitute Device Unknown at now.
        h.enteredLockStatus
    }

    /** Context for the pre-lock gates. */
    private fun contextOf(s: SharedRideSnapshot, h: Lock): PreLockContext {
        // caps is null unless both profile and variant are known. The receipt is read from the
        // snapshot first, so a put just made is visible, then from h.
        val profile = facts.rideProfile(h.ride)
        val variant = facts.rideVariant(h.ride)
        return PreLockContext(
            op = h.op,
            ride = currentRide(s, h) ?: h.ride,
            intent = h.intent,
            profile = profile,
            caps = if (profile == null || variant == null) {
                null
            } else {
                capsOf(profile, variant)
            },
            receipt = (s.rides[h.key] as? SharedRideSessionState.Locking.Ready)?.receipt
                ?: (h.state as? SharedRideSessionState.Locking.Ready)?.receipt,
        )
    }

    /**
     * Pairs the profile's protocol with the capabilities derived from the device variant.
     */
    private fun capsOf(profile: ProfileId, variant: SharedDeviceVariant): SharedSessionCapabilities =
        SharedSessionCapabilities(
            facts.protocol(profile),
            SharedDeviceCapabilities.of(variant),
        )

    /** An end bill that entered Reconciling also offers the settlement retry action. */
    private fun withSettlementRetry(result: ReduceResult, h: Lock): ReduceResult = if (h.intent == LockIntent.EndBill && result is ReduceResult.Reduced) {
        // The retry action is queued on the snapshot the reconcile produced, and the effects are
        // kept as they are.
        ReduceResult.Reduced(
            result.snapshot.queue(
                uiAction(h.op.opId, UiActionKind.SettlementRetry, h.key.uiId(), null),
            ),
            result.effects,
        )
    } else {
        result
    }

    /**
     * A one-shot ride read, used together with reconcile and ride-wait transitions.
     */
    private fun pollOnce(): SharedRideEffect.Poll.Once =
        SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once)

    /** The accepted watermark of the ride stream, if any. */
    private fun acceptedSeq(s: SharedRideSnapshot): ObservationSeq =
        s.streams[StreamId.Ride]?.accepted ?: ObservationSeq(0)

    /** Arms a step timer; the profile's step budget wins over the process deadline. */
    private fun arm(op: OperationRef, step: String, profile: ProfileId? = null): SharedRideEffect.Timer.Arm =
        SharedRideEffect.Timer.Arm(
            op,
            ids.stepId(step),
            1,
            profile?.let { facts.stepBudgetMs(it, step) } ?: SecureBikeProcess.deadlineOf(step) ?: 0L,
        )

    /**
     * Uses the same stepId as arm, so the cancel matches the timer armed for that step.
     */
    private fun cancel(op: OperationRef, step: String): SharedRideEffect.Timer.Cancel =
        SharedRideEffect.Timer.Cancel(op, ids.stepId(step))

    private fun withLeadingEffect(result: ReduceResult, prefix: SharedRideEffect): ReduceResult =
        withLeadingEffects(result, listOf(prefix))

    /**
     * Prepends effects to either result kind, keeping its snapshot or ignore reason.
     */
    private fun withLeadingEffects(result: ReduceResult, prefix: List<SharedRideEffect>): ReduceResult =
        when (result) {
            is ReduceResult.Reduced -> ReduceResult.Reduced(result.snapshot, prefix + result.effects)
            is ReduceResult.Ignored -> ReduceResult.Ignored(result.reason, prefix + result.effects)
        }

    /**
     * Only TempLock and EndBill count as secure kinds, so Reconciling and Failed states of other
     * kinds are left alone.
     */
    private fun isSecure(kind: OperationKind): Boolean = kind == OperationKind.TempLock || kind == OperationKind.EndBill

    /** Phases at or after the close command. */
    private fun isPastCommand(phase: LockPhase): Boolean = phase == LockPhase.CommandSent ||
        phase == LockPhase.AwaitingPhysicalReport ||
        phase == LockPhase.ApiReported ||
        phase == LockPhase.TcpRequested ||
        phase == LockPhase.WaitingBackend ||
        phase == LockPhase.WaitingRideState

    /** The Locking operation whose id is [opId]. */
    private fun lockFor(s: SharedRideSnapshot, opId: OperationId): Lock? =
        s.rides.firstNotNullOfOrNull { (k, v) ->
            (v as? SharedRideSessionState.Locking)
                ?.takeIf { it.op.opId == opId }
                ?.let { Lock(k, it) }
        }

    /** The Locking operation a presentation token belongs to, if the token is still current. */
    private fun lockHolder(s: SharedRideSnapshot, token: PresentationToken): Lock? {
        // Only Locking states are searched, and a token without an opId never matches.
        val h = s.rides.firstNotNullOfOrNull { (k, v) ->
            (v as? SharedRideSessionState.Locking)
                ?.takeIf { token.opId != null && it.op.opId == token.opId }
                ?.let { Lock(k, it) }
        } ?: return null
        // The token must come from this runtime and match the ride's current dialog.
        if (token.key == runtimeKey && s.dialogs[h.key] == token.dialogId) return h
        // A token from another runtime, or one for an older dialog, returns null.
        return null
    }

    /** A Locking operation plus its ride key. */
    private class Lock(val key: SharedRideKey, val state: SharedRideSessionState.Locking) {
        /**
         * The getters read through the captured state, so a Lock reflects the snapshot it was
         * built from and not later puts; after a put, use currentEvidence or currentRide.
         */
        val op: OperationRef get() = state.op

        val intent: LockIntent get() = state.intent

        val phase: LockPhase get() = state.phase

        val evidence: LockEvidence get() = state.evidence

        val session: DeviceSessionId? get() = state.session

        val ride: BikeRideSession get() = state.ride

        val enteredLockStatus: LockStatusObservation? get() = state.enteredLockStatus
    }

    /**
     * Holds the end-bill failure phases that restart the ride poll and the IoT rejection code that
     * is reconciled instead of failed.
     */
    private companion object {
        /** Phases in which a failed end bill restarts the ride poll at the ride cadence. */
        val RETURN_CADENCE_PHASES = setOf(
            LockPhase.TcpRequested,
            LockPhase.WaitingBackend,
            LockPhase.WaitingRideState,
        )

        /** IoT rejection code that is reconciled as already settled instead of failing. */
        const val TCP_ALREADY_SETTLED = 109
    }
}
