/*
 * Maps a JSON response with a status, QR code link, charge id and nested PaymeSchemaModel data
 * into a serializable object whose only logic is the success check.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymeWapCreateResponseModel(
    @Expose @SerializedName("status") val status: Int = 0,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("curtime") val currentTime: Long = 0L,
    @Expose @SerializedName("method") val method: String? = null,
    @Expose @SerializedName("qr_code_link") val qrCodeLink: String? = null,
    @Expose @SerializedName("payMe_charge_id") val chargeId: Int = 0,
    @Expose @SerializedName("data") val data: PaymeSchemaModel? = null,
) : Serializable {
    /**
     * Success needs both status 1 and a non-blank QR code link, so status 1 with a null, empty or
     * whitespace-only link still returns false.
     */
    fun isCreateSuccess(): Boolean {
        return status == 1 && !qrCodeLink.isNullOrBlank()
    }
}
