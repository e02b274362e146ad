/*
 * Refreshes the current user from the repository, announces it with a UserUpdated event, then
 * starts follow-up work. execute claims an atomic flag so that overlapping calls return at once,
 * and clears the flag in finally. The fetch runs inside the authentication error handler. A
 * malformed response or any other failure becomes a Failure effect, while cancellation is
 * rethrown. After a successful fetch, handleSupplementaryActions launches coroutines on the
 * injected scope. One refreshes the persisted conversation when its last message differs from the
 * remote copy. The other pushes the device locale when it differs from the user's.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException

import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.getDefaultConversationId
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.conversationkit.android.model.User
import zendesk.core.ui.android.internal.local.LocaleProvider
import zendesk.logger.Logger

internal class RefreshUserUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
    private val localeProvider: LocaleProvider,
    private val coroutineScope: CoroutineScope,
    private val refreshConversationUseCase: RefreshConversationUseCase,
    private val updateAppUserLocaleUseCase: UpdateAppUserLocaleUseCase,
) {
    // Guards against running more than one user refresh at a time.
    private val isRefreshingUser = AtomicBoolean(false)
    suspend fun execute(): Effect {
        // compareAndSet succeeds only when no refresh holds the flag. A skipped call reports
        // Success(Unit) rather than a user, so callers cannot read a user from that result.
        if (!isRefreshingUser.compareAndSet(false, true)) {
            Logger.d(LOG_TAG, "Skipping user refresh - refresh already in progress")
            return Effect.MigrationEffect(ConversationKitResult.Success(Unit))
        }
        Logger.d(LOG_TAG, "Triggering user refresh")
        return try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                val user = userActionProcessorRepository.refreshUser()
                eventDispatcher.dispatchEvents(listOf(ConversationKitEvent.UserUpdated(user)))
                // The follow-ups are only launched, not awaited, so the Success effect is returned
                // before they finish.
                handleSupplementaryActions(user)
                Effect.MigrationEffect(ConversationKitResult.Success(user))
            }
        } catch (e: SerializationException) {
            Logger.e(LOG_TAG, "GET request for AppUser failed to decode malformed JSON response.", e)
            Effect.MigrationEffect(ConversationKitResult.Failure(e))
        } catch (e: Exception) {
            // Coroutine cancellation arrives as this exception type, so it must escape instead of
            // being turned into a Failure effect.
            if (e is CancellationException) {
                throw e
            } else {
                Logger.e(LOG_TAG, "Failed to get appUser.", e)
                Effect.MigrationEffect(ConversationKitResult.Failure(e))
            }
        } finally {
            // The flag is reset on success, failure and cancellation alike. Without this, every
            // later refresh would be skipped.
            isRefreshingUser.set(false)
        }
    }

    private fun handleSupplementaryActions(user: User) {
        val deviceLocale = localeProvider.getLocale().toLanguageTag()

        if (user.conversations.isNotEmpty()) {
            // If no conversation is marked default, this is null and the comparison below is
            // always true. Any persisted conversation with messages then gets refreshed.
            val userConversation = user.conversations.firstOrNull { it.isDefault }
            coroutineScope.launch {
                val conversation =
                    userActionProcessorRepository.getPersistedConversation(getDefaultConversationId(user))
                // Refresh when the persisted conversation's last message differs from the remote one.
                if (conversation?.messages?.isNotEmpty() == true &&
                    userConversation?.messages?.lastOrNull() != conversation.messages.last()
                ) {
                    refreshConversationUseCase.execute(
                        Action.RefreshConversation(conversationId = conversation.id)
                    )
                }
            }
        }
        // For example, a user locale of "en-US" on a device reporting "fr-FR" triggers an update
        // to "fr-FR".
        if (user.locale != deviceLocale) {
            coroutineScope.launch {
                updateAppUserLocaleUseCase.execute(Action.UpdateAppUserLocale(deviceLocale = deviceLocale))
            }
        }
    }

    companion object {
        private const val LOG_TAG = "RefreshUserUseCase"
    }
}
