/*
 * Runs a batch of ride effects one at a time, each in its own coroutine, and waits for each to
 * finish before it starts the next. An effect is launched either in the runner's own scope or in
 * the scope of the operation that owns it. The owner comes from the effect itself for Api, Device,
 * Pb and Pol effects, from the slot operation for Lg effects, and is absent for Poll, Timer and
 * Telemetry. After every effect that has an owner, an EffectCancelled event goes to dispatch, even
 * when the wait is interrupted, and in that case the interruption is then rethrown.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 固定通道循环。
 *
 * ## 行为
 * - **协程仅用于执行边界**：通道内按顺序 `join`，同一批 effect 依次执行；不改状态。
 * - **回流**：由 [dispatch] 把事件交回上层。
 * - **收尾**：每个 effect 结束（含 runner 被取消）后，若有 owner 则发
 *   [SharedRideEvent.System.EffectCancelled]；取消时随后继续向上抛出。
 */
internal class SharedEffectRunner(
    private val scope: CoroutineScope,
    private val ops: SharedOperationRuntime,
    private val dispatcher: SharedEffectDispatcher,
    private val dispatch: (SharedRideEvent) -> Unit
) {
    /**
     * slotOp is used only as the owner of Lg effects. Order is strict because each job is joined
     * before the next one is launched, and an empty list dispatches nothing.
     */
    suspend fun run(effects: List<SharedRideEffect>, slotOp: OperationRef?) {
        for (effect in effects) {
            val owner = ownerOf(effect, slotOp)
            // 脱离 operation 的效果、无 owner 或 owner 无作用域的效果跑在 runner 自身作用域，
            // 其余落在 owner 的 op 作用域。
            val effectScope = when {
                // Effects that outlive their operation ignore the owner's scope, so a BlueReport
                // owned by operation X keeps running when X's scope is cancelled. An owner whose
                // scopeOf returns null also falls back to the runner scope.
                outlivesOperation(effect) || owner == null -> scope
                else -> ops.scopeOf(owner.opId) ?: scope
            }
            val job = effectScope.launch {
                // runCatching also catches CancellationException, so it is rethrown to let the job
                // end as cancelled. Any other handler failure is only logged, so the job completes
                // normally and the batch goes on.
                runCatching { dispatcher.dispatch(effect, owner) }
                    .onFailure { failure ->
                        if (failure is CancellationException) throw failure
                        Timber.w(failure, "effect %s: handler failed", effect::class.java.simpleName)
                    }
            }
            try {
                // join suspends until the job finishes, whether it completed, failed or was
                // cancelled. It throws only when the coroutine calling run is itself cancelled.
                job.join()
            } catch (failure: Throwable) {
                // join 失败（如 runner 被取消）时仍先发收尾信号，再抛出。
                cancelSignal(effect, owner)?.let(dispatch)
                throw failure
            }
            // This signal is sent after every owned effect, including ones that completed
            // normally. Owner-less effects produce no event.
            cancelSignal(effect, owner)?.let(dispatch)
        }
    }

    /**
     * This when has no else branch, so it covers every effect subtype, and a new subtype will not
     * compile until its owner rule is chosen here. Lg effects take slotOp whatever they contain.
     */
    private fun ownerOf(effect: SharedRideEffect, slotOp: OperationRef?): OperationRef? = when (effect) {
        is SharedRideEffect.Api -> opOrNull(effect)
        is SharedRideEffect.Device -> opOrNull(effect)
        is SharedRideEffect.Pb -> opOrNull(effect)
        is SharedRideEffect.Pol -> opOrNull(effect)
        is SharedRideEffect.Lg -> slotOp
        is SharedRideEffect.Poll -> null
        is SharedRideEffect.Timer -> null
        is SharedRideEffect.Telemetry -> null
    }

    /** 不随 owner operation 作用域一起取消的效果。 */
    private fun outlivesOperation(effect: SharedRideEffect): Boolean = when (effect) {
        is SharedRideEffect.Api.UnlockLog -> effect.target != null
        is SharedRideEffect.Api.BlueReport -> true
        is SharedRideEffect.Device.Voice -> true
        else -> false
    }

    /**
     * A null owner always yields null, so Poll, Timer and Telemetry never signal. BlueStatus
     * reports its own step and attempt, ClearResidue reports step "fence" with attempt 1, and
     * every other owned effect reports a null step with attempt 1.
     */
    private fun cancelSignal(effect: SharedRideEffect, owner: OperationRef?): SharedRideEvent.System.EffectCancelled? {
        if (owner == null) return null
        return when (effect) {
            is SharedRideEffect.Api.BlueStatus ->
                SharedRideEvent.System.EffectCancelled(owner, effect.step, effect.attempt)
            is SharedRideEffect.Lg.ClearResidue ->
                SharedRideEvent.System.EffectCancelled(owner, StepId("fence"), ATTEMPT_WITHOUT_EVIDENCE)
            else -> SharedRideEvent.System.EffectCancelled(owner, null, ATTEMPT_WITHOUT_EVIDENCE)
        }
    }

    private companion object {
        const val ATTEMPT_WITHOUT_EVIDENCE = 1
    }
}

