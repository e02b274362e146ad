/*
 * Holds feature and payment switches that Gson reads from a JSON object, one boolean per key, with
 * Java names that often differ from the keys ("nopark" fills NoParkingArea). A key missing from
 * the JSON leaves its field false, so absent and disabled look the same. Fields are public and
 * also have is/set accessors, though not every field has both. Three accessors read the same
 * paymentStripe flag, so that one field decides Stripe payment, subscription-capable payment and
 * card adding together.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable; since every field is a primitive boolean, the whole object serializes
 * without further work.
 */
public class AllowedFeaturesBean implements Serializable {
    @Expose
    @SerializedName("transfer_balance")
    public boolean TransferBalance;
    @Expose
    @SerializedName("nopark")
    public boolean NoParkingArea;
    @Expose
    @SerializedName("no_deposit")
    public boolean noDeposit;
    /**
     * The 2018 and 2022 package flags and recharge_2025 are independent keys; nothing here makes
     * one imply or exclude another.
     */
    @Expose
    @SerializedName("recharge_packages_2018")
    public boolean rechargePackages2018;
    @Expose
    @SerializedName("exchange_deposit_to_recharge")
    public boolean exchangeDepositToRecharge;
    @Expose
    @SerializedName("coupon_bike")
    public boolean CouponBike;
    @Expose
    @SerializedName("recharge_packages_2022")
    public boolean rechargePackages2022;
    /**
     * recharge2025 has a getter but no setter, so outside Gson it changes only through direct
     * field access.
     */
    @Expose
    @SerializedName("recharge_2025")
    public boolean recharge2025;
    /**
     * Like recharge2025, multiRide has only a getter.
     */
    @Expose
    @SerializedName("multi_ride")
    public boolean multiRide;
    @Expose
    @SerializedName("day_pass_packages")
    public boolean dayPassPackage;
    @Expose
    @SerializedName("order_history")
    public boolean orderHistory;
    @Expose
    @SerializedName("allow_subscription")
    public boolean allowSubscription;
    /**
     * Read by isPaymentStripe, isPaymentMethodSupportSubscription and isSupportAddCreditCard, so
     * setting it false turns all three answers false at once.
     */
    @Expose
    @SerializedName("payment_stripe")
    public boolean paymentStripe;
    @Expose
    @SerializedName("payment_wechat_pay")
    public boolean paymentWechatPay;
    @Expose
    @SerializedName("payment_spark_pay")
    public boolean paymentSparkPay;
    @Expose
    @SerializedName("payment_ocean_pay")
    public boolean paymentOceanPay;
    @Expose
    @SerializedName("payment_heroplus")
    public boolean paymentHeroplus;
    @Expose
    @SerializedName("paywell")
    public boolean payWell;
    @Expose
    @SerializedName("referral")
    public boolean referral;
    @Expose
    @SerializedName("feedback_ai_chatbot")
    public boolean feedbackAiChatbot;
    /**
     * A boolean here, while getNoParkList and searchBike in ApiClient take loadcenterpark as an
     * int, so a caller passing this flag must turn it into a number itself.
     */
    @Expose
    @SerializedName("loadcenterpark")
    public boolean loadcenterpark;
    @Expose
    @SerializedName("payment_fps")
    public boolean paymentFps;
    @Expose
    @SerializedName("payment_payme")
    public boolean paymentPayMe;
    @Expose
    @SerializedName("payment_alipay_hk")
    public boolean paymentAlipayHk;
    /**
     * Only a getter exists for this flag; unlike paymentAlipayHk, it has no setter.
     */
    @Expose
    @SerializedName("payment_alipay_cn")
    public boolean paymentAlipayCn;

    public void setCouponBike(boolean couponBike) {
        CouponBike = couponBike;
    }

    public boolean isCouponBike() {
        return CouponBike;
    }

    public void setTransferBalance(boolean transferBalance) {
        TransferBalance = transferBalance;
    }

    public boolean isTransferBalance() {
        return TransferBalance;
    }

    public void setNoParkingArea(boolean noParkingArea) {
        NoParkingArea = noParkingArea;
    }

    public boolean isNoParkingArea() {
        return NoParkingArea;
    }

    public void setNoDeposit(boolean noDeposit) {
        this.noDeposit = noDeposit;
    }

