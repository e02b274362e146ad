/*
 * Wraps one integer code read from JSON, which defaults to 0 when the field is missing.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SharedCheckBeforeChargeResultModel(
        @Expose @SerializedName(value = "code") val code: Int = 0,
) : Serializable
