/*
 * Gson model of the payment intent creation response, where @SerializedName maps the JSON keys,
 * with bill_id becoming billId.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 支付意图创建响应模型
 */
data class PaymentIntentResponse(
    @Expose
    @SerializedName("status")
    val status: Int = 0,

    @Expose
    @SerializedName("msg")
    val msg: String? = null,

    @Expose
    @SerializedName("method")
    val method: String? = null,

    @Expose
    @SerializedName("error")
    val error: PaymentIntentErrorModel? = null,

    @Expose
    @SerializedName("data")
    val data: PaymentIntentModel? = null,

    @Expose
    @SerializedName("bill_id")
    val billId: Int? = null
) : Serializable {
    
    /**
     * 判断支付意图创建是否成功
     */
    fun isPaymentSuccess(): Boolean {
        // For example, status 1 with bill_id 42 returns true, while status 1 with bill_id 0 or
        // absent returns false.
        return status == 1 && (billId ?: 0) > 0
    }
}
