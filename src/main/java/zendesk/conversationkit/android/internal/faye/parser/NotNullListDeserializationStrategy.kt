/*
 * Decodes a list through the wrapped strategy and returns it with null items removed, so [a, null,
 * b] becomes [a, b].
 */
package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

internal class NotNullListDeserializationStrategy<T>(
    private val base: DeserializationStrategy<List<T?>>,
) : DeserializationStrategy<List<T>> {
    /**
     * Shares the base descriptor, so the format decodes elements as nullable.
     */
    override val descriptor: SerialDescriptor = base.descriptor

    override fun deserialize(decoder: Decoder): List<T> {
        return base.deserialize(decoder).filterNotNull()
    }
}
