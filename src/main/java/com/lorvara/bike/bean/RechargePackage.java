/*
 * Describes one package as Gson maps it from JSON: integer amounts, coupon and expiry values,
 * display texts, boolean flags and a nested PaymentMethodDetails. It does not extend CommonBean
 * and is the element type of the "packages" list in RechargeSchemaBean.Detail. Its fields are
 * protected, so subclasses can read them without the accessors. Gson reads and writes the fields
 * directly, so accessor names such as hasDeposit() have no effect on how the JSON is mapped.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargePackage {

     @SerializedName("package")
     @Expose
     protected String packageName;
     @SerializedName("display_name")
     @Expose
     protected String displayName;
     /**
      * Amounts are ints, so a fractional JSON value such as 9.5 makes the Gson parse fail instead
      * of being rounded, and a missing key leaves 0.
      */
     @SerializedName("paid_amount")
     @Expose
     protected int paidAmount;
     @SerializedName("recharge_amount")
     @Expose
     protected int rechargeAmount;
     @SerializedName("give_amount")
     @Expose
     protected int giveAmount;
     @SerializedName("has_deposit")
     @Expose
     protected boolean hasDeposit;
     @SerializedName("has_coupon")
     @Expose
     protected boolean hasCoupon;
     /**
      * Follows the same int rule as the amounts above, whereas RechargeOption keeps its coupon
      * amount as a string.
      */
     @SerializedName("coupon_amount")
     @Expose
     protected int couponAmount;
     @SerializedName("valid_days")
     @Expose
     protected int validDays;
     @SerializedName("expiry")
     @Expose
     protected int expiry;
     @SerializedName("detail_link")
     @Expose
     protected String detailLink;
     /**
      * The JSON key is spelled "orginal_amount" and must stay that way to match the data; only the
      * Java names use "original".
      */
     @SerializedName("orginal_amount")
     @Expose
     protected int originalAmount;
     @SerializedName("credits")
     @Expose
     protected int credits;
     /**
      * Pairs with the isRechargeExpiryDays flag below; the two share the setter name
      * setRechargeExpiryDays and are told apart only by parameter type.
      */
     @SerializedName("recharge_expiry_days")
     @Expose
     protected int rechargeExpiryDays;
     @SerializedName("is_free_ride")
     @Expose
     protected boolean isFreeRide;
     @SerializedName("is_fwd")
     @Expose
     protected boolean isFwd;
     /**
      * The key "is_orginal_amount" has the same spelling as "orginal_amount" above.
      */
     @SerializedName("is_recharge_expiry_days")
     @Expose
     protected boolean isRechargeExpiryDays;
     @SerializedName("is_orginal_amount")
     @Expose
     protected boolean isOrginalAmount;
     @SerializedName("description")
     @Expose
     protected String description;
     /**
      * The JSON key "righttopremark" lands in badgeLabel, so search for that key when tracing
      * where the label comes from.
      */
     @SerializedName("righttopremark")
     @Expose
     protected String badgeLabel;
     @SerializedName("price_id")
     @Expose
     protected String priceId;
     @SerializedName("disabled")
     @Expose
     protected boolean disabled;
     /**
      * Gson matches names case-sensitively, so only the upper-case key "IRIS" fills this field.
      */
     @SerializedName("IRIS")
     @Expose
     protected float iris;
     @SerializedName("sub_description")
     @Expose
     protected String subDescription;
     /**
      * Null when "payment_method" is absent; here the key is parsed into an object, while
      * SubscriptionDetailBean reads a key of the same name as a plain string.
      */
     @SerializedName("payment_method")
     @Expose
     protected PaymentMethodDetails paymentMethod;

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

     public int getPaidAmount() {
          return paidAmount;
     }

     public void setPaidAmount(int paidAmount) {
          this.paidAmount = paidAmount;
     }

     public int getGiveAmount() {
          return giveAmount;
     }

     public void setGiveAmount(int giveAmount) {
          this.giveAmount = giveAmount;
     }

     public int getRechargeAmount() {
          return rechargeAmount;
     }

     public void setRechargeAmount(int rechargeAmount) {
          this.rechargeAmount = rechargeAmount;
     }

     /**
      * Boolean getters follow no single pattern: hasDeposit() and hasCoupon() here, isFreeRide(),
      * isFwd() and isDisabled() further down.
      */
     public boolean hasDeposit() {
          return hasDeposit;
     }

     public void setHasDeposit(boolean hasDeposit) {
          this.hasDeposit = hasDeposit;
     }

     public boolean hasCoupon() {
          return hasCoupon;
     }

     public void setHasCoupon(boolean hasCoupon) {
          this.hasCoupon = hasCoupon;
     }

     public int getCouponAmount() {
          return couponAmount;
     }

     public void setCouponAmount(int couponAmount) {
          this.couponAmount = couponAmount;
     }

     public int getValidDays() {
          return validDays;
     }

     public void setValidDays(int validDays) {
          this.validDays = validDays;
     }

     public int getExpiry() {
          return expiry;
     }

     public void setExpiry(int expiry) {
          this.expiry = expiry;
     }

     public String getDetailLink() {
          return detailLink;
     }

     public void setDetailLink(String detailLink) {
          this.detailLink = detailLink;
     }

     public int getOriginalAmount() {
          return originalAmount;
     }

     public void setOriginalAmount(int originalAmount) {
          this.originalAmount = originalAmount;
     }

     public int getCredits() {
          return credits;
     }

     public void setCredits(int credits) {
          this.credits = credits;
     }

     public int getRechargeExpiryDays() {
          return rechargeExpiryDays;
     }

     public void setRechargeExpiryDays(int rechargeExpiryDays) {
          this.rechargeExpiryDays = rechargeExpiryDays;
     }

     public boolean isFreeRide() {
          return isFreeRide;
     }

     /**
      * Assigns the field isFreeRide; the boolean fields whose names start with "is" have setters
      * that drop that prefix.
      */
     public void setFreeRide(boolean freeRide) {
          isFreeRide = freeRide;
     }

     public boolean isFwd() {
          return isFwd;
     }

     public void setFwd(boolean fwd) {
          isFwd = fwd;
     }

     public boolean isRechargeExpiryDays() {
          return isRechargeExpiryDays;
     }

     /**
      * Overloads the int setter above: setRechargeExpiryDays(30) sets the day count, while
      * setRechargeExpiryDays(true) sets the flag, and the compiler picks the method by argument
      * type.
      */
     public void setRechargeExpiryDays(boolean rechargeExpiryDays) {
          isRechargeExpiryDays = rechargeExpiryDays;
     }

     public boolean isOrginalAmount() {
          return isOrginalAmount;
     }

     /**
      * Keeps the "Orginal" spelling of the flag, whereas the int accessors above are
      * getOriginalAmount and setOriginalAmount.
      */
     public void setOrginalAmount(boolean orginalAmount) {
          isOrginalAmount = orginalAmount;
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

     public String getPriceId() {
          return priceId;
     }

     public void setPriceId(String priceId) {
          this.priceId = priceId;
     }

     public boolean isDisabled() {
          return disabled;
     }

     public void setDisabled(boolean disabled) {
          this.disabled = disabled;
     }

     public float getIris() {
          return iris;
     }

     public void setIris(float iris) {
          this.iris = iris;
     }

     public String getSubDescription() {
          return subDescription;
     }

     public void setSubDescription(String subDescription) {
          this.subDescription = subDescription;
     }

     public PaymentMethodDetails getPaymentMethod() {
          return paymentMethod;
     }

     public void setPaymentMethod(PaymentMethodDetails paymentMethod) {
          this.paymentMethod = paymentMethod;
     }
}
