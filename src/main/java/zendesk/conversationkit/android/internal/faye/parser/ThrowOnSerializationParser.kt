/*
 * Lets a decode-only strategy serve as a KSerializer: descriptor and decoding are delegated to it,
 * while encoding always throws NotImplementedError.
 */
package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder

internal class ThrowOnSerializationParser<T>(
    base: DeserializationStrategy<T>,
) : KSerializer<T>, DeserializationStrategy<T> by base {
    override fun serialize(encoder: Encoder, value: T) {
        throw NotImplementedError("Serialization is not supported for this parser")
    }
}
