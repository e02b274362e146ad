/*
 * Serializable link parameters holding a URL value, an external-web flag and a string map.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardLinkParamsModel(
    val url: DashboardLinkUrl,
    val externalWeb: Boolean,
    val signParams: Map<String, String>,
) : Serializable
