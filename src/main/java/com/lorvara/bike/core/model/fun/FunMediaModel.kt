/*
 * Carries one media entry decoded by Gson from the keys named in each @SerializedName. Every field
 * is nullable and defaults to null, so any key missing from the JSON leaves its field null.
 */
package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so an instance can go through standard Java object serialization; all
 * seven properties are String or Int, which are themselves serializable.
 */
data class FunMediaModel(
    @SerializedName("id")
    @Expose
    val id: Int? = null,

    @SerializedName("type")
    @Expose
    val type: String? = null,

    @SerializedName("url")
    @Expose
    val url: String? = null,

    @SerializedName("thumbnail")
    @Expose
    val thumbnail: String? = null,

    @SerializedName("video")
    @Expose
    val video: String? = null,

    @SerializedName("caption")
    @Expose
    val caption: String? = null,

    @SerializedName("color")
    @Expose
    val color: String? = null,
) : Serializable
