/*
 * Describes one dashboard media asset; every field is nullable, so any of them may be missing.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

data class DashboardMediaModel(
    val id: String?,
    val type: String?,
    val url: String?,
    val thumbnail: String?,
    val video: String?,
    val caption: String?,
    val color: String?,
    val width: Int?,
    val height: Int?,
) : Serializable
