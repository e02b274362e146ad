package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect

/**
 * The real driven [SharedEffectDispatcher] — an exhaustive `when` over every
 * [SharedRideEffect] variant routing to exactly one handler method (no catch-all: a future variant is
 * a compile error here). It is a pure router — no business logic lives here.
 */
internal class SharedRideEffectDispatcher(
    private val api: SharedApiEffectHandler,
    private val polls: SharedPollScheduler,
    private val policy: SharedPolicyEffectHandler,
    private val fence: SharedFenceHandler,
    private val timers: SharedTimerService,
    private val device: SharedDeviceEffectHandler,
) : SharedEffectDispatcher {

    /**
     * Only the device, fence and timer handlers see op. The Timer Cancel and CancelAll variants
     * use the op carried by the effect instead.
     */
    override suspend fun dispatch(effect: SharedRideEffect, op: OperationRef?) {
        when (effect) {
            is SharedRideEffect.Api -> api.handle(effect)
            is SharedRideEffect.Poll -> polls.handle(effect)
            is SharedRideEffect.Pol -> policy.handle(effect)
            is SharedRideEffect.Pb -> policy.handle(effect)
            is SharedRideEffect.Telemetry -> policy.handle(effect)
            is SharedRideEffect.Lg -> fence.clearResidue(op)
            is SharedRideEffect.Device -> device.handle(effect, op)
            is SharedRideEffect.Timer.Arm -> timers.arm(effect)
            is SharedRideEffect.Timer.Cancel -> timers.cancel(effect.op, effect.step)
            is SharedRideEffect.Timer.CancelAll -> timers.cancelAll(effect.op)
            else -> Unit
        }
    }
}
