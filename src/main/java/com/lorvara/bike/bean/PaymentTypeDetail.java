/*
 * Gson model for one payment channel: an active flag, false when absent, and a subscription detail
 * that is null when its key is missing.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付方式子项
 */
public class PaymentTypeDetail {

    @SerializedName("active")
    private boolean active;

    @SerializedName("subscription")
    private SubscriptionDetail subscription;

    public boolean isActive() {
        return active;
    }

    public SubscriptionDetail getSubscription() {
        return subscription;
    }
}
