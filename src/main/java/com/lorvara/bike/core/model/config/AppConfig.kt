package com.lorvara.bike.core.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.user.User
import java.io.Serializable
import java.util.Date

/**
 * App Config class, holding the user, trade, ride status and app context data.
 */
data class AppConfig(
    @Expose @SerializedName("user") val user: User? = null,
    @Expose @SerializedName("trade") val tradeInfo: TradeInfo? = null,
    @Expose @SerializedName("ride_status") val rideStatus: String = "",
    @Expose @SerializedName("scan_btn") val scanButtonConfig: ActionMsgViewConfig? = null,
    @Expose @SerializedName("notifications") val notificationsConfig: List<ActionMsgViewConfig> = listOf(),
    @Expose @SerializedName("last_user_message_at") val lastUserMessageAt: Date? = null,
    @Expose @SerializedName("data") val data: AppConfigData? = null,
    @Expose @SerializedName("recharge") val recharge: RechargeRequirement? = null
) : Serializable
