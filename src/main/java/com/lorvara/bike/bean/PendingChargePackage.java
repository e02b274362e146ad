/*
 * Gson model for one purchasable recharge package: its amounts, flags and labels, and the payment
 * channels it accepts, given either as a name/active list or as a PaymentMethodDetails object.
 * Besides plain accessors it offers display getters that return Math.abs of the stored amounts and
 * leave the fields untouched. Gson fills the fields by reflection, so the setters serve code that
 * builds or edits a package by hand.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 待充值金额套餐
 */
public class PendingChargePackage {
    @Expose
    @SerializedName("package")
    private String packageName;
    @Expose
    @SerializedName("display_name")
    private String displayName;
    /**
     * A negative value stored here is shown positive by the display getters at the end, e.g. -50.0
     * becomes 50.0.
     */
    @Expose
    @SerializedName("paid_amount")
    private float paidAmount;
    /**
     * The JSON key righttopremark maps to badgeLabel; its getter and setter sit near the end of
     * the class.
     */
    @Expose
    @SerializedName("righttopremark")
    private String badgeLabel;
    @Expose
    @SerializedName("give_amount")
    private float giveAmount;
    @Expose
    @SerializedName("recharge_amount")
    private float rechargeAmount;
    /**
     * The JSON keys are spelled orginal; changing the annotation value to original would stop
     * these two fields from being read.
     */
    @Expose
    @SerializedName("is_orginal_amount")
    private boolean isOrginalAmount;
    @Expose
    @SerializedName("orginal_amount")
    private float originalAmount;
    @Expose
    @SerializedName("pay_to")
    private String payTo;
    @Expose
    @SerializedName("has_deposit")
    private boolean hasDeposit;
    @Expose
    @SerializedName("credits")
    private int credits;
    @Expose
    @SerializedName("is_free_ride")
    private boolean isFreeRide;
    /**
     * The int day count and the isRechargeExpiryDays flag come from separate keys, yet both
     * setters share the name setRechargeExpiryDays and differ only in parameter type.
     */
    @Expose
    @SerializedName("recharge_expiry_days")
    private int rechargeExpiryDays;
    @Expose
    @SerializedName("is_recharge_expiry_days")
    private boolean isRechargeExpiryDays;
    @Expose
    @SerializedName("detail_link")
    private String detailLink;
    @Expose
    @SerializedName("is_fwd")
    private boolean isFwd;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("disabled")
    private boolean disabled;
    /**
     * Payment channels arrive in two shapes, this name/active list and the payment_method object
     * below, and each is mapped on its own.
     */
    @Expose
    @SerializedName("active_payment_methods")
    private List<ActivePaymentMethod> activePaymentMethods;
    @Expose
    @SerializedName("payment_method")
    private PaymentMethodDetails paymentMethod;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public float getGiveAmount() {
        return giveAmount;
    }

    public void setGiveAmount(float giveAmount) {
        this.giveAmount = giveAmount;
    }

    public float getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(float rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public boolean isOrginalAmount() {
        return isOrginalAmount;
    }

    public void setOrginalAmount(boolean orginalAmount) {
        isOrginalAmount = orginalAmount;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(float orginalAmount) {
        this.originalAmount = orginalAmount;
    }

    public String getPayTo() {
        return payTo;
    }

    public void setPayTo(String payTo) {
        this.payTo = payTo;
    }

    public boolean hasDeposit() {
        return hasDeposit;
    }

    public void setHasDeposit(boolean hasDeposit) {
        this.hasDeposit = hasDeposit;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public boolean isFreeRide() {
        return isFreeRide;
    }

    public void setFreeRide(boolean freeRide) {
        isFreeRide = freeRide;
    }

    public int getRechargeExpiryDays() {
        return rechargeExpiryDays;
    }

    public void setRechargeExpiryDays(int rechargeExpiryDays) {
        this.rechargeExpiryDays = rechargeExpiryDays;
    }

    public boolean isRechargeExpiryDays() {
        return isRechargeExpiryDays;
    }

    /**
     * Overload of the int setter: setRechargeExpiryDays(true) sets the flag, while
     * setRechargeExpiryDays(30) sets the day count, so the argument type decides which field
     * changes.
     */
    public void setRechargeExpiryDays(boolean rechargeExpiryDays) {
        isRechargeExpiryDays = rechargeExpiryDays;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public boolean isFwd() {
        return isFwd;
    }

    public void setFwd(boolean fwd) {
        isFwd = fwd;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBadgeLabel() {
        return badgeLabel;
    }

    public void setBadgeLabel(String badgeLabel) {
        this.badgeLabel = badgeLabel;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public List<ActivePaymentMethod> getActivePaymentMethods() {
        return activePaymentMethods;
    }

    public void setActivePaymentMethods(List<ActivePaymentMethod> activePaymentMethods) {
        this.activePaymentMethods = activePaymentMethods;
    }

    public PaymentMethodDetails getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethodDetails paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Alias of getPaymentMethod; both return the same paymentMethod reference, which is null if
     * the key was absent.
     */
    public PaymentMethodDetails getPaymentMethodDetails() {
        return paymentMethod;
    }

    /**
     * Alias of setPaymentMethod that writes the same field, so whichever setter runs last wins.
     */
    public void setPaymentMethodDetails(PaymentMethodDetails paymentMethodDetails) {
        this.paymentMethod = paymentMethodDetails;
    }

    // 以下为 UI 展示用的 getter，统一返回绝对值；bean 字段原始值保持不变。

    /**
     * 用户实际付款金额（UI 展示用，正数）
     */
    public float getDisplayAmount() {
        // Gives the same value as getPositivePaidAmount; e.g. a paidAmount of -12.5 returns 12.5,
        // and 0 stays 0.
        return Math.abs(paidAmount);
    }

    /**
     * 用户实际付款金额（与 getDisplayAmount 等价，语义明确版本）
     */
    public float getPositivePaidAmount() {
        // Both this and getDisplayAmount read paidAmount, so changing one without the other would
        // make them disagree.
        return Math.abs(paidAmount);
    }

    /**
     * 充值金额（UI 展示用，正数）
     */
    public float getPositiveRechargeAmount() {
        // Only rechargeAmount has a positive variant; giveAmount and originalAmount are returned
        // with their stored sign.
        return Math.abs(rechargeAmount);
    }
}
