/*
 * Carries out the network side of shared-ride API effects and reports each result back as an event
 * without changing state itself. For each effect, handle calls one method that reads the current
 * snapshot, finds the ride's bike number, lock id and ride id by operation id, and calls the
 * repository. It then sends the outcome back through send. Failed repository results become
 * Network outcomes with cause Io. When no target is found, most effects get a
 * ContractViolation-style reply, while the fire-and-forget effects get no reply at all. Several
 * paths check runtimeClosed first and, when they decline, only log and emit telemetry.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.ContractViolationReason
import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.InnoiotDialect
import com.lorvara.bike.core.model.ridesession.NetworkCause
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueReportOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueStatusOutcome
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome
import com.lorvara.bike.core.model.ridesession.SharedParkingOutcome
import com.lorvara.bike.core.model.ridesession.SharedRepeatUseOutcome
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.feature.shared.ridesession.data.SharedRideRepository
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent
import com.lorvara.bike.feature.shared.ridesession.domain.effect.UnlockLogEdge
import com.lorvara.bike.feature.shared.ridesession.domain.event.NotAdmittedReason
import com.lorvara.bike.feature.shared.ridesession.domain.event.ReportDispatch
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.HelmetAction
import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportEdge
import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportFiling
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedScanSlot
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

import timber.log.Timber

/**
 * 共用层 [SharedRideEffect.Api] 效果处理器：只发网，并把结果作为 [SharedRideEvent.Api] 经 [send]
 * 回灌，不写状态；发网经 [SharedRideRepository]，位置经 [SharedLocationFix]。
 *
 * @property snapshot 当前状态快照，只读，用于由 op 回查所属骑行。
 * @property runtimeClosed 运行时是否已关闭；关闭后不再发网。
 * @property unlockLogAfterActivation 激活边的开锁日志是否发送。
 * @property sessionReady 给定会话身份是否已就绪（第一条上报准入用）。
 * @property unlockReport 决定动锁上报是否发送及所用 stateId。
 */
