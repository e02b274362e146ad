/*
 * Turns one Device effect into a suspend function that runs it on a given session and context,
 * yielding a Device event.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

// Runs an Activate effect against the operation's session and returns the resulting Device event.
internal class ActivateEffectLambda(private val effect: SharedRideEffect.Device) :
    suspend (SharedLockSession, SharedCommandContext) -> SharedRideEvent.Device {
    /**
     * The effect must be an Activate; arguments evaluate left to right, so any other subtype
     * throws ClassCastException before s.activate runs.
     */
    override suspend fun invoke(s: SharedLockSession, ctx: SharedCommandContext) = SharedRideEvent.Device.ActivateResult(
        (effect as SharedRideEffect.Device.Activate).op,
        s.id,
        s.activate(ctx),
    )
}
