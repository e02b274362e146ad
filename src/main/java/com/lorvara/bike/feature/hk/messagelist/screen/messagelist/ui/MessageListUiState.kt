package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui

import com.lorvara.bike.core.model.messagelist.MessageListItem

/**
 * Defaults are the state before any load; hasMore starts true so paging stays allowed until a
 * result reaches the total.
 */
data class MessageListUiState(
        /** Full accumulated message list. */
        val messages: List<MessageListItem> = emptyList(),

        /** True while the initial load or a load-more is in progress. */
        val isLoading: Boolean = false,

        /** True while a refresh is in progress. */
        val isRefreshing: Boolean = false,

        /** True when more items can be loaded from the server. */
        val hasMore: Boolean = true,

        /** One-shot load-failure resource id; cleared by consumeError. */
        val errorResId: Int? = null
)
