/*
 * Needs no effect and yields a bare PrepareOutcome rather than an event; PrepareResultMapper
 * builds the event from that outcome.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedCommandContext
import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.core.model.ridesession.PrepareOutcome

// Prepares the operation's session and returns the outcome.
internal class PrepareEffectLambda :
    suspend (SharedLockSession, SharedCommandContext) -> PrepareOutcome {
    /**
     * Exceptions from prepare are not caught here and reach the caller.
     */
    override suspend fun invoke(s: SharedLockSession, ctx: SharedCommandContext) = s.prepare(ctx)
}
