/*
 * Gson model holding one PaymentTypeDetail per payment channel, each under its own payment_ key.
 * It has only getters, so values come only from deserialization; a channel the server omits reads
 * back as null, so callers must null-check before calling isActive().
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 支付方式详情集合
 */
public class PaymentMethodDetails {

    @SerializedName("payment_alipay_hk")
    private PaymentTypeDetail alipayHk;

    @SerializedName("payment_alipay_cn")
    private PaymentTypeDetail alipayCn;

    @SerializedName("payment_stripe")
    private PaymentTypeDetail stripe;

    @SerializedName("payment_momo")
    private PaymentTypeDetail momo;

    @SerializedName("payment_zalopay")
    private PaymentTypeDetail zaloPay;

    @SerializedName("payment_applepay")
    private PaymentTypeDetail applePay;

    @SerializedName("payment_google_pay")
    private PaymentTypeDetail googlePay;

    @SerializedName("payment_heroplus")
    private PaymentTypeDetail heroPlus;

    @SerializedName("payment_payme")
    private PaymentTypeDetail payme;

    @SerializedName("payment_wechat_pay")
    private PaymentTypeDetail wechatPay;

    @SerializedName("payment_spark_pay")
    private PaymentTypeDetail sparkPay;

    @SerializedName("payment_ocean_pay")
    private PaymentTypeDetail oceanPay;

    /**
     * Renaming a Java field leaves parsing unchanged; changing a SerializedName string changes
     * which JSON key is read.
     */
    @SerializedName("payment_airwallex_credit_card")
    private PaymentTypeDetail airwallexCreditCard;

    public PaymentTypeDetail getAlipayHk() {
        return alipayHk;
    }

    public PaymentTypeDetail getAlipayCn() {
        return alipayCn;
    }

    public PaymentTypeDetail getStripe() {
        return stripe;
    }

    public PaymentTypeDetail getMomo() {
        return momo;
    }

    public PaymentTypeDetail getZaloPay() {
        return zaloPay;
    }

    public PaymentTypeDetail getApplePay() {
        return applePay;
    }

    public PaymentTypeDetail getGooglePay() {
        return googlePay;
    }

    public PaymentTypeDetail getHeroPlus() {
        return heroPlus;
    }

    public PaymentTypeDetail getPayme() {
        return payme;
    }

    public PaymentTypeDetail getWechatPay() {
        return wechatPay;
    }

    public PaymentTypeDetail getSparkPay() {
        return sparkPay;
    }

    public PaymentTypeDetail getOceanPay() {
        return oceanPay;
    }

    public PaymentTypeDetail getAirwallexCreditCard() {
        return airwallexCreditCard;
    }
}
