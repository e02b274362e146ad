/*
 * Holds three optional strings read from the parent's "package_details" object, each null when its
 * key is missing; Gson matches them by the snake_case names in @SerializedName.
 */
package com.lorvara.bike.core.model.subscription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionPackageDetailsModel(
    @SerializedName("display_name")
    @Expose
    val displayName: String? = null,

    @SerializedName("description")
    @Expose
    val description: String? = null,

    @SerializedName("detail_link")
    @Expose
    val detailLink: String? = null
) : Serializable
