/*
 * Mirrors one activity package from the JSON, with Gson filling each field from its
 * @SerializedName key and the accessors only reading or replacing values. The class name matches
 * java.lang.Package, so code in other packages must import this class explicitly, while files in
 * this package get it by default.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A package of an activity: its prices a guest and whether it asks for a delivery address.
 */
public class Package implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("brief")
    private String brief;

    /**
     * The key price_per_guest lands in originalPrice and discount_price_per_guest lands in price,
     * so getPrice returns the discounted figure.
     */
    @Expose
    @SerializedName("price_per_guest")
    private double originalPrice;

    @Expose
    @SerializedName("discount_price_per_guest")
    private double price;

    /**
     * priceMental is read whatever supportMental says; it is 0 when the key is absent.
     */
    @Expose
    @SerializedName("support_mental")
    private boolean supportMental;

    @Expose
    @SerializedName("price_mental")
    private double priceMental;

    /**
     * False when the key is missing, since boolean fields default to false.
     */
    @Expose
    @SerializedName("is_show_delivery_address")
    private boolean showDeliveryAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isSupportMental() {
        return supportMental;
    }

    public void setSupportMental(boolean supportMental) {
        this.supportMental = supportMental;
    }

    public double getPriceMental() {
        return priceMental;
    }

    public void setPriceMental(double priceMental) {
        this.priceMental = priceMental;
    }

    public boolean isShowDeliveryAddress() {
        return showDeliveryAddress;
    }

    public void setShowDeliveryAddress(boolean showDeliveryAddress) {
        this.showDeliveryAddress = showDeliveryAddress;
    }
}
