/*
 * Runs a caller-supplied block under the authentication error handler and reports the outcome
 * twice: as the returned effect and through the action's onFailure callback. If the block or
 * handler throws, onFailure is called and a Failure effect is returned directly. Otherwise the
 * handler's returned effect is inspected, so that a re-authentication request or a Failure result
 * also reaches onFailure. Effect types the handler is not expected to produce raise an
 * IllegalStateException.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException

import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler

internal class ExecuteWithValidJwtUseCase(
    private val authenticationErrorHandler: AuthenticationErrorHandler
) : ConversationKitUseCase<Action.ExecuteWithValidJwt, Effect> {
    override suspend fun execute(action: Action.ExecuteWithValidJwt): Effect {
        val effect = try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                // The block's own return value is discarded, and success is reported as Unit.
                action.action()

                Effect.MigrationEffect(ConversationKitResult.Success(Unit))
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown before the generic catch, so onFailure is not called for a
            // cancelled coroutine.
            throw error
        } catch (error: Exception) {
            action.onFailure(error)
            return Effect.MigrationEffect(ConversationKitResult.Failure(error))
        }
        // Errors raised while inspecting the effect are not routed to onFailure
        handleAuthExecutionEffect(effect, action)
        return effect
    }

    /**
     * Maps the handler's effect to callback behaviour: only ReAuthenticateUser and a Failure
     * MigrationEffect call onFailure, while None and a Success MigrationEffect leave the callback
     * untouched.
     */
    private fun handleAuthExecutionEffect(
        effect: Effect,
        action: Action.ExecuteWithValidJwt
    ) {
        when (effect) {
            is Effect.IncorrectAccessLevel,
            is Effect.CreateUserResult,
            is Effect.CreateConversationResult,
            is Effect.GetConversationResult,
            is Effect.ProactiveMessageReferral,
            is Effect.MessageReceived,
            is Effect.LoadMoreMessages,
            is Effect.ActivityEventReceived,
            is Effect.GetVisitType,
            is Effect.GetProactiveMessage,
            is Effect.ConversationAddedResult,
            is Effect.ConversationRemovedResult,
            is Effect.ConversationUpdatedResult,
            is Effect.SendPostbackResult,
            is Effect.AttachmentDownloadStarted,
            is Effect.OpenAttachmentFromFile,
            is Effect.FetchWaitTimeResult -> {
                throw IllegalStateException("executeWithAuthErrorHandling should not return this effect type: $effect")
            }
            is Effect.ReAuthenticateUser -> {
                action.onFailure(
                    IllegalStateException("Action was interrupted because user re-authentication is required")
                )
            }
            is Effect.MigrationEffect<*> -> {
                if (effect.result is ConversationKitResult.Failure) {
                    action.onFailure(effect.result.cause)
                }
            }
            is Effect.None -> Unit
        }
    }
}
