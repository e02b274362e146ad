/*
 * Holds a Gson-decoded payment consent as nullable strings and reports whether the fields that
 * card binding requires are present.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentConsentModel(
    @Expose
    @SerializedName("client_secret")
    val clientSecret: String? = null,
    @Expose
    @SerializedName("payment_intent_id")
    val paymentIntentId: String? = null,
    @Expose
    @SerializedName("status")
    val status: String? = null,
    @Expose
    @SerializedName("customer_id")
    val customerId: String? = null,
    @Expose
    @SerializedName("amount")
    val amount: String? = null,
    @Expose
    @SerializedName("currency")
    val currency: String? = null
) : Serializable {

    /**
     * Both clientSecret and customerId must be non-null and contain a non-whitespace character; an
     * empty or blank value fails, and the other fields are not checked.
     */
    fun hasRequiredCardBindingFields(): Boolean {
        return !clientSecret.isNullOrBlank() && !customerId.isNullOrBlank()
    }
}
