/*
 * Reads the reply to a deposit refund request: "data" maps onto a Refund holding the refund's
 * state and refund_money, both as strings.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of asking for the deposit back.
 */
public class RefundBean extends CommonBean {

    /**
     * The field is named refund but bound to the JSON key "data"; it is null when the reply leaves
     * it out.
     */
    @Expose
    @SerializedName("data")
    private Refund refund;

    public Refund getRefund() {
        return refund;
    }

    public void setRefund(Refund refund) {
        this.refund = refund;
    }

    /**
     * state of the refund and the money refunded.
     */
    public static class Refund implements Serializable {

        @Expose
        @SerializedName("state")
        private String state;

        /**
         * Money stays text, shown as sent and needing parsing for arithmetic.
         */
        @Expose
        @SerializedName("refund_money")
        private String refundMoney;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }
    }
}
