/*
 * Wraps each request of the service returned by LocoApi.getService() in a static method that takes
 * the caller's Observer, builds the request Observable from its arguments and hands both to the
 * inherited ApiSubscribe. No method keeps state or returns a value, so results and errors reach
 * the caller only through the Observer it passes in. Every method passes queryMap first and the
 * remaining arguments in the service's own order, which makes the service interface the place
 * where each parameter gets its meaning. Calls that add a trailing 10 use a three-argument form of
 * ApiSubscribe instead of the two-argument one.
 */
package com.lorvara.api;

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

import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

/**
 * Package-private, and every member is static, so no data is kept between calls.
 */
class LocoApiActions extends ApiBaseSubscribe {

    /**
     * Each wrapper asks LocoApi.getService() afresh instead of caching the service in this class,
     * so it uses whatever instance that getter returns at call time.
     */
    public static void getHomeViewConfig(Observer<HomeViewConfigBean> observer, Map<String, String> queryMap) {
        ApiSubscribe(LocoApi.getService().getHomeViewConfig(queryMap), observer);
    }

    public static void getInitConfig(Observer<BaseBean<InitConfig>> observer, Map<String, String> queryMap) {
        ApiSubscribe(LocoApi.getService().getInitConfig(queryMap), observer);
    }

    public static void getAppConfig(Observer<BaseBean<AppConfig>> observer, Map<String, String> queryMap) {
        ApiSubscribe(LocoApi.getService().getAppConfig(queryMap), observer);
    }

    public static void getDashboardConfig(Observer<BaseBean<DashboardConfig>> observer, Map<String, String> queryMap) {
        ApiSubscribe(LocoApi.getService().getDashboardConfig(queryMap), observer);
    }

    public static void getFeaturedConfig(Observer<BaseBean<List<MediaLinkConfig>>> observer, Map<String, String> queryMap,
                               int offset, int limit) {
        // offset and limit are both ints and reach the service in this same order, so swapping
        // them at a call site still compiles but requests a different window.
        ApiSubscribe(LocoApi.getService().getFeaturedConfig(queryMap, offset, limit), observer);
    }

    public static void getShoplineConfig(Observer<BaseBean<List<MediaLinkConfig>>> observer, Map<String, String> queryMap,
                               int offset, int limit) {
        ApiSubscribe(LocoApi.getService().getShoplineConfig(queryMap, offset, limit), observer);
    }

    public static void getFruitConfig(Observer<BaseBean<List<Activity>>> observer, Map<String, String> queryMap,
                               int type, int page) {
        // type and page are also two ints in a fixed order, so a transposed call compiles without
        // error; call sites must keep the order.
        ApiSubscribe(LocoApi.getService().getFruitConfig(queryMap, type, page), observer);
    }

    public static void getActivityCenterList(Observer<BikeBaseBean<ActivityCenterListBean>> observer,
                                      Map<String, String> queryMap) {
        ApiSubscribe(LocoApi.getService().getActivityCenterList(queryMap), observer);
    }

    public static void getTradeInfo(Observer<TradeInfoBean> observer, Map<String, String> queryMap,
                             String id) {
        // Passes 10 as a third argument to ApiSubscribe, unlike the neighbouring two-argument
        // calls; checkSMS and checkInviteCode do the same.
        ApiSubscribe(LocoApi.getService().getTradeInfo(queryMap, id), observer, 10);
    }

    public static void doStripeService(Observer<StripeBean> observer, Map<String, String> queryMap,
                                Map<String, String> params) {
        // params and queryMap are two separate maps, forwarded in that order and not merged here.
        ApiSubscribe(LocoApi.getService().doStripeService(queryMap, params), observer);
    }

    public static void sendSMS(Observer<SendSMSBean> observer, Map<String, String> queryMap,
                        String phone) {
        ApiSubscribe(LocoApi.getService().sendSMS(queryMap, phone), observer);
    }

    public static void checkSMS(Observer<SendSMSBean> observer, Map<String, String> queryMap) {
        // Unlike sendSMS, this takes no phone argument, so anything the check needs must already
        // be in queryMap.
        ApiSubscribe(LocoApi.getService().checkSMS(queryMap), observer, 10);
    }

    public static void checkInviteCode(Observer<BikeBaseBean<JsonElement>> observer, Map<String, String> queryMap,
                                String inviteCode) {
        ApiSubscribe(LocoApi.getService().checkInviteCode(queryMap, inviteCode), observer, 10);
    }

