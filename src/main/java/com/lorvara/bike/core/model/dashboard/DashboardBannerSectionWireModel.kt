/*
 * Serializable banner section grouping item models with a ratio, a wrapped autoplay flag and a
 * wrapped total.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardBannerSectionWireModel(
    val autoplay: DashboardWire<Boolean>,
    val ratio: DashboardRatioModel,
    val items: List<DashboardBannerItemWireModel>,
    val total: DashboardWire<Int>,
) : Serializable
