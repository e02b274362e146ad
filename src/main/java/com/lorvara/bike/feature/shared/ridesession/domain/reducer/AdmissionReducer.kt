/*
 * Drives a scanned bike from admission through the pre-start policy gates, an optional repeat-use
 * check and confirmation, device fencing and the StartRide request, as pure functions from a
 * snapshot and an event to a new snapshot plus a list of effects. The single scanSlot in
 * SharedRideSnapshot carries this progress, and most handlers first cast it to the variant they
 * expect and compare operation ids, returning null so late or out-of-order events change nothing.
 * Timers, API calls, device work, polling and telemetry leave only as returned effects, and their
 * results come back as further events. A Rental reply moves the operation into an Unlocking ride
 * and frees the slot, while other outcomes park it in Failed or NonRental until it is dismissed or
 * drained. Timeouts, recovery expiry, action draining and cancellation have public entry points of
 * their own that reduce does not reach.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.lock.session.SharedSessionBinding
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.NotExecutedReason
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.RetireReason
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.ScanTarget
import com.lorvara.bike.core.model.ridesession.SharedRepeatUseOutcome
import com.lorvara.bike.core.model.ridesession.SharedRideFailure
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.core.model.ridesession.SubmissionIdentity
import com.lorvara.bike.core.model.ridesession.Transport
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollCadence
import com.lorvara.bike.feature.shared.ridesession.domain.effect.PollGuard
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.identity.SharedPseudonym
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import com.lorvara.bike.feature.shared.ridesession.domain.policy.GateDecision
import com.lorvara.bike.feature.shared.ridesession.domain.policy.PreStartContext
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.MilestoneKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedNoticeKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.Ev
import com.lorvara.bike.feature.shared.ridesession.domain.state.GateProgress
import com.lorvara.bike.feature.shared.ridesession.domain.state.OpenGate
import com.lorvara.bike.feature.shared.ridesession.domain.state.PendingSubmission
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRidePolicyRef
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedScanSlot
import com.lorvara.bike.feature.shared.ridesession.domain.state.StartRideRecovery
import com.lorvara.bike.feature.shared.ridesession.domain.state.UnlockEvidence
import com.lorvara.bike.feature.shared.ridesession.domain.state.UnlockPhase

/**
 * 주행 시작 admission 리듀서 (순수).
 *
 * ScanSlot.Empty → Admitted → CheckingRepeat/Fencing → Submitting → Empty (Rental 이면 Unlocking 라이드 추가).
 * scanAdmissions 는 Scan Empty→Admitted 에서만 +1.
 */
