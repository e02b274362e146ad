/*
 * Reads the same JSON fields as SharedRechargePackageResultModel but exposes source_id as
 * subscriptionId.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SharedSchemeSubscriptionResultModel(
    @Expose @SerializedName("id") val id: Int = 0,
    @Expose @SerializedName("package") val packageName: String? = null,
    @Expose @SerializedName("paysrc") val paysrc: String? = null,
    @Expose @SerializedName("paysrc_name") val paysrcName: String? = null,
    @Expose @SerializedName("source_id") val subscriptionId: String? = null,
) : Serializable {
    /**
     * As in the recharge result, only an id above 0 counts as success, so an absent id fails.
     */
    fun isSuccess() = id > 0
}
