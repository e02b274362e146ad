/*
 * Holds the Gson-mapped card details of a payment consent, and missing expiry fields default to 0
 * rather than null.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentConsentCardModel(
    @Expose @SerializedName("last4") val last4: String? = null,
    @Expose @SerializedName("brand") val brand: String? = null,
    @Expose @SerializedName("expiry_month") val expiryMonth: Int = 0,
    @Expose @SerializedName("expiry_year") val expiryYear: Int = 0
) : Serializable
