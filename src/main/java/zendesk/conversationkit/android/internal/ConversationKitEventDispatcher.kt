/*
 * Keeps event listeners in a ConcurrentLinkedQueue and delivers each event, or each event of a
 * list in turn, to the listeners in the order they were added. One listener's failure does not
 * stop delivery to the others.
 */
package zendesk.conversationkit.android.internal

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitEventListener

internal class ConversationKitEventDispatcher {

    private val listeners = ConcurrentLinkedQueue<ConversationKitEventListener>()

    fun addEventListener(listener: ConversationKitEventListener) {
        // Skips a listener that is already present, so it is not notified twice for the same
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeEventListener(listener: ConversationKitEventListener) {
        listeners.removeAll { it == listener }
    }

    fun dispatchEvents(events: List<ConversationKitEvent>) {
        events.forEach { event ->
            dispatchEvent(event)
        }
    }

    fun dispatchEvent(event: ConversationKitEvent) {
        listeners.iterator().forEach { listener ->
            runCatching {
                // A throwing listener is ignored so later listeners still get the event. Only a
                // CancellationException is rethrown, and that ends delivery to the remaining
                // listeners.
                listener.onEvent(event)
            }.onFailure { if (it is CancellationException) throw it }
        }
    }

    fun clearListeners() = listeners.clear()
}
