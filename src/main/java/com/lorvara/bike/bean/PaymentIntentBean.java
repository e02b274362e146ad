/*
 * Reads the reply to creating a card payment: bill_id sits at the top level beside the CommonBean
 * fields, while the nested "data" object carries the payment's id and client_secret as strings.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of creating a card payment: the bill it pays.
 */
public class PaymentIntentBean extends CommonBean {

    /**
     * Boxed Integer, so a reply without bill_id leaves it null rather than 0, and unboxing it into
     * an int would then throw.
     */
    @Expose
    @SerializedName("bill_id")
    private Integer billId;

    @Expose
    @SerializedName("data")
    private Data data;

    public Integer getBillId() {
        return billId;
    }

    public void setBillId(Integer billId) {
        this.billId = billId;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The payment's id and client_secret.
     */
    public static class Data implements Serializable {

        @Expose
        @SerializedName("id")
        private String id;

        /**
         * Null when the reply's "data" object lacks this key.
         */
        @Expose
        @SerializedName("client_secret")
        private String clientSecret;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }
    }
}
