/*
 * Carries one booking in data, along with a count, message, status and error block, all mapped by
 * Gson from a booking lookup response; hasErrorPayload reports whether the error block holds any
 * message.
 */
package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 单条 Booking 查询响应。
 */
data class BookingDetailResponse(
    @Expose
    @SerializedName("data")
    val data: BookingModel? = null,

    @Expose
    @SerializedName("total")
    val total: Int? = null,

    @Expose
    @SerializedName("msg")
    val msg: String? = null,

    @Expose
    @SerializedName("errors")
    val errors: FunApiErrorsModel? = null,

    @Expose
    @SerializedName("status")
    val status: Int? = null
) : Serializable {
    /**
     * A null errors block gives false because null == true is false.
     */
    fun hasErrorPayload(): Boolean = errors?.hasPayload() == true
}
