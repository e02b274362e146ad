/*
 * Decodes the deposit answer down two levels: data becomes a DepositRequest, and its
 * recharge_param becomes a CommonPayBillParamsBean whose per-method fields report which way took
 * the payment.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of asking to pay a deposit.
 */
public class DepositRequestBean extends CommonBean {

    /**
     * Null when data is absent, so read it before going deeper.
     */
    @Expose
    @SerializedName("data")
    private DepositRequest depositRequest;

    public DepositRequest getDepositRequest() {
        return depositRequest;
    }

    public void setDepositRequest(DepositRequest depositRequest) {
        this.depositRequest = depositRequest;
    }

    /**
     * The result of paying the deposit.
     */
    public static class DepositRequest implements Serializable {

        /**
         * Null when recharge_param is absent; callers reach it through getDepositRequest(), which
         * may itself return null.
         */
        @Expose
        @SerializedName("recharge_param")
        private CommonPayBillParamsBean rechargeParam;

        public CommonPayBillParamsBean getRechargeParam() {
            return rechargeParam;
        }

        public void setRechargeParam(CommonPayBillParamsBean rechargeParam) {
            this.rechargeParam = rechargeParam;
        }
    }
}
