/*
 * Holds one feedback report as Gson maps it, with helpers that turn raw fields into flags and
 * display dates. The has-helpers treat null and empty strings alike as absent, and the date
 * helpers hand stored timestamps to DateUtils.convertTimeZone.
 */
package com.lorvara.bike.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.utils.DateUtils
import java.io.Serializable

data class FeedbackDetailsModel(
    @SerializedName("bike_code") @Expose val bikeCode: String,
    @SerializedName("wrong_category_description") @Expose val wrongCategoryDescription: String,
    @SerializedName("parts") @Expose val parts: String?,
    @SerializedName("broken") @Expose val broken: String?,
    @SerializedName("is_fix") @Expose val isFix: String?,
    @SerializedName("wrong_info") @Expose val wrongInfo: String,
    @SerializedName("lat") @Expose val latitude: Double,
    @SerializedName("lon") @Expose val longitude: Double,
    @SerializedName("created_at") @Expose val createdAt: String,
    @SerializedName("wrong_img") @Expose val wrongImages: List<String>,
    @SerializedName("response") @Expose val response: String?,
    @SerializedName("response_at") @Expose val responseAt: String?
) : Serializable {



    /**
     * Only the exact string "1" counts as fixed; "0", "true" or null give false.
     */
    fun isFixed(): Boolean = isFix == "1"

    fun hasResponse(): Boolean = !response.isNullOrEmpty()

    fun hasParts(): Boolean = !parts.isNullOrEmpty()

    fun hasBroken(): Boolean = !broken.isNullOrEmpty()

    fun hasWrongInfo(): Boolean = wrongInfo.isNotEmpty()

    /**
     * A list holding only empty strings counts as having no images, and an empty list gives false.
     */
    fun hasWrongImages(): Boolean = wrongImages.any { it.isNotEmpty() }

    fun getFormattedReportDate(): String {
       return DateUtils.convertTimeZone(createdAt)
    }

    fun getFormattedResponseDate(): String {
        // A null responseAt yields an empty string without calling the converter.
        return responseAt?.let {
            DateUtils.convertTimeZone(it)
        } ?: ""
    }
}
