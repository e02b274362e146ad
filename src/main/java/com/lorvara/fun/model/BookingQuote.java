/*
 * Serializable model of a booking price quote that Gson maps from snake_case JSON keys. It holds
 * the session, activity, host, package and user ids, the guest count, several amounts, discount
 * event details and coupon data. Every field carries @Expose, so Gson keeps all of them whichever
 * Expose policy it runs with. The getters and setters only copy values, with no checks or derived
 * amounts.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingQuote implements Serializable {

    /**
     * Int ids stay 0 when their key is missing, so a 0 cannot be told apart from an absent value.
     */
    @Expose
    @SerializedName("session_id")
    private int sessionId;

    /**
     * Kept as a String, unlike the int ids around it.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("activity_id")
    private int activityId;

    @Expose
    @SerializedName("host_id")
    private int hostId;

    @Expose
    @SerializedName("package_id")
    private int packageId;

    @Expose
    @SerializedName("guest_count")
    private int guestCount;

    /**
     * Amounts are doubles, so sums carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    @Expose
    @SerializedName("amount")
    private double amount;

    /**
     * The field name starts with a capital, but Gson uses the annotated key, so JSON still reads
     * original_total_amount.
     */
    @Expose
    @SerializedName("original_total_amount")
    private double OriginalTotalAmount;

    @Expose
    @SerializedName("total_amount")
    private double totalAmount;

    /**
     * Taken as sent and never derived here, even if it differs from the original total minus the
     * total.
     */
    @Expose
    @SerializedName("saved_amount")
    private double savedAmount;

    @Expose
    @SerializedName("discount_event_id")
    private int discountEventId;

    @Expose
    @SerializedName("discount_event_type")
    private String discountEventType;

    /**
     * Mapped from the JSON key "code", not "coupon_code".
     */
    @Expose
    @SerializedName("code")
    private String couponCode;

    @Expose
    @SerializedName("user_coupon_id")
    private String userCouponId;

    /**
     * Parsed by Gson as a nested CouponOffer object, and left null when the key is absent.
     */
    @Expose
    @SerializedName("coupon_offer")
    private CouponOffer couponOffer;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getOriginalTotalAmount() {
        return OriginalTotalAmount;
    }

    /**
     * No "this." is needed, because the parameter differs from the field in the case of its first
     * letter.
     */
    public void setOriginalTotalAmount(double originalTotalAmount) {
        OriginalTotalAmount = originalTotalAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getSavedAmount() {
        return savedAmount;
    }

    public void setSavedAmount(double savedAmount) {
        this.savedAmount = savedAmount;
    }

    public int getDiscountEventId() {
        return discountEventId;
    }

    public void setDiscountEventId(int discountEventId) {
        this.discountEventId = discountEventId;
    }

    public String getDiscountEventType() {
        return discountEventType;
    }

    public void setDiscountEventType(String discountEventType) {
        this.discountEventType = discountEventType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public CouponOffer getCouponOffer() {
        return couponOffer;
    }

    public void setCouponOffer(CouponOffer couponOffer) {
        this.couponOffer = couponOffer;
    }
}
