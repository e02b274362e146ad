package com.lorvara.payment.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * Answer of starting an OceanPay payment: status "1" on success, the bill and the cashier values in data.
 */
public class OceanPayWapBean implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("bill_id")
    private String billId;

    @Expose
    @SerializedName("data")
    private JsonElement data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
