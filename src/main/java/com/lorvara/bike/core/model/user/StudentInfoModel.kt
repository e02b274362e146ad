/*
 * Carries a school name and an expiry value read by Gson from JSON; both are nullable strings
 * defaulting to null.
 */
package com.lorvara.bike.core.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StudentInfoModel(
    @SerializedName("school_name")
    @Expose
    val schoolName: String? = null,
    @SerializedName("expiry_at")
    @Expose
    val expiryAt: String? = null
) : Serializable
