/*
 * Wraps a JSON response whose "data" array holds InfoPointDetail entries.
 */
package com.lorvara.bike.core.model.map

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InfoPointModel(
    @Expose
    @SerializedName("data")
    val data: List<InfoPointDetail> = emptyList()
)
