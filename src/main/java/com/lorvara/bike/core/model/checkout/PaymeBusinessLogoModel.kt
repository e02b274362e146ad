/*
 * Maps a JSON object of five nullable strings keyed tiny through full; being Serializable lets
 * PaymeSchemaModel, which nests it, serialize as well.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymeBusinessLogoModel(
    @SerializedName("tiny")
    @Expose val tiny: String? = null,
    @SerializedName("small")
    @Expose val small: String? = null,
    @SerializedName("normal")
    @Expose val normal: String? = null,
    @SerializedName("large")
    @Expose val large: String? = null,
    @SerializedName("full")
    @Expose val full: String? = null
) : Serializable