    public static void getMessageList(Observer<MessageBean> observer, Map<String, String> queryMap,
                               int owner, int batch) {
        // owner and batch are ints forwarded in this order.
        ApiSubscribe(LocoApi.getService().getMessageList(queryMap, owner, batch), observer);
    }

    public static void postInsertFCMToken(Observer<FCMBean> observer, Map<String, String> queryMap,
                                    String token) {
        // postInsertFCMToken and postUpdateFCMToken share one signature and differ only in the
        // service method they call, so picking the wrong one compiles but sends the other request.
        ApiSubscribe(LocoApi.getService().postInsertFCMToken(queryMap, token), observer);
    }

    public static void postUpdateFCMToken(Observer<FCMBean> observer, Map<String, String> queryMap,
                                   String token) {
        ApiSubscribe(LocoApi.getService().postUpdateFCMToken(queryMap, token), observer);
    }

    public static void getPaymeSchema(Observer<PaymePaymentBean<PaymeSchema>> observer,
                               Map<String, String> queryMap,
                               String orderNo, String description, String bankCode, int quantity,
                               float amount, float fee, int type, int customerId) {
        // First of three getPaymeSchema overloads; Java chooses among them by parameter list, and
        // this one has no paymentReference or orderId and ends with type and customerId.
        ApiSubscribe(LocoApi.getService().getPaymeSchema(queryMap, orderNo, description, bankCode,
                quantity, amount, fee, type, customerId),
                observer);
    }

    public static void getPaymeSchema(Observer<PaymePaymentBean<PaymeSchema>> observer,
                               Map<String, String> queryMap, String orderNo, String description,
                               String bankCode, String paymentReference, int quantity,
                               float amount, float fee, int type, int customerId, int orderId) {
        // Adds a String paymentReference after bankCode and a trailing orderId; description,
        // bankCode and paymentReference are all Strings, so a misplaced one still compiles.
        ApiSubscribe(LocoApi.getService().getPaymeSchema(queryMap, orderNo, description, bankCode,
                paymentReference, quantity, amount, fee, type, customerId, orderId),
                observer);
    }

    public static void getPaymeStatus(Observer<PaymePaymentBean<String>> observer,
                               Map<String, String> queryMap, int paymentId) {
        // Status is looked up by an int paymentId, whereas getWeChatPayStatus, getSparkPayStatus
        // and getOceanPayStatus take a String orderNo and getGeneralPaymentStatus takes a String
        // billId.
        ApiSubscribe(LocoApi.getService().getPaymeStatus(queryMap, paymentId), observer);
    }

    public static void getAlipayHkWap(Observer<AlipayHkWapBean> observer,
                               Map<String, String> queryMap,
                               String orderNo,
                               float amount, int type, int customerId) {
        // amount is a float, so it carries the nearest binary value: 12.30f, for example, is held
        // as about 12.3000001907 when it is handed on.
        ApiSubscribe(LocoApi.getService().getAlipayHkWap(queryMap, orderNo, amount, type, customerId),
                observer);
    }


    public static void getAlipayHkWap(Observer<AlipayHkWapBean> observer,
                               Map<String, String> queryMap,
                               String wapUrl, String orderNo,
                               float amount, int type, int customerId, int orderId) {
        // This overload puts wapUrl before orderNo; both are Strings, so passing them in the wrong
        // order still matches this signature.
        ApiSubscribe(LocoApi.getService().getAlipayHkWap(queryMap, wapUrl, orderNo, amount,
                type, customerId, orderId),
                observer);
    }

    public static void getAlipayHkStatus(Observer<AlipayHkWapBean> observer,
                                  Map<String, String> queryMap,
                                  int paymentId) {
        // Delivers the same AlipayHkWapBean type as the request methods, so one observer type can
        // serve both the request and its status poll.
        ApiSubscribe(LocoApi.getService().getAlipayHkStatus(queryMap, paymentId), observer);
    }

    public static void getWeChatPayWap(Observer<WeChatPayWapBean> observer,
                                Map<String, String> queryMap,
                                String orderNo, float amount,
                                int type, int customerId) {
        // The first two getWeChatPayWap overloads differ by the extra description and orderId; the
        // third, further down, starts with a String body and takes a different argument order.
        ApiSubscribe(LocoApi.getService().getWeChatPayWap(queryMap, orderNo, amount, type,
                customerId), observer);
    }

