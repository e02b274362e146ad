/*
 * Maps a JSON result that has a numeric id, a package name, a payment source with its name, and a
 * source id.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SharedRechargePackageResultModel(
        @Expose @SerializedName(value = "id") val id: Int = 0,
        @Expose @SerializedName(value = "package") val packageName: String? = null,
        @Expose @SerializedName(value = "paysrc") val paysrc: String? = null,
        @Expose @SerializedName(value = "paysrc_name") val paysrcName: String? = null,
        @Expose @SerializedName(value = "source_id") val sourceId: String? = null,
) : Serializable {
        /**
         * Only a positive id counts as success, so the default 0 from a missing id, or a negative
         * id, counts as failure.
         */
        fun isSuccess() = id > 0
}
