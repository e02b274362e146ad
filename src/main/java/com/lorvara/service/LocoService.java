/*
 * Declares the Retrofit endpoints for the ride purchase and app-feature screens. Each method maps
 * to one relative URL and returns an RxJava Observable of the parsed response bean. Every method
 * takes a header map as its first argument, so callers supply the request headers on each call.
 * Checkout follows a two-step pattern: a wap or request call starts a payment, and a matching
 * status call, keyed by a bill, order or charge id, then reads its state. Several methods share a
 * URL and are overloads that differ only in which query or form fields they send.
 */
package com.lorvara.service;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.ActivityCenterListBean;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.bean.FCMBean;
import com.lorvara.base.bean.HomeViewConfigBean;
import com.lorvara.base.bean.MessageBean;
import com.lorvara.base.model.AppConfig;
import com.lorvara.base.model.DashboardConfig;
import com.lorvara.base.model.InitConfig;
import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.bike.bean.SendSMSBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.TradeInfoBean;
import com.lorvara.fun.model.Activity;
import com.lorvara.payment.bean.AlipayHkWapBean;
import com.lorvara.payment.bean.HeroPlusWapBean;
import com.lorvara.payment.bean.OceanPayWapBean;
import com.lorvara.payment.bean.PaymePaymentBean;
import com.lorvara.payment.bean.SparkPayWapBean;
import com.lorvara.payment.bean.WeChatPayWapBean;
import com.lorvara.payment.model.PaymeSchema;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations, and each relative path is resolved
 * against the base URL given when the Retrofit instance is created.
 */
public interface LocoService {

    // ride purchase module

    @GET("share/api_and/alipaywap")
    Observable<AlipayHkWapBean> getAlipayHkWap(@HeaderMap Map<String,String> header, @Query("body") String body,
            @Query("total_fee") float totalFee, @Query("is_paywell") int is_paywell, @Query("is_optin_paywell") int is_optin_paywell);

    /**
     * Same endpoint as the overload above, but it also sends package_type and
     * is_deposit_exchanged. Java picks the overload by argument list, and Retrofit writes query
     * parameters in parameter order. Non-String values are sent in their string form, so a
     * totalFee of 30f goes out as total_fee=30.0.
     */
    @GET("share/api_and/alipaywap")
    Observable<AlipayHkWapBean> getAlipayHkWap(@HeaderMap Map<String,String> header, @Query("body") String body,
            @Query("package_type") String packageType,@Query("total_fee") float totalFee,
            @Query("is_deposit_exchanged") int isDepositExchanged,
            @Query("is_paywell") int is_paywell, @Query("is_optin_paywell") int is_optin_paywell);

    /**
     * Takes the bill id as an int, while the Ocean Pay and Spark Pay status calls take it as a
     * String, so each caller must pass the type its signature expects.
     */
    @GET("share/api_and/AliPayPaymentStatus")
    Observable<AlipayHkWapBean> getAlipayHkStatus(@HeaderMap Map<String,String> header, @Query("bill_id") int billId);

    @FormUrlEncoded
    @POST("share/api_and/requestOceanPayment")
    Observable<OceanPayWapBean> getOceanPayWap(@HeaderMap Map<String,String> header,  @Field("package_type") String packageType,
            @Field("total_fee") float totalFee,
            @Field("is_paywell") int is_paywell, @Field("is_optin_paywell") int is_optin_paywell);

    /**
     * Status counterpart of getOceanPayWap, returning the same bean type as the request call.
     */
    @GET("share/api_and/oceanPayPaymentStatus")
    Observable<OceanPayWapBean> getOceanPayStatus(@HeaderMap Map<String,String> header, @Query("bill_id") String billId);

    /**
     * Same field set as getOceanPayWap, posted to the Spark Pay sign-up path.
     */
    @FormUrlEncoded
    @POST("share/api_and/signUpSparkPayAccount")
    Observable<SparkPayWapBean> getSparkPayWap(@HeaderMap Map<String,String> header,  @Field("package_type") String packageType,
            @Field("total_fee") float totalFee,
            @Field("is_paywell") int is_paywell,  @Field("is_optin_paywell") int is_optin_paywell);

    @GET("share/api_and/sparkPayPaymentStatus")
    Observable<SparkPayWapBean> getSparkPayStatus(@HeaderMap Map<String,String> header, @Query("bill_id") String billId);

    @FormUrlEncoded
    @POST("share/api_and/stripe")
    Observable<StripeBean> doStripeService(@HeaderMap Map<String,String> header, @FieldMap Map<String,String> DataMap);

