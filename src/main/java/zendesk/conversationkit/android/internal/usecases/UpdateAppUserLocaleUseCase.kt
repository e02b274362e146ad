/*
 * Sends the device locale to the repository through the authentication error handler. The action
 * always yields Effect.None, whether it succeeds or fails. Failures are only logged, and
 * cancellation is rethrown so the calling coroutine still stops.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException

import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

internal class UpdateAppUserLocaleUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
) : ConversationKitUseCase<Action.UpdateAppUserLocale, Effect> {
    override suspend fun execute(action: Action.UpdateAppUserLocale): Effect {
        return try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                userActionProcessorRepository.updateAppUserLocale(action.deviceLocale)
                Effect.None
            }
        } catch (e: Exception) {
            // Catching Exception also catches cancellation. Rethrowing it here keeps a cancelled
            // caller from being reported as a logged failure.
            if (e is CancellationException) {
                throw e
            } else {
                Logger.e(LOG_TAG, "Failed to update app user locale.", e)
                Effect.None
            }
        }
    }

    private companion object Constants {
        private const val LOG_TAG = "UpdateAppUserLocaleUseCase"
    }
}
