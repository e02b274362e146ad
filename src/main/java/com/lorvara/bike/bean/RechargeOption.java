/*
 * Option holding an amount, a coupon flag with its amount, and a count of valid days, built either
 * by the four-argument constructor or by Gson from the keys below.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargeOption extends CommonBean {
    /**
     * Gson does not run this constructor when parsing, because the class has no no-argument
     * constructor; parsed objects get their fields straight from the JSON.
     */
    public RechargeOption(String amount, Boolean hasCoupon, String couponAmount, int validDays){
        this.amount = amount;
        this.hasCoupon = hasCoupon;
        this.couponAmount = couponAmount;
        this.validDays = validDays;
    }
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Boxed, so it is null when "has_coupon" is missing, and unboxing getHasCoupon() into a
     * boolean then throws NullPointerException.
     */
    @SerializedName("has_coupon")
    @Expose
    private Boolean hasCoupon;
    @SerializedName("coupon_amount")
    @Expose
    private String couponAmount;
    /**
     * Primitive, so a missing "valid_days" reads as 0.
     */
    @SerializedName("valid_days")
    @Expose
    private int validDays;


    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getAmount() {
        return amount;
    }

    public void setHasCoupon(Boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }
    public Boolean getHasCoupon() {
        return hasCoupon;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }
    public String getCouponAmount() {
        return couponAmount;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }
    public int getValidDays() {
        return validDays;
    }



}