    @GET("share/api_and/wechatpaywap")
    Observable<WeChatPayWapBean> getWeChatPayWap(@HeaderMap Map<String,String> header, @Query("body") String body,
            @Query("total_fee") float totalFee, @Query("is_paywell") int is_paywell, @Query("is_optin_paywell") int is_optin_paywell);

    /**
     * Adds is_deposit_exchanged and package_type to the shorter overload. The argument order
     * differs from the matching Alipay overload, which lists package_type before total_fee.
     */
    @GET("share/api_and/wechatpaywap")
    Observable<WeChatPayWapBean> getWeChatPayWap(@HeaderMap Map<String,String> header,@Query("body") String body,
            @Query("total_fee") float totalFee,
            @Query("is_deposit_exchanged") int isDepositExchanged,
            @Query("package_type") String packageType,
            @Query("is_paywell") int is_paywell, @Query("is_optin_paywell") int is_optin_paywell);

    /**
     * total_amount is filled from totalAfter and unique_price from totalBefore, so the two float
     * arguments must not be swapped.
     */
    @GET("share/api_and/paymepaymentrequest")
    Observable<PaymePaymentBean<PaymeSchema>> getPaymeSchema(@HeaderMap Map<String,String> header, @Query("name") String name, @Query("sku") String sku,
            @Query("order_description") String orderDescription, @Query("quantity") int quantity, @Query("total_amount") float totalAfter, @Query("unique_price") float totalBefore,
           @Query("is_paywell") int is_paywell, @Query("is_optin_paywell") int is_optin_paywell);

    @GET("share/api_and/paymepaymentrequest")
    Observable<PaymePaymentBean<PaymeSchema>> getPaymeSchema(@HeaderMap Map<String,String> header, @Query("name") String name, @Query("sku") String sku,
            @Query("package_type") String packageType,
            @Query("order_description") String orderDescription, @Query("quantity") int quantity, @Query("total_amount") float totalAfter, @Query("unique_price") float totalBefore,
            @Query("is_deposit_exchanged") int isDepositExchanged,
            @Query("is_paywell") int is_paywell, @Query("is_optin_paywell") int is_optin_paywell);

    /**
     * Keyed by payMe_charge_id rather than bill_id, and the response payload is typed as a String
     * instead of a PaymeSchema.
     */
    @GET("share/api_and/PayMePaymentStatus")
    Observable<PaymePaymentBean<String>> getPaymeStatus(@HeaderMap Map<String,String> header, @Query("payMe_charge_id") int orderId);

    // features module

    @GET("share/api_and/tradeinfov2")
    Observable<TradeInfoBean> getTradeInfo(@HeaderMap Map<String,String> header, @Query("version") String version);

    /**
     * Sends only the phone number as a form field; checkSMS below shares the SendSMSBean response
     * type.
     */
    @FormUrlEncoded
    @POST("share/api_and/sendsms")
    Observable<SendSMSBean> sendSMS(@HeaderMap Map<String,String> header, @Field("phone") String phone);

    @POST("share/api_and/checksms")
    Observable<SendSMSBean> checkSMS(@HeaderMap Map<String,String> header);

    /**
     * Paging is left to the caller through offset and limit, the same pair used by the shopline,
     * locofruit and featured lists below.
     */
    @GET("share/api_and/usermessage")
    Observable<MessageBean> getMessageList(@HeaderMap Map<String,String> header, @Query("offset") int offset, @Query("limit") int limit);

    @GET("share/api_and/activelist")
    Observable<BikeBaseBean<ActivityCenterListBean>> getActivityCenterList(@HeaderMap Map<String,String> header);

    /**
     * Form POST carrying the clicked banner URL; the response payload is only a String.
     */
    @FormUrlEncoded
    @POST("share/api_and/bannerLog")
    Observable<BaseBean<String>> trackBannerClick(@HeaderMap Map<String, String> header, @Field("url") String url);

    /**
     * The share/view paths below fetch screen configuration rather than share/api_and actions.
     * Init, dashboard and config wrap their model in BaseBean, while home returns
     * HomeViewConfigBean directly.
     */
    @GET("share/view/init")
    Observable<BaseBean<InitConfig>> getInitConfig(@HeaderMap Map<String, String> header);

    @GET("share/view/home")
    Observable<HomeViewConfigBean> getHomeViewConfig(@HeaderMap Map<String, String> header);

    @GET("share/view/dashboard")
    Observable<BaseBean<DashboardConfig>> getDashboardConfig(@HeaderMap Map<String, String> header);

