/*
 * Response whose "data" object describes a subscription: status and payment strings, three dates,
 * and several parts kept as raw JsonElement trees. Only the Date and String fields become Java
 * values. Items, plan, metadata, payment method details and package details stay unparsed for
 * callers to walk. How a JSON value becomes a Date depends on the date adapter or format set on
 * the Gson instance that parses it.
 */
package com.lorvara.bike.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SubscriptionDetailBean extends CommonBean {

  /**
   * The explicit null matches the default, and a response without "data" leaves the field null.
   */
  @SerializedName("data")
  @Expose
  private Detail data = null;

  public void setData(Detail data) {
      this.data = data;
  }

  public Detail getData() {
      return data;
  }

  public class Detail {

    /**
     * Raw JsonElement that may be an object, array or primitive, so a reader has to check its kind
     * (isJsonObject, isJsonArray) before converting it.
     */
    @SerializedName("items")
    @Expose
    private JsonElement items;

    @SerializedName("plan")
    @Expose
    private JsonElement plan;

    @SerializedName("metadata")
    @Expose
    private JsonElement metadata;

    @SerializedName("default_source")
    @Expose
    private String defaultSource;

    /**
     * Plain string here, with its details under "payment_method_details"; RechargePackage parses a
     * key of the same name into an object.
     */
    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;

    @SerializedName("payment_method_details")
    @Expose
    private JsonElement paymentMethodDetails;

    @SerializedName("package_details")
    @Expose
    private JsonElement packageDetails;

    /**
     * Left as the raw string sent; this class checks no set of allowed values.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * The getters return the stored Date itself, and Date is mutable, so changing a returned Date
     * also changes this object.
     */
    @SerializedName("created")
    @Expose
    private Date created;

    @SerializedName("current_period_start")
    @Expose
    private Date currentPeriodStart;

    @SerializedName("current_period_end")
    @Expose
    private Date currentPeriodEnd;

    public JsonElement getItems() {
      return items;
    }

    public void setItems(JsonElement items) {
      this.items = items;
    }

    public JsonElement getPlan() {
      return plan;
    }

    public void setPlan(JsonElement plan) {
      this.plan = plan;
    }


    public JsonElement getMetadata() {
        return metadata;
    }

    public void setMetadata(JsonElement metadata) {
        this.metadata = metadata;
    }

    public String getDefaultSource() {
        return defaultSource;
    }

    public void setDefaultSource(String defaultSource) {
        this.defaultSource = defaultSource;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public JsonElement getPaymentMethodDetails() {
        return paymentMethodDetails;
    }

    public void setPaymentMethodDetails(JsonElement paymentMethodDetails) {
        this.paymentMethodDetails = paymentMethodDetails;
    }

    public JsonElement getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(JsonElement packageDetails) {
        this.packageDetails = packageDetails;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getCurrentPeriodStart() {
        return currentPeriodStart;
    }

    public void setCurrentPeriodStart(Date currentPeriodStart) {
        this.currentPeriodStart = currentPeriodStart;
    }

    public Date getCurrentPeriodEnd() {
        return currentPeriodEnd;
    }

    public void setCurrentPeriodEnd(Date currentPeriodEnd) {
        this.currentPeriodEnd = currentPeriodEnd;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

  }

}
