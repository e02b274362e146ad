/*
 * A name and action string pair read by Gson; InitConfig keeps a list of these as tabs.
 */
package com.lorvara.bike.core.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NameActionViewConfig(
    @Expose @SerializedName("name") val name: String = "",
    @Expose @SerializedName("action") val action: String = "",
)
