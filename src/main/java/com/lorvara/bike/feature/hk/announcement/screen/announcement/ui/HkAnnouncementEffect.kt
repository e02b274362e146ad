package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui

/**
 * 永久公告的 UI 副作用（一次性事件）
 *
 * - [ShowError] → 提示错误文案
 * - [Unauthorized] → 会话失效（HTTP 401）
 * - [Finish] → 流程结束，UI 关闭页面
 */
sealed interface HkAnnouncementEffect {

    /**
     * 提示错误文案
     *
     * @param message 错误文案，可为 null
     * @param showLoadingFailedToast 是否同时弹"加载失败"toast
     */
    data class ShowError(val message: String?, val showLoadingFailedToast: Boolean) : HkAnnouncementEffect

    /** 401，会话失效 */
    data object Unauthorized : HkAnnouncementEffect

    /** 流程完成，UI 调 `finish()` */
    data object Finish : HkAnnouncementEffect
}