    /**
     * Paged like the two calls below, each returning a list inside BaseBean: locofruit yields
     * Activity items, and shopline and featured yield MediaLinkConfig.
     */
    @GET("share/view/shopline")
    Observable<BaseBean<List<MediaLinkConfig>>> getShoplineConfig(@HeaderMap Map<String, String> header, @Query("offset") int offset, @Query("limit") int limit);

    @GET("share/view/locofruit")
    Observable<BaseBean<List<Activity>>> getFruitConfig(@HeaderMap Map<String, String> header, @Query("offset") int offset, @Query("limit") int limit);

    @GET("share/view/featured")
    Observable<BaseBean<List<MediaLinkConfig>>> getFeaturedConfig(@HeaderMap Map<String, String> header, @Query("offset") int offset, @Query("limit") int limit);

    @GET("share/view/config")
    Observable<BaseBean<AppConfig>> getAppConfig(@HeaderMap Map<String, String> header);

    /**
     * Insert and update post the same device_token field to different paths, and a null token
     * would be dropped from the form body.
     */
    @FormUrlEncoded
    @POST("share/api_and/insertfirebasedevicetoken")
    Observable<FCMBean> postInsertFCMToken(@HeaderMap Map<String,String> header,  @Field("device_token") String token);

    @FormUrlEncoded
    @POST("share/api_and/updateuserfirebasedevicetoken")
    Observable<FCMBean> postUpdateFCMToken(@HeaderMap Map<String,String> header,  @Field("device_token") String token);

    /**
     * Sends total_fee before package_type, unlike most other checkout calls. The overload below
     * sends the same fields without the two paywell flags.
     */
    @GET("share/api_and/HeroPlusWAP")
    Observable<HeroPlusWapBean> getHeroPlusWap(@HeaderMap Map<String,String> header, @Query("total_fee") float totalFee,
            @Query("is_deposit_exchanged") int isDepositExchanged, @Query("package_type") String packageType,
            @Query("is_paywell") int is_paywell, @Query("is_optin_paywell") int is_optin_paywell);

    @GET("share/api_and/HeroPlusWAP")
    Observable<HeroPlusWapBean> getHeroPlusWap(@HeaderMap Map<String,String> header, @Query("total_fee") float totalFee,
            @Query("is_deposit_exchanged") int isDepositExchanged, @Query("package_type") String packageType);

    /**
     * The response payload is a raw JsonElement, so the caller decides how to read it.
     */
    @FormUrlEncoded
    @POST("share/api_and/checkInviteCode")
    Observable<BikeBaseBean<JsonElement>> checkInviteCode(@HeaderMap Map<String,String> header,@Field("invite_code") String invite_code);

    /**
     * HeroPlus and WeChat Pay status are read from retrieve paths with an id parameter; HeroPlus
     * takes it as an int and WeChat Pay as a String.
     */
    @GET("share/api_and/retrieveHeroPlusWAP")
    Observable<HeroPlusWapBean> getHeroPlusStatus(@HeaderMap Map<String,String> header, @Query("id") int orderId);

    @GET("share/api_and/retrieveWeChatPayWAP")
    Observable<WeChatPayWapBean> getWeChatPayStatus(@HeaderMap Map<String,String> header, @Query("id") String orderId);

    /*
     * The checkout requests below send the rider's position and the coupon in use; a null
     * couponId leaves coupon_id out.
     */

    @GET("share/api_and/wechatpaywap")
    Observable<WeChatPayWapBean> getWeChatPayWap(@HeaderMap Map<String,String> header, @Query("body") String body,
            @Query("total_fee") float totalFee, @Query("is_deposit_exchanged") int isDepositExchanged,
            @Query("package_type") String packageType, @Query("lat") float lat, @Query("lon") float lon,
            @Query("is_scan_coupon") int isScanCoupon, @Query("is_coupon_code") int isCouponCode, @Query("coupon_id") Integer couponId);

    /**
     * The only HeroPlus overload that sends is_recurring, alongside the same position and coupon
     * fields as the other coupon-aware calls.
     */
    @GET("share/api_and/HeroPlusWAP")
    Observable<HeroPlusWapBean> getHeroPlusWap(@HeaderMap Map<String,String> header, @Query("total_fee") float totalFee,
            @Query("is_deposit_exchanged") int isDepositExchanged, @Query("package_type") String packageType,
            @Query("is_recurring") int isRecurring, @Query("lat") float lat, @Query("lon") float lon,
            @Query("is_scan_coupon") int isScanCoupon, @Query("is_coupon_code") int isCouponCode, @Query("coupon_id") Integer couponId);

