package com.lorvara.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a checkout request sends.
 */
public class CheckoutForm implements Serializable {

    @Expose
    @SerializedName("client_key")
    private String clientKey;

    @Expose
    @SerializedName("amount")
    private double amount;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("payment_method")
    private String paymentMethod;

    @Expose
    @SerializedName("payment_card_id")
    private String paymentCardId;

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentCardId() {
        return paymentCardId;
    }

    public void setPaymentCardId(String paymentCardId) {
        this.paymentCardId = paymentCardId;
    }
}
