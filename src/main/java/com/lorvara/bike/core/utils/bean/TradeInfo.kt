/*
 * Holds a merchant's settings as received in JSON and parsed by Gson, which matches each key named
 * in @SerializedName to the property beside it, so properties can be renamed without changing the
 * wire format. Every value stays a string, including fees, amounts, version numbers and yes/no
 * flags, so any numeric or boolean reading is left to the code that uses them.
 */
package com.lorvara.bike.core.utils.bean

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, which
 * Gson can use. A key missing from the JSON then leaves its property null instead of failing the
 * parse. The properties are var, so they can be changed after parsing.
 */
data class TradeInfo(
    /*1.商家名*/
    @SerializedName("name") var tradeName: String? = null,
    /*2.押金*/
    @SerializedName("deposit") var depositAccount: String? = null,
    /*3.最低余额*/
    @SerializedName("balance") var minimumBalance: String? = null,
    /*4.计费模式*/
    @SerializedName("mode_id") var chargingMode: String? = null,
    /*5.单位费用*/
    @SerializedName("fee") var feeUnit: String? = null,
    /*6.是否需要身份证认证*/
    @SerializedName("check_idcard") var checkIsVerification: String? = null,
    /*7.是否检查管理员*/
    @SerializedName("check_admin") var checkIsAdmin: String? = null,
    /*8.是否显示开屏推送*/
    @SerializedName("push_show") var isShowSplashPush: String? = null,
    /*9.推送标题*/
    @SerializedName("push_title") var splashPushTitle: String? = null,
    /*10.开屏推送图片地址*/
    @SerializedName("push_img") var splashPushImageUrl: String? = null,
    /*11.开屏推送点击地址*/
    @SerializedName("push_url") var splashClickUrl: String? = null,
    /*12.版本号*/
    @SerializedName("version") var version: String? = null,
    /*13.强制更新的版本号*/
    @SerializedName("strong_version") var forceVersion: String? = null,
    /*14.下载地址*/
    @SerializedName("down_url") var downUrl: String? = null,
    /*15.app 邮箱*/
    @SerializedName("app_email") var appEmail: String? = null,
    /*16.app 电话*/
    @SerializedName("app_phone") var appPhone: String? = null,
    /*17.优惠券列表地址*/
    @SerializedName("card_url") var couponListUrl: String? = null,
    /*18.兑换押金到充电余额*/
    @SerializedName("exchange_deposit_to_recharge_amount") var exchangeDepositToRechargeAmount: String? = null,
    /*19.配置字段*/
    @SerializedName("features") var allowedFeatures: AllowedFeaturesBean? = null
)
