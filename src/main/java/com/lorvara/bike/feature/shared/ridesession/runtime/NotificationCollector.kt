/*
 * Forwards each notification from a lock session to the handler's ctx as a Notification event
 * tagged with the session id and generation, until the notifications end or the coroutine is
 * cancelled.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.session.SharedLockSession
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedReceiveChannelException

internal class NotificationCollector(
    private val session: SharedLockSession,
    private val handler: SharedLockEffectHandler,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, ) {
        try {
            // The generation is read for each notification as it is sent, so every event carries
            // the value current at forwarding time.
            for (notification in session.notifications) {
                handler.ctx.send(
                    SharedRideEvent.Device.Notification(
                        session = session.id,
                        gen = session.generation,
                        n = notification
                    )
                )
            }
        } catch (throwable: CancellationException) {
            // Cancellation propagates so the caller sees a cancelled coroutine and not a normal
            // return.
            throw throwable
        } catch (_: ClosedReceiveChannelException) {
            // The notification channel was closed; collection simply ends.
        }
    }
}
