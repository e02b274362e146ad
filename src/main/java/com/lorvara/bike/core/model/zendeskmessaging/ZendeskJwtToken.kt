/*
 * Serializable Gson holder for a JWT string; isUsable accepts it only when it contains
 * non-whitespace characters.
 */
package com.lorvara.bike.core.model.zendeskmessaging

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ZendeskJwtToken(
    @Expose @SerializedName("jwt")
    val jwt: String,
) : Serializable {
    fun isUsable(): Boolean = jwt.isNotBlank()
}