    /**
     * Here the position and coupon values are form fields instead of query parameters, so they
     * travel in the POST body.
     */
    @FormUrlEncoded
    @POST("share/api_and/requestOceanPayment")
    Observable<OceanPayWapBean> getOceanPayWap(@HeaderMap Map<String,String> header, @Field("package_type") String packageType,
            @Field("total_fee") float totalFee, @Field("lat") float lat, @Field("lon") float lon,
            @Field("is_scan_coupon") int isScanCoupon, @Field("is_coupon_code") int isCouponCode, @Field("coupon_id") Integer couponId);

    /**
     * Separate alipaycnwap path that reuses AlipayHkWapBean and adds payment_method and paysrc;
     * null strings there are left out of the query.
     */
    @GET("share/api_and/alipaycnwap")
    Observable<AlipayHkWapBean> getAlipayCnWap(@HeaderMap Map<String,String> header, @Query("body") String body,
            @Query("package_type") String packageType, @Query("total_fee") float totalFee,
            @Query("is_deposit_exchanged") int isDepositExchanged, @Query("lat") float lat, @Query("lon") float lon,
            @Query("is_scan_coupon") int isScanCoupon, @Query("is_coupon_code") int isCouponCode, @Query("coupon_id") Integer couponId,
            @Query("payment_method") String paymentMethod, @Query("paysrc") String paySrc);

    /**
     * MoMo and ZaloPay take the same arguments as the coupon-aware WeChat Pay call and parse into
     * WeChatPayWapBean, and their status comes from getGeneralPaymentStatus.
     */
    @GET("share/api_and/MomoPayWAP")
    Observable<WeChatPayWapBean> getMomoPayWap(@HeaderMap Map<String,String> header, @Query("body") String body,
            @Query("total_fee") float totalFee, @Query("is_deposit_exchanged") int isDepositExchanged,
            @Query("package_type") String packageType, @Query("lat") float lat, @Query("lon") float lon,
            @Query("is_scan_coupon") int isScanCoupon, @Query("is_coupon_code") int isCouponCode, @Query("coupon_id") Integer couponId);

    @GET("share/api_and/ZaloPayWAP")
    Observable<WeChatPayWapBean> getZaloPayWap(@HeaderMap Map<String,String> header, @Query("body") String body,
            @Query("total_fee") float totalFee, @Query("is_deposit_exchanged") int isDepositExchanged,
            @Query("package_type") String packageType, @Query("lat") float lat, @Query("lon") float lon,
            @Query("is_scan_coupon") int isScanCoupon, @Query("is_coupon_code") int isCouponCode, @Query("coupon_id") Integer couponId);

    /**
     * Status of a MoMo or ZaloPay bill: "PAID" once paid.
     */
    @GET("share/api_and/GeneralPaymentStatus")
    Observable<WeChatPayWapBean> getGeneralPaymentStatus(@HeaderMap Map<String,String> header, @Query("bill_id") String billId);

    /**
     * Unlike the earlier Payme overloads, this one sends no paywell flags and adds the position
     * and coupon fields.
     */
    @GET("share/api_and/paymepaymentrequest")
    Observable<PaymePaymentBean<PaymeSchema>> getPaymeSchema(@HeaderMap Map<String,String> header, @Query("name") String name, @Query("sku") String sku,
            @Query("package_type") String packageType, @Query("order_description") String orderDescription,
            @Query("quantity") int quantity, @Query("total_amount") float totalAmount, @Query("unique_price") float uniquePrice,
            @Query("is_deposit_exchanged") int isDepositExchanged, @Query("lat") float lat, @Query("lon") float lon,
            @Query("is_scan_coupon") int isScanCoupon, @Query("is_coupon_code") int isCouponCode, @Query("coupon_id") Integer couponId);

    /**
     * Like the coupon-aware Payme call, this Alipay HK overload sends position and coupon fields
     * and no paywell flags.
     */
    @GET("share/api_and/alipaywap")
    Observable<AlipayHkWapBean> getAlipayHkWap(@HeaderMap Map<String,String> header, @Query("body") String body,
            @Query("package_type") String packageType, @Query("total_fee") float totalFee,
            @Query("is_deposit_exchanged") int isDepositExchanged, @Query("lat") float lat, @Query("lon") float lon,
            @Query("is_scan_coupon") int isScanCoupon, @Query("is_coupon_code") int isCouponCode, @Query("coupon_id") Integer couponId);
}
