package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * FUN Host 信息。
 */
data class FunHostModel(
    @Expose
    @SerializedName("id")
    val id: Int? = null,

    @Expose
    @SerializedName("name")
    val name: String? = null,

    @Expose
    @SerializedName("avatar")
    val avatar: String? = null,

    @Expose
    @SerializedName("brief")
    val brief: String? = null
) : Serializable
