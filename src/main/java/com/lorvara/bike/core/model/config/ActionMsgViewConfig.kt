/*
 * Holds a message text and an action string from JSON, each defaulting to an empty string.
 */
package com.lorvara.bike.core.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActionMsgViewConfig(
    @Expose @SerializedName("msg") val msg: String = "",
    @Expose @SerializedName("action") val action: String = ""
) : Serializable
