/*
 * A plain, non-suspend function that pairs a session id and a PrepareOutcome, as
 * PrepareEffectLambda yields, with the Prepare effect's op.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.PrepareOutcome
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

// Builds the PrepareResult event for the Prepare effect that launched the work.
internal class PrepareResultMapper(private val effect: SharedRideEffect.Device.Prepare) : (DeviceSessionId,
    PrepareOutcome,) -> SharedRideEvent.Device {
    /**
     * The constructor's parameter type already guarantees a Prepare, so unlike the effect lambdas
     * no cast is needed.
     */
    override fun invoke(id: DeviceSessionId, outcome: PrepareOutcome): SharedRideEvent.Device =
        SharedRideEvent.Device.PrepareResult(effect.op, id, outcome)
}
