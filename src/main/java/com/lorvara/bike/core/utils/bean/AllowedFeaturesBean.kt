/*
 * Holds server-side feature switches that Gson reads from JSON, one Boolean per snake_case key
 * named in each @SerializedName. Because every constructor parameter has a default, Kotlin
 * generates a no-argument constructor, so a key missing from the JSON leaves its flag at false.
 * The one exception is feedbackAiChatbot, which is nullable and stays null, so "not sent" can be
 * told apart from an explicit false. Two computed properties combine the payment flags for
 * callers.
 */
package com.lorvara.bike.core.utils.bean

import com.google.gson.annotations.SerializedName

/**
 * ReplaceWith lets the IDE rewrite usages to the config model type and add its import, so
 * references can be migrated mechanically.
 */
@Deprecated("Use com.lorvara.bike.core.model.config.AllowedFeatures instead", ReplaceWith("AllowedFeatures", "com.lorvara.bike.core.model.config.AllowedFeatures"))
data class AllowedFeaturesBean(
    @SerializedName("coupon_bike")
    var couponBike: Boolean = false,
    @SerializedName("transfer_balance")
    var transferBalance: Boolean = false,
    @SerializedName("nopark")
    var noParkingArea: Boolean = false,
    @SerializedName("no_deposit")
    var noDeposit: Boolean = false,
    @SerializedName("exchange_deposit_to_recharge")
    var exchangeDepositToRecharge: Boolean = false,
    @SerializedName("recharge_packages_2018")
    var rechargePackages2018: Boolean = false,
    @SerializedName("recharge_packages_2022")
    var rechargePackages2022: Boolean = false,
    @SerializedName("recharge_2025")
    var recharge2025: Boolean = false,
    @SerializedName("day_pass_packages")
    var dayPassPackage: Boolean = false,
    @SerializedName("order_history")
    var orderHistory: Boolean = false,
    @SerializedName("allow_subscription")
    var allowSubscription: Boolean = false,
    @SerializedName("payment_alipay_hk")
    var paymentAlipayHk: Boolean = false,
    @SerializedName("payment_alipay_cn")
    var paymentAlipayCn: Boolean = false,
    @SerializedName("payment_fps")
    var paymentFps: Boolean = false,
    @SerializedName("payment_payme")
    var paymentPayMe: Boolean = false,
    @SerializedName("payment_wechat_pay")
    var paymentWechatPay: Boolean = false,
    @SerializedName("payment_stripe")
    var paymentStripe: Boolean = false,
    @SerializedName("payment_spark_pay")
    var paymentSparkPay: Boolean = false,
    @SerializedName("payment_ocean_pay")
    var paymentOceanPay: Boolean = false,
    @SerializedName("payment_heroplus")
    var paymentHeroplus: Boolean = false,

    @SerializedName("paywell")
    var payWell: Boolean = false,

    @SerializedName("referral")
    var referral: Boolean = false,

    @SerializedName("feedback_ai_chatbot")
    var feedbackAiChatbot: Boolean? = null,

    @SerializedName("loadcenterpark")
    var loadcenterpark: Boolean = false,

    @SerializedName("response_by_cs")
    var responseByCs: Boolean = false,

    @SerializedName("payment_consent")
    var paymentConsent: Boolean = false,

    @SerializedName("student_offer")
    var studentOffer: Boolean = false,

    @SerializedName("aeon")
    var aeon: Boolean = false
) {
    // True if either flag is set. For example, paymentStripe false and paymentHeroplus true gives
    // true, and both false gives false.
    val isPaymentMethodSupportSubscription: Boolean
        get() = paymentStripe || paymentHeroplus
    // Depends on the Stripe flag alone, so Heroplus by itself enables subscriptions above but not
    // adding a card here.
    val isSupportAddCreditCard: Boolean
        get() = paymentStripe
}
