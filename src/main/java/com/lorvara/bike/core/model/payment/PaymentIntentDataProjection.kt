/*
 * Plain payment intent fields without Gson key mappings; amount is a Double, and every value is
 * nullable.
 */
package com.lorvara.bike.core.model.payment

import java.io.Serializable

data class PaymentIntentDataProjection(
    val id: String? = null,
    val clientSecret: String? = null,
    val status: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val customerId: String? = null
) : Serializable
