/*
 * Gson model pairing a payment method name with an active flag; a missing key leaves name null and
 * active false.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 活动支付方式
 */
public class ActivePaymentMethod {

    @SerializedName("name")
    private String name;

    @SerializedName("active")
    private boolean active;

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }
}
