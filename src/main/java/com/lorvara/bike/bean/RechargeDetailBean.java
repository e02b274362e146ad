/*
 * Reads a page of top-up records: the "data" array is mapped onto rechargeDetailList, and each
 * element is a RechargeDetail whose six values all arrive as strings.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of top-up records.
 */
public class RechargeDetailBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private List<RechargeDetail> rechargeDetailList;

    public List<RechargeDetail> getRechargeDetailList() {
        return rechargeDetailList;
    }

    public void setRechargeDetailList(List<RechargeDetail> rechargeDetailList) {
        this.rechargeDetailList = rechargeDetailList;
    }

    /**
     * One top-up. Money is text.
     */
    public static class RechargeDetail implements Serializable {

        /**
         * recharge_account and presented_money stay strings as sent; a caller doing sums must
         * parse them itself, and a missing key leaves null rather than zero.
         */
        @Expose
        @SerializedName("recharge_account")
        private String rechargeAccount;

        @Expose
        @SerializedName("presented_money")
        private String presentedMoney;

        /**
         * pay_src and payment_method are separate keys, each kept as its own string.
         */
        @Expose
        @SerializedName("pay_src")
        private String paySrc;

        @Expose
        @SerializedName("package_name")
        private String packageName;

        /**
         * time is raw text; nothing here parses a format, so any date handling belongs to the
         * caller.
         */
        @Expose
        @SerializedName("time")
        private String time;

        @Expose
        @SerializedName("payment_method")
        private String paymentMethod;

        public String getRechargeAccount() {
            return rechargeAccount;
        }

        public void setRechargeAccount(String rechargeAccount) {
            this.rechargeAccount = rechargeAccount;
        }

        public String getPresentedMoney() {
            return presentedMoney;
        }

        public void setPresentedMoney(String presentedMoney) {
            this.presentedMoney = presentedMoney;
        }

        public String getPaySrc() {
            return paySrc;
        }

        public void setPaySrc(String paySrc) {
            this.paySrc = paySrc;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }
    }
}
