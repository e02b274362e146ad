/*
 * Gson maps the JSON reply onto these fields, using the defaults for absent keys, and both checks
 * below read the same status flag.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlipayCnWapResponseModel(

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
    @SerializedName("bill_id") val billId: Int? = null,

    ) : Serializable {

    /**
     * True only for status 1 with a non-blank link, e.g. status 1 with a link of spaces gives
     * false.
     */
    fun isCreateLaunchable() : Boolean {
        return status == 1 && !qrCodeLink.isNullOrBlank()
    }

    /**
     * The link is ignored here, so any status-1 reply counts as paid.
     */
    val isPaid: Boolean get() {
        return status == 1
    }

}
