/*
 * Holds a Gson-mapped reply giving a status string and whether more than one bike is involved.
 */
package com.lorvara.bike.core.model.scan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckMultiRideModel(
    @Expose
    @SerializedName("status")
    val status: String? = null,

    @Expose
    @SerializedName("more_than_one_bike")
    val moreThanOneBike: Boolean = false
)
