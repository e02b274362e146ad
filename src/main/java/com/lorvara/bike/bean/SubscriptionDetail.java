/*
 * Gson model for a payment channel's subscription state: one active flag, false when absent.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付方式续约详情
 */
public class SubscriptionDetail {

    @SerializedName("active")
    private boolean active;

    public boolean isActive() {
        return active;
    }
}
