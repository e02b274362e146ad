/*
 * Decodes the answer to redeeming a coupon code: the data object becomes a CouponExchangeResult
 * whose three values are kept as text. Because state is a String, it must be compared with the
 * string "1" and not with a number.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of redeeming a coupon code.
 */
public class CouponExchangeBean extends CommonBean {

    /**
     * Null when data is absent, so check it before reading state.
     */
    @Expose
    @SerializedName("data")
    private CouponExchangeResult couponExchangeResult;

    public CouponExchangeResult getCouponExchangeResult() {
        return couponExchangeResult;
    }

    public void setCouponExchangeResult(CouponExchangeResult couponExchangeResult) {
        this.couponExchangeResult = couponExchangeResult;
    }

    /**
     * state 1 is redeemed.
     */
    public static class CouponExchangeResult implements Serializable {

        @Expose
        @SerializedName("state")
        private String state;

        /**
         * Kept as text; Gson also reads a numeric JSON value into this String. Callers parse it
         * themselves.
         */
        @Expose
        @SerializedName("amount")
        private String amount;

        /**
         * Text as sent. No values are interpreted in this class.
         */
        @Expose
        @SerializedName("package_type")
        private String packageType;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }
    }
}
