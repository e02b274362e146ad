package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Nested `data` object inside [SparkPayWapResponseModel].
 */
data class SparkPayDataModel(
    @Expose @SerializedName("cashier_url") val cashierUrl: String? = null,
) : Serializable
