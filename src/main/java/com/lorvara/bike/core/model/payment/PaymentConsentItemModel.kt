/*
 * Holds a single Gson-mapped payment consent, linking its id and status to a customer and a
 * payment method.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentConsentItemModel(
    @Expose @SerializedName("id") val id: String? = null,
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("customer_id") val customerId: String? = null,
    @Expose @SerializedName("payment_method") val paymentMethod: PaymentConsentPaymentMethodModel? = null
) : Serializable {
    /**
     * The match ignores case, so "verified" also passes, while a null status gives false.
     */
    val isVerified: Boolean
        get() = status.equals("VERIFIED", ignoreCase = true)
}
