package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.Serializable
import zendesk.conversationkit.android.internal.faye.WsFayeMessageDto

/**
 * Represents the root JSON object in a Faye WebSocket transport message.
 *
 * Faye messages can contain multiple events in a single transport payload.
 * This DTO acts as a container for the list of [WsFayeMessageDto] objects.
 */
@Serializable
internal data class WsFayeEnvelopeDto(
    /**
     * The list of events contained in the Faye message.
     * Uses a custom serializer ([WsFayeMessageDtoListSerializer]) to handle potential
     * null values or parsing errors in individual items within the list.
     */
    @Serializable(with = WsFayeMessageDtoListSerializer::class)
    val events: List<WsFayeMessageDto>,
)
