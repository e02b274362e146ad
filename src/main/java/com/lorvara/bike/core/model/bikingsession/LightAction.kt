/*
 * Light control commands, which Gson reads and writes as the annotated strings, such as "turn_on".
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 燈光控制動作
 */
enum class LightAction {
    @SerializedName("turn_on") TURN_ON,      // 開啟燈光
    @SerializedName("turn_off") TURN_OFF,    // 關閉燈光
    @SerializedName("toggle") TOGGLE         // 切換燈光狀態
}
