/*
 * Gson maps a payment reply carrying a redirect URL and a separate payment_status text; creation
 * and payment checks both require status 1 and then each inspect a different field.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HeroPlusWapResponseModel(

    @Expose
    @SerializedName("status") val status: Int = 0,

    @Expose
    @SerializedName("msg") val msg: String? = null,

    @Expose
    @SerializedName("curtime") val currentTime: Long = 0,

    @Expose
    @SerializedName("method") val method: String? = null,

    @Expose
    @SerializedName("qr_code_url") val qrCodeUrl: String? = null,

    @Expose
    @SerializedName("redirect_url") val redirectUrl: String? = null,    //支付跳转链接

    @Expose
    @SerializedName("bill_id") val billId: Int = 0,

    @Expose
    @SerializedName("payment_status") val paymentStatus: String? = null,
    /*
        completed  交易成功
         */

    ) : Serializable {

    /**
     * Requires redirectUrl, not qrCodeUrl, to be non-blank.
     */
    fun isCreateSuccess() : Boolean {
        return status == 1 && !redirectUrl.isNullOrBlank()
    }

    /**
     * Matching ignores case, so status 1 with "COMPLETED" passes while "complete" fails.
     */
    fun isPaid() : Boolean {
        return status == 1 && !paymentStatus.isNullOrBlank() && paymentStatus.equals("completed", true)
    }

}
