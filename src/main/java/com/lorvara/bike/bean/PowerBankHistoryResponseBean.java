/*
 * Reads one page of power-bank rentals: the "data" JSON array becomes a list of DataBean rows, and
 * isSuccess judges the reply from the shared status.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of power-bank rentals.
 */
public class PowerBankHistoryResponseBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private List<DataBean> data;

    /**
     * True only when the status from CommonBean equals 1; every other value counts as failure
     * here.
     */
    public boolean isSuccess() {
        return getStatus() == 1;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One rental: its length in seconds, amount and whether it is paid.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive fields keep 0, 0.0 and false when a key is missing, so an absent value can't
         * be told apart from a real zero; amount is a double, so sums of many rows may carry
         * rounding error.
         */
        @Expose
        @SerializedName("rent_time_in_second")
        private long rentTimeInSecond;

        @Expose
        @SerializedName("amount")
        private double amount;

        @Expose
        @SerializedName("paid")
        private boolean paid;

        public long getRentTimeInSecond() {
            return rentTimeInSecond;
        }

        public void setRentTimeInSecond(long rentTimeInSecond) {
            this.rentTimeInSecond = rentTimeInSecond;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }
    }
}
