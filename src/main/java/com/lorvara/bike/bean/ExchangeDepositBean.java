/*
 * Decodes the deposit-exchange answer: data becomes an ExchangeData holding a success flag and a
 * nested Bill whose total_money is kept as text. Each level can be null when its key is missing.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of exchanging the deposit into wallet money.
 */
public class ExchangeDepositBean extends CommonBean {

    /**
     * Null when data is absent; check it before calling getSuccess().
     */
    @Expose
    @SerializedName("data")
    private ExchangeData exchangeData;

    public ExchangeData getExchangeData() {
        return exchangeData;
    }

    public void setExchangeData(ExchangeData exchangeData) {
        this.exchangeData = exchangeData;
    }

    /**
     * success is true when exchanged; bill is the money moved.
     */
    public static class ExchangeData implements Serializable {

        @Expose
        @SerializedName("success")
        private boolean success;

        /**
         * May be null even when success is true, if the answer omits bill.
         */
        @Expose
        @SerializedName("bill")
        private Bill bill;

        /**
         * Named get rather than is, unlike the other boolean getters in these beans.
         */
        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public Bill getBill() {
            return bill;
        }

        public void setBill(Bill bill) {
            this.bill = bill;
        }
    }

    /**
     * The money the deposit became.
     */
    public static class Bill implements Serializable {

        /**
         * Has no setter; only Gson fills it, from total_money, as text.
         */
        @Expose
        @SerializedName("total_money")
        private String totalMoney;

        public String getTotalMoney() {
            return totalMoney;
        }
    }
}
