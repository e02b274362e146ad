/*
 * Adds an extension that turns a decode-only strategy into a full serializer whose encoding half
 * throws.
 */
@file:JvmName("DeserializingParserKt")

package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer

internal fun <T> DeserializationStrategy<T>.throwOnSerialization(): KSerializer<T> {
    return ThrowOnSerializationParser(this)
}
