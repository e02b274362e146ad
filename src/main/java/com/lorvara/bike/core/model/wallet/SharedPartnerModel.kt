/*
 * Describes a partner by numeric id, name and client key as Gson maps them; id falls back to 0
 * when absent.
 */
package com.lorvara.bike.core.model.wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SharedPartnerModel(
    @SerializedName("id")
    @Expose
    val id: Int = 0,

    @SerializedName("name")
    @Expose
    val name: String? = null,

    @SerializedName("client_key")
    @Expose
    val clientKey: String? = null,
) : Serializable
