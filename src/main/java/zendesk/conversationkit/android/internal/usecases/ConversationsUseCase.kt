/*
 * Fetches a page of conversations through the repository and wraps the outcome in a migration
 * effect. The fetch runs inside the authentication error handler, so that handler deals with auth
 * failures before any exception reaches the catch here. Any other exception is logged and turned
 * into a Failure result.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException

import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.logger.Logger

internal class ConversationsUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val authenticationErrorHandler: AuthenticationErrorHandler
) : ConversationKitUseCase<Action.Conversations, Effect> {
    override suspend fun execute(action: Action.Conversations): Effect {
        return try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                val conversationsPagination: ConversationsPagination = userActionProcessorRepository.getConversations(
                    action.offset,
                    action.fromCache
                )

                Effect.MigrationEffect(ConversationKitResult.Success(conversationsPagination))
            }
        } catch (error: Exception) {
            // Coroutine cancellation is rethrown rather than reported as a failed fetch, so a
            // cancelled caller stops instead of receiving an effect.
            if (error is CancellationException) throw error

            Logger.e(LOG_TAG, "Failed to get conversations.", error)
            Effect.MigrationEffect(ConversationKitResult.Failure(error))
        }
    }

    private companion object Constants {
        private const val LOG_TAG = "ConversationsUseCase"
    }
}
