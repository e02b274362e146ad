/*
 * Offers a chainable way to wrap a strategy so decoding errors yield the lazily built default
 * value.
 */
@file:JvmName("ForgivingDeserializationStrategyKt")

package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.DeserializationStrategy

internal fun <T> DeserializationStrategy<T>.parseOrSkipAndReturn(default: () -> T): DeserializationStrategy<T> {
    return ForgivingDeserializationStrategy(this, default)
}
