/*
 * Declares the app's HTTP calls for Retrofit. Each method maps to one relative path and sends its
 * arguments as form fields, query parameters, a raw body or a multipart part, as annotated. It
 * returns an RxJava Observable that yields the response parsed into the named bean. Every method
 * takes a header map first, so the caller supplies any per-request headers on each call. With
 * Retrofit's RxJava adapter the request goes out when the Observable is subscribed, not when the
 * method is called. The interface is package-private, so only code in this package can obtain an
 * instance from Retrofit.
 */
package com.lorvara.bike.api;

import com.lorvara.bike.bean.ActivityBean;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.BluestatusBean;
import com.lorvara.bike.bean.BluetoothBean;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.bean.CouponExchangeBean;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.bean.DepositRequestBean;
import com.lorvara.bike.bean.ExchangeDepositBean;
import com.lorvara.bike.bean.FeedBackCallBackBean;
import com.lorvara.bike.bean.FeedBackCallBackV2Bean;
import com.lorvara.bike.bean.LogoutBean;
import com.lorvara.bike.bean.NoParksBean;
import com.lorvara.bike.bean.RechargeBean;
import com.lorvara.bike.bean.RechargeDetailBean;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.RefundBean;
import com.lorvara.bike.bean.SendSMSBean;
import com.lorvara.bike.bean.StateBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.TradeInfoBean;
import com.lorvara.bike.bean.UnlockBean;
import com.lorvara.bike.bean.UserInfoBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

interface ApiClient {
    /**
     * Sends the phone number as a single form field; the reply is parsed into the same bean type
     * that checkSMS returns.
     */
    @POST("sendsms")
    @FormUrlEncoded
    Observable<SendSMSBean> sendSMS(
            @HeaderMap() Map<String, String> headers,
            @Field("phone") String phone
    );

    /**
     * Not form-encoded: the ids and coordinates travel in the query string, while description is
     * sent as the raw request body, so its content type is whatever the caller built into the
     * RequestBody.
     */
    @POST("wronginfo")
    Observable<FeedBackCallBackBean> sendFeedBack(
            @HeaderMap() Map<String, String> headers,
            @Query("wrong_id") String wrong_id,
            @Query("bike_code") String bike_code,
            @Body RequestBody description,
            @Query("lon") String lon,
            @Query("lat") String lat);

    /**
     * Takes exactly the same arguments as sendFeedBack but posts to a different path and parses a
     * different bean, so the two can't be swapped without changing the caller's result handling.
     */
    @POST("wronginfov2")
    Observable<FeedBackCallBackV2Bean> sendFeedBackv2(
            @HeaderMap() Map<String, String> headers,
            @Query("wrong_id") String wrong_id,
            @Query("bike_code") String bike_code,
            @Body RequestBody description,
            @Query("lon") String lon,
            @Query("lat") String lat);

    /**
     * Posts with no body or parameters at all, so anything the server needs must be in the header
     * map.
     */
    @POST("checksms")
    Observable<SendSMSBean> checkSMS(
            @HeaderMap() Map<String, String> headers
    );

    /**
     * All seven values go as form fields; order_id and code are the same pair of field names that
     * setPassword sends.
     */
    @POST("login")
    @FormUrlEncoded
    Observable<UserInfoBean> loginByPhoneVerify(
            @HeaderMap() Map<String, String> headers,
            @Field("phone") String phone,
            @Field("order_id") String order_id,
            @Field("code") String code,
            @Field("from_uid") String from_uid,
            @Field("os_version") String os_version,
            @Field("version") String version,
            @Field("pusher_id") String pusher_id
    );

    /**
     * A GET with only headers, parsed into a LogoutBean rather than the UserInfoBean that login
     * and the update calls return.
     */
    @GET("logout")
    Observable<LogoutBean> userLogout(
            @HeaderMap() Map<String, String> headers
    );

    @GET("tradeinfov2")
    Observable<TradeInfoBean> getTradeInfo(@HeaderMap() Map<String, String> headers, @Query("version") String version);

    @GET("userinfov2")
    Observable<UserInfoBean> getUserInfo(@HeaderMap() Map<String, String> headers);

