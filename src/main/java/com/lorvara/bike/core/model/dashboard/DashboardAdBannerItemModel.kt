/*
 * Serializable ad banner item holding a single wrapped display flag.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardAdBannerItemModel(
    val display: DashboardWire<Boolean>,
) : Serializable
