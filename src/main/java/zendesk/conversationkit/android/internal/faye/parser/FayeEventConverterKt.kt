/*
 * Gives a message DTO's conversation id, or null when that id is absent.
 */
@file:JvmName("FayeEventConverterKt")

package zendesk.conversationkit.android.internal.faye.parser

import zendesk.conversationkit.android.internal.faye.WsFayeMessageDto

internal fun WsFayeMessageDto.getConversationId(): String? = conversation.id
