package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Booking 自定义字段。
 */
data class FunCustomFieldModel(
    @Expose
    @SerializedName("label")
    val label: String? = null,

    @Expose
    @SerializedName("content")
    val content: String? = null
) : Serializable
