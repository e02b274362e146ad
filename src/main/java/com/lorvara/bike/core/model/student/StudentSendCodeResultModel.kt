package com.lorvara.bike.core.model.student

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 学生验证码发送结果
 */
data class StudentSendCodeResultModel(
    @SerializedName("success") @Expose val success: Boolean? = null,
    @SerializedName("refId") @Expose val refId: String? = null,
    @SerializedName("provider") @Expose val provider: String? = null
) : Serializable
