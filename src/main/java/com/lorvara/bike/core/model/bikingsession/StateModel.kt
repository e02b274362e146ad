/*
 * Wraps a response as a status code, a message and an untyped payload.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All three fields have defaults, so Gson keeps them when JSON omits a key; data is Any?, so it
 * parses into generic maps, lists or primitives.
 */
data class StateModel(
    @Expose @SerializedName("status")
    val status: Int = 0,
    @Expose @SerializedName("msg")
    val msg: String = "",
    @Expose @SerializedName("data")
    val data: Any? = null
) : Serializable
