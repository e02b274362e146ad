/*
 * Wraps the activity-center list reply as a state string plus the entries; both are nullable, so
 * callers must handle a missing list.
 */
package com.lorvara.bike.core.model.activitycenter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ActivityCenterListResponse(
    @SerializedName("state")
    @Expose
    val state: String? = null,
    @SerializedName("activelist")
    @Expose
    val activelist: List<ActivityCenterItemModel>? = null,
) : Serializable
