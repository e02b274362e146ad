package zendesk.conversationkit.android.internal.faye.parser

import zendesk.conversationkit.android.internal.faye.FayeEvent
import zendesk.conversationkit.android.internal.faye.WsFayeMessageDto
import zendesk.conversationkit.android.internal.faye.WsFayeMessageType
import zendesk.conversationkit.android.model.toUserMerge

/**
 * Converts parsed DTOs into [FayeEvent].
 *
 * This class is responsible for translating generic [WsFayeMessageDto] objects into concrete
 * [FayeEvent] instances. It determines the type of event based on the [WsFayeMessageType]
 * and constructs the appropriate [FayeEvent] subtype.
 *
 * This class is stateless and thread-safe.
 */
internal class FayeEventConverter {
    /**
     * Converts a [WsFayeMessageDto] into a [FayeEvent].
     *
     * @param fayeMessage The DTO to convert.
     * @return The corresponding [FayeEvent], or `null` if the message type is unknown or
     *         if required fields for the event type are missing.
     */
    fun convert(fayeMessage: WsFayeMessageDto): FayeEvent? = when (fayeMessage.type) {
        // A message event needs both a message payload and a conversation id; if either is
        // missing, the event is dropped.
        WsFayeMessageType.MESSAGE -> createMessageReceivedEvent(fayeMessage)

        // Activity events also carry the whole conversation DTO, not only its id.
        WsFayeMessageType.ACTIVITY -> createActivityReceivedEvent(fayeMessage)

        WsFayeMessageType.CONVERSATION_ADDED -> createConversationAddedEvent(fayeMessage)

        WsFayeMessageType.CONVERSATION_REMOVED -> createConversationRemovedEvent(fayeMessage)

        WsFayeMessageType.CONVERSATION_UPDATE -> createConversationUpdatedEvent(fayeMessage)

        WsFayeMessageType.USER_MERGE -> createUserMergeReceivedEvent(fayeMessage)

        // Upload failures, unknown types and a missing type yield null, which parseEvents discards
        // through mapNotNull.
        WsFayeMessageType.UPLOAD_FAILED,
        WsFayeMessageType.UNKNOWN,
        null -> null
    }

    private fun createMessageReceivedEvent(dto: WsFayeMessageDto): FayeEvent.MessageReceived? {
        val message = dto.message ?: return null
        val conversationId = dto.getConversationId() ?: return null

        return FayeEvent.MessageReceived(
            conversationId = conversationId,
            message = message,
            brandId = dto.conversation.brandId,
        )
    }

    private fun createActivityReceivedEvent(dto: WsFayeMessageDto): FayeEvent.ActivityReceived? {
        val activity = dto.activity ?: return null
        val conversationId = dto.getConversationId() ?: return null

        return FayeEvent.ActivityReceived(
            conversationId = conversationId,
            activity = activity,
            conversation = dto.conversation,
            brandId = dto.conversation.brandId,
        )
    }

    private fun createConversationAddedEvent(dto: WsFayeMessageDto): FayeEvent.ConversationAdded? {
        val conversationId = dto.getConversationId() ?: return null

        return FayeEvent.ConversationAdded(
            conversationId = conversationId,
            brandId = dto.conversation.brandId,
        )
    }

    private fun createConversationRemovedEvent(dto: WsFayeMessageDto): FayeEvent.ConversationRemoved? {
        val conversationId = dto.getConversationId() ?: return null

        return FayeEvent.ConversationRemoved(
            conversationId = conversationId,
            brandId = dto.conversation.brandId,
        )
    }

    private fun createConversationUpdatedEvent(dto: WsFayeMessageDto): FayeEvent.ConversationUpdated? {
        val conversationId = dto.getConversationId() ?: return null
        // A conversation update without a status yields no event. The metadata is passed through
        // as is.
        val status = dto.conversation.status ?: return null

        return FayeEvent.ConversationUpdated(
            conversationId = conversationId,
            status = status,
            metadata = dto.conversation.metadata,
            brandId = dto.conversation.brandId,
        )
    }

    private fun createUserMergeReceivedEvent(dto: WsFayeMessageDto): FayeEvent.UserMergeReceived? {
        // A user merge reads only from data, so it needs no conversation id, unlike the other
        // event types.
        val userMerge = dto.data?.toUserMerge() ?: return null

        return FayeEvent.UserMergeReceived(userMerge)
    }
}
