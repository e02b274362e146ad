/*
 * Sends a user's message into a conversation in three steps. It first stores the message as
 * pending and announces the conversation, then pushes conversation metadata if the metadata
 * manager asks for it, and then sends the message through the repository inside the authentication
 * error handler. On success, listeners receive the sent message and the reloaded conversation. On
 * a general failure they receive a failure event plus whatever pending message and conversation
 * are still persisted, while three specific exceptions are only logged and yield Effect.None.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.exception.ConversationNotFoundException
import zendesk.conversationkit.android.internal.exception.MessageAlreadyInConversationException
import zendesk.conversationkit.android.internal.exception.MessageContentIsBlankException
import zendesk.conversationkit.android.internal.metadata.MetadataManager
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.conversationkit.android.model.Message
import zendesk.logger.Logger

internal class SendMessageUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val metadataManager: MetadataManager,
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val authenticationErrorHandler: AuthenticationErrorHandler
) : ConversationKitUseCase<Action.SendMessage, Effect> {

    companion object {
        private const val LOG_TAG = "SendMessageUseCase"
    }

    /**
     * The order matters: the pending message must be persisted before the send, so listeners see
     * it right away and the failure path can look it up again by id.
     */
    override suspend fun execute(action: Action.SendMessage): Effect {
        return try {

            val pendingMessage = createPendingMessage(
                conversationId = action.conversationId,
                message = action.message
            )

            // Metadata failures are caught inside this call and reported as MetadataFailure, so
            // they do not stop the send. A missing conversation throws before that inner try,
            // though, and ends the whole action with Effect.None.
            processUpdateConversationMetadata(action.conversationId)

            authenticationErrorHandler.executeWithAuthErrorHandling {
                val sentMessage = userActionProcessorRepository.sendMessage(
                    message = pendingMessage,
                    conversationId = action.conversationId
                )

                // The conversation is read again after the send, so the ConversationUpdated event
                // carries what the repository holds at that point rather than the state captured
                // before sending.
                val conversation = userActionProcessorRepository.getPersistedConversation(action.conversationId)
                    ?: throw ConversationNotFoundException()

                // MessageUpdated goes out before ConversationUpdated, which is the same order the
                // failure path uses.
                eventDispatcher.dispatchEvent(
                    ConversationKitEvent.MessageUpdated(
                        message = sentMessage,
                        conversationId = action.conversationId
                    )
                )

                eventDispatcher.dispatchEvent(ConversationKitEvent.ConversationUpdated(conversation))

                // This value is what the auth-handled block produces, and it becomes the result of
                // execute.
                Effect.MigrationEffect(ConversationKitResult.Success(sentMessage))

            }

        } catch (exception: MessageContentIsBlankException) {
            Logger.e(LOG_TAG, "Message content is blank.", exception)
            Effect.None
        } catch (exception: ConversationNotFoundException) {
            Logger.e(LOG_TAG, "Unable to find conversation.", exception)
            Effect.None
        } catch (exception: MessageAlreadyInConversationException) {
            Logger.e(LOG_TAG, "Message already in conversation.", exception)
            Effect.None
        } catch (exception: Exception) {
            // The broad Exception catch would otherwise swallow coroutine cancellation, so
            // cancellation is rethrown before any logging or events.
            if (exception is CancellationException) throw exception

            Logger.e(LOG_TAG, "Failed to send message.", exception)

            // Reload the persisted state so the failed pending message can be reported to listeners.
            val conversation = userActionProcessorRepository.getPersistedConversation(action.conversationId)

            // The lookup uses the id of the message in the action. It yields null when the pending
            // message was never stored or the conversation is missing, and in that case the
            // MessageUpdated event is skipped.
            val pendingMessage = conversation?.messages?.find { message ->
                message.id == action.message.id
            }

            // SendMessageFailed is dispatched on every general failure, even when neither the
            // message nor the conversation can be found.
            eventDispatcher.dispatchEvent(ConversationKitEvent.SendMessageFailed(exception))

            if (pendingMessage != null) {
                eventDispatcher.dispatchEvent(
                    ConversationKitEvent.MessageUpdated(
                        message = pendingMessage,
                        conversationId = action.conversationId
                    )
                )
            }

            if (conversation != null) {
                eventDispatcher.dispatchEvent(ConversationKitEvent.ConversationUpdated(conversation))
            }

            Effect.MigrationEffect(ConversationKitResult.Failure(exception))
        }
    }

    /**
     * Stores the message as pending through the repository, then publishes the persisted
     * conversation. It throws ConversationNotFoundException when nothing is stored under the id.
     */
    private suspend fun createPendingMessage(
        conversationId: String,
        message: Message
    ): Message {
        val pendingMessage = userActionProcessorRepository.createPendingMessage(conversationId, message)

        val conversation = userActionProcessorRepository.getPersistedConversation(conversationId)
            ?: throw ConversationNotFoundException()

        eventDispatcher.dispatchEvent(ConversationKitEvent.ConversationUpdated(conversation))

        return pendingMessage
    }

    /**
     * Reads the stored conversation metadata and returns early unless the metadata manager says an
     * update is needed. When one is needed, it writes the consolidated metadata and reports
     * success or failure as events, never by throwing.
     */
    private suspend fun processUpdateConversationMetadata(conversationId: String) {
        val conversation = userActionProcessorRepository.getPersistedConversation(conversationId)
            ?: throw ConversationNotFoundException()

        val shouldUpdate = metadataManager.shouldUpdateMetadata(conversation.metadata)

        if (!shouldUpdate) return

        try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                val consolidatedMetadata = metadataManager.getMetadata()

                userActionProcessorRepository.updateConversationMetadata(
                    conversationId = conversationId,
                    conversationFields = consolidatedMetadata
                )
                eventDispatcher.dispatchEvent(ConversationKitEvent.MetadataSuccess(conversationId = conversationId))

                // The Effect.None here only satisfies the block's result, and the caller discards
                // it.
                Effect.None
            }

        } catch (exception: Exception) {
            // Cancellation is again let through, so a cancelled coroutine is not misreported as a
            // MetadataFailure event.
            if (exception is CancellationException) throw exception

            Logger.e(LOG_TAG, "Failed updating Conversation with id = $conversationId", exception)
            eventDispatcher.dispatchEvent(
                ConversationKitEvent.MetadataFailure(
                    conversationId = conversationId,
                    exception = exception
                )
            )
        }
    }
}
