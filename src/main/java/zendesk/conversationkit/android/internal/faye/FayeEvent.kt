/*
 * Models realtime events as a closed set of cases, so a when over FayeEvent can be exhaustive.
 * Every case except UserMergeReceived carries a conversation id and a nullable brand id.
 */
package zendesk.conversationkit.android.internal.faye

import zendesk.conversationkit.android.internal.rest.model.MessageDto
import zendesk.conversationkit.android.model.ConversationStatus
import zendesk.conversationkit.android.model.UserMerge

internal sealed interface FayeEvent {
    data class MessageReceived(
        val conversationId: String,
        val message: MessageDto,
        val brandId: Long?
    ) : FayeEvent

    /**
     * Carries both the activity and a conversation snapshot, so a handler needs no separate
     * lookup.
     */
    data class ActivityReceived(
        val conversationId: String,
        val activity: WsActivityEventDto,
        val conversation: WsConversationDto,
        val brandId: Long?
    ) : FayeEvent

    data class ConversationAdded(
        val conversationId: String,
        val brandId: Long?
    ) : FayeEvent

    data class ConversationRemoved(
        val conversationId: String,
        val brandId: Long?
    ) : FayeEvent

    /**
     * Metadata is nullable, so a missing map and an empty map remain distinct.
     */
    data class ConversationUpdated(
        val conversationId: String,
        val status: ConversationStatus,
        val metadata: Map<String, Any>?,
        val brandId: Long?
    ) : FayeEvent

    data class UserMergeReceived(
        val userMerge: UserMerge,
    ) : FayeEvent
}
