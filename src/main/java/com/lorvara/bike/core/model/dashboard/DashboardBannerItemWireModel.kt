/*
 * Serializable banner item used as a plain data holder, where every field except the wrapped
 * requireLogin flag may be null.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardBannerItemWireModel(
    val id: String?,
    val action: String?,
    val label: String?,
    val params: DashboardLinkParamsModel?,
    val requireLogin: DashboardWire<Boolean>,
    val media: DashboardMediaModel?,
    val sort: String?,
) : Serializable
