/*
 * Holds the general and field error message lists; the booking responses call hasPayload to test
 * for errors.
 */
package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * FUN 系列接口通用错误结构。
 */
data class FunApiErrorsModel(
    @Expose
    @SerializedName("general")
    val general: List<String>? = null,

    @Expose
    @SerializedName("field")
    val field: List<String>? = null
) : Serializable {
    /**
     * One message in either list is enough.
     */
    fun hasPayload(): Boolean = !general.isNullOrEmpty() || !field.isNullOrEmpty()
}
