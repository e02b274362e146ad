/*
 * Gson reads this reply with a string status, and the two checks compare it against different
 * literal values, one for creation and one for payment.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FpsWapResponseModel(

    @Expose
    @SerializedName("status") val status: String? = null,

    @Expose
    @SerializedName("msg") val msg: String? = null,

    @Expose
    @SerializedName("curtime") val currentTime: Long = 0,

    @Expose
    @SerializedName("method") val method: String? = null,

    @Expose
    @SerializedName("qr_code_link") val qrCodeLink: String? = null,    //支付二维码跳转链接

    @Expose
    @SerializedName("bill_id") val billId: Int = 0,

    @Expose
    @SerializedName("id") val id: String? = null,

    ) : Serializable {

    /**
     * Compares with the string "1", so a null status or "01" fails; billId is not checked here.
     */
    fun isCreateSuccess() : Boolean {
        return status == "1" && !qrCodeLink.isNullOrBlank()
    }

    /**
     * The match is case-sensitive, so "paid" gives false.
     */
    fun isPaid() : Boolean {
        return status == "PAID"
    }

}
