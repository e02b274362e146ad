/*
 * Immutable snapshot of the chat screen: messages, a loading flag and optional error text.
 */
package com.lorvara.bike.feature.aichatbot.ui

import com.lorvara.bike.core.model.AIChatMessageModel

data class ChatUiState(
    val messages: List<AIChatMessageModel> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
