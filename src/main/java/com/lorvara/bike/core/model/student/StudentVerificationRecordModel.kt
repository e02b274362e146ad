package com.lorvara.bike.core.model.student

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 单条学生验证记录
 */
data class StudentVerificationRecordModel(
    @SerializedName("email") @Expose val email: String? = null,
    @SerializedName("expiry_at") @Expose val expiryAt: String? = null,
    @SerializedName("school_name") @Expose val schoolName: String? = null,
    @SerializedName("created_at") @Expose val createdAt: String? = null
) : Serializable
