/*
 * Gson maps an error response onto this nullable structure: an optional message plus a nested
 * group of error lists.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BikeInfoAdminErrorModel(
    @Expose @SerializedName("msg") val msg: String? = null,
    @Expose @SerializedName("errors") val errors: Errors? = null
) {
    /**
     * Either list stays null when its JSON key is missing.
     */
    data class Errors(
        @Expose @SerializedName("general") val general: List<String>? = null,
        @Expose @SerializedName("field") val field: List<String>? = null
    )
}
