/*
 * Maps WsFayeMessageType to and from its string value for kotlinx.serialization, writing null as
 * an explicit null.
 */
package zendesk.conversationkit.android.internal.faye

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object WsFayeMessageTypeSerializer : KSerializer<WsFayeMessageType?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("WsFayeMessageType", PrimitiveKind.STRING)

    // Unrecognized values fall back to UNKNOWN.
    override fun deserialize(decoder: Decoder): WsFayeMessageType {
        val value = decoder.decodeString()
        // The first entry whose value equals the decoded string wins, so entries sharing a value
        // make later ones unreachable.
        return WsFayeMessageType.entries.firstOrNull { it.value == value } ?: WsFayeMessageType.UNKNOWN
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: WsFayeMessageType?) {
        // encodeNull is experimental API, hence the opt-in above.
        if (value == null) {
            encoder.encodeNull()
            return
        }
        encoder.encodeString(value.value)
    }
}
