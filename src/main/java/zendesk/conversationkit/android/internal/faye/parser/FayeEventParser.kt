package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.json.Json
import zendesk.conversationkit.android.internal.faye.FayeEvent

/**
 * Parses a Bayeux (Faye) JSON message into a list of [FayeEvent].
 *
 * This class handles deserialization of the Faye envelope and delegates the
 * conversion of specific messages to [FayeEventConverter].
 *
 * This class is stateless and thread-safe.
 */
internal class FayeEventParser(
    private val json: Json,
    private val converter: FayeEventConverter,
) {
    /**
     * Any exception, such as malformed envelope JSON, yields an empty list instead of propagating,
     * so one bad payload drops all its events.
     */
    fun parseEvents(message: String): List<FayeEvent> = try {
        json.serializersModule
        json.decodeFromString(
            deserializer = WsFayeEnvelopeDto.serializer(),
            string = message,
        )
            .events
            .mapNotNull(converter::convert)
    } catch (e: Exception) {
        emptyList()
    }
}
