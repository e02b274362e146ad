/*
 * Serializable width and height pair, used as a popup's display ratio.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardRatioModel(
    val width: Int,
    val height: Int,
) : Serializable
