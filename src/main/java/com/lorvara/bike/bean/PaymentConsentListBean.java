/*
 * Models the reply that lists the rider's card consents as nested Gson classes: the top "data"
 * object wraps a second "data" array, and each element is a PaymentConsentItem whose
 * payment_method holds a Card with brand and last4. Reaching a card's digits walks
 * getData().getData(), then an item's getPaymentMethod().getCard(), and any step may be null when
 * the reply leaves out that key.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The rider's card consents with the card payment service.
 */
public class PaymentConsentListBean extends CommonBean {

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
     * The consent list.
     */
    public static class Data implements Serializable {

        /**
         * The inner key is also "data", so the JSON nests as data.data; an empty array gives an
         * empty list, and a missing key leaves null.
         */
        @Expose
        @SerializedName("data")
        private List<PaymentConsentItem> data;

        public List<PaymentConsentItem> getData() {
            return data;
        }

        public void setData(List<PaymentConsentItem> data) {
            this.data = data;
        }
    }

    /**
     * One consent: its id, status ("VERIFIED" when bound) and card.
     */
    public static class PaymentConsentItem implements Serializable {

        @Expose
        @SerializedName("id")
        private String id;

        /**
         * Status is compared as text, so a caller checking for a bound consent must match the
         * exact string the reply sends.
         */
        @Expose
        @SerializedName("status")
        private String status;

        /**
         * Maps the key payment_method; null when the consent carries no method, and then no card
         * can be read.
         */
        @Expose
        @SerializedName("payment_method")
        private PaymentMethod paymentMethod;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(PaymentMethod paymentMethod) {
            this.paymentMethod = paymentMethod;
        }
    }

    /**
     * The payment method of a consent.
     */
    public static class PaymentMethod implements Serializable {

        @Expose
        @SerializedName("card")
        private Card card;

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }
    }

    /**
     * A card's brand and last four digits.
     */
    public static class Card implements Serializable {

        @Expose
        @SerializedName("brand")
        private String brand;

        /**
         * last4 is a String, so leading zeros such as "0042" survive.
         */
        @Expose
        @SerializedName("last4")
        private String last4;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getLast4() {
            return last4;
        }

        public void setLast4(String last4) {
            this.last4 = last4;
        }
    }
}
