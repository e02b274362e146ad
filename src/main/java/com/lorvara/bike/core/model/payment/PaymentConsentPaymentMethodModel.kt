/*
 * Wraps the nullable card model read from the JSON key "card"; an absent key leaves it null.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentConsentPaymentMethodModel(
    @Expose
    @SerializedName("card")
    val card: PaymentConsentCardModel? = null
) : Serializable
