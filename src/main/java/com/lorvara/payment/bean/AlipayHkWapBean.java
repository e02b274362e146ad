package com.lorvara.payment.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.bike.bean.CommonBean;


/**
 * Answer of starting an AlipayHK payment: the bill and the page to pay it on.
 */
public class AlipayHkWapBean extends CommonBean {

    @Expose
    @SerializedName("bill_id")
    private int billId;

    @Expose
    @SerializedName("qr_code_link")
    private String qrCodeLink;

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public String getQrCodeLink() {
        return qrCodeLink;
    }

    public void setQrCodeLink(String qrCodeLink) {
        this.qrCodeLink = qrCodeLink;
    }
}
