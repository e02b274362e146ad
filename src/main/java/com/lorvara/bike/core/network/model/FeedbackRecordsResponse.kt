/*
 * Wraps a feedback-record list response parsed by Gson, with status, message and an optional
 * total.
 */
package com.lorvara.bike.core.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.FeedbackRecord
import java.io.Serializable

data class FeedbackRecordsResponse(
    @Expose
    @SerializedName("status")
    val status: Int,
    
    @Expose
    @SerializedName("msg")
    val msg: String?,
    
    @Expose
    @SerializedName("method")
    val method: String?,
    
    @Expose
    @SerializedName("data")
    val data: List<FeedbackRecord>?,
    
    @Expose
    @SerializedName("total")
    val total: Int?
) : Serializable {
    
    /**
     * Returns data, or an empty list when the data key was absent or null, so callers skip null
     * checks.
     */
    fun toFeedbackRecords(): List<FeedbackRecord> {
        return data ?: emptyList()
    }
}
