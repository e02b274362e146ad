/*
 * Maps a payment request JSON object field by field through Gson names. Every value is kept as a
 * nullable string, including amounts, times and durations, so callers must parse and null-check
 * each one before use. Logos arrive as a nested PaymeBusinessLogoModel.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter defaults to null, so an instance can be built empty or from any subset of fields
 * by name.
 */
data class PaymeSchemaModel(
    @SerializedName("appLink")
    @Expose val appLink: String? = null,
    @SerializedName("appFailCallback")
    @Expose val appFailCallback: String? = null,
    @SerializedName("appSuccessCallback")
    @Expose val appSuccessCallback: String? = null,
    @SerializedName("businessLogos")
    @Expose val businessLogos: PaymeBusinessLogoModel? = null,
    @SerializedName("createdTime")
    @Expose val createdTime: String? = null,
    @SerializedName("currencyCode")
    @Expose val currencyCode: String? = null,
    @SerializedName("effectiveDuration")
    @Expose val effectiveDuration: String? = null,
    @SerializedName("paymentRequestId")
    @Expose val paymentRequestId: String? = null,
    @SerializedName("statusCode")
    @Expose val statusCode: String? = null,
    @SerializedName("statusDescription")
    @Expose val statusDescription: String? = null,
    @SerializedName("totalAmount")
    @Expose val totalAmount: String? = null,
    @SerializedName("webLink")
    @Expose val webLink: String? = null
) : Serializable
