/*
 * Turns one Device effect into a suspend function that runs it on a given session and context,
 * yielding a Device event.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

// Runs a Deactivate effect against the operation's session; the outcome is reported as an ActivateResult.
internal class DeactivateEffectLambda(private val effect: SharedRideEffect.Device) :
    suspend (SharedLockSession, SharedCommandContext) -> SharedRideEvent.Device {
    /**
     * The effect must be a Deactivate; the cast is evaluated before s.deactivate, so any other
     * subtype throws ClassCastException without touching the session.
     */
    override suspend fun invoke(s: SharedLockSession, ctx: SharedCommandContext) = SharedRideEvent.Device.ActivateResult(
        (effect as SharedRideEffect.Device.Deactivate).op,
        s.id,
        s.deactivate(ctx),
    )
}
