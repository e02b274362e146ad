/*
 * Domain-side copy of a payment intent creation response that the app can check for success
 * without touching the Gson wire model.
 */
package com.lorvara.bike.core.model.payment

import java.io.Serializable

/**
 * 支付意图响应的领域投影对象
 */
data class PaymentIntentProjection(
    val status: Int = 0,
    val msg: String? = null,
    val method: String? = null,
    val error: PaymentIntentErrorModel? = null,
    val billId: Int? = null,
    val data: PaymentIntentDataProjection? = null
) : Serializable {
    
    /**
     * 判断支付意图创建是否成功
     */
    fun isPaymentSuccess(): Boolean {
        // Success needs status 1 and a positive bill id, and a missing bill id counts as 0, so
        // status 1 with a null billId gives false.
        return status == 1 && (billId ?: 0) > 0
    }
}
