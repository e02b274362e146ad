/*
 * Decodes a payment intent response with Gson, mapping each snake_case JSON key to a nullable
 * field.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * customerPaymentMethods and customerPaymentConsents are kept as raw JsonElement trees, so their
 * shape is not fixed here and callers must parse them; amount is read as a Double, and any absent
 * key leaves its field null.
 */
data class PaymentIntentModel(
    @Expose
    @SerializedName("id")
    val id: String? = null,
    @Expose
    @SerializedName("client_secret")
    val clientSecret: String? = null,
    @Expose
    @SerializedName("status")
    val status: String? = null,
    @Expose
    @SerializedName("amount")
    val amount: Double? = null,
    @Expose
    @SerializedName("currency")
    val currency: String? = null,
    @Expose
    @SerializedName("customer_id")
    val customerId: String? = null,
    @Expose
    @SerializedName("customer_payment_methods")
    val customerPaymentMethods: JsonElement? = null,
    @Expose
    @SerializedName("customer_payment_consents")
    val customerPaymentConsents: JsonElement? = null
) : Serializable
