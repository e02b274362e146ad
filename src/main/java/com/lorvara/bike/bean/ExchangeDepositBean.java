package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of exchanging the deposit into wallet money.
 */
public class ExchangeDepositBean extends CommonBean {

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
     * success is true when exchanged; bill is the bill number.
     */
    public static class ExchangeData implements Serializable {

        @Expose
        @SerializedName("success")
        private boolean success;

        @Expose
        @SerializedName("bill")
        private String bill;

        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getBill() {
            return bill;
        }

        public void setBill(String bill) {
            this.bill = bill;
        }
    }
}
