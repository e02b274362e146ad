/*
 * Gson-mapped receipt reference with a URL, receipt number and expires_in count, each left null
 * when its JSON field is missing.
 */
package com.lorvara.bike.core.model.receipt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReceiptModel(
    @Expose @SerializedName("url") val url: String? = null,
    @Expose @SerializedName("receipt_number") val receiptNumber: String? = null,
    @Expose @SerializedName("expires_in") val expiresIn: Int? = null
) : Serializable
