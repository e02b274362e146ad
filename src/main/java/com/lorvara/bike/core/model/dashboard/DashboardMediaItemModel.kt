/*
 * Holds one dashboard entry: a required link, plus an optional single media and an optional media
 * list.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardMediaItemModel(
    val id: String?,
    val link: DashboardLinkModel,
    val media: DashboardMediaModel?,
    val medias: List<DashboardMediaModel>?,
    val sort: String?,
) : Serializable
