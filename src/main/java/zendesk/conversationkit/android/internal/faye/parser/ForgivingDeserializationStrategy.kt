/*
 * Wraps a decoding strategy so that malformed input yields a supplied default value instead of
 * failing the whole decode.
 */
package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

internal class ForgivingDeserializationStrategy<T>(
    private val base: DeserializationStrategy<T>,
    private val default: () -> T,
) : DeserializationStrategy<T> {
    override val descriptor: SerialDescriptor
        get() = base.descriptor

    override fun deserialize(decoder: Decoder): T {
        return try {
            base.deserialize(decoder)
        } catch (e: IllegalArgumentException) {
            default()
        }
    }
}
