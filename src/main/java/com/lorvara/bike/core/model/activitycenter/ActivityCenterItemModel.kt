/*
 * Gson maps one activity-center entry into this serializable model; every field is nullable and
 * stays null when its JSON key is absent.
 */
package com.lorvara.bike.core.model.activitycenter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ActivityCenterItemModel(
    @SerializedName("action")
    @Expose
    val action: String? = null,

    @SerializedName("img")
    @Expose
    val image: String? = null,

    @SerializedName("url")
    @Expose
    val targetUrl: String? = null,

    @SerializedName("params")
    @Expose
    val params: Map<String, String>? = null
) : Serializable {

    /**
     * True only for an exact, case-sensitive match, so a null action gives false.
     */
    fun isLocoWalletAction(): Boolean {
        return action == "locowallet"
    }
}
