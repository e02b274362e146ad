/*
 * Queries lock status through a session and wraps the raw outcome in a GetLockStatusResult event
 * with the effect's op and the session id.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent

internal class GetLockStatusCommand(
    private val effect: SharedRideEffect.Device,
) : suspend (SharedLockSession, SharedCommandContext) -> SharedRideEvent.Device {
    /**
     * Only a GetLockStatus effect works, because any other Device effect throws ClassCastException
     * before getLockStatus runs. The id is read before the query, so the event carries the id seen
     * at the start.
     */
    override suspend fun invoke(session: SharedLockSession, commandContext: SharedCommandContext, ): SharedRideEvent.Device = (effect as SharedRideEffect.Device.GetLockStatus).op.let { operation ->
        val id = session.id
        val rawResult = session.getLockStatus(commandContext)
        SharedRideEvent.Device.GetLockStatusResult(
            op = operation,
            session = id,
            outcome = rawResult
        )
    }
}