    /**
     * Paging values are strings passed through verbatim as currentpage and pagesize, e.g. "2" and
     * "20"; getRechargeDetailList uses the same two parameters.
     */
    @GET("ridelist")
    Observable<ConsumeDetailBean> getConsumeDetailList(@HeaderMap() Map<String, String> headers,
                                                       @Query("currentpage") String currentpage,
                                                       @Query("pagesize") String pagesize);

    @GET("ridestate")
    Observable<BikingStateBean> getBikingState(@HeaderMap() Map<String, String> headers);

    @GET("rechargelist")
    Observable<RechargeDetailBean> getRechargeDetailList(@HeaderMap() Map<String, String> headers,
                                                         @Query("currentpage") String currentpage,
                                                         @Query("pagesize") String pagesize);

    /**
     * loadcenterpark is a primitive int, so it is always present in the query, written as its
     * decimal text (1 becomes "1"); center_lng and center_lat are passed as given.
     */
    @GET("nopark")
    Observable<NoParksBean> getNoParkList(@HeaderMap() Map<String, String> headers,
                                          @Query("lang") String lang,
                                          @Query("center_lng") String center_lng,
                                          @Query("center_lat") String center_lat,
                                          @Query("loadcenterpark") int loadcenterpark);

    /**
     * The visible area goes as two corners, top-left and bottom-right, each split into lon and lat
     * form fields; loadcenterpark is again an int that is always sent.
     */
    @FormUrlEncoded
    @POST("bikemap")
    Observable<BikeBean> searchBike(
            @HeaderMap() Map<String, String> headers,
            @Field("lang") String lang,
            @Field("topleft_lon") String topleft_lon,
            @Field("topleft_lat") String topleft_lat,
            @Field("bottomright_lon") String bottomright_lon,
            @Field("bottomright_lat") String bottomright_lat,
            @Field("loadcenterpark") int loadcenterpark
    );

    @GET("activelist")
    Observable<ActivityBean> getActivityList(@HeaderMap() Map<String, String> headers);

    @GET("card")
    Observable<CouponStatusBean> checkIsGetCoupon(@HeaderMap() Map<String, String> headers);

    @FormUrlEncoded
    @POST("chgcoupon")
    Observable<CouponExchangeBean> exchangeCoupon(@HeaderMap() Map<String, String> headers,
                                                  @Field("couponid") String couponid);

    /**
     * updateUserAppVersion and updateUserDeviceInfo hit the same path. The first sends only
     * version, the second adds the OS and device fields, and both parse a UserInfoBean.
     */
    @FormUrlEncoded
    @POST("updateversion")
    Observable<UserInfoBean> updateUserAppVersion(
            @HeaderMap() Map<String, String> headers,
            @Field("version") String version
    );

    @FormUrlEncoded
    @POST("updateversion")
    Observable<UserInfoBean> updateUserDeviceInfo(
            @HeaderMap() Map<String, String> headers,
            @Field("version") String version,
            @Field("os_version") String os_version,
            @Field("device_manufacturer") String device_manufacturer,
            @Field("device_model") String device_model,
            @Field("device_build_id") String device_build_id
    );

    @Multipart
    @POST("userico")
    Observable<UserInfoBean> updateUserAvatar(
            @HeaderMap() Map<String, String> headers,
            @Part MultipartBody.Part part);

    /**
     * Posts with headers only; nothing in the request names an amount or account, so any such
     * context has to come from the headers.
     */
    @POST("refund")
    Observable<RefundBean> doRefund(@HeaderMap() Map<String, String> headers);

    /**
     * paysrc and card_id use the same field names as doRecharge, whereas doRechargePackage sends
     * the equivalent values as pay_src and card.
     */
    @FormUrlEncoded
    @POST("deposit")
    Observable<DepositRequestBean> doDeposit(
            @HeaderMap() Map<String, String> headers,
            @Field("paysrc") String paysrc,
            @Field("card_id") String card_id
    );

    @POST("exchangeDeposit")
    Observable<ExchangeDepositBean> doExchangeDeposit(
            @HeaderMap() Map<String, String> headers
    );

    @POST("postright")
    Observable<StateBean> postRight(
            @HeaderMap() Map<String, String> headers
    );

    @FormUrlEncoded
    @POST("changedetail")
    Observable<UserInfoBean> changeNickName(
            @HeaderMap() Map<String, String> headers,
            @Field("nickname") String nickname
    );

