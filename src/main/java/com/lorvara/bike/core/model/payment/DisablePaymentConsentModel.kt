/*
 * Holds a Gson-mapped consent id and status, and both stay null when the JSON omits them.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DisablePaymentConsentModel(
    @Expose @SerializedName("id") val id: String? = null,
    @Expose @SerializedName("status") val status: String? = null
) : Serializable
