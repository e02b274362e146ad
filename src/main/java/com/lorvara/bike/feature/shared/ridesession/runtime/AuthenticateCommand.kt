/*
 * Runs the authenticate step on a lock session and wraps the raw outcome in an
 * AuthenticationResult event tagged with the effect's op and the session id.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

internal class AuthenticateCommand(
    private val effect: SharedRideEffect.Device,
) : suspend (SharedLockSession, SharedCommandContext) -> SharedRideEvent.Device {
    /**
     * The effect must be an Authenticate, or the cast throws ClassCastException before the session
     * is touched. The id is read before authenticate runs, so the event carries the id seen at the
     * start of the call.
     */
    override suspend fun invoke(session: SharedLockSession, commandContext: SharedCommandContext, ): SharedRideEvent.Device = (effect as SharedRideEffect.Device.Authenticate).op.let { operation ->
        val id = session.id
        val rawResult = session.authenticate(commandContext)
        SharedRideEvent.Device.AuthenticationResult(
            op = operation,
            session = id,
            outcome = rawResult
        )
    }
}
