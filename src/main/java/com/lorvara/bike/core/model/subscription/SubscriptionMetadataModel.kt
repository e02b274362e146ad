/*
 * Gson maps the JSON key "package" onto packageName through @SerializedName, since package is a
 * Kotlin keyword; null when absent.
 */
package com.lorvara.bike.core.model.subscription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptionMetadataModel(
    @SerializedName("package")
    @Expose
    val packageName: String? = null
) : Serializable
