/*
 * Lists the three alert severity levels, each mapped by Gson to a lowercase JSON string.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 模型：車輛警告類型
 */
enum class AlertType {
    @SerializedName("info") INFO,
    @SerializedName("warning") WARNING,
    @SerializedName("error") ERROR
}
