/*
 * Gson fills these fields from a JSON payment reply, falling back to the defaults, and the checks
 * below judge creation and payment from them.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlipayHkWapResponseModel(

    @Expose
    @SerializedName("status") val status: Int = 0,

    @Expose
    @SerializedName("msg") val msg: String? = null,

    @Expose
    @SerializedName("curtime") val currentTime: Long = 0,

    @Expose
    @SerializedName("method") val method: String? = null,

    @Expose
    @SerializedName("qr_code_link") val qrCodeLink: String? = null,    //账单二维码跳转链接

    @Expose
    @SerializedName("bill_id") val billId: Int = 0,

    ) : Serializable {

    /**
     * Also needs billId above zero; a missing bill_id keeps the default 0 and fails, e.g. status 1
     * with a link set and billId 0 gives false.
     */
    fun isCreateSuccess() : Boolean {
        return status == 1 && !qrCodeLink.isNullOrBlank() && billId > 0
    }

    fun isPaid() : Boolean {
        return status == 1
    }

}
