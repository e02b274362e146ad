/*
 * Carries one announcement parsed by Gson: id, title, web link and acceptance text in three
 * language variants, all nullable.
 */
package com.lorvara.bike.core.model.announcement

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AnnouncementModel(
        @SerializedName("id")
        @Expose
    val id: String? = null,
    @SerializedName("title")
        @Expose
    val title: String? = null,
    @SerializedName("web_link")
        @Expose
    val webLink: String? = null,
    @SerializedName("accept_message_zh")
        @Expose
    val acceptMessageZh: String? = null,
    @SerializedName("accept_message_en")
        @Expose
    val acceptMessageEn: String? = null,
    @SerializedName("accept_message_cn")
        @Expose
    val acceptMessageCn: String? = null,
): Serializable
