/*
 * Payment details of a shopping order, read by Gson with every field defaulting to null;
 * ShoppingOrderModel.canOpenLegacyDetail requires paymentDate to be non-null.
 */
package com.lorvara.bike.core.model.mart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class ShoppingPaymentModel(
    @Expose @SerializedName("payment_method") val paymentMethod: String? = null,
    @Expose @SerializedName("payment_status") val paymentStatus: String? = null,
    @Expose @SerializedName("payment_amount") val paymentAmount: Double? = null,
    @Expose @SerializedName("payment_date") val paymentDate: Date? = null
) : Serializable
