/*
 * Builds list decoders: one lifts an element serializer into a list serializer, and the other
 * drops null entries from a decoded list.
 */
@file:JvmName("ListSerializerExtKt")

package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

internal fun <T> KSerializer<T>.listSerializer(): KSerializer<List<T>> {
    return ListSerializer(this)
}

internal fun <T> DeserializationStrategy<List<T?>>.ignoreNulls(): DeserializationStrategy<List<T>> {
    return NotNullListDeserializationStrategy(this)
}
