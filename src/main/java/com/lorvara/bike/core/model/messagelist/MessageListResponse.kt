/*
 * Gson envelope wrapping a list of messages with a total, method and last update date.
 */
package com.lorvara.bike.core.model.messagelist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class MessageListResponse(
    @Expose @SerializedName("data") val data: List<MessageListItem>? = null,
    @Expose @SerializedName("total") val total: Int = 0,
    @Expose @SerializedName("method") val method: String? = null,
    @Expose @SerializedName("last_update_date") val lastUpdateDate: Date? = null,
) : Serializable
