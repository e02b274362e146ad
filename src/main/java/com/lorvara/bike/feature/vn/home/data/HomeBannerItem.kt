/*
 * Converts a dashboard wire banner item into a serializable home banner, returning null when its
 * media or media url is missing or empty; action, label, params and requireLogin are copied across
 * as they are.
 */
package com.lorvara.bike.feature.vn.home.data

import com.lorvara.bike.core.model.dashboard.DashboardBannerItemWireModel
import com.lorvara.bike.core.model.dashboard.DashboardLinkParamsModel
import com.lorvara.bike.core.model.dashboard.DashboardWire
import java.io.Serializable

data class HomeBannerItem(
    val imageUrl: String,
    val action: String?,
    val label: String?,
    val params: DashboardLinkParamsModel?,
    val requireLogin: DashboardWire<Boolean>,
) : Serializable {
    companion object {
        fun from(item: DashboardBannerItemWireModel): HomeBannerItem? {
            val url = item.media?.url ?: return null  // no banner without an image url
            // An empty url is rejected as well, so any non-null result has a non-empty imageUrl.
            if (url.isEmpty()) return null
            return HomeBannerItem(
                imageUrl = url,
                action = item.action,
                label = item.label,
                params = item.params,
                requireLogin = item.requireLogin,
            )
        }
    }
}
