/*
 * Decodes the rider's coupon answer: the data object becomes a CouponStatusDetail with one integer
 * count and four text values. The text fields are kept exactly as sent and are not checked against
 * each other, so any sum or format rule lives with the caller.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The rider's coupon counts.
 */
public class CouponStatusBean extends CommonBean {

    /**
     * Null when data is absent; check it before reading the count.
     */
    @Expose
    @SerializedName("data")
    private CouponStatusDetail couponStatusDetail;

    public CouponStatusDetail getCouponStatusDetail() {
        return couponStatusDetail;
    }

    public void setCouponStatusDetail(CouponStatusDetail couponStatusDetail) {
        this.couponStatusDetail = couponStatusDetail;
    }

    /**
     * state, number of coupons, their money and the total.
     */
    public static class CouponStatusDetail implements Serializable {

        @Expose
        @SerializedName("state")
        private String state;

        /**
         * The only numeric field here. It is 0 when the key is absent, which looks the same as
         * having no coupons.
         */
        @Expose
        @SerializedName("num")
        private int num;

        /**
         * Text as sent; nothing here parses it or compares it with total.
         */
        @Expose
        @SerializedName("money")
        private String money;

        /**
         * Also text, and no rule ties it to money or amount in this class.
         */
        @Expose
        @SerializedName("total")
        private String total;

        /**
         * Text under the amount key, separate from money and total.
         */
        @Expose
        @SerializedName("amount")
        private String amount;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
