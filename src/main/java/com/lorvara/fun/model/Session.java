/*
 * Mirrors one bookable session from the JSON; Gson fills each field from its @SerializedName key
 * and the accessors only read or replace values. Prices here are per guest and sit beside a nested
 * Package that has its own price pair.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A bookable session of an activity: when it is, its prices and the places left.
 */
public class Session implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Three separate Date keys; parsing follows the Gson date setup, and any absent one stays
     * null.
     */
    @Expose
    @SerializedName("start_date")
    private Date startDate;

    @Expose
    @SerializedName("start_at")
    private Date startAt;

    @Expose
    @SerializedName("end_at")
    private Date endAt;

    /**
     * As in Package, discount_price_per_guest maps to price and price_per_guest to originalPrice.
     */
    @Expose
    @SerializedName("discount_price_per_guest")
    private double price;

    @Expose
    @SerializedName("price_per_guest")
    private double originalPrice;

    @Expose
    @SerializedName("package")
    private Package pack;

    /**
     * False when the key is absent.
     */
    @Expose
    @SerializedName("offline_payment")
    private boolean offlinePayment;

    /**
     * Places left, as sent; 0 both when sold out and when the key is missing, so the two cannot be
     * told apart here.
     */
    @Expose
    @SerializedName("remaining")
    private int remaining;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartAt() {
        return startAt;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public Date getEndAt() {
        return endAt;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Package getPack() {
        return pack;
    }

    public void setPack(Package pack) {
        this.pack = pack;
    }

    public boolean isOfflinePayment() {
        return offlinePayment;
    }

    public void setOfflinePayment(boolean offlinePayment) {
        this.offlinePayment = offlinePayment;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }
}
