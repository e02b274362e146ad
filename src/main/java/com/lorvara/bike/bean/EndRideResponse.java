/*
 * Holds the end-ride payload directly rather than extending CommonBean, so it carries no status or
 * msg of its own.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payload of the end-ride answer.
 */
public class EndRideResponse implements Serializable {

    /**
     * Read-only, with no setter. It is false when the key is absent.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("ride_id")
    private String rideId;

    /**
     * Charged amount as text, with no parsing here.
     */
    @Expose
    @SerializedName("order_money")
    private String orderMoney;

    public boolean isSuccess() {
        return success;
    }

    public String getRideId() {
        return rideId;
    }

    public void setRideId(String rideId) {
        this.rideId = rideId;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
}
