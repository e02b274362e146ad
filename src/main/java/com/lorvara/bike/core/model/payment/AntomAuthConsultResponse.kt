/*
 * Holds the Gson-mapped reply to an auth consult request, and isOk tells whether the reply
 * succeeded and carries a usable QR code link.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AntomAuthConsultResponse(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("curtime") val curtime: Long = 0,
    @Expose @SerializedName("method") val method: String? = null,
    @Expose @SerializedName("qr_code_link") val qrCodeLink: String? = null,
    @Expose @SerializedName("bill_id") val billId: Long = 0
) : Serializable {
    /**
     * Both checks must pass, so status "1" with a null, empty or blank link still counts as a
     * failure.
     */
    fun isOk(): Boolean = status == "1" && !qrCodeLink.isNullOrBlank()
}