/**
 * Api subtypes that are not listed fall through to else and have no owner, so they run in the
 * runner scope and send no signal. The Device, Pb and Pol overloads below follow the same pattern.
 */
private fun opOrNull(effect: SharedRideEffect.Api): OperationRef? = when (effect) {
    is SharedRideEffect.Api.PostConfirmQuestionnaire -> effect.op
    is SharedRideEffect.Api.CheckRepeatUse -> effect.op
    is SharedRideEffect.Api.StartRide -> effect.op
    is SharedRideEffect.Api.CheckParking -> effect.op
    is SharedRideEffect.Api.TemporaryLock -> effect.op
    is SharedRideEffect.Api.BlueStatus -> effect.op
    is SharedRideEffect.Api.BlueReport -> effect.op
    is SharedRideEffect.Api.BlueCancel -> effect.op
    is SharedRideEffect.Api.UnlockLog -> effect.op
    is SharedRideEffect.Api.LockClose -> effect.op
    is SharedRideEffect.Api.IotRemoteControl -> effect.op
    is SharedRideEffect.Api.ReleaseCar -> effect.op
    is SharedRideEffect.Api.Helmet -> effect.op
    is SharedRideEffect.Api.ReportBattery -> effect.op
    else -> null
}

/**
 * RevokeLease and Retire are explicitly ownerless.
 */
private fun opOrNull(effect: SharedRideEffect.Device): OperationRef? = when (effect) {
    is SharedRideEffect.Device.Prepare -> effect.op
    is SharedRideEffect.Device.Connect -> effect.op
    is SharedRideEffect.Device.Authenticate -> effect.op
    is SharedRideEffect.Device.OpenLock -> effect.op
    is SharedRideEffect.Device.CloseLock -> effect.op
    is SharedRideEffect.Device.GetLockStatus -> effect.op
    is SharedRideEffect.Device.GetBattery -> effect.op
    is SharedRideEffect.Device.Activate -> effect.op
    is SharedRideEffect.Device.Deactivate -> effect.op
    is SharedRideEffect.Device.Voice -> effect.op
    is SharedRideEffect.Device.WriteRaw -> effect.op
    is SharedRideEffect.Device.RevokeLease -> null
    is SharedRideEffect.Device.Retire -> null
    else -> null
}

private fun opOrNull(effect: SharedRideEffect.Pb): OperationRef? = when (effect) {
    is SharedRideEffect.Pb.StartCharge -> effect.op
    is SharedRideEffect.Pb.LaunchBorrowGateway -> effect.op
    is SharedRideEffect.Pb.NoteOrder -> null
    else -> null
}

private fun opOrNull(effect: SharedRideEffect.Pol): OperationRef? = when (effect) {
    is SharedRideEffect.Pol.PreStartGates -> effect.op
    is SharedRideEffect.Pol.PreLockGates -> effect.op
    is SharedRideEffect.Pol.StartResultActions -> effect.op
    is SharedRideEffect.Pol.OnRideStarted -> null
    is SharedRideEffect.Pol.EndBillDecoration -> null
    else -> null
}
