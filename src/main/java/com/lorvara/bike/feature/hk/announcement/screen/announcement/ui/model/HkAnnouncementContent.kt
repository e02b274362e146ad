package com.lorvara.bike.feature.hk.announcement.screen.announcement.ui.model

/**
 * 公告內容的資料模型。
 *
 * @property id 公告識別碼。
 * @property title 公告標題。
 * @property webLink 公告內容超連結。
 * @property agreeMessage 公告同意訊息。
 */
data class HkAnnouncementContent(
    val id: String?,
    val title: String?,
    val webLink: String,
    val agreeMessage: String?,
) {
    /**
     * Case-sensitive match anywhere in the link: "a.pdf?v=1" counts, "a.PDF" does not.
     */
    val isPdf: Boolean
        get() = webLink.contains(".pdf")
}
