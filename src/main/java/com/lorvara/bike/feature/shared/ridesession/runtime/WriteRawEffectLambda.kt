/*
 * Turns one Device effect into a suspend function run on a given session and context, yielding a
 * Device event.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

// Writes the effect's raw hex payload through the operation's session and returns the RawResult event.
internal class WriteRawEffectLambda(private val effect: SharedRideEffect.Device) :
    suspend (SharedLockSession, SharedCommandContext) -> SharedRideEvent.Device {
    /**
     * Both casts require a WriteRaw; the first runs before writeRaw, so any other subtype throws
     * ClassCastException and nothing is written.
     */
    override suspend fun invoke(s: SharedLockSession, ctx: SharedCommandContext) = SharedRideEvent.Device.RawResult(
        (effect as SharedRideEffect.Device.WriteRaw).op,
        s.id,
        s.writeRaw(ctx, (effect as SharedRideEffect.Device.WriteRaw).hex),
    )
}
