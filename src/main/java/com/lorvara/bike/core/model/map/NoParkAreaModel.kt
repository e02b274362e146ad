/*
 * Receives the no-park list from the JSON key "list" and exposes it wrapped as NoParkAreaData.
 */
package com.lorvara.bike.core.model.map

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NoParkAreaModel(
    @Expose
    @SerializedName("list")
    val noParkList: List<NoParkAreaDetail> = listOf()
) {
    val data: NoParkAreaData
        get() = NoParkAreaData(noParkList = noParkList)
}
