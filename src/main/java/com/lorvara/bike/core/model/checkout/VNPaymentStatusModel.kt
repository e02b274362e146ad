/*
 * Maps a Gson payment status reply and treats it as paid only when status equals the success code.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payment status response; paid when `status == "1"`.
 */
data class VNPaymentStatusModel(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("curtime") val curtime: Long = 0L,
    @Expose @SerializedName("method") val method: String? = null,
) : Serializable {

    /**
     * The comparison is exact and case-sensitive, so a null or missing status gives false.
     */
    val isPaid: Boolean get() = status == STATUS_SUCCESS

    companion object {
        const val STATUS_SUCCESS = "1"
    }
}
