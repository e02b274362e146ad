/*
 * Holds one taxi order decoded from JSON, with the fees nested in GodTaxiPriceModel; its string
 * `status` and `paymentStatus` are read by the GodTaxiOrderStatus checks.
 */
package com.lorvara.bike.core.model.godtaxi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and a key missing from
 * the JSON keeps its default.
 */
data class GodTaxiOrderModel(
    @Expose @SerializedName("order_id") var orderId: String = "",
    @Expose @SerializedName("price") var price: GodTaxiPriceModel? = null,
    @Expose @SerializedName("payment_type") var paymentType: String? = null,
    @Expose @SerializedName("payment_methods") var paymentMethods: List<String> = emptyList(),
    @Expose @SerializedName("status") var status: String? = null,
    // Payment-settlement status, kept apart from the ride `status`
    @Expose @SerializedName("payment_status") var paymentStatus: String? = null,
    @Expose @SerializedName("authorized_amount") var authorizedAmount: String? = null,
    @Expose @SerializedName("captured_amount") var capturedAmount: String? = null,
    @Expose @SerializedName("payment_intent_id") var paymentIntentId: String? = null,
    @Expose @SerializedName("updated_at") var updatedAt: String? = null
) : Serializable
