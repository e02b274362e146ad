/*
 * Maps the JSON keys num and price onto two ints, so a fractional price fails to parse.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Coupons that come with a booking: how many and each one's value.
 */
public class CouponOffer implements Serializable {

    @Expose
    @SerializedName("num")
    private int quantity;

    /**
     * No total is stored; a caller would compute quantity times unitPrice, e.g. 3 × 50 = 150.
     */
    @Expose
    @SerializedName("price")
    private int unitPrice;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }
}
