package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of paying a bill by each way: "ok" when that way took the payment.
 */
public class CommonPayBillParamsBean implements Serializable {

    @Expose
    @SerializedName("stripe")
    private String stripe;

    @Expose
    @SerializedName("google_pay")
    private String googlePay;

    public String getStripe() {
        return stripe;
    }

    public void setStripe(String stripe) {
        this.stripe = stripe;
    }

    public String getGooglePay() {
        return googlePay;
    }

    public void setGooglePay(String googlePay) {
        this.googlePay = googlePay;
    }
}