class SharedApiEffectHandler(
    private val repository: SharedRideRepository,
    private val dialectDefault: InnoiotDialect,
    private val location: SharedLocationFix,
    private val snapshot: () -> SharedRideSnapshot,
    private val telemetry: SharedTelemetrySink,
    private val send: (SharedRideEvent) -> Unit,
    private val runtimeClosed: () -> Boolean,
    private val unlockLogAfterActivation: Boolean,
    private val sessionReady: (DeviceSessionId) -> Boolean,
    private val unlockReport: (UnlockReportEdge, Boolean) -> UnlockReportFiling,
    private val helmetUnlockSupported: Boolean = false,
) {
    /** 按效果类型分派到各发网方法。 */
    suspend fun handle(effect: SharedRideEffect.Api) {
        // Each effect subtype goes to exactly one method; BlueCancel is the only branch that
        // neither calls the repository nor sends an event.
        when (effect) {
            is SharedRideEffect.Api.CheckRepeatUse -> checkRepeatUse(effect)
            is SharedRideEffect.Api.StartRide -> startRide(effect)
            is SharedRideEffect.Api.CheckParking -> checkParking(effect)
            is SharedRideEffect.Api.TemporaryLock -> temporaryLock(effect)
            is SharedRideEffect.Api.BlueStatus -> blueStatus(effect)
            is SharedRideEffect.Api.LockClose -> lockClose(effect)
            is SharedRideEffect.Api.IotRemoteControl -> iotRemoteControl(effect)
            is SharedRideEffect.Api.ReleaseCar -> releaseCar(effect)
            is SharedRideEffect.Api.Helmet -> helmet(effect)
            is SharedRideEffect.Api.UnlockLog -> unlockLog(effect)
            is SharedRideEffect.Api.BlueReport -> blueReport(effect)
            is SharedRideEffect.Api.ReportBattery -> reportBattery(effect)
            is SharedRideEffect.Api.PostConfirmQuestionnaire -> questionnaire(effect)
            // 共用流程不发送 BlueCancel，只记录。
            is SharedRideEffect.Api.BlueCancel ->
                Timber.w("api: BlueCancel is not sent by the shared flow (裁-21); op=%s", effect.op.opId)
        }
    }

    /** 重用检查（[SharedRideRepository.checkRepeatUse]）。 */
    private suspend fun checkRepeatUse(e: SharedRideEffect.Api.CheckRepeatUse) {
        // getOrElse turns a failed Result into a Network outcome through unexpected, so the
        // RepeatUse event is sent on both success and failure.
        val outcome = repository.checkRepeatUse(e.code).getOrElse {
            SharedRepeatUseOutcome.Network(unexpected("checkRepeatUse", it))
        }
        send(SharedRideEvent.Api.RepeatUse(e.op, outcome))
    }

    /**
     * 起骑（[SharedRideRepository.startRide]）。运行时已关闭或扫码槽已不再提交本 op 时不发网，
     * 只记日志与遥测。
     */
    private suspend fun startRide(e: SharedRideEffect.Api.StartRide) {
        // The cast yields null whenever the scan slot is in any state other than Submitting.
        val rider = snapshot().scanSlot as? SharedScanSlot.Submitting
        // Checks run in order, so a closed runtime is reported as runtime_closed even if the slot
        // has also moved on. A null rider makes the op id comparison fail and lands in
        // slot_moved_on.
        val reason = when {
            runtimeClosed() -> "runtime_closed"
            rider?.op?.opId != e.op.opId -> "slot_moved_on"
            else -> null
        }
        // On a decline no StartRide event is sent back, only the log line and the telemetry event.
        if (reason != null) {
            Timber.w("startRide: not sent for %s (%s)", e.op.opId, reason)
            telemetry.emit(SharedTelemetryEvent("start_ride_not_sent", mapOf("reason" to reason)))
            return
        }
        val outcome = repository.startRide(e.code, e.lat, e.lon, e.isRepeat, dialectDefault)
            .getOrElse { SharedStartRideOutcome.Network(unexpected("startRide", it)) }
        send(SharedRideEvent.Api.StartRide(e.op, outcome))
    }

    /** 车位检查（[SharedRideRepository.checkParking]）；缺目标或缺 rideId 时回灌 ContractViolation。 */
    private suspend fun checkParking(e: SharedRideEffect.Api.CheckParking) {
        // A missing target and a target without a ride id get the same TargetMissing violation;
        // only the name in the log and telemetry differs, CheckParking versus
        // CheckParking(rideId).
        val target = target(e.op) ?: return missing("CheckParking", e.op, SharedRideEvent.Api.ParkingCheck(e.op, SharedParkingOutcome.ContractViolation(
            ContractViolationReason.TargetMissing)))
        val rideId = target.rideId ?: return missing("CheckParking(rideId)", e.op, SharedRideEvent.Api.ParkingCheck(e.op, SharedParkingOutcome.ContractViolation(
            ContractViolationReason.TargetMissing)))
        // Coordinates are read from the location source when the call is made; a null fix sends
        // 0.0 for both latitude and longitude.
        val fix = location.current()
        val outcome = repository.checkParking(
            keyId = target.bikeNumber, rideId = rideId,
            lat = fix?.lat ?: NO_FIX_DEGREES, lon = fix?.lon ?: NO_FIX_DEGREES, isReturn = e.isReturn,
        ).getOrElse { SharedParkingOutcome.Network(unexpected("checkParking", it)) }
        send(SharedRideEvent.Api.ParkingCheck(e.op, outcome))
    }

    /** 临时锁车（[SharedRideRepository.temporaryLock]）；无定位时坐标为 0。 */
    private suspend fun temporaryLock(e: SharedRideEffect.Api.TemporaryLock) {
        val target = target(e.op)
            ?: return missing("TemporaryLock", e.op, SharedRideEvent.Api.TemporaryLock(e.op, SharedApiOutcome.ContractViolation(ContractViolationReason.TargetMissing)))
        val fix = location.current()
        val outcome = repository.temporaryLock(
            keyId = target.bikeNumber,
            lat = fix?.lat ?: NO_FIX_DEGREES,
            lon = fix?.lon ?: NO_FIX_DEGREES,
        ).getOrElse { SharedApiOutcome.Network(unexpected("temporaryLock", it)) }
        send(SharedRideEvent.Api.TemporaryLock(e.op, outcome))
    }

    /**
     * 蓝牙状态上报（[SharedRideRepository.blueStatus]）。带 beforeOpen 会话的第一条上报须先经
     * [admitted] 准入，未准入则不发网。
     */
    private suspend fun blueStatus(e: SharedRideEffect.Api.BlueStatus) {
        // The target is looked up before admission because admitted needs it to decide
        // TargetMissing.
        val target = target(e.op)
        val beforeOpen = e.beforeOpen
        // A rejected first report returns here. admitted has already sent the BlueStatusDispatch
        // event, so no BlueStatus event follows. Reports without a beforeOpen session skip
        // admission entirely.
        if (beforeOpen != null && !admitted(e, beforeOpen, target)) return
        // Only reports without beforeOpen can reach this branch, since admission already fails on
        // a null target. The missing target is expressed here as ParseFailed rather than
        // ContractViolation.
        target ?: return missing("BlueStatus", e.op, SharedRideEvent.Api.BlueStatus(
            op = e.op, step = e.step, attempt = e.attempt,
            outcome = SharedBlueStatusOutcome.ParseFailed(ContractViolationReason.TargetMissing),
        ))
        // Coordinates come from the effect payload, not from location.current().
        val outcome = repository.blueStatus(
            lockId = target.lockId, lockCmd = e.payload.lockCmd,
            lat = e.payload.lat, lon = e.payload.lon,
        ).getOrElse { SharedBlueStatusOutcome.Network(unexpected("blueStatus", it)) }
        send(SharedRideEvent.Api.BlueStatus(
            op = e.op, step = e.step, attempt = e.attempt,
            outcome = outcome,
        ))
    }

    /**
     * 第一条上报准入：依次要求运行时未关闭、目标在册、lockCmd 非空、会话已就绪。
     * 无论结果都回灌 [SharedRideEvent.Api.BlueStatusDispatch]；未准入时另记日志与遥测。返回是否准入。
     */
    private suspend fun admitted(
        e: SharedRideEffect.Api.BlueStatus,
        session: DeviceSessionId,
        target: RideTarget?,
    ): Boolean {
        // Throws CancellationException if the coroutine is cancelled, so a cancelled call sends no
        // dispatch event and returns no verdict.
        currentCoroutineContext().ensureActive()
        // The first failing check wins. For example, a closed runtime with a missing target yields
        // Fenced, and a blank lockCmd with an unready session yields PayloadMissing.
        val reason = when {
            runtimeClosed() -> NotAdmittedReason.Fenced
            target == null -> NotAdmittedReason.TargetMissing
            e.payload.lockCmd.isBlank() -> NotAdmittedReason.PayloadMissing
            !sessionReady(session) -> NotAdmittedReason.LinkLost
            else -> null
        }
        if (reason != null) {
            Timber.w("api: first report not admitted (%s); op=%s", reason, e.op.opId)
            telemetry.emit(SharedTelemetryEvent("api_report_not_admitted", mapOf("reason" to reason.name)))
        }
        // Sent for both verdicts, so every admission decision for this session appears in the
        // event stream, whether dispatched or not.
        send(SharedRideEvent.Api.BlueStatusDispatch(
            op = e.op, step = e.step, attempt = e.attempt, session = session,
            outcome = if (reason == null) ReportDispatch.Dispatched else ReportDispatch.NotAdmitted(reason),
        ))
        // A true result means the Dispatched event has already gone out and the caller goes on to
        // the actual network call.
        return reason == null
    }

    /** 关锁（[SharedRideRepository.lockClose]）；无定位时坐标为 "0"。 */
    private suspend fun lockClose(e: SharedRideEffect.Api.LockClose) {
        val target = target(e.op)
            ?: return missing("LockClose", e.op, SharedRideEvent.Api.LockClose(e.op, SharedApiOutcome.ContractViolation(ContractViolationReason.TargetMissing)))
        val fix = location.current()
        // This endpoint takes coordinates as strings, so a null fix becomes "0" rather than 0.0.
        val outcome = repository.lockClose(
            lockId = target.lockId, lockCmd = e.lockCmd,
            lat = fix?.lat?.toString() ?: NO_FIX, lon = fix?.lon?.toString() ?: NO_FIX,
        ).getOrElse { SharedApiOutcome.Network(unexpected("lockClose", it)) }
        send(SharedRideEvent.Api.LockClose(e.op, outcome))
    }

    /** IoT 远控（[SharedRideRepository.iotRemoteControl]）；无定位时坐标为 "0"。 */
    private suspend fun iotRemoteControl(e: SharedRideEffect.Api.IotRemoteControl) {
        val target = target(e.op)
            ?: return missing("IotRemoteControl", e.op, SharedRideEvent.Api.IotRemoteControl(e.op, SharedIotOutcome.ContractViolation(ContractViolationReason.TargetMissing)))
        val fix = location.current()
        // The bike number, not the lock id, is sent as keyId here, as in checkParking and
        // temporaryLock.
        val outcome = repository.iotRemoteControl(
            keyId = target.bikeNumber,
            action = e.action,
            isEndRide = e.isEndRide,
            lat = fix?.lat?.toString() ?: NO_FIX,
            lon = fix?.lon?.toString() ?: NO_FIX,
        ).getOrElse { SharedIotOutcome.Network(unexpected("iotRemoteControl", it)) }
        send(SharedRideEvent.Api.IotRemoteControl(e.op, outcome))
    }

    /** 释放车辆（[SharedRideRepository.releaseCar]）。 */
    private suspend fun releaseCar(e: SharedRideEffect.Api.ReleaseCar) {
        val target = target(e.op)
            ?: return missing("ReleaseCar", e.op, SharedRideEvent.Api.ReleaseCar(e.op, SharedApiOutcome.ContractViolation(ContractViolationReason.TargetMissing)))
        val outcome = repository.releaseCar(target.bikeNumber)
            .getOrElse { SharedApiOutcome.Network(unexpected("releaseCar", it)) }
        send(SharedRideEvent.Api.ReleaseCar(e.op, outcome))
    }

    /** 解头盔（[SharedRideRepository.unlockHelmet]）；车号取自 extraOp 对应骑行。 */
    private suspend fun helmet(e: SharedRideEffect.Api.Helmet) {
        // One snapshot is read and used for both the extraOp match and the ride lookup, so the two
        // agree.
        val snap = snapshot()
        // The helmet target is found only through an extraOp whose op id matches. The per-ride op
        // search in target is not used here.
        val extra = snap.extraOp?.takeIf { it.op.opId == e.op.opId }
        // A blank or absent bike number leaves bike null, which leads to the missing branch with a
        // TargetMissing violation.
        val bike = extra?.let { snap.rides[it.key]?.ride?.bikeNumber }
            ?.takeIf { it.isNotBlank() }
        when (e.action) {
            HelmetAction.Unlock -> bike?.let {
                // This return exits helmet entirely, so the elvis branch below is not taken and no
                // Helmet event is sent.
                if (runtimeClosed()) return notSent("UnlockHelmet", e.op, "fenced")
                // helmetUnlockSupported is passed through unchanged; it defaults to false in the
                // constructor.
                val outcome = repository.unlockHelmet(it, helmetUnlockSupported).getOrElse { err -> SharedApiOutcome.Network(unexpected("unlockHelmet", err)) }
                send(SharedRideEvent.Api.Helmet(e.op, outcome))
            } ?: missing(
                "UnlockHelmet", e.op,
                SharedRideEvent.Api.Helmet(e.op, SharedApiOutcome.ContractViolation(ContractViolationReason.TargetMissing)),
            )
        }
    }

    /**
     * 开锁日志。效果带目标时直接按其 keyId 发网（激活边仅在 [unlockLogAfterActivation] 为 true 时发）；
     * 不带目标时交 [lookedUpUnlockLog] 按 op 回查。取位置前后都复核 [runtimeClosed]。
     */
    private suspend fun unlockLog(e: SharedRideEffect.Api.UnlockLog) {
        val snapped = e.target
        // An effect without a target is looked up by op. That path skips the activation-edge check
        // below and checks runtimeClosed itself.
        if (snapped == null) return lookedUpUnlockLog(e)
        // Activation-edge logs with the flag off are dropped with only a debug log: no telemetry
        // and no FireAndForgetDone.
        if (snapped.edge == UnlockLogEdge.Activation && !unlockLogAfterActivation) {
            Timber.d("api UnlockLog: this region files no activation log; op=%s", e.op.opId)
            return
        }
        // runtimeClosed is checked again after the location read and the cancellation check, so a
        // runtime that closed in between is still caught.
        if (runtimeClosed()) return notSent("UnlockLog", e.op, "fenced")
        val fix = location.current()
        currentCoroutineContext().ensureActive()
        if (runtimeClosed()) return notSent("UnlockLog", e.op, "fenced")
        // The repository result is not inspected; FireAndForgetDone follows once the call returns.
        // The effect's own keyId is used here.
        repository.unlockLog(
            keyId = snapped.keyId, lat = fix?.lat?.toString() ?: NO_FIX, lon = fix?.lon?.toString() ?: NO_FIX,
        )
        send(SharedRideEvent.Api.FireAndForgetDone(e.op, "unlockLog"))
    }

    /** 按 op 回查目标后以车号发开锁日志；找不到目标时不回灌反应。 */
    private suspend fun lookedUpUnlockLog(e: SharedRideEffect.Api.UnlockLog) {
        // No reply event is passed, so a missing target here only logs and emits telemetry.
        val t = target(e.op) ?: return missing("UnlockLog", e.op)
        if (runtimeClosed()) return notSent("UnlockLog", e.op, "fenced")
        val fix = location.current()
        currentCoroutineContext().ensureActive()
        if (runtimeClosed()) return notSent("UnlockLog", e.op, "fenced")
        // The looked-up path sends the resolved bike number as keyId, whereas the snapped path
        // sends the effect's keyId.
        repository.unlockLog(
            keyId = t.bikeNumber, lat = fix?.lat?.toString() ?: NO_FIX, lon = fix?.lon?.toString() ?: NO_FIX,
        )
        send(SharedRideEvent.Api.FireAndForgetDone(e.op, "unlockLog"))
    }

    /**
     * 动锁上报（[SharedRideRepository.blueReport]）。由 [unlockReport] 决定是否上报及 stateId；
     * `Skip` 或运行时已关闭时不发网只记录；超过 [REPORT_TIMEOUT_MS] 视为网络超时。
     */
    private suspend fun blueReport(e: SharedRideEffect.Api.BlueReport) {
        val submit = e.report
        // The policy receives the edge and the bluetoothOnly flag. Skip ends with notSent reason
        // "region", and File supplies the stateId sent to the server.
        val stateId = when (val filing = unlockReport(submit.edge, submit.bluetoothOnly)) {
            UnlockReportFiling.Skip -> return notSent("BlueReport", e.op, "region")
            is UnlockReportFiling.File -> filing.stateId
        }
        // The region decision comes first, so a Skip is reported as "region" even when the runtime
        // is also closed.
        if (runtimeClosed()) return notSent("BlueReport", e.op, "fenced")
        currentCoroutineContext().ensureActive()
        // Failures inside the block become Io through unexpected. Going past 10 000 ms cancels the
        // block and yields null, which becomes a Timeout cause.
        val outcome = withTimeoutOrNull(REPORT_TIMEOUT_MS) { repository.blueReport(submit.lockId, stateId).getOrElse { SharedBlueReportOutcome.Network(unexpected("blueReport", it)) } }
            ?: SharedBlueReportOutcome.Network(NetworkCause.Timeout)
        // The event carries the submission's edge and prompts back together with the outcome.
        send(SharedRideEvent.Api.BlueReport(op = e.op, edge = submit.edge, prompts = submit.prompts, outcome = outcome))
    }

    /** 电量上报：读数拆成高、低字节发送。 */
    private suspend fun reportBattery(e: SharedRideEffect.Api.ReportBattery) {
        // A missing target gives no reply event, only a log line and telemetry.
        val target = target(e.op) ?: return missing("ReportBattery", e.op)
        // Integer division and remainder by 256: a reading of 1000 is sent as 3 and 232, since 3 ×
        // 256 + 232 = 1000.
        repository.reportBattery(target.bikeNumber, e.reading / BYTE, e.reading % BYTE)
        send(SharedRideEvent.Api.FireAndForgetDone(e.op, "reportBattery"))
    }

    /** 确认后问卷提交（[SharedRideRepository.postConfirmQuestionnaire]）。 */
    private suspend fun questionnaire(e: SharedRideEffect.Api.PostConfirmQuestionnaire) {
        // No target lookup is done: the ride id and answers come straight from the effect, and
        // completion is reported whatever the repository returns.
        repository.postConfirmQuestionnaire(e.rideId.value, e.answers)
        send(SharedRideEvent.Api.FireAndForgetDone(e.op, "postConfirmQuestionnaire"))
    }

    /**
     * Every failed Result maps to NetworkCause.Io regardless of the throwable's type; the
     * throwable is only logged.
     */
    private fun unexpected(name: String, e: Throwable): NetworkCause {
        Timber.w(e, "api %s: unexpected failure", name)
        return NetworkCause.Io
    }

    /** 找不到目标：记日志与遥测，有约定反应时回灌。 */
    private fun missing(name: String, op: OperationRef, reply: SharedRideEvent.Api? = null) {
        // Emits api_target_missing tagged with the effect name. When a reply is given, it is the
        // caller's contract-violation event.
        Timber.w("api %s: no ride state for op %s; nothing sent", name, op.opId)
        telemetry.emit(SharedTelemetryEvent("api_target_missing", mapOf("effect" to name)))
        if (reply != null) {
            send(reply)
        }
    }

    /**
     * Used when a call is declined for a reason other than a missing target; it sends no event
     * back.
     */
    private fun notSent(name: String, op: OperationRef, reason: String) {
        Timber.w("api %s: not sent (%s); op=%s", name, reason, op.opId)
        telemetry.emit(SharedTelemetryEvent("api_not_sent", mapOf("effect" to name, "reason" to reason)))
    }

    /**
     * 按 op 在快照中找所属骑行（找不到再看 extraOp 指向的骑行）。车号与锁号优先取解锁提交中的设备，
     * 为空时退回骑行记录；二者任一为空则无目标。
     */
    private fun target(op: OperationRef): RideTarget? {
        // A single snapshot read is used for the whole lookup.
        val snap = snapshot()
        // The first ride whose state owns the op wins. extraOp is consulted only when no ride owns
        // it, and an extraOp key with no matching ride yields null.
        val state = snap.rides.values.firstOrNull { owns(it, op.opId) }
            ?: snap.extraOp?.takeIf { it.op.opId == op.opId }?.let { snap.rides[it.key] }
            ?: return null
        // Only Unlocking, Biking and Reconciling carry an unlock submission; for every other state
        // the device is null and the ride record's fields are used.
        val device: ResolvedDevice? = when (state) {
            is SharedRideSessionState.Unlocking -> state.submission.device
            is SharedRideSessionState.Biking -> state.unlock?.submission?.device
            is SharedRideSessionState.Reconciling -> state.unlock?.submission?.device
            else -> null
        }
        val ride = state.ride
        // Device values win unless blank; a device bike number of "" falls back to the ride
        // record's bike number.
        val bikeNumber = device?.bikeNumber?.takeIf { it.isNotBlank() } ?: ride?.bikeNumber
        val lockId = device?.lockId?.takeIf { it.isNotBlank() } ?: ride?.lockId
        // Both ids must be non-blank to form a target. A blank rideId becomes null instead of
        // rejecting the target, which is why checkParking tests it separately.
        if (bikeNumber.isNullOrBlank()) return null
        if (lockId.isNullOrBlank()) return null
        return RideTarget(bikeNumber, lockId, ride?.rideId?.takeIf { it.isNotBlank() })
    }

    /** 该骑行状态当前是否由此 op 驱动。 */
    private fun owns(state: SharedRideSessionState, opId: OperationId): Boolean = when (state) {
        is SharedRideSessionState.Unlocking -> state.op.opId == opId
        is SharedRideSessionState.Biking -> state.unlock?.op?.opId == opId
        is SharedRideSessionState.Locking -> state.op.opId == opId
        is SharedRideSessionState.Reopening -> state.op.opId == opId
        is SharedRideSessionState.Releasing -> state.op.opId == opId
        is SharedRideSessionState.Reconciling -> state.op.opId == opId || state.unlock?.op?.opId == opId
        is SharedRideSessionState.Failed -> state.op.opId == opId
        is SharedRideSessionState.Holding, is SharedRideSessionState.Ended -> false
    }

    /**
     * Ids found by target: bikeNumber and lockId are never blank, and rideId is either null or
     * non-blank.
     */
    private data class RideTarget(
        val bikeNumber: String,
        val lockId: String,
        val rideId: String?,
    )

    private companion object {
        /** 电量读数拆分高低字节的基数。 */
        const val BYTE = 256

        /** 无定位时的字符串坐标。 */
        const val NO_FIX = "0"

        /** 无定位时的数值坐标。 */
        const val NO_FIX_DEGREES = 0.0

        /**
         * Upper bound for one blueReport call in milliseconds; blueReport is the only call wrapped
         * in a timeout.
         */
        const val REPORT_TIMEOUT_MS = 10_000L
    }
}
