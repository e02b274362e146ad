package zendesk.conversationkit.android.internal.faye.parser

import kotlinx.serialization.KSerializer
import zendesk.conversationkit.android.internal.faye.WsFayeMessageDto

/**
 * Custom serializer for [WsFayeMessageDto] lists that is forgiving of deserialization errors.
 *
 * This serializer ensures that:
 * 1. If the entire list fails to parse, an empty list is returned.
 * 2. If individual items fail to parse, they are skipped (result in null), and then filtered out,
 *    ensuring valid items are still returned.
 */
internal object WsFayeMessageDtoListSerializer : KSerializer<List<WsFayeMessageDto>> by WsFayeMessageDto
    .serializer()
    .parseOrSkipAndReturn({ null })
    .throwOnSerialization()
    .listSerializer()
    .parseOrSkipAndReturn({ emptyList() })
    .ignoreNulls()
    .throwOnSerialization()
