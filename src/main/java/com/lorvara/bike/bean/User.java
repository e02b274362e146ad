/*
 * Holds a user's account data parsed from JSON by Gson, with each field tied to a JSON key by
 * @SerializedName and marked @Expose. Four fields are ints (userId, bikingTimes, freeBikingTime,
 * creditValue) and stay 0 when their key is absent. The rest are Strings, including the amounts
 * money and deposit, so callers parse them before doing arithmetic. User_Preference persists all
 * 16 fields, each under a key named after its getter.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fit.SharedPreferenceAble;

/**
 * User Bean
 */
@SharedPreferenceAble
public class User {

    /**
     * An int here, while VerificationBean_Preference stores a user id under the same "UserId" key
     * as a String.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("user_phone")
    @Expose
    private String phoneNumber;

    /**
     * Shares the JSON key "check_idcard" with TradeInfo's checkIsVerification.
     */
    @SerializedName("check_idcard")
    @Expose
    private String isVerification;

    @SerializedName("check_admin")
    @Expose
    private String checkIsAdmin;

    @SerializedName("nickname")
    @Expose
    private String nickName;

    @SerializedName("userico")
    @Expose
    private String avatar;

    /**
     * Saved by User_Preference under "Token", the same key VerificationBean_Preference uses.
     */
    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("state")
    @Expose
    private String bikingState;

    /**
     * Filled from the JSON key "playtimes".
     */
    @SerializedName("playtimes")
    @Expose
    private int bikingTimes;

    /**
     * A String, so a balance such as "12.50" must be parsed before any comparison.
     */
    @SerializedName("money")
    @Expose
    private String money;

    /**
     * Filled from "card_count"; the setter takes the same int under a different parameter name.
     */
    @SerializedName("card_count")
    @Expose
    private int freeBikingTime;

    @SerializedName("deposit")
    @Expose
    private String deposit;

    @SerializedName("deposit_state")
    @Expose
    private String depositState;

    /**
     * Filled from "credit"; 0 both when the key is absent and when the stored value is 0.
     */
    @SerializedName("credit")
    @Expose
    private int creditValue;

    /**
     * Filled from "customer_id" and kept as text.
     */
    @SerializedName("customer_id")
    @Expose
    private String customerId;

    @SerializedName("invite_code")
    @Expose
    private String inviteCode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIsVerification() {
        return isVerification;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    public String getCheckIsAdmin() {
        return checkIsAdmin;
    }

    public void setCheckIsAdmin(String admin) {
        this.checkIsAdmin = admin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBikingState() {
        return bikingState;
    }

    public void setBikingState(String bikingState) {
        this.bikingState = bikingState;
    }

    public int getBikingTimes() {
        return bikingTimes;
    }

    public void setBikingTimes(int bikingTimes) {
        this.bikingTimes = bikingTimes;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String balance) {
        this.money = balance;
    }

    public int getFreeBikingTime() {
        return freeBikingTime;
    }

    public void setFreeBikingTime(int couponCounts) {
        this.freeBikingTime = couponCounts;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDepositState() {
        return depositState;
    }

    public void setDepositState(String depositState) {
        this.depositState = depositState;
    }

    public int getCreditValue() {
        return creditValue;
    }

    public void setCreditValue(int creditValue) {
        this.creditValue = creditValue;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
