/*
 * Gson-mapped response envelope with a status code, message, server time and method name around a
 * ride record list; data stays null, not empty, when the JSON omits it.
 */
package com.lorvara.bike.core.model.rental

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BikingRecordResponse(
    @Expose @SerializedName("status") val status: Int = 0,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("curtime") val curtime: Long? = null,
    @Expose @SerializedName("method") val method: String? = null,
    @Expose @SerializedName("data") val data: List<BikingRecordItemModel>? = null
) : Serializable
