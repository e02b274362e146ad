/*
 * Keeps the hourly weather response's data value as an unparsed Gson tree, which is null when
 * absent.
 */
package com.lorvara.bike.core.network.model

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HkWeatherHourlyResponse(
    @Expose
    @SerializedName("data")
    val data: JsonElement? = null
)
