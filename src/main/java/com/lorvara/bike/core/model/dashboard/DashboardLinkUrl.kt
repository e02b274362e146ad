package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

/**
 * The "url" of a link's params:
 *
 * - [Absent] → 字段不存在
 * - [Text] → 字段是字符串（可为空字符串）
 * - [NotText] → 字段存在但不是字符串，附带其 JSON 类型
 */
sealed interface DashboardLinkUrl : Serializable {
    data object Absent : DashboardLinkUrl
    data class Text(val value: String) : DashboardLinkUrl
    data class NotText(val reason: String) : DashboardLinkUrl
}
