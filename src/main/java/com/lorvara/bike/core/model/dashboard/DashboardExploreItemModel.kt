/*
 * Serializable explore entry pairing a link model with an optional icon string.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardExploreItemModel(
    val link: DashboardLinkModel,
    val icon: String?,
) : Serializable
