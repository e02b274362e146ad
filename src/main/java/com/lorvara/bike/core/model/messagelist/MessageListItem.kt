/*
 * One Gson-deserialized message; helpers map its raw icon string to an enum and decide whether the
 * body is worth showing.
 */
package com.lorvara.bike.core.model.messagelist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class MessageListItem(
    @Expose @SerializedName("header") val header: String? = null,
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("icon_type") val iconType: String? = null,
    @Expose @SerializedName("url") val urlMappings: Map<String, String>? = null,
    @Expose @SerializedName("created_at") val createdAt: Date? = null,
) : Serializable {

    fun resolveIconType(): MessageIconType = MessageIconType.fromValue(iconType)

    /**
     * False when msg is null, blank, or equal to header, so a body repeating its title is hidden.
     */
    fun shouldShowContent(): Boolean = !msg.isNullOrBlank() && msg != header
}
