package com.lorvara.payment.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.bike.bean.CommonBean;


/**
 * Answer of starting or checking a PayMe payment: data of type T, the charge and the page with its QR code.
 */
public class PaymePaymentBean<T> extends CommonBean {

    @Expose
    @SerializedName("data")
    private T data;

    @Expose
    @SerializedName("payMe_charge_id")
    private int chargeId;

    @Expose
    @SerializedName("qr_code_link")
    private String qrCodeLink;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getChargeId() {
        return chargeId;
    }

    public void setChargeId(int chargeId) {
        this.chargeId = chargeId;
    }

    public String getQrCodeLink() {
        return qrCodeLink;
    }

    public void setQrCodeLink(String qrCodeLink) {
        this.qrCodeLink = qrCodeLink;
    }
}
