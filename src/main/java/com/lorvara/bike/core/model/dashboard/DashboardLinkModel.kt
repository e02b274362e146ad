/*
 * Serializable link description combining a nullable action, label and params with a wrapped login
 * flag and a target. Whether its media image is clickable depends on action and params alone,
 * never on requireLogin or target.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardLinkModel(
    val action: String?,
    val label: String?,
    val params: DashboardLinkParamsModel?,
    val requireLogin: DashboardWire<Boolean>,
    val target: DashboardLinkTarget,
) : Serializable {
    /**
     * 只有同時具備 action 與 params 時，媒體圖片才可點擊。
     */
    val isMediaImageClickable: Boolean
        get() = action != null && params != null
}
