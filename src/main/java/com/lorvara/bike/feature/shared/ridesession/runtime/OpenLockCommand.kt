/*
 * Opens the lock through a session and reports the raw outcome as an OpenLockResult event carrying
 * the effect's op and the session id.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

internal class OpenLockCommand(
    private val effect: SharedRideEffect.Device,
) : suspend (SharedLockSession, SharedCommandContext) -> SharedRideEvent.Device {
    /**
     * Only an OpenLock effect works here, because any other Device effect throws
     * ClassCastException before openLock is called. The id is captured before the call.
     */
    override suspend fun invoke(session: SharedLockSession, commandContext: SharedCommandContext, ): SharedRideEvent.Device = (effect as SharedRideEffect.Device.OpenLock).op.let { operation ->
        val id = session.id
        val rawResult = session.openLock(commandContext)
        SharedRideEvent.Device.OpenLockResult(
            op = operation,
            session = id,
            outcome = rawResult
        )
    }
}
