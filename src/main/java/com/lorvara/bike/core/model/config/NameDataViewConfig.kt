/*
 * Pairs a name with a free-form data payload and lets callers view that payload as a Gson JSON
 * object.
 */
package com.lorvara.bike.core.model.config

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NameDataViewConfig(
    @Expose
    @SerializedName("name")
    val name: String = "",
    @Expose
    @SerializedName("data")
    val data: Any? = null
) {
    fun getDataAsJsonObject(): JsonObject? {
        return data?.let {
            val jsonElement = Gson().toJsonTree(it)
            // Payloads that serialize to arrays or primitives give null here.
            if (jsonElement is JsonObject) jsonElement else null
        }
    }
}
