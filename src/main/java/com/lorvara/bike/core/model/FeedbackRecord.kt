/*
 * Carries one feedback list row as Gson reads it, and renders the row's creation time for display.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.utils.DateUtils
import java.io.Serializable

/**
 * One row of the feedback list (share/api_and/wronglist). The id opens its details.
 */
data class FeedbackRecord(
    @SerializedName("id") @Expose val id: Int = 0,
    @SerializedName("bike_code") @Expose val bikeCode: String = "",
    @SerializedName("wrong_category_description") @Expose val wrongCategoryDescription: String = "",
    @SerializedName("created_at") @Expose val createdAt: String = ""
) : Serializable {

    /**
     * Uses DateUtils.convertTimeZone: createdAt is read as UTC and shown in the device zone as
     * yyyy-MM-dd HH:mm:ss, or an empty string when blank or unparsable.
     */
    fun getFormattedReportDate(): String {
        return DateUtils.convertTimeZone(createdAt)
    }
}
