/*
 * Serializable popup settings and media list, each field wrapped in DashboardWire; the ratio field
 * carries a DashboardRatioModel width and height.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardPopupModel(
    val autoplay: DashboardWire<Boolean>,
    val ratio: DashboardWire<DashboardRatioModel>,
    val displayDay: DashboardWire<Int>,
    val displayTimestamp: DashboardWire<String>,
    val data: DashboardWire<List<DashboardMediaItemModel>>,
) : Serializable
