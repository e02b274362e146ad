/*
 * Holds trade and app configuration parsed from JSON by Gson. Each field is tied to a JSON key by
 * @SerializedName and marked @Expose, so it is included when Gson is configured to skip fields
 * without that annotation. Every value is kept as a String, including amounts such as deposit,
 * balance and fee, and flags such as push_show, so callers parse them. The nested "features"
 * object becomes an AllowedFeaturesBean. TradeInfo_Preference saves and restores the 17 String
 * properties but not allowedFeatures, so a TradeInfo read from preferences has a null
 * allowedFeatures.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fit.SharedPreferenceAble;

@SharedPreferenceAble
public class TradeInfo {

    @SerializedName("name")
    @Expose
    private String tradeName;

    /**
     * Filled from the JSON key "deposit", not "account".
     */
    @SerializedName("deposit")
    @Expose
    private String depositAccount;

    /**
     * Filled from the JSON key "balance"; kept as a String like every other amount here.
     */
    @SerializedName("balance")
    @Expose
    private String minimumBalance;

    /**
     * Filled from "mode_id", so it holds the id as text.
     */
    @SerializedName("mode_id")
    @Expose
    private String chargingMode;

    @SerializedName("fee")
    @Expose
    private String feeUnit;

    /**
     * Uses the same JSON key as User's isVerification, "check_idcard".
     */
    @SerializedName("check_idcard")
    @Expose
    private String checkIsVerification;

    /**
     * Uses the same JSON key as User's checkIsAdmin, "check_admin".
     */
    @SerializedName("check_admin")
    @Expose
    private String checkIsAdmin;

    @SerializedName("push_title")
    @Expose
    private String splashPushTitle;

    @SerializedName("push_img")
    @Expose
    private String splashPushImageUrl;

    @SerializedName("push_url")
    @Expose
    private String splashClickUrl;

    /**
     * A String rather than a boolean, so callers compare its text to decide whether the push
     * shows.
     */
    @SerializedName("push_show")
    @Expose
    private String isShowSplashPush;

    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("down_url")
    @Expose
    private String downUrl;

    /**
     * Filled from the JSON key "card_url".
     */
    @SerializedName("card_url")
    @Expose
    private String couponListUrl;

    @SerializedName("app_email")
    @Expose
    private String appEmail;

    @SerializedName("app_phone")
    @Expose
    private String appPhone;

    @SerializedName("exchange_deposit_to_recharge_amount")
    @Expose
    private String exchangeDepositToRechargeAmount;

    /**
     * Parsed from a nested JSON object; if "features" is absent, Gson leaves this null.
     */
    @SerializedName("features")
    @Expose
    private AllowedFeaturesBean allowedFeatures;

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String name) {
        this.tradeName = name;
    }

    public String getDepositAccount() {
        return depositAccount;
    }

    public void setDepositAccount(String account) {
        this.depositAccount = account;
    }

    public String getMinimumBalance() {
        return minimumBalance;
    }

    public void setMinimumBalance(String balance) {
        this.minimumBalance = balance;
    }

    public String getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(String mode) {
        this.chargingMode = mode;
    }

    public String getFeeUnit() {
        return feeUnit;
    }

    public void setFeeUnit(String fee) {
        this.feeUnit = fee;
    }

    public String getCheckIsVerification() {
        return checkIsVerification;
    }

    public void setCheckIsVerification(String verification) {
        this.checkIsVerification = verification;
    }

    public String getCheckIsAdmin() {
        return checkIsAdmin;
    }

    public void setCheckIsAdmin(String admin) {
        this.checkIsAdmin = admin;
    }

    public String getSplashPushTitle() {
        return splashPushTitle;
    }

    public void setSplashPushTitle(String splashPushTitle) {
        this.splashPushTitle = splashPushTitle;
    }

    public String getSplashPushImageUrl() {
        return splashPushImageUrl;
    }

    public void setSplashPushImageUrl(String splashPushImageUrl) {
        this.splashPushImageUrl = splashPushImageUrl;
    }

    public String getSplashClickUrl() {
        return splashClickUrl;
    }

    public void setSplashClickUrl(String splashClickUrl) {
        this.splashClickUrl = splashClickUrl;
    }

    public String getIsShowSplashPush() {
        return isShowSplashPush;
    }

    public void setIsShowSplashPush(String isShowSplashPush) {
        this.isShowSplashPush = isShowSplashPush;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getCouponListUrl() {
        return couponListUrl;
    }

    public void setCouponListUrl(String couponListUrl) {
        this.couponListUrl = couponListUrl;
    }

    public String getAppEmail() {
        return appEmail;
    }

    public void setAppEmail(String appEmail) {
        this.appEmail = appEmail;
    }

    public String getAppPhone() {
        return appPhone;
    }

    public void setAppPhone(String appPhone) {
        this.appPhone = appPhone;
    }

    public String getExchangeDepositToRechargeAmount() {
        return exchangeDepositToRechargeAmount;
    }

    public void setExchangeDepositToRechargeAmount(String exchangeDepositToRechargeAmount) {
        this.exchangeDepositToRechargeAmount = exchangeDepositToRechargeAmount;
    }

    /**
     * Null for objects read back through TradeInfo_Preference, because it stores no key for this
     * property.
     */
    public AllowedFeaturesBean getAllowedFeatures() {
        return allowedFeatures;
    }

    public void setAllowedFeatures(AllowedFeaturesBean allowedFeatures) {
        this.allowedFeatures = allowedFeatures;
    }
}
