/*
 * Exposes each Airwallex payment request of the service from BikeApi.getService() as a static call
 * that passes the built request, the caller's Observer and the constant 10L to the inherited
 * ApiSubscribe. The params map and any IDs or codes go to the service method unchanged. The
 * outcome reaches the caller only through the observer. No method keeps state of its own, so each
 * call stands alone and only what the caller passes shapes the request.
 */
package com.lorvara.api;

import com.lorvara.bike.bean.CustomerBean;
import com.lorvara.bike.bean.DisablePaymentConsentBean;
import com.lorvara.bike.bean.PaymentConsentBean;
import com.lorvara.bike.bean.PaymentConsentListBean;
import com.lorvara.bike.bean.PaymentIntentBean;

import io.reactivex.Observer;

import java.util.Map;

/**
 * Airwallex API操作封装类
 */
public class AirwallexApiActions extends ApiBaseSubscribe {
    
    /**
     * 创建PaymentConsent
     */
    public static void postAirWallexPaymentConsent(Observer<PaymentConsentBean> observer, Map<String, String> params) {
        // Every method repeats the same 10L, so changing that value here leaves the other five
        // calls as they are.
        ApiSubscribe(BikeApi.getService().postAirWallexPaymentConsent(params), observer, 10L);
    }
    
    /**
     * 获取PaymentConsent列表
     */
    public static void getAirWallexPaymentConsentList(Observer<PaymentConsentListBean> observer, Map<String, String> params) {
        ApiSubscribe(BikeApi.getService().getAirWallexPaymentConsentList(params), observer, 10L);
    }
    
    /**
     * Disable PaymentConsent
     */
    public static void postAirwallexDisablePaymentConsent(Observer<DisablePaymentConsentBean> observer, Map<String, String> params, String consentId) {
        // consentId is a separate argument after params; keep this order in step with the service
        // method's signature.
        ApiSubscribe(BikeApi.getService().postAirwallexDisablePaymentConsent(params, consentId), observer, 10L);
    }
    
    /**
     * 创建PaymentIntent
     */
    public static void postCreateAirWallexPaymentIntent(Observer<PaymentIntentBean> observer, Map<String, String> params, String customerId, String cardId, int consentIndex, int currency, int intent_category, Integer vat) {
        // vat is a boxed Integer and is forwarded without a null check, unlike the primitive int
        // codes consentIndex, currency and intent_category beside it.
        ApiSubscribe(BikeApi.getService().postCreateAirWallexPaymentIntent(params, customerId, cardId, consentIndex, currency, intent_category, vat), observer, 10L);
    }
    
    /**
     * 获取PaymentIntent信息
     */
    public static void getRetrieveAirWallexPaymentIntent(Observer<PaymentIntentBean> observer, Map<String, String> params, String paymentIntentId, String customerId) {
        ApiSubscribe(BikeApi.getService().getRetrieveAirWallexPaymentIntent(params, paymentIntentId, customerId), observer, 10L);
    }
    
    /**
     * 创建用于充值的Customer
     */
    public static void postCreateAirWallexRechargeCustomer(Observer<CustomerBean> observer, Map<String, String> params) {
        ApiSubscribe(BikeApi.getService().postCreateAirWallexRechargeCustomer(params), observer, 10L);
    }
}
