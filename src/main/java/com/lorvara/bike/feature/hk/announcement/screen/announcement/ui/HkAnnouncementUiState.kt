package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui

import com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.model.HkAnnouncementContent

/**
 * 永久公告 UI 状态
 *
 * - [content]：由 [HkAnnouncementRepository.loadCurrent] 加载的公告内容；null 表示没有可展示的公告
 * - [isSubmitting]：accept 请求进行中标志，避免重复点击
 * - [pendingEffect]：待 UI 消费的 [HkAnnouncementEffect]
 */
data class HkAnnouncementUiState(
    val content: HkAnnouncementContent? = null,
    val isSubmitting: Boolean = false,
    val pendingEffect: HkAnnouncementEffect? = null
)