class AdmissionReducer(
    private val key: RuntimeKey,
    private val accountUserId: Int,
    private val clock: SharedClock,
    private val ids: SharedIdFactory,
) {
    /**
     * Routes each event type to its handler; null means the event is not for this reducer or not
     * for the current slot. Device.Precondition is handled explicitly so it still returns null and
     * never reaches a slot transition.
     */
    fun reduce(s: SharedRideSnapshot, e: SharedRideEvent): ReduceResult? = when (e) {
        is SharedRideEvent.User.Scan -> admit(s, ScanTarget(e.code, e.origin), admin = false)
        is SharedRideEvent.User.ScanAdminConfirmed ->
            admit(s, ScanTarget(e.code, e.origin, e.keyId), admin = true)
        is SharedRideEvent.Policy.PreStartResolved -> preStartResolved(s, e)
        is SharedRideEvent.Api.RepeatUse -> repeatUse(s, e)
        is SharedRideEvent.User.ConfirmRepeatUse -> confirmRepeat(s, e)
        is SharedRideEvent.User.DeclineRepeatUse -> declineRepeat(s, e)
        is SharedRideEvent.System.FenceDone -> fenceDone(s, e)
        is SharedRideEvent.System.EffectCancelled -> fenceCancelled(s, e)
        is SharedRideEvent.Api.StartRide -> startRide(s, e)
        is SharedRideEvent.Device.Precondition -> null // fence 완료는 System.FenceDone 이 처리
        is SharedRideEvent.User.DismissError -> dismissError(s, e)
        else -> null
    }

    /**
     * Rejects with a Busy toast whenever the slot is occupied or another operation is active, and
     * in that case scanAdmissions is left unchanged. A fresh operation id is minted for the toast
     * only when the slot is Empty but activeOp() is non-null, so the toast still has an op to
     * attach to.
     */
    private fun admit(s: SharedRideSnapshot, scan: ScanTarget, admin: Boolean): ReduceResult {
        return if (s.scanSlot != SharedScanSlot.Empty || s.activeOp() != null) {
            val ref = s.currentSlotOp() ?: OperationRef(ids.newOperationId(), OperationKind.Unlock)
            return ReduceResult.Reduced(
                s.queue(
                    uiAction(
                        ref.opId,
                        UiActionKind.Toast,
                        SLOT_TARGET,
                        ToastKind.Busy,
                    ),
                ),
                listOf(tel("bike_operation_rejected", "reason" to "Busy")),
            )
        } else {
            // Admin and normal scans share this path; only the admin flag stored in Admitted later
            // decides whether the repeat-use check is skipped.
            val op = OperationRef(ids.newOperationId(), OperationKind.Unlock)
            // 남아 있는 startRide 복원을 선제 취소하고, 취소 이펙트를 앞에 붙인다.
            val (s3, withdraw) = s.copy(scanAdmissions = s.scanAdmissions + 1).withdrawStartRideRecovery()
            // Withdraw effects from an earlier startRide recovery come first in the list, so they
            // run before the new PreStartGates request is issued.
            return ReduceResult.Reduced(
                s3.copy(
                    scanSlot = SharedScanSlot.Admitted(
                        op,
                        scan,
                        SharedRidePolicyRef(key.region, key.region.name),
                        GateProgress.Running,
                        admin,
                    ),
                ),
                withdraw +
                    listOf(
                        SharedRideEffect.Pol.PreStartGates(
                            op,
                            PreStartContext(op, scan, s.allRows(), false),
                        ),
                        tel("bike_operation_admitted", "origin" to scan.origin.name),
                    ),
            )
        }
    }

    /**
     * Continue from an admin scan goes straight to fencing with isRepeat false. A normal scan
     * first moves to CheckingRepeat and asks the server, with a 10_000 ms checkRepeat timer armed
     * next to the call. Blocked shows a toast with the gate's reason, Redirect navigates to the
     * gate's destination, and both return the slot to Empty without issuing a token.
     */
    private fun preStartResolved(s: SharedRideSnapshot, e: SharedRideEvent.Policy.PreStartResolved): ReduceResult? {
        val a = s.scanSlot as? SharedScanSlot.Admitted ?: return null
        if (a.op.opId != e.op.opId) return null
        return when (val d = e.decision) {
            GateDecision.Continue -> {
                if (a.admin) {
                    ReduceResult.Reduced(
                        s.copy(scanSlot = fencing(a.op, a.scan, false)),
                        fenceEffects(s, a.op),
                    )
                } else {
                    ReduceResult.Reduced(
                        s.copy(scanSlot = SharedScanSlot.CheckingRepeat(a.op, a.scan)),
                        listOf(
                            SharedRideEffect.Api.CheckRepeatUse(a.op, a.scan.scanCode),
                            SharedRideEffect.Timer.Arm(a.op, ids.stepId(STEP_CHECK_REPEAT), 1, 10_000),
                        ),
                    )
                }
            }
            is GateDecision.Blocked -> ReduceResult.Reduced(
                s.copy(scanSlot = SharedScanSlot.Empty).queue(
                    uiAction(a.op.opId, UiActionKind.Toast, SLOT_TARGET, d.reason),
                ),
                listOf(tel("bike_operation_rejected", "reason" to d.reason.code)),
            )
            is GateDecision.Redirect -> ReduceResult.Reduced(
                s.copy(scanSlot = SharedScanSlot.Empty).queue(
                    uiAction(a.op.opId, UiActionKind.Navigate, SLOT_TARGET, d.destination),
                ),
                listOf(tel("bike_operation_rejected", "reason" to "Redirect")),
            )
        }
    }

    /**
     * A non-repeat Ok goes to fencing at once. A repeat Ok issues a token and waits for the user
     * in AwaitingRepeatConfirm without emitting effects. Every other outcome fails the slot, with
     * reasonOf choosing the telemetry label.
     */
    private fun repeatUse(s: SharedRideSnapshot, e: SharedRideEvent.Api.RepeatUse): ReduceResult? {
        val c = s.scanSlot as? SharedScanSlot.CheckingRepeat ?: return null
        if (c.op.opId != e.op.opId) return null
        return when (val r = e.result) {
            is SharedRepeatUseOutcome.Ok ->
                if (!r.isRepeat) {
                    ReduceResult.Reduced(s.copy(scanSlot = fencing(c.op, c.scan, false)), fenceEffects(s, c.op))
                } else {
                    val (s2, tk) = s.issueToken(
                        key,
                        SharedRideKey.Pending(c.op.opId),
                        c.op.opId,
                        null,
                    )
                    ReduceResult.Reduced(
                        s2.copy(scanSlot = SharedScanSlot.AwaitingRepeatConfirm(c.op, c.scan, tk)),
                        emptyList(),
                    )
                }
            else -> failSlot(s, c.op, c.scan, SharedRideFailure.RepeatUseCheckFailed, reasonOf(r))
        }
    }

    /**
     * Fails whatever CheckingRepeat slot is present with the label Timeout; no operation id is
     * compared here, and any other slot variant gives null.
     */
    fun repeatCheckTimedOut(s: SharedRideSnapshot): ReduceResult? {
        val c = s.scanSlot as? SharedScanSlot.CheckingRepeat ?: return null
        return failSlot(s, c.op, c.scan, SharedRideFailure.RepeatUseCheckFailed, "Timeout")
    }

    /**
     * The event must carry the token issued when AwaitingRepeatConfirm was entered; a different
     * token returns null and leaves the slot as it is. Confirming fences with isRepeat true, which
     * later reaches the StartRide effect.
     */
    private fun confirmRepeat(s: SharedRideSnapshot, e: SharedRideEvent.User.ConfirmRepeatUse): ReduceResult? {
        val c = s.scanSlot as? SharedScanSlot.AwaitingRepeatConfirm ?: return null
        if (c.token != e.token) return null
        return ReduceResult.Reduced(
            s.copy(scanSlot = fencing(c.op, c.scan, true)),
            fenceEffects(s, c.op),
        )
    }

    /**
     * Declining under the matching token empties the slot and records telemetry only; the issued
     * token is simply dropped with the slot.
     */
    private fun declineRepeat(s: SharedRideSnapshot, e: SharedRideEvent.User.DeclineRepeatUse): ReduceResult? {
        val c = s.scanSlot as? SharedScanSlot.AwaitingRepeatConfirm ?: return null
        if (c.token != e.token) return null
        return ReduceResult.Reduced(
            s.copy(scanSlot = SharedScanSlot.Empty),
            listOf(tel("bike_operation_rejected", "reason" to "RepeatUseDeclined")),
        )
    }

    /**
     * The third Fencing field starts as null on every path into fencing shown here.
     */
    private fun fencing(op: OperationRef, scan: ScanTarget, isRepeat: Boolean) =
        SharedScanSlot.Fencing(op, scan, null, isRepeat)

    /**
     * Builds the fence in a fixed order: revoke the lease, retire each distinct device session
     * held by any ride, clear residue, then log fence_begin. distinct() means rides that share a
     * session retire it once; for example, three rides on sessions A, A and B give RevokeLease,
     * Retire(A), Retire(B), ClearResidue and fence_begin.
     */
    private fun fenceEffects(s: SharedRideSnapshot, op: OperationRef): List<SharedRideEffect> {
        val sessions = s.rides.values.mapNotNull { it.sessionOrNull() }.distinct()
        return listOf<SharedRideEffect>(SharedRideEffect.Device.RevokeLease(RetireReason.StartRide)) +
            sessions.map { SharedRideEffect.Device.Retire(it, RetireReason.StartRide) } +
            listOf(
                SharedRideEffect.Lg.ClearResidue,
                tel("fence_begin"),
            )
    }

    /**
     * The submission identity starts with only the scan pseudonym and the ids of all current rows,
     * and device and lock refs stay null until a Rental reply fills them in.
     */
    private fun fenceDone(s: SharedRideSnapshot, e: SharedRideEvent.System.FenceDone): ReduceResult? {
        val f = s.scanSlot as? SharedScanSlot.Fencing ?: return null
        if (f.op.opId != e.op.opId) return null
        val dto = SubmissionIdentity(
            SharedPseudonym.of(f.scan.scanCode),
            null,
            null,
            s.allRows().map { RideId(it.rideId) }.toSet(),
        )
        // The watermark is the Ride stream's last issued sequence, or 0 when that stream has no
        // entry yet.
        val watermark = s.streams[StreamId.Ride]?.issued ?: ObservationSeq(0L)
        // Every reply-derived field of PendingSubmission starts null and the map starts empty;
        // rental() copies the server values into them.
        val slot = SharedScanSlot.Submitting(
            f.op,
            PendingSubmission(
                f.op.opId,
                f.scan,
                e.lat,
                e.lon,
                watermark,
                dto,
                null,
                null,
                null,
                null,
                null,
                null,
                emptyMap(),
            ),
        )
        // The 65_000 ms backstop is armed before the request, so a StartRide that never answers
        // still reaches startRideTimedOut. The key sent is the scan's keyId when present,
        // otherwise the scanned code.
        return ReduceResult.Reduced(
            s.copy(scanSlot = slot),
            listOf(
                SharedRideEffect.Timer.Arm(f.op, ids.stepId(STEP_START_RIDE), 1, START_RIDE_BACKSTOP_MS),
                SharedRideEffect.Api.StartRide(f.op, f.scan.keyId ?: f.scan.scanCode, e.lat, e.lon, f.isRepeat),
            ),
        )
    }

    /** fence 단계 이펙트가 취소되면 슬롯을 실패로 전이(복구 없음). */
    private fun fenceCancelled(s: SharedRideSnapshot, e: SharedRideEvent.System.EffectCancelled): ReduceResult? {
        // Only a cancellation of this operation's fence step counts; cancellations of other steps,
        // or of another operation, return null.
        val f = s.scanSlot as? SharedScanSlot.Fencing ?: return null
        if (f.op.opId != e.op.opId || e.step?.value != STEP_FENCE) return null
        return failSlot(s, f.op, f.scan, SharedRideFailure.FenceFailed, "FenceFailed", tel("fence_failed"))
    }

    // ---- startRide outcome ----
    private fun startRide(s: SharedRideSnapshot, e: SharedRideEvent.Api.StartRide): ReduceResult? {
        // The backstop Cancel is built for the submitting operation and put in front of whatever
        // the outcome handler returns, for both Reduced and Ignored.
        val sub = s.scanSlot as? SharedScanSlot.Submitting ?: return null
        if (sub.op.opId != e.op.opId) return null
        val result = startRideReply(s, sub, e)
        val cancel = SharedRideEffect.Timer.Cancel(sub.op, ids.stepId(STEP_START_RIDE))
        // 어떤 결과든 백스톱 타이머 취소를 앞에 붙인다.
        return when (result) {
            is ReduceResult.Reduced -> result.copy(effects = listOf<SharedRideEffect>(cancel) + result.effects)
            is ReduceResult.Ignored -> result.copy(effects = listOf<SharedRideEffect>(cancel) + result.effects)
        }
    }

    /**
     * Every StartRide outcome variant is mapped to a handler, and each handler returns a non-null
     * result.
     */
    private fun startRideReply(
        s: SharedRideSnapshot,
        sub: SharedScanSlot.Submitting,
        e: SharedRideEvent.Api.StartRide,
    ): ReduceResult = when (val o = e.outcome) {
        is SharedStartRideOutcome.Rental -> rental(s, sub, o)
        is SharedStartRideOutcome.NonRental -> nonRental(s, sub, o)
        is SharedStartRideOutcome.Rejected -> rejected(s, sub, o)
        is SharedStartRideOutcome.ProvenNotExecuted -> provenNotExecuted(s, sub, o)
        is SharedStartRideOutcome.ContractViolation -> contractViolation(s, sub)
        is SharedStartRideOutcome.Unsupported -> unsupported(s, sub)
        is SharedStartRideOutcome.Network -> network(s, sub)
    }

    /**
     * Only BLE profiles are checked against the lock type and protocol version; a non-BLE profile
     * skips that check even with an UNKNOWN lock type.
     */
    private fun rental(s: SharedRideSnapshot, sub: SharedScanSlot.Submitting, o: SharedStartRideOutcome.Rental): ReduceResult {
        val bleOn = o.profile.transport == Transport.BLE
        // 미지원 잠금 타입/프로토콜 버전은 즉시 실패 처리.
        if (bleOn && (o.profile.lockType == LockType.UNKNOWN || o.lockData.version < LockType.LOCK808.version)) {
            return failSlotAfterSubmit(s, sub, SharedRideFailure.UnsupportedLock, "UnsupportedLock")
        }
        // This local key shadows the constructor's runtime key, so the session binding below must
        // name the class property through this@AdmissionReducer.
        val key = SharedRideKey.Pending(sub.op.opId)
        val dto = sub.submission.identity.copy(
            deviceRef = SharedPseudonym.of(o.device.bikeNumber),
            lockRef = SharedPseudonym.of(o.device.lockId),
        )
        // Everything the server returned is copied into the submission so the Unlocking ride
        // carries it without needing the slot again.
        val submission = sub.submission.copy(
            device = o.device,
            lockData = o.lockData,
            profile = o.profile,
            variant = o.variant,
            credentialRevision = o.credentialRevision,
            submittedAtServer = o.serverTime,
            identity = dto,
        )
        // Evidence starts Pending only for what BLE must prove; activation is awaited only on an
        // e-bike over BLE, and on a non-BLE ride every item is NotNeeded and the gate is
        // NotApplicable.
        val unlock = SharedRideSessionState.Unlocking(
            sub.op,
            key,
            submission,
            if (bleOn) UnlockPhase.Preparing else UnlockPhase.TcpRequested,
            UnlockEvidence(
                deviceAck = if (bleOn) Ev.Pending else Ev.NotNeeded,
                activation = if (bleOn && o.variant.isEbike) Ev.Pending else Ev.NotNeeded,
                blueStatus = if (bleOn) Ev.Pending else Ev.NotNeeded,
                openGate = if (bleOn) OpenGate.Connecting else OpenGate.NotApplicable,
            ),
            null,
            null,
        )
        // BLE arms the prepare timeout (60_000 ms) and connects with a binding built from the
        // reply. Non-BLE arms a 30_000 ms waitRide timer and polls the Ride stream at a fixed 2500
        // ms instead.
        val effects = buildList {
            if (bleOn) {
                add(SharedRideEffect.Timer.Arm(sub.op, ids.stepId(STEP_PREPARE), 1, PREPARE_TIMEOUT_MS))
                add(
                    SharedRideEffect.Device.Connect(
                        sub.op,
                        SharedSessionBinding(
                            this@AdmissionReducer.key, accountUserId,
                            o.device, o.lockData, o.credentialRevision,
                            o.profile, o.variant, null,
                        ),
                    ),
                )
            } else {
                add(SharedRideEffect.Timer.Arm(sub.op, ids.stepId(STEP_WAIT_RIDE), 1, 30_000))
                add(SharedRideEffect.Poll.Start(StreamId.Ride, PollCadence.Fixed(2500)))
            }
        }
        // The new ride is keyed by Pending(opId) and the slot returns to Empty in the same copy,
        // so the next scan can be admitted while this ride unlocks.
        val s3 = s.copy(rides = s.rides + (key to unlock), scanSlot = SharedScanSlot.Empty)
        return ReduceResult.Reduced(
            if (bleOn) s3.oweStartPrompt(sub.op.opId, key.uiId()) // 제출됨 프롬프트 억제, 성공-후 시작 프롬프트가 대체
            else s3.queue(uiAction(sub.op.opId, UiActionKind.RideMilestone, key.uiId(), MilestoneKind.UnlockSubmitted)),
            effects,
        )
    }

    /**
     * The slot keeps the operation in NonRental rather than Empty, so further scans are rejected
     * as Busy until the actions drain.
     */
    private fun nonRental(s: SharedRideSnapshot, sub: SharedScanSlot.Submitting, o: SharedStartRideOutcome.NonRental): ReduceResult =

        // NonRental 은 StartResult 액션을 방출하고, 액션이 드레인되면 nonRentalActionsDrained 가 Empty 로 전이한다.
        ReduceResult.Reduced(
            s.copy(scanSlot = SharedScanSlot.NonRental(sub.op, o.kind)),
            listOf(SharedRideEffect.Pol.StartResultActions(sub.op, o)),
        )

    /** NonRental 의 StartResultActions 가 모두 프로젝션된 후 Empty 로 전이. */
    fun nonRentalActionsDrained(s: SharedRideSnapshot): ReduceResult? {
        // Waits while any UI action is still pending, including ones queued by other flows, and
        // does nothing if the slot is not NonRental.
        if (s.scanSlot !is SharedScanSlot.NonRental || s.pendingUiActions.isNotEmpty()) return null
        return ReduceResult.Reduced(s.copy(scanSlot = SharedScanSlot.Empty), emptyList())
    }

    /**
     * Unlike failSlotAfterSubmit, this path restarts Ride polling with ReconcilingBackoff without
     * checking whether any ride already needs polling. The server's method and code are kept in
     * the failure for display.
     */
    private fun rejected(s: SharedRideSnapshot, sub: SharedScanSlot.Submitting, o: SharedStartRideOutcome.Rejected): ReduceResult {
        val (s2, tk) = s.issueToken(key, SharedRideKey.Pending(sub.op.opId), sub.op.opId, null)
        return ReduceResult.Reduced(
            s2.copy(scanSlot = SharedScanSlot.Failed(sub.op, sub.scan, SharedRideFailure.ServerRejected(o.method, o.code), tk, true)),
            listOf(
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.ReconcilingBackoff),
                tel("api_rejected_after_submit", "method" to o.method),
            ),
        )
    }

    /**
     * NetworkBeforeSend maps to Network, ErrorInfoFallback to ContractViolation with an extra
     * contract_violation event, and any other reason to ServerRejected labelled with the method
     * or, when that is null, the reason name. It uses failSlot, so the last Failed argument is
     * false and no poll restart is added.
     */
    private fun provenNotExecuted(s: SharedRideSnapshot, sub: SharedScanSlot.Submitting, o: SharedStartRideOutcome.ProvenNotExecuted): ReduceResult {
        val reason = when (o.reason) {
            NotExecutedReason.NetworkBeforeSend -> SharedRideFailure.Network
            NotExecutedReason.ErrorInfoFallback -> SharedRideFailure.ContractViolation
            else -> SharedRideFailure.ServerRejected(o.method ?: o.reason.name, null)
        }
        val extra = if (o.reason == NotExecutedReason.ErrorInfoFallback) listOf(tel("contract_violation")) else emptyList()
        return failSlot(s, sub.op, sub.scan, reason, o.reason.name, *extra.toTypedArray())
    }

    /**
     * Adds a one-off Ride poll and contract telemetry to the usual post-submit failure and poll
     * restart.
     */
    private fun contractViolation(s: SharedRideSnapshot, sub: SharedScanSlot.Submitting): ReduceResult =
        failSlotAfterSubmit(
            s, sub, SharedRideFailure.ContractViolation, "ContractViolation",
            SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once),
            tel("contract_violation"),
        )

    private fun unsupported(s: SharedRideSnapshot, sub: SharedScanSlot.Submitting): ReduceResult =
        failSlotAfterSubmit(s, sub, SharedRideFailure.UnsupportedLock, "UnsupportedLock")

    /**
     * The guard records the admission count as it was at failure time; no new scan can be admitted
     * in between, since the slot stays Failed.
     */
    private fun network(s: SharedRideSnapshot, sub: SharedScanSlot.Submitting): ReduceResult {
        // 결과를 알 수 없으므로 startRide 복원 창을 열고 실패 슬롯으로 전이한 뒤, 복원 타이머를 앞에 붙인다.
        val withRecovery = s.copy(startRideRecovery = StartRideRecovery(sub.op))
        val failed = failSlotAfterSubmit(
            withRecovery, sub, SharedRideFailure.NetworkUnknown, "NetworkUnknown",
            SharedRideEffect.Poll.Once(StreamId.Ride, ObservationSource.Once),
            guard = PollGuard(s.scanAdmissions, false),
        )
        // The cast holds because failSlotAfterSubmit only ever returns Reduced. The recovery timer
        // is placed first, and the recovery telemetry comes after all the failure effects.
        val r = failed as ReduceResult.Reduced
        return r.copy(
            effects = listOf(
                SharedRideEffect.Timer.Arm(sub.op, ids.stepId(STEP_RECOVERY), 1, RECOVERY_MS),
            ) + r.effects + tel("start_ride_recovery_started"),
        )
    }

    // ---- backstop / recovery / dismiss ----
    fun startRideRecoveryExpired(s: SharedRideSnapshot, e: SharedRideEvent.Tick): ReduceResult? {
        // Only a Tick for the operation that opened the recovery window withdraws it; the slot is
        // left untouched.
        if (s.startRideRecovery?.op?.opId != e.op.opId) return null
        val (s2, withdraw) = s.withdrawStartRideRecovery()
        return ReduceResult.Reduced(s2, withdraw)
    }

    /**
     * startRide 백스톱 만료 — outcome 없이 Submitting 이 남아 있으면 network 실패로 처리한다.
     */
    fun startRideTimedOut(s: SharedRideSnapshot): ReduceResult? {
        // Takes the same path as a network reply, so a silent backstop also opens a recovery
        // window. The operation id is not compared with the timer.
        val sub = s.scanSlot as? SharedScanSlot.Submitting ?: return null
        return network(s, sub)
    }

    private fun dismissError(s: SharedRideSnapshot, e: SharedRideEvent.User.DismissError): ReduceResult? {
        // Dismissal needs the token issued when Failed was entered. Only a NetworkUnknown failure
        // adds a guarded one-off Ride poll on the way back to Empty; every other failure just
        // clears the slot.
        val f = s.scanSlot as? SharedScanSlot.Failed ?: return null
        if (f.token != e.token) return null
        val effects = if (f.reason == SharedRideFailure.NetworkUnknown) {
            listOf(
                SharedRideEffect.Poll.Once(
                    StreamId.Ride,
                    ObservationSource.Once,
                    PollGuard(s.scanAdmissions, true),
                ),
            )
        } else {
            emptyList()
        }
        return ReduceResult.Reduced(s.copy(scanSlot = SharedScanSlot.Empty), effects)
    }

    /** startRide 전송 전이면 보상 없음. */
    fun cancelAfterSubmit(before: SharedRideSnapshot, s: SharedRideSnapshot, op: OperationRef): ReduceResult? {
        if (!startRideSent(before, op)) return null
        return ReduceResult.Reduced(
            s.addNotice(SharedNoticeKind.PendingReconciling(op)),
            listOf(
                SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.ReconcilingBackoff),
                tel("bike_operation_cancelled", "op" to op.opId.value),
            ),
        )
    }

    /**
     * Counts as sent while the slot is still Submitting this op, or once any Unlocking, Biking or
     * Reconciling ride carries the op directly or through its unlock record.
     */
    private fun startRideSent(s: SharedRideSnapshot, op: OperationRef): Boolean =
        (s.scanSlot as? SharedScanSlot.Submitting)?.op?.opId == op.opId ||
            s.rides.values.any {
                when (it) {
                    is SharedRideSessionState.Unlocking -> it.op.opId == op.opId
                    is SharedRideSessionState.Biking -> it.unlock?.op?.opId == op.opId
                    is SharedRideSessionState.Reconciling -> it.op.opId == op.opId || it.unlock?.op?.opId == op.opId
                    else -> false
                }
            }

    // ---- helpers ----
    private fun failSlot(
        s: SharedRideSnapshot,
        op: OperationRef,
        scan: ScanTarget,
        reason: SharedRideFailure,
        telReason: String,
        vararg extra: SharedRideEffect,
    ): ReduceResult {
        // The final false in Failed is used for failures raised through this helper, whereas every
        // post-submit helper passes true; no poll restart is added here.
        val (s2, tk) = s.issueToken(key, SharedRideKey.Pending(op.opId), op.opId, null)
        return ReduceResult.Reduced(
            s2.copy(scanSlot = SharedScanSlot.Failed(op, scan, reason, tk, false)),
            listOf(tel("bike_operation_failed", "reason" to telReason)) + extra.toList(),
        )
    }

    /**
     * Because guard follows the vararg, callers must pass it by name, as network() does; otherwise
     * any trailing effect would be taken as part of extra.
     */
    private fun failSlotAfterSubmit(
        s: SharedRideSnapshot,
        sub: SharedScanSlot.Submitting,
        reason: SharedRideFailure,
        telReason: String,
        vararg extra: SharedRideEffect,
        guard: PollGuard? = null,
    ): ReduceResult {
        // The token is issued on the incoming snapshot, and the poll decision below also reads s,
        // so the withRecovery copy made by network() is what both see.
        val (s2, tk) = s.issueToken(
            key,
            SharedRideKey.Pending(sub.op.opId),
            sub.op.opId,
            null,
        )
        // 폴링이 필요한 라이드가 있으면 그 cadence 로, 없으면 guard 를 단 ReconcilingBackoff 로 재시작.
        val rideRestart = if (s.anyRideNeedsPolling()) {
            // When some ride already polls, its cadence is kept and the guard is ignored, so the
            // guard takes effect only on the ReconcilingBackoff branch.
            SharedRideEffect.Poll.Restart(StreamId.Ride, s.rideCadence())
        } else {
            SharedRideEffect.Poll.Restart(StreamId.Ride, PollCadence.ReconcilingBackoff, guard)
        }
        return ReduceResult.Reduced(
            s2.copy(scanSlot = SharedScanSlot.Failed(sub.op, sub.scan, reason, tk, true)),
            listOf(tel("bike_operation_failed", "reason" to telReason)) + extra.toList() + rideRestart,
        )
    }

    /**
     * Gives telemetry labels for repeat-use outcomes; Ok is listed only so the when stays
     * exhaustive.
     */
    private fun reasonOf(r: SharedRepeatUseOutcome): String = when (r) {
        is SharedRepeatUseOutcome.Rejected -> "Rejected"
        is SharedRepeatUseOutcome.ContractViolation -> "ContractViolation"
        is SharedRepeatUseOutcome.Network -> "Network"
        is SharedRepeatUseOutcome.Ok -> "Ok"
    }

    /**
     * Step names become timer step ids through ids.stepId; STEP_FENCE is only compared against a
     * cancelled step's value in fenceCancelled and never armed here. SLOT_TARGET is the UI target
     * for slot toasts and navigation, whereas ride milestones target key.uiId().
     */
    companion object {
        /** startRide 백스톱. */
        const val START_RIDE_BACKSTOP_MS = 65_000L

        /** Prepare-BLE 결과 타임아웃. */
        const val PREPARE_TIMEOUT_MS = 60_000L

        /** startRide 복원 창. */
        const val RECOVERY_MS = 120_000L

        const val SLOT_TARGET = "scanSlot"

        const val STEP_CHECK_REPEAT = "checkRepeat"

        const val STEP_FENCE = "fence"

        const val STEP_START_RIDE = "startRide"

        const val STEP_PREPARE = "prepare"

        const val STEP_WAIT_RIDE = "waitRide"

        const val STEP_RECOVERY = "startRideRecovery"
    }
}

/**
 * 槽上承载的操作（若有）。除 [SharedScanSlot.Empty] 外，每种 slot 都持有一个 op；Empty 为 null。
 */
internal fun SharedRideSnapshot.currentSlotOp(): OperationRef? = when (val slot = scanSlot) {
    is SharedScanSlot.Admitted -> slot.op
    is SharedScanSlot.CheckingRepeat -> slot.op
    is SharedScanSlot.AwaitingRepeatConfirm -> slot.op
    is SharedScanSlot.Fencing -> slot.op
    is SharedScanSlot.Submitting -> slot.op
    is SharedScanSlot.NonRental -> slot.op
    is SharedScanSlot.Failed -> slot.op
    // The when is exhaustive, so adding a slot variant forces a decision here about which op it
    // holds.
    SharedScanSlot.Empty -> null
}

/** 当前状态携带的 session；不携带 session 的状态为 null。 */
internal fun SharedRideSessionState.sessionOrNull(): DeviceSessionId? = when (this) {
    is SharedRideSessionState.Unlocking -> session
    is SharedRideSessionState.Biking -> session
    is SharedRideSessionState.Locking -> session
    is SharedRideSessionState.Reopening -> session
    is SharedRideSessionState.Reconciling -> session
    else -> null
}
