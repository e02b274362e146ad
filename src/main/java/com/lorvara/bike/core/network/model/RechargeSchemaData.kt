package com.lorvara.bike.core.network.model

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * options and packages stay raw JsonElement trees and are null when absent.
 */
data class RechargeSchemaData(
    @Expose
    @SerializedName("options")
    val options: JsonElement? = null,
    
    @Expose
    @SerializedName("packages")
    val packages: JsonElement? = null
) : Serializable
