/*
 * Holds the brand and last4 strings from the parent's "payment_method_details" object, each left
 * null when its key is absent.
 */
package com.lorvara.bike.core.model.subscription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionPaymentMethodDetailsModel(
    @SerializedName("brand")
    @Expose
    val brand: String? = null,

    @SerializedName("last4")
    @Expose
    val last4: String? = null
) : Serializable
