/*
 * Pairs one fetched page of messages with the response's reported total.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.data

import com.lorvara.bike.core.model.messagelist.MessageListItem

data class VNMessageListResult(
    val messages: List<MessageListItem>,
    val total: Int
)
