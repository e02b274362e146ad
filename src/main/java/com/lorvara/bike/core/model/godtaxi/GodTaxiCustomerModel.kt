/*
 * Holds customer id and client secret parsed by Gson, each defaulting to an empty string.
 */
package com.lorvara.bike.core.model.godtaxi

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GodTaxiCustomerModel(
    @SerializedName("customer_id") @Expose var customerId: String = "",
    @SerializedName("client_secret") @Expose var clientSecret: String = "",
) : Serializable
