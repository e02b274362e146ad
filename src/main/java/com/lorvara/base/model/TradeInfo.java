/*
 * Maps the trade settings JSON: the trade name, deposit and balance amounts, charging mode and
 * fee, verification and admin checks, a splash push, app version and download data, contact
 * details and an AllowedFeaturesBean. All values except the features bean arrive as Strings, so
 * any numeric or flag meaning is parsed by the reader, not here. The accessors store and return
 * values only. It implements Serializable so it can be written with AppConfig, which holds it
 * under "trade".
 */
package com.lorvara.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvara.bike.bean.AllowedFeaturesBean;

import java.io.Serializable;

public class TradeInfo implements Serializable {
    @Expose @SerializedName("card_url") private String couponListUrl;
    @Expose @SerializedName("name") private String tradeName;
    /**
     * Amount fields such as deposit and balance are Strings, so comparing them needs parsing
     * first; compared as text, "10" sorts before "9".
     */
    @Expose @SerializedName("deposit") private String depositAccount;
    @Expose @SerializedName("balance") private String minimumBalance;
    @Expose @SerializedName("mode_id") private String chargingMode;
    @Expose @SerializedName("fee") private String feeUnit;
    /**
     * The check flags are Strings, not booleans, so callers compare the exact text sent; the same
     * two keys also appear on User, and each type keeps its own copy.
     */
    @Expose @SerializedName("check_idcard") private String checkIsVerification;
    @Expose @SerializedName("check_admin") private String checkIsAdmin;
    /**
     * The four push_* keys describe the splash push together: title, image URL, click URL and a
     * show flag, all stored as text.
     */
    @Expose @SerializedName("push_title") private String splashPushTitle;
    @Expose @SerializedName("push_img") private String splashPushImageUrl;
    @Expose @SerializedName("push_url") private String splashClickUrl;
    @Expose @SerializedName("push_show") private String isShowSplashPush;
    @Expose @SerializedName("down_url") private String downUrl;
    /**
     * version and strong_version arrive as separate strings, and comparing them against anything
     * is left to callers.
     */
    @Expose @SerializedName("version") private String version;
    @Expose @SerializedName("strong_version") private String forceVersion;
    /**
     * features is the only nested object here, typed as AllowedFeaturesBean and null when the key
     * is missing.
     */
    @Expose @SerializedName("features") private AllowedFeaturesBean allowedFeatures;
    @Expose @SerializedName("app_email") private String appEmail;
    @Expose @SerializedName("app_phone") private String appPhone;
    @Expose @SerializedName("exchange_deposit_to_recharge_amount") private String exchangeDepositToRechargeAmount;

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getDepositAccount() {
        return depositAccount;
    }

    public void setDepositAccount(String depositAccount) {
        this.depositAccount = depositAccount;
    }

    public String getMinimumBalance() {
        return minimumBalance;
    }

    public void setMinimumBalance(String minimumBalance) {
        this.minimumBalance = minimumBalance;
    }

    public String getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(String chargingMode) {
        this.chargingMode = chargingMode;
    }

    public String getFeeUnit() {
        return feeUnit;
    }

    public void setFeeUnit(String feeUnit) {
        this.feeUnit = feeUnit;
    }

    public String getCheckIsVerification() {
        return checkIsVerification;
    }

    public void setCheckIsVerification(String checkIsVerification) {
        this.checkIsVerification = checkIsVerification;
    }

    public String getCheckIsAdmin() {
        return checkIsAdmin;
    }

    public void setCheckIsAdmin(String checkIsAdmin) {
        this.checkIsAdmin = checkIsAdmin;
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

    public String getForceVersion() {
        return forceVersion;
    }

    public void setForceVersion(String forceVersion) {
        this.forceVersion = forceVersion;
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

    public AllowedFeaturesBean getAllowedFeatures() {
        return allowedFeatures;
    }

    public void setAllowedFeatures(AllowedFeaturesBean allowedFeatures) {
        this.allowedFeatures = allowedFeatures;
    }
}
