package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.data

import com.lorvara.bike.core.model.messagelist.MessageListItem

/**
 * A page of messages together with the total message count.
 */
data class MessageListResult(
    val messages: List<MessageListItem>,
    val total: Int
)