    /**
     * Sends userphone, money and password as plain form fields and reuses CouponExchangeBean for
     * the reply; money is a string, so its format is up to the caller.
     */
    @FormUrlEncoded
    @POST("postmoney")
    Observable<CouponExchangeBean> postMoney(
            @HeaderMap() Map<String, String> headers,
            @Field("userphone") String userphone,
            @Field("money") String money,
            @Field("password") String password
    );

    /**
     * total_fee is passed as text exactly as the caller formats it, so "50" and "50.00" reach the
     * server as different values.
     */
    @FormUrlEncoded
    @POST("recharge")
    Observable<RechargeBean> doRecharge(
            @HeaderMap() Map<String, String> headers,
            @Field("paysrc") String paysrc,
            @Field("total_fee") String total_fee,
            @Field("card_id") String card_id
    );

    /**
     * Unlike the other calls, the form fields are not fixed: every entry of params becomes one
     * field. Retrofit rejects a null map, or a null key or value in it, failing the call instead
     * of skipping the entry.
     */
    @FormUrlEncoded
    @POST("stripe")
    Observable<StripeBean> rquestStripeLocalService(
            @HeaderMap() Map<String, String> headers,
            @FieldMap() Map<String, String> params
    );

    /**
     * Argument order here is lon then lat, while iotRemoteControl, startRide and bluetooth take
     * lat before lon; since all are Strings, the compiler will not catch a swapped pair.
     */
    @FormUrlEncoded
    @POST("ride")
    Observable<UnlockBean> doUnlock(
            @HeaderMap() Map<String, String> headers,
            @Field("key_code") String key_code,
            @Field("lon") String lon,
            @Field("lat") String lat
    );

    @GET("rechargeschema")
    Observable<RechargeSchemaBean> getRechargeSchema(@HeaderMap() Map<String, String> headers);

    /**
     * Java parameter names differ from the wire names: packageId goes as "package", paysrc as
     * "pay_src" and card_id as "card".
     */
    @FormUrlEncoded
    @POST("rechargePackage")
    Observable<RechargePackageBean> doRechargePackage(
            @HeaderMap() Map<String, String> headers,
            @Field("package") String packageId,
            @Field("pay_src") String paysrc,
            @Field("card") String card_id
    );

    /**
     * Same key_code and coordinates as startRide and bluetooth, plus an action field; all three
     * parse a BluetoothBean.
     */
    @FormUrlEncoded
    @POST("iotRemoteControl")
    Observable<BluetoothBean> iotRemoteControl(
            @HeaderMap() Map<String, String> headers,
            @Field("key_code") String key_code,
            @Field("action") String action,
            @Field("lat") String lat,
            @Field("lon") String lon
    );

    @FormUrlEncoded
    @POST("startRide")
    Observable<BluetoothBean> startRide(
            @HeaderMap() Map<String, String> headers,
            @Field("key_code") String key_code,
            @Field("lat") String lat,
            @Field("lon") String lon
    );

    /**
     * Both old and new passwords plus an order_id and code pair go as form fields; the reply is
     * only a StateBean, not an updated user.
     */
    @FormUrlEncoded
    @POST("setpassword")
    Observable<StateBean> setPassword(
            @HeaderMap() Map<String, String> headers,
            @Field("oldpassword") String oldpassword,
            @Field("newpassword") String newpassword,
            @Field("order_id") String order_id,
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("bluetooth")
    Observable<BluetoothBean> bluetooth(
            @HeaderMap() Map<String, String> headers,
            @Field("key_code") String key_code,
            @Field("lat") String lat,
            @Field("lon") String lon
    );

    /**
     * lockid and lockcmd are passed as opaque strings; blueReport below uses the same lockid field
     * together with a state id.
     */
    @FormUrlEncoded
    @POST("blueStatus")
    Observable<BluestatusBean> blueStatus(
            @HeaderMap() Map<String, String> headers,
            @Field("lockid") String lockid,
            @Field("lockcmd") String lockcmd
    );

    /**
     * The Java parameter stateId is sent under the lowercase field name stateid.
     */
    @FormUrlEncoded
    @POST("blueReport")
    Observable<StateBean> blueReport(
            @HeaderMap() Map<String, String> headers,
            @Field("lockid") String lockid,
            @Field("stateid") String stateId
    );
}
