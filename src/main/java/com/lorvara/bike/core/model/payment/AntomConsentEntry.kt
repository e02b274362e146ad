/*
 * Holds Gson-mapped consent flags, and each flag falls back to false when the JSON omits it.
 */
package com.lorvara.bike.core.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AntomConsentEntry(
    @Expose @SerializedName("consent") val consent: Boolean = false,
    @Expose @SerializedName("is_default") val isDefault: Boolean = false
) : Serializable
