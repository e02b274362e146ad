/*
 * Carries the single "subscription" string read from the parent's "items" object, null when that
 * key is missing.
 */
package com.lorvara.bike.core.model.subscription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionItemsModel(
    @SerializedName("subscription")
    @Expose
    val subscription: String? = null
) : Serializable
