/*
 * Logs the user out by calling the repository logout, clearing local and web storage, and then
 * revoking the user in the authentication handler, in that order. On success it dispatches a
 * LogoutUserCompleted event and returns an effect carrying the app access level. Any exception
 * other than cancellation is logged and returns a Failure effect with no access level, and no
 * event is dispatched.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException

import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.AccessLevelBuilder
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

internal class LogoutUserUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
    private val accessLevelBuilder: AccessLevelBuilder
) : ConversationKitUseCase<Action.LogoutUser, Effect> {
    override suspend fun execute(action: Action.LogoutUser): Effect {
        return try {
            // A throw at any step skips the remaining ones, so storage stays uncleared if the
            // repository logout fails.
            userActionProcessorRepository.logout()
            userActionProcessorRepository.clearStorage()
            userActionProcessorRepository.clearWebStorage()
            authenticationErrorHandler.revokeUser(null)

            val result = ConversationKitResult.Success(Unit)
            eventDispatcher.dispatchEvent(ConversationKitEvent.LogoutUserCompleted(result))
            result.toMigrationEffect()
        } catch (error: Exception) {
            if (error is CancellationException) throw error

            Logger.e("LogoutUserUseCase", "Failed to logout the user.", error)
            ConversationKitResult.Failure<Unit>(error).toMigrationEffect()
        }
    }

    /**
     * Only a Success gets an access level from buildAppAccess; a Failure passes null as the
     * effect's second argument.
     */
    private fun ConversationKitResult<Unit>.toMigrationEffect(): Effect.MigrationEffect<Unit> = Effect.MigrationEffect(
        this,
        if (this is ConversationKitResult.Success) {
            accessLevelBuilder.buildAppAccess()
        } else {
            null
        }
    )
}
