/*
 * Gson-mapped holder for a subscription's active flag, which stays null when the JSON omits it.
 */
package com.lorvara.bike.core.model.purchase

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionDetailModel(
    @Expose @SerializedName("active") val active: Boolean? = null
) : Serializable
