/*
 * Starts the background work that follows a login on the given coroutine scope. It opens a
 * realtime connection only when the user already has conversations, and it always fetches the
 * first conversations page.
 */
package zendesk.conversationkit.android.internal.usecases.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.RuntimeConnectionManager
import zendesk.conversationkit.android.internal.usecases.ConversationsUseCase
import zendesk.conversationkit.android.model.User

internal class LoginSessionInitializer(
    private val runtimeConnectionManager: RuntimeConnectionManager,
    private val conversationsUseCase: ConversationsUseCase,
    private val coroutineScope: CoroutineScope
) {
    fun initialize(user: User) {
        if (user.conversations.isNotEmpty()) {
            coroutineScope.launch {
                runtimeConnectionManager.startRealtimeConnection()
            }
        }
        // This launch does not wait for the one above, so the fetch may run before the connection
        // starts; ignoreCache false lets cached data be used.
        coroutineScope.launch {
            conversationsUseCase.execute(Action.Conversations(page = 0, ignoreCache = false))
        }
    }
}
