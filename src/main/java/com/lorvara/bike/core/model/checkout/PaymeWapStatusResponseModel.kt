/*
 * Maps the same JSON fields as PaymeWapCreateResponseModel, except that data is a plain string
 * here instead of a nested model.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymeWapStatusResponseModel(
    @Expose @SerializedName("status") val status: Int = 0,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("curtime") val currentTime: Long = 0L,
    @Expose @SerializedName("method") val method: String? = null,
    @Expose @SerializedName("qr_code_link") val qrCodeLink: String? = null,
    @Expose @SerializedName("payMe_charge_id") val chargeId: Int = 0,
    @Expose @SerializedName("data") val data: String? = null,
) : Serializable {
    /**
     * Any status other than 1 reads as unpaid, including the default 0 that a response without a
     * status field gets.
     */
    val isPaid: Boolean get() = status == 1
}
