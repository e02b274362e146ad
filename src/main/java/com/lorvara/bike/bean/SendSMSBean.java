package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of sending a one-time code: the order the code belongs to.
 */
public class SendSMSBean extends CommonBean {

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
     * status "ok" when a code was sent; order_id identifies the code to check.
     */
    public static class Data implements Serializable {

        @Expose
        @SerializedName("status")
        private String status;

        @Expose
        @SerializedName("order_id")
        private String orderId;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
