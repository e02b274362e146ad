/*
 * Carries a list of bookings along with a count, message, status and error block mapped by Gson;
 * hasErrorPayload reports whether that block holds any message.
 */
package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Booking 列表响应。
 */
data class BookingListResponse(
    @Expose
    @SerializedName("data")
    val data: List<BookingModel>? = null,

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
     * An errors object whose general and field lists are both null or empty also gives false.
     */
    fun hasErrorPayload(): Boolean = errors?.hasPayload() == true
}