    public static void getWeChatPayWap(Observer<WeChatPayWapBean> observer,
                                Map<String, String> queryMap,
                                String orderNo, float amount,
                                int type, String description,
                                int customerId, int orderId) {
        // description sits between type and customerId, and the service call receives it in that
        // same slot.
        ApiSubscribe(LocoApi.getService().getWeChatPayWap(queryMap, orderNo, amount, type,
                description, customerId, orderId), observer);
    }

    public static void getWeChatPayStatus(Observer<WeChatPayWapBean> observer,
                                   Map<String, String> queryMap, String orderNo) {
        ApiSubscribe(LocoApi.getService().getWeChatPayStatus(queryMap, orderNo), observer);
    }

    public static void getSparkPayWap(Observer<SparkPayWapBean> observer,
                               Map<String, String> queryMap,
                               String orderNo, float amount,
                               int type, int customerId) {
        // getSparkPayWap has only this short form with orderNo, amount, type and customerId, and
        // no orderId.
        ApiSubscribe(LocoApi.getService().getSparkPayWap(queryMap, orderNo, amount, type,
                customerId), observer);
    }

    public static void getSparkPayStatus(Observer<SparkPayWapBean> observer,
                                  Map<String, String> queryMap, String orderNo) {
        ApiSubscribe(LocoApi.getService().getSparkPayStatus(queryMap, orderNo), observer);
    }

    public static void getOceanPayWap(Observer<OceanPayWapBean> observer,
                               Map<String, String> queryMap,
                               String orderNo, float amount,
                               int type, int customerId) {
        // The other getOceanPayWap overload starts with a String packageType before amount; Java
        // tells the two apart by count and types, so their parameter lists must stay distinct.
        ApiSubscribe(LocoApi.getService().getOceanPayWap(queryMap, orderNo, amount,
                type, customerId), observer);
    }

    public static void getOceanPayStatus(Observer<OceanPayWapBean> observer,
                                  Map<String, String> queryMap, String orderNo) {
        ApiSubscribe(LocoApi.getService().getOceanPayStatus(queryMap, orderNo), observer);
    }

    public static void getHeroPlusWap(Observer<HeroPlusWapBean> observer,
                                  Map<String, String> queryMap,
                                  float amount, int type, String orderNo, int customerId, int orderId) {
        // Here amount and type come before orderNo, the reverse of getSparkPayWap and
        // getOceanPayWap; the seven-argument and five-argument getHeroPlusWap overloads share that
        // leading order.
        ApiSubscribe(LocoApi.getService().getHeroPlusWap(queryMap, amount, type, orderNo, customerId, orderId), observer);
    }

    public static void getHeroPlusWap(Observer<HeroPlusWapBean> observer,
                               Map<String, String> queryMap,
                               float amount, int type, String orderNo) {
        // Short form without customerId and orderId.
        ApiSubscribe(LocoApi.getService().getHeroPlusWap(queryMap, amount, type, orderNo), observer);
    }

    public static void getHeroPlusStatus(Observer<HeroPlusWapBean> observer,
                               Map<String, String> queryMap, int paymentId) {
        // Polls by an int paymentId, like getPaymeStatus.
        ApiSubscribe(LocoApi.getService().getHeroPlusStatus(queryMap, paymentId), observer);
    }

    public static void trackBannerClick(Observer<BaseBean<String>> observer, Map<String, String> queryMap, String id) {
        // The id is forwarded as a String and is not parsed here; the result arrives as a
        // BaseBean<String>.
        ApiSubscribe(LocoApi.getService().trackBannerClick(queryMap, id), observer);
    }

    /**
     * The checkout requests with position and coupon; see LocoService.
     */
    public static void getWeChatPayWap(Observer<WeChatPayWapBean> observer, Map<String, String> queryMap, String body,
                                       float amount, int isDepositExchanged, String packageType, float lat, float lon,
                                       int isScanCoupon, int isCouponCode, Integer couponId) {
        // couponId is a boxed Integer, unlike the int flags before it, so callers can pass null;
        // it goes to the service unchanged together with the float lat and lon.
        ApiSubscribe(LocoApi.getService().getWeChatPayWap(queryMap, body, amount, isDepositExchanged, packageType,
                lat, lon, isScanCoupon, isCouponCode, couponId), observer);
    }

