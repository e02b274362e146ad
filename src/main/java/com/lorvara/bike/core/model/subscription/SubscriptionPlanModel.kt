/*
 * Reads amount, interval and interval_count from the parent's "plan" object as nullable Double and
 * Int, so a missing key yields null rather than zero.
 */
package com.lorvara.bike.core.model.subscription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionPlanModel(
    @SerializedName("amount")
    @Expose
    val amount: Double? = null,

    @SerializedName("interval")
    @Expose
    val interval: String? = null,

    @SerializedName("interval_count")
    @Expose
    val intervalCount: Int? = null
) : Serializable
