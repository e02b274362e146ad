package com.lorvara.bike.core.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 应用基础配置信息
 */
data class TradeInfo(
    @Expose @SerializedName("name")                                 val tradeName: String = "",
    @Expose @SerializedName("deposit")                              val depositAccount: String = "",
    @Expose @SerializedName("balance")                              val minimumBalance: String = "",
    @Expose @SerializedName("mode_id")                              val chargingMode: String = "",
    @Expose @SerializedName("fee")                                  val feeUnit: String = "",
    @Expose @SerializedName("check_idcard")                         val checkIsVerification: String = "",
    @Expose @SerializedName("check_admin")                          val checkIsAdmin: String = "",
    @Expose @SerializedName("push_show")                            val isShowSplashPush: String = "",
    @Expose @SerializedName("push_title")                           val splashPushTitle: String = "",
    @Expose @SerializedName("push_img")                             val splashPushImageUrl: String = "",
    @Expose @SerializedName("push_url")                             val splashClickUrl: String = "",
    @Expose @SerializedName("version")                              val version: String = "",
    @Expose @SerializedName("strong_version")                       val forceVersion: String = "",
    @Expose @SerializedName("down_url")                             val downUrl: String = "",
    @Expose @SerializedName("app_email")                            val appEmail: String = "",
    @Expose @SerializedName("app_phone")                            val appPhone: String = "",
    @Expose @SerializedName("card_url")                             val couponListUrl: String = "",
    @Expose @SerializedName("exchange_deposit_to_recharge_amount")  val exchangeDepositToRechargeAmount: String = "",
    @Expose @SerializedName("features")                             val allowedFeatures: AllowedFeatures? = null
) : Serializable
