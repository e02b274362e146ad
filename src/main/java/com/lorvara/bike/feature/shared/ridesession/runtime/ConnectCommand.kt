/*
 * Connects a lock session and returns the raw ConnectOutcome without wrapping it, unlike the other
 * commands, which build their own event; ConnectResultMapper turns this outcome into an event.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.core.model.ridesession.ConnectOutcome

internal class ConnectCommand :
    suspend (SharedLockSession, SharedCommandContext) -> ConnectOutcome {
    override suspend fun invoke(session: SharedLockSession, commandContext: SharedCommandContext, ): ConnectOutcome =
        session.connect(commandContext)
}
