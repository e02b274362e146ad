/*
 * Maps a feedback response via Gson and reduces its state string to a success flag.
 */
package com.lorvara.bike.core.model.userfeedback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VNUserFeedbackResultModel(
    @SerializedName("state")
    @Expose
    val state: String? = null,
): Serializable{
    /**
     * Matching ignores case, and a null state yields false.
     */
    val isSuccess get() = state.equals("success", true) || state.equals("ok", true) || state.equals("1", true)
}
