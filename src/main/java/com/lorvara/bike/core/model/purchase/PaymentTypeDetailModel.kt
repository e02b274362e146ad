/*
 * Describes one provider's entry: whether it is active and its subscription details, each null
 * when its JSON key is missing.
 */
package com.lorvara.bike.core.model.purchase

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentTypeDetailModel(
    @Expose
    @SerializedName("active")
    val active: Boolean? = null,
    @Expose
    @SerializedName("subscription")
    val subscription: SubscriptionDetailModel? = null
) : Serializable