    public boolean isNoDeposit() {
        return noDeposit;
    }

    public void setRechargePackages2018(boolean rechargePackages2018) {
        this.rechargePackages2018 = rechargePackages2018;
    }

    public void setExchangeDepositToRecharge(boolean isOk) {
        this.exchangeDepositToRecharge = isOk;
    }

    public boolean isExchangeDepositToRecharge() {
        return exchangeDepositToRecharge;
    }

    public boolean isRechargePackages2018() {
        return rechargePackages2018;
    }

    public void setRechargePackages2022(boolean rechargePackages2022) {
        this.rechargePackages2022 = rechargePackages2022;
    }

    public boolean isRechargePackages2022() {
        return rechargePackages2022;
    }

    public boolean isRecharge2025() {
        return recharge2025;
    }

    public boolean isMultiRide() {
        return multiRide;
    }

    public void setDayPassPackage(boolean dayPassPackage) {
        this.dayPassPackage = dayPassPackage;
    }

    public boolean isDayPassPackage() {
        return dayPassPackage;
    }

    public void setOrderHistory(boolean orderHistory) {
        this.orderHistory = orderHistory;
    }

    public boolean isOrderHistory() {
        return orderHistory;
    }

    public void setAllowSubscription(boolean isOk) {
        this.allowSubscription = isOk;
    }

    public boolean isAllowSubscription() {
        return allowSubscription;
    }

    /**
     * Answers from paymentStripe, not from allowSubscription; a caller that needs both conditions
     * must also check isAllowSubscription.
     */
    public boolean isPaymentMethodSupportSubscription() {
        return this.paymentStripe;
    }

    public boolean isPaymentAlipayHk() {
        return paymentAlipayHk;
    }

    public boolean isPaymentAlipayCn() {
        return paymentAlipayCn;
    }

    public void setPaymentAlipayHk(boolean paymentAlipayHk) {
        this.paymentAlipayHk = paymentAlipayHk;
    }

    public boolean isPaymentFps() {
        return paymentFps;
    }

    public void setPaymentFps(boolean paymentFps) {
        this.paymentFps = paymentFps;
    }

    public boolean isPaymentPayMe() {
        return paymentPayMe;
    }

    public void setPaymentPayMe(boolean paymentPayMe) {
        this.paymentPayMe = paymentPayMe;
    }

    public boolean isPaymentStripe() {
        return paymentStripe;
    }

    public void setPaymentStripe(boolean canUsePaymentStripe) {
        this.paymentStripe = canUsePaymentStripe;
    }

    /**
     * Reads the same field as isPaymentStripe, so card adding is reported as available exactly
     * when Stripe is.
     */
    public boolean isSupportAddCreditCard() {
        return this.paymentStripe;
    }

    public boolean isPaymentWechatPay() {
        return paymentWechatPay;
    }

    public void setPaymentWechatPay(boolean paymentWechatPay) {
        this.paymentWechatPay = paymentWechatPay;
    }

    public boolean isPaymentSparkPay() {
        return paymentSparkPay;
    }

    public void setPaymentSparkPay(boolean paymentSparkPay) {
        this.paymentSparkPay = paymentSparkPay;
    }

    public boolean isPaymentOceanPay() {
        return paymentOceanPay;
    }

    public void setPaymentOceanPay(boolean paymentOceanPay) {
        this.paymentOceanPay = paymentOceanPay;
    }

    public boolean isPaymentHeroplus() {
        return paymentHeroplus;
    }

    public void setPaymentHeroplus(boolean paymentHeroplus) {
        this.paymentHeroplus = paymentHeroplus;
    }

    public boolean isPayWell() {
        return payWell;
    }

    public void setPayWell(boolean payWell) {
        this.payWell = payWell;
    }

    public boolean isReferral() {
        return referral;
    }

    public void setReferral(boolean referral) {
        this.referral = referral;
    }

    public boolean isFeedbackAiChatbot() {
        return feedbackAiChatbot;
    }

    public void setFeedbackAiChatbot(boolean feedbackAiChatbot) {
        this.feedbackAiChatbot = feedbackAiChatbot;
    }

    public boolean isLoadcenterpark() {
        return loadcenterpark;
    }

    public void setLoadcenterpark(boolean loadcenterpark) {
        this.loadcenterpark = loadcenterpark;
    }
}