    public static void getHeroPlusWap(Observer<HeroPlusWapBean> observer, Map<String, String> queryMap, float amount,
                                      int isDepositExchanged, String packageType, int isRecurring, float lat, float lon,
                                      int isScanCoupon, int isCouponCode, Integer couponId) {
        // Same coupon and position arguments as the WeChat checkout, plus isRecurring between
        // packageType and lat; isDepositExchanged, isRecurring, isScanCoupon and isCouponCode are
        // all ints, so the compiler does not check their order.
        ApiSubscribe(LocoApi.getService().getHeroPlusWap(queryMap, amount, isDepositExchanged, packageType,
                isRecurring, lat, lon, isScanCoupon, isCouponCode, couponId), observer);
    }

    public static void getOceanPayWap(Observer<OceanPayWapBean> observer, Map<String, String> queryMap, String packageType,
                                      float amount, float lat, float lon, int isScanCoupon, int isCouponCode, Integer couponId) {
        // No body or isDepositExchanged here, and packageType comes before amount.
        ApiSubscribe(LocoApi.getService().getOceanPayWap(queryMap, packageType, amount, lat, lon,
                isScanCoupon, isCouponCode, couponId), observer);
    }

    public static void getAlipayCnWap(Observer<AlipayHkWapBean> observer, Map<String, String> queryMap, String body,
                                      String packageType, float amount, int isDepositExchanged, float lat, float lon,
                                      int isScanCoupon, int isCouponCode, Integer couponId, String paymentMethod, String paySrc) {
        // Uses the AlipayHkWapBean result type and adds two trailing Strings, paymentMethod and
        // paySrc, after couponId.
        ApiSubscribe(LocoApi.getService().getAlipayCnWap(queryMap, body, packageType, amount, isDepositExchanged,
                lat, lon, isScanCoupon, isCouponCode, couponId, paymentMethod, paySrc), observer);
    }

    public static void getMomoPayWap(Observer<WeChatPayWapBean> observer, Map<String, String> queryMap, String body,
                                     float amount, int isDepositExchanged, String packageType, float lat, float lon,
                                     int isScanCoupon, int isCouponCode, Integer couponId) {
        // getMomoPayWap and getZaloPayWap take identical arguments and both deliver
        // WeChatPayWapBean; they differ only in the service method called.
        ApiSubscribe(LocoApi.getService().getMomoPayWap(queryMap, body, amount, isDepositExchanged, packageType,
                lat, lon, isScanCoupon, isCouponCode, couponId), observer);
    }

    public static void getZaloPayWap(Observer<WeChatPayWapBean> observer, Map<String, String> queryMap, String body,
                                     float amount, int isDepositExchanged, String packageType, float lat, float lon,
                                     int isScanCoupon, int isCouponCode, Integer couponId) {
        ApiSubscribe(LocoApi.getService().getZaloPayWap(queryMap, body, amount, isDepositExchanged, packageType,
                lat, lon, isScanCoupon, isCouponCode, couponId), observer);
    }

    public static void getGeneralPaymentStatus(Observer<WeChatPayWapBean> observer, Map<String, String> queryMap, String billId) {
        // Takes a String billId and delivers WeChatPayWapBean, the same result type as the Momo
        // and Zalo checkouts.
        ApiSubscribe(LocoApi.getService().getGeneralPaymentStatus(queryMap, billId), observer);
    }

    public static void getPaymeSchema(Observer<PaymePaymentBean<PaymeSchema>> observer, Map<String, String> queryMap, String name,
                                      String sku, String packageType, String orderDescription, int quantity, float totalAmount,
                                      float uniquePrice, int isDepositExchanged, float lat, float lon, int isScanCoupon,
                                      int isCouponCode, Integer couponId) {
        // Third getPaymeSchema overload, told apart from the other two by its four leading Strings
        // (name, sku, packageType, orderDescription) and by two floats, totalAmount then
        // uniquePrice, which must not be swapped.
        ApiSubscribe(LocoApi.getService().getPaymeSchema(queryMap, name, sku, packageType, orderDescription, quantity,
                totalAmount, uniquePrice, isDepositExchanged, lat, lon, isScanCoupon, isCouponCode, couponId), observer);
    }

    public static void getAlipayHkWap(Observer<AlipayHkWapBean> observer, Map<String, String> queryMap, String body,
                                      String packageType, float amount, int isDepositExchanged, float lat, float lon,
                                      int isScanCoupon, int isCouponCode, Integer couponId) {
        // Checkout form of getAlipayHkWap: body and packageType come before amount, as in
        // getAlipayCnWap, but without paymentMethod and paySrc.
        ApiSubscribe(LocoApi.getService().getAlipayHkWap(queryMap, body, packageType, amount, isDepositExchanged,
                lat, lon, isScanCoupon, isCouponCode, couponId), observer);
    }
}
