package com.lorvara.bike.core.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * options and packages stay raw Gson trees (maps, lists, strings, numbers as Double) and are null
 * when absent.
 */
data class RechargeSchemaData(
    @Expose
    @SerializedName("options")
    val options: Any? = null,
    
    @Expose
    @SerializedName("packages")
    val packages: Any? = null
) : Serializable
