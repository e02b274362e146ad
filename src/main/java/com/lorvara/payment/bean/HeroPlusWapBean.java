/*
 * Extends CommonBean with four values Gson reads from the JSON keys named in @SerializedName; the
 * accessors only read or replace them.
 */
package com.lorvara.payment.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.bike.bean.CommonBean;


/**
 * Answer of starting or checking a HeroPlus payment: the bill, the page to pay on and the payment's status.
 */
public class HeroPlusWapBean extends CommonBean {

    /**
     * 0 when bill_id is absent, since int fields default to 0.
     */
    @Expose
    @SerializedName("bill_id")
    private int billId;

    /**
     * Both links are plain strings, and either may be null when its key is missing.
     */
    @Expose
    @SerializedName("redirect_url")
    private String redirectUrl;

    @Expose
    @SerializedName("qr_code_link")
    private String qrCodeLink;

    /**
     * Status text as sent; nothing here limits its values.
     */
    @Expose
    @SerializedName("payment_status")
    private String paymentStatus;

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getQrCodeLink() {
        return qrCodeLink;
    }

    public void setQrCodeLink(String qrCodeLink) {
        this.qrCodeLink = qrCodeLink;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
