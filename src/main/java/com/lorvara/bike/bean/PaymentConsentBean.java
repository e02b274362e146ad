/*
 * Holds the reply to starting a card consent as Gson maps it: the shared reply fields come from
 * CommonBean, and the "data" object becomes a nested Data with the consent's client_secret and
 * customer_id strings.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of starting a card consent: the values the card payment service's sheet opens with.
 */
public class PaymentConsentBean extends CommonBean {

    /**
     * Null when the reply has no "data" key, so callers check it before reading the secret; either
     * inner field stays null when its key is absent.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * client_secret and customer_id of the consent.
     */
    public static class Data implements Serializable {

        @Expose
        @SerializedName("client_secret")
        private String clientSecret;

        @Expose
        @SerializedName("customer_id")
        private String customerId;

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }
    }
}
