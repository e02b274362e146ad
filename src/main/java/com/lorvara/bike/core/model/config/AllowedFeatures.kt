/*
 * Holds the server-sent feature flags that switch app features and payment gateways on or off,
 * mapped from JSON by Gson through each field's SerializedName key. All constructor parameters
 * have defaults, so Kotlin also generates a no-argument constructor, and a key absent from the
 * JSON keeps its default. The three helper methods turn raw gateway flags into capability checks,
 * so callers ask about capabilities rather than naming gateways.
 */
package com.lorvara.bike.core.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every flag defaults to false except feedbackAiChatbot, which is nullable and defaults to null. A
 * missing chatbot key therefore stays distinguishable from an explicit false. Serializable lets
 * the object travel in platform bundles and intents.
 */
data class AllowedFeatures constructor(

    @SerializedName("coupon_bike") @Expose val couponBike: Boolean = false,
    @SerializedName("transfer_balance") @Expose val transferBalance: Boolean = false,
    @SerializedName("nopark") @Expose val noParkingArea: Boolean = false,
    @SerializedName("no_deposit") @Expose val noDeposit: Boolean = false,
    @SerializedName("exchange_deposit_to_recharge") @Expose val exchangeDepositToRecharge: Boolean = false,
    @SerializedName("recharge_packages_2018") @Expose val rechargePackages2018: Boolean = false,
    @SerializedName("recharge_packages_2022") @Expose val rechargePackages2022: Boolean = false,
    @SerializedName("day_pass_packages") @Expose val dayPassPackage: Boolean = false,
    @SerializedName("order_history") @Expose val orderHistory: Boolean = false,
    @SerializedName("allow_subscription") @Expose val allowSubscription: Boolean = false,
    @SerializedName("payment_alipay_hk") @Expose val paymentAlipayHk: Boolean = false,
    @SerializedName("payment_alipay_cn") @Expose val paymentAlipayCn: Boolean = false,
    @SerializedName("payment_fps") @Expose val paymentFps: Boolean = false,
    @SerializedName("payment_payme") @Expose val paymentPayMe: Boolean = false,
    @SerializedName("payment_wechat_pay") @Expose val paymentWechatPay: Boolean = false,
    @SerializedName("payment_stripe") @Expose val paymentStripe: Boolean = false,
    // payment gateway -> spark pay
    @SerializedName("payment_spark_pay") @Expose val paymentSparkPay: Boolean = false,
    // payment gateway -> ocean pay
    @SerializedName("payment_ocean_pay") @Expose val paymentOceanPay: Boolean = false,
    // payment gateway -> heroplus
    @SerializedName("payment_heroplus") @Expose val paymentHeroplus: Boolean = false,
    @SerializedName("payment_airwallex_credit_card") @Expose val paymentAirwallexCreditCard: Boolean = false,
    // paywell
    @SerializedName("paywell") @Expose val payWell: Boolean = false,
    // referral
    @SerializedName("referral") @Expose val referral: Boolean = false,
    @SerializedName("feedback_ai_chatbot") @Expose val feedbackAiChatbot: Boolean? = null,
    // load center park
    @SerializedName("loadcenterpark") @Expose val loadcenterpark: Boolean = false,
    @SerializedName("response_by_cs") @Expose val responseByCs: Boolean = false,
    @SerializedName("payment_consent") @Expose val paymentConsent: Boolean = false,
    // recharge
    @SerializedName("recharge_2025") @Expose val recharge2025: Boolean = false,
    // student offer
    @SerializedName("student_offer") @Expose val studentOffer: Boolean = false,
    @SerializedName("aeon") @Expose val aeon: Boolean = false,
    @SerializedName("multi_ride") @Expose val multiRide: Boolean = false
) : Serializable {
    // Only the Stripe and Heroplus flags count; other gateway flags are ignored. For example,
    // paymentHeroplus true with paymentStripe false returns true, while only paymentFps true
    // returns false.
    fun isPaymentMethodSupportSubscription(): Boolean {
        return paymentStripe || paymentHeroplus
    }

    // Adding a credit card depends solely on the Stripe flag, even though
    // paymentAirwallexCreditCard exists separately.
    fun isSupportAddCreditCard(): Boolean{
        return paymentStripe
    }

    // Returns the paywell flag unchanged, letting callers use a method instead of the property.
    fun isPayWell(): Boolean {
        return payWell
    }
}
