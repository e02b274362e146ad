/*
 * Closes the lock through a session and reports the raw outcome as a CloseLockResult event
 * carrying the effect's op and the session id.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

internal class CloseLockCommand(
    private val effect: SharedRideEffect.Device,
) : suspend (SharedLockSession, SharedCommandContext) -> SharedRideEvent.Device {
    /**
     * Only a CloseLock effect works here, because any other Device effect throws
     * ClassCastException before closeLock is called. The id is captured before the call.
     */
    override suspend fun invoke(session: SharedLockSession, commandContext: SharedCommandContext, ): SharedRideEvent.Device = (effect as SharedRideEffect.Device.CloseLock).op.let { operation ->
        val id = session.id
        val rawResult = session.closeLock(commandContext)
        SharedRideEvent.Device.CloseLockResult(
            op = operation,
            session = id,
            outcome = rawResult
        )
    }
}
