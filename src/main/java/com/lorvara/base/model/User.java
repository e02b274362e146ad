/*
 * Maps a user JSON object covering identity, token, wallet, deposit, ride counts, credits, passes,
 * free rides and device details. Most members only store and return a field, but a few derive
 * values: isTester, isDepositExchanged and isOneDayPasValid turn nullable Integer flags into
 * booleans that are true only for 1, three expiry getters parse stored strings into Date on every
 * call, getTotalRideCredit adds the two credit counts and getEarliestRideCreditExpiryAt picks the
 * first of sorted dates. It implements Serializable and is nested in AppConfig and HomeViewConfig.
 */
package com.lorvara.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvara.bike.utils.DateUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class User implements Serializable {

    /**
     * int fields read 0 when their key is missing, so a 0 userId or adminId cannot be told apart
     * from an absent value.
     */
    @Expose @SerializedName("user_id") private int userId;
    @Expose @SerializedName("user_phone") private String phoneNumber;
    @Expose @SerializedName("check_idcard") private String isVerification;
    @Expose @SerializedName("check_admin") private String checkIsAdmin;
    @Expose @SerializedName("admin_user_id") private int adminId;
    @Expose @SerializedName("token") private String token;
    @Expose @SerializedName("nickname") private String nickName;
    @Expose @SerializedName("userico") private String avatar;
    /**
     * money and deposit are Strings as sent, so arithmetic on them needs parsing first.
     */
    @Expose @SerializedName("money") private String money;//钱包余额
    @Expose @SerializedName("state") private String bikingState;
    @Expose @SerializedName("playtimes") private int bikingTimes;// 总骑行次数
    @Expose @SerializedName("card_count") private int freeBikingTime;// 免费骑行卡
    @Expose @SerializedName("deposit") private String deposit;//押金
    @Expose @SerializedName("deposit_state") private String depositState;
    @Expose @SerializedName("credit") private int creditValue;
    @Expose @SerializedName("customer_id") private String customerId;
    @Expose @SerializedName("invite_code") private String inviteCode;
    @Expose @SerializedName("contact_name") private String contactName;
    @Expose @SerializedName("email") private String email;
    /**
     * isTester, oneDayPass and isDepositExchanged are Integer rather than int so a missing key
     * stays null instead of 0; the boolean helpers treat null the same as any value other than 1.
     */
    @Expose @SerializedName("is_tester") private Integer isTester;
    @Expose @SerializedName("version") private String appVersion;
    @Expose @SerializedName("one_day_pass") private Integer oneDayPass;
    /**
     * dayPassExpiredAt is parsed by Gson straight into a Date, unlike the credit and free-ride
     * expiries below, which stay as strings until their getters parse them.
     */
    @Expose @SerializedName("day_pass_expired") private Date dayPassExpiredAt;
    @Expose @SerializedName("is_deposit_exchanged") private Integer isDepositExchanged;
    @Expose @SerializedName("ride_credit") private int rideCredit;
    @Expose @SerializedName("ride_credit_expiry_at") private String rideCreditExpiryAt;
    @Expose @SerializedName("fwd_ride_credit") private int fwdRideCredit;
    @Expose @SerializedName("fwd_ride_credit_expiry_at") private String fwdRideCreditExpiryAt;
    @Expose @SerializedName("end_ride_counter") private int endRideCounter;
    @Expose @SerializedName("free_ride_type") private String freeRideType;
    @Expose @SerializedName("free_ride_expiry_at") private String freeRideExpiryAt;
    @Expose @SerializedName("free_ride_expiry_days") private int freeRideExpiryDays;
    @Expose @SerializedName("prefer_language") private String preferLanguage;
    /**
     * The device fields are plain strings carried with the user; this class never fills them
     * itself, only through its setters or Gson.
     */
    @Expose @SerializedName("os_version") private String osVersion;
    @Expose @SerializedName("device_manufacturer") private String deviceManufacturer;
    @Expose @SerializedName("device_model") private String deviceModel;
    @Expose @SerializedName("device_build_id") private String deviceBuildId;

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

    public void setCheckIsAdmin(String checkIsAdmin) {
        this.checkIsAdmin = checkIsAdmin;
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

    public void setMoney(String money) {
        this.money = money;
    }

    public int getFreeBikingTime() {
        return freeBikingTime;
    }

    public void setFreeBikingTime(int freeBikingTime) {
        this.freeBikingTime = freeBikingTime;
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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The null check runs first, so the Integer is only unboxed when present; for example 1 gives
     * true, while 0, 2 or null give false.
     */
    public boolean isTester() {
        return isTester != null && isTester == 1;
    }

    public Integer getIsTester() {
        return isTester;
    }

    public void setIsTester(Integer isTester) {
        this.isTester = isTester;
    }

    public Integer getIsDepositExchanged() {
        return isDepositExchanged;
    }

    public void setIsDepositExchanged(Integer isDepositExchanged) {
        this.isDepositExchanged = isDepositExchanged;
    }

    /**
     * Same rule as isTester: true only when the stored Integer equals 1.
     */
    public boolean isDepositExchanged() {
        return isDepositExchanged != null && isDepositExchanged == 1;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Integer getOneDayPass() {
        return oneDayPass;
    }

    public void setOneDayPass(Integer oneDayPass) {
        this.oneDayPass = oneDayPass;
    }

    /**
     * True only when oneDayPass is 1; it does not look at dayPassExpiredAt, so expiry is not
     * checked here.
     */
    public boolean isOneDayPasValid() {
        return oneDayPass != null && oneDayPass == 1;
    }

    public Date getDayPassExpiredAt() {
        return dayPassExpiredAt;
    }

    public void setDayPassExpiredAt(Date dayPassExpiredAt) {
        this.dayPassExpiredAt = dayPassExpiredAt;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getEndRideCounter() {
        return endRideCounter;
    }

    public void setEndRideCounter(int endRideCounter) {
        this.endRideCounter = endRideCounter;
    }

    public int getRideCredit() {
        return rideCredit;
    }

    public void setRideCredit(int rideCredit) {
        this.rideCredit = rideCredit;
    }

    /**
     * This setter takes the raw string while the matching getter returns a Date, so the setter and
     * getter differ in type.
     */
    public void setRideCreditExpiryAt(String rideCreditExpiryAt) {
        this.rideCreditExpiryAt = rideCreditExpiryAt;
    }

    /**
     * Parses the stored string on each call with pattern yyyy-MM-dd HH:mm:ss in GMT+8 through
     * DateUtils.string2Date; the result for a null or badly formatted string depends on that
     * helper. Nothing is cached, so a later setter call is seen on the next read.
     */
    public Date getRideCreditExpiryAt() {
        return DateUtils.string2Date(rideCreditExpiryAt, "yyyy-MM-dd HH:mm:ss", "GMT+8");
    }

    public int getFwdRideCredit() {
        return fwdRideCredit;
    }

    public void setFwdRideCredit(int fwdRideCredit) {
        this.fwdRideCredit = fwdRideCredit;
    }

    /**
     * Uses the same pattern and zone as getRideCreditExpiryAt, so both credit expiries come back
     * as comparable Dates.
     */
    public Date getFwdRideCreditExpiryAt() {
        return DateUtils.string2Date(fwdRideCreditExpiryAt, "yyyy-MM-dd HH:mm:ss", "GMT+8");
    }

    public void setFwdRideCreditExpiryAt(String fwdRideCreditExpiryAt) {
        this.fwdRideCreditExpiryAt = fwdRideCreditExpiryAt;
    }

    public String getFreeRideType() {
        return freeRideType;
    }

    public void setFreeRideType(String freeRideType) {
        this.freeRideType = freeRideType;
    }

    /**
     * Free-ride expiry is parsed with the same format and zone as the credit expiries.
     */
    public Date getFreeRideExpiryAt() {
        return DateUtils.string2Date(freeRideExpiryAt, "yyyy-MM-dd HH:mm:ss", "GMT+8");
    }

    public void setFreeRideExpiryAt(String freeRideExpiryAt) {
        this.freeRideExpiryAt = freeRideExpiryAt;
    }

    public int getFreeRideExpiryDays() {
        return freeRideExpiryDays;
    }

    public void setFreeRideExpiryDays(int freeRideExpiryDays) {
        this.freeRideExpiryDays = freeRideExpiryDays;
    }

    /**
     * Adds the two credit counts, for example 3 ride credits and 2 forwarded credits give 5; the
     * expiry dates play no part in the total.
     */
    public int getTotalRideCredit() {
        return rideCredit + fwdRideCredit;
    }

    /**
     * Uses no field of this user; it sorts the given array in place by Date order and returns its
     * first element, the earliest. Given dates B then A, where A is before B, it returns A. A call
     * with no dates throws ArrayIndexOutOfBoundsException, and with two or more dates a null among
     * them makes the sort throw NullPointerException; when the caller passes its own array, that
     * array is left reordered.
     */
    public Date getEarliestRideCreditExpiryAt(Date... dates) {
        Arrays.sort(dates);
        return dates[0];
    }

    public String getPreferLanguage() {
        return preferLanguage;
    }

    public void setPreferLanguage(String preferLanguage) {
        this.preferLanguage = preferLanguage;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceBuildId() {
        return deviceBuildId;
    }

    public void setDeviceBuildId(String deviceBuildId) {
        this.deviceBuildId = deviceBuildId;
    }
}
