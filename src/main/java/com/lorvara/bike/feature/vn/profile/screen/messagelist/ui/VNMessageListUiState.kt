/*
 * Immutable screen state: the ViewModel emits copies, and errorResId stays set until consumeError
 * clears it.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui

import com.lorvara.bike.core.model.messagelist.MessageListItem

data class VNMessageListUiState(
    val messages: List<MessageListItem> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasMore: Boolean = true,
    // 请求失败时对应的提示文案资源，null 表示无错误
    val errorResId: Int? = null
)
