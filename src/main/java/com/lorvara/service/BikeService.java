/*
 * Declares the backend's bike, lock, ride, recharge, coupon, map, feedback and card-payment
 * endpoints as a Retrofit interface. Retrofit builds the implementation, resolves each relative
 * path against its base URL and maps each response body onto the declared bean type. Every method
 * takes a header map whose entries are each added as a request header. Every method returns an
 * RxJava Observable, so the request is made when the Observable is subscribed to. Form methods
 * send their @Field values as a URL-encoded body, GET methods put their @Query values in the URL,
 * and several paths are shared by overloads that differ only in the fields they send.
 */
package com.lorvara.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.model.LinkConfig;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.bean.BikeInfoBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.BluestatusBean;
import com.lorvara.bike.bean.BluetoothBean;
import com.lorvara.bike.bean.CheckMultiRideBean;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.bean.CouponExchangeBean;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.bean.CustomerBean;
import com.lorvara.bike.bean.DepositRequestBean;
import com.lorvara.bike.bean.DisablePaymentConsentBean;
import com.lorvara.bike.bean.EndRideResponse;
import com.lorvara.bike.bean.ExchangeDepositBean;
import com.lorvara.bike.bean.FeedBackCallBackBean;
import com.lorvara.bike.bean.FeedBackCallBackV2Bean;
import com.lorvara.bike.bean.ImproperlyParkBean;
import com.lorvara.bike.bean.InfoPointsBean;
import com.lorvara.bike.bean.NoParksBean;
import com.lorvara.bike.bean.PaymentConsentBean;
import com.lorvara.bike.bean.PaymentConsentListBean;
import com.lorvara.bike.bean.PaymentIntentBean;
import com.lorvara.bike.bean.PendingChargeSchemaBean;
import com.lorvara.bike.bean.PowerBankHistoryResponseBean;
import com.lorvara.bike.bean.RechargeBean;
import com.lorvara.bike.bean.RechargeDetailBean;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.RechargesSchemaV2Bean;
import com.lorvara.bike.bean.RefundBean;
import com.lorvara.bike.bean.RepeatUseBikeBean;
import com.lorvara.bike.bean.StateBean;
import com.lorvara.bike.bean.SubscriptionDetailBean;
import com.lorvara.bike.bean.UnlockBean;
import com.lorvara.bike.bean.UserStatusBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only the annotations and parameters shape each request; the Java method names never reach the
 * server.
 */
public interface BikeService {
    /**
     * The prefix has no leading slash, so Retrofit appends it to the base URL's path instead of
     * replacing that path. Every path here uses it except getHealthCalorieData.
     */
    String PREFIX_PATH = "share/api_and/";

    @POST(PREFIX_PATH + "blueCancel")
    Observable<StateBean> blueCancel(
            @HeaderMap Map<String, String> header);

    /**
     * The lock id and state id travel as form fields lockid and stateid. A null value for either
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "blueReport")
    Observable<StateBean> blueReport(
            @HeaderMap Map<String, String> header,
            @Field("lockid") String lockid,
            @Field("stateid") String stateId);

    /**
     * Sends lockid and lockcmd without a location. The overload below posts to the same path with
     * lat and lon added.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "blueStatus")
    Observable<BluestatusBean> blueStatus(
            @HeaderMap Map<String, String> header,
            @Field("lockid") String lockId,
            @Field("lockcmd") String command);

    /**
     * Same blueStatus path as the overload above, with the location added as lat and lon strings.
     * Java picks between the two overloads by argument count, four versus six.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "blueStatus")
    Observable<BluestatusBean> blueStatus(
            @HeaderMap Map<String, String> header,
            @Field("lockid") String lockId,
            @Field("lockcmd") String command,
            @Field("lat") String lat,
            @Field("lon") String lon);

    @Deprecated
    @FormUrlEncoded
    @POST(PREFIX_PATH + "bluetooth")
    Observable<BluetoothBean> bluetooth(@HeaderMap Map<String, String> header,
                                        @Field("key_code") String keyCode,
                                        @Field("lat") String lat,
                                        @Field("lon") String lon);

    /**
     * Log bluetooth connection event and bluetooth log file
     *
     * @param lockId
     * @param keyId
     * @param msg      event message
     * @param cmd      lock unlock
     * @param tempFile the bluetooth transport log temp file
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "bluetoothTempLogging")
    Observable<StateBean> bluetoothLogging(@HeaderMap Map<String, String> header,
                                           @Field("lock_id") String lockId,
                                           @Field("key_id") String keyId,
                                           @Field("msg") String msg,
                                           @Field("cmd") String cmd,
                                           @Field("ts") String tempFile);

    /**
     * Used to check if there is some improper parking behaviour after returning bike
     *
     * @param bikeimei key to bike
     * @param lat      latitude
     * @param lon      longitude
     */
    @GET(PREFIX_PATH + "checkimproperlyparkafterlock")
    Observable<ImproperlyParkBean> checkImproperlyParking(
            @HeaderMap Map<String, String> header,
            @Query("key_id") String bikeimei,
            @Query("lat") double lat,
            @Query("lon") double lon,
            @Query("is_return") int is_return
    );

    /**
     * Check whether user obtained the coupon
     */
    @GET(PREFIX_PATH + "card")
    Observable<CouponStatusBean> checkIsGetCoupon(@HeaderMap Map<String, String> header);

    /**
     * Check whether the bike is being used repeatedly before unlock
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "CheckRepeatUseBike")
    Observable<RepeatUseBikeBean> checkRepeatUseBike(@HeaderMap Map<String, String> header,
                                                     @Field("key_code") String keyCode);

    /**
     * Submitting one day pass payment
     *
     * @param packageValue 充值選擇套
     * @param paymentType  able to select payment types provided in the header
     * @param paySrc       Payment source?
     * @return Holder of Alipay/ WeChat Pay payload
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "daypassPackage")
    Observable<RechargePackageBean> doBuyOneDayPass(
            @HeaderMap Map<String, String> header,
            @Field("package") String packageValue,
            @Field("pay_src") String paySrc,
            @Field("card") String paymentType);

    /**
     * The subscription id goes out as form field subscrib_id, and the reply's data is typed as a
     * String inside BikeBaseBean.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "CancelSubscription")
    Observable<BikeBaseBean<String>> doCancelSubscription(
            @HeaderMap Map<String, String> header,
            @Field("subscrib_id") String subId);

    /**
     * paySrc and cardId are sent as paysrc and card_id. A null value for either is omitted from
     * the form.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "deposit")
    Observable<DepositRequestBean> doDeposit(
            @HeaderMap Map<String, String> header,
            @Field("paysrc") String paySrc,
            @Field("card_id") String cardId);

    /**
     * This POST has no form or body parameters, so it carries only the headers and an empty body.
     */
    @POST(PREFIX_PATH + "exchangeDeposit")
    Observable<ExchangeDepositBean> doExchangeDeposit(@HeaderMap Map<String, String> header);

    /**
     * @param paySrc payment source
     * @param total_fee
     * @param cardId a digited string representing a payment type for deposit
     * @return Holder of Alipay/ WeChat Pay payload
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "recharge")
    Observable<RechargeBean> doRecharge(
            @HeaderMap Map<String, String> header,
            @Field("paysrc") String paySrc,
            @Field("total_fee") String total_fee,
            @Field("card_id") String cardId);


    /**
     * @param paySrc one of the value in "paysrc" json array
     * @param type   0:normal/data 1:month/scheme
     * @param priceId 套餐金額
     * @param token  encrypted token
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "recharge")
    Observable<RechargeBean> doRecharge(
            @HeaderMap Map<String, String> header,
            @Field("paysrc") String paySrc,
            @Field("type") String type,
            @Field("total_fee") String priceId,
            @Field("token") String token);

    /**
     * @param packageValue 充值選擇套
     * @param paymentType  able to select payment types provided in the header
     * @param paySrc       Payment source?
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "rechargePackage")
    Observable<RechargePackageBean> doRechargePackage(
            @HeaderMap Map<String, String> header,
            @Field("package") String packageValue,
            @Field("pay_src") String paySrc,
            @Field("card") String paymentType,
            @Field("is_paywell") int showPaywell,
            @Field("is_optin_paywell") int optInPayWell);

    /**
     * Same rechargePackage path as the overload above, plus a package_type field. The int flags
     * is_paywell and is_optin_paywell are sent as decimal text, e.g. 1 becomes "1".
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "rechargePackage")
    Observable<RechargePackageBean> doRechargePackage(
            @HeaderMap Map<String, String> header,
            @Field("package") String packageValue,
            @Field("package_type") String packageType,
            @Field("pay_src") String paySrc,
            @Field("card") String paymentType,
            @Field("is_paywell") int showPaywell,
            @Field("is_optin_paywell") int optInPayWell);

    /**
     * A third way to post to rechargePackage. It sends a token in place of the card and paywell
     * fields, so the server receives only package, pay_src and token.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "rechargePackage")
    Observable<RechargePackageBean> doRechargePackageByToken(
            @HeaderMap Map<String, String> header,
            @Field("package") String packageValue,
            @Field("pay_src") String paySrc,
            @Field("token") String token);

    /**
     * Header-only POST with an empty body. The reply is parsed into RefundBean.
     */
    @POST(PREFIX_PATH + "refund")
    Observable<RefundBean> doRefund(@HeaderMap Map<String, String> header);

    /**
     * Posts to RechargeSubscription with the same package, pay_src, card and paywell fields as
     * doRechargePackage, plus price_id.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "RechargeSubscription")
    Observable<RechargePackageBean> doSchemeSubscription(
            @HeaderMap Map<String, String> header,
            @Field("package") String packageValue,
            @Field("pay_src") String paySrc,
            @Field("price_id") String priceId,
            @Field("card") String paymentType,
            @Field("is_paywell") int showPaywell,
            @Field("is_optin_paywell") int optInPayWell);

    /**
     * Deprecated. It still posts key_code, lon and lat to the ride path.
     */
    @Deprecated
    @FormUrlEncoded
    @POST(PREFIX_PATH + "ride")
    Observable<UnlockBean> doUnlock(
            @HeaderMap Map<String, String> header,
            @Field("key_code") String keyCode,
            @Field("lon") String lon,
            @Field("lat") String lat);

    /**
     * GET to CheckBeforeCharge carrying only the headers. The reply is parsed into UserStatusBean.
     */
    @GET(PREFIX_PATH + "CheckBeforeCharge")
    Observable<UserStatusBean> doVerify(@HeaderMap Map<String, String> header);

    /**
     * @param note  User entered description for returning the bike
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "attemptEndRide")
    Observable<BikeBaseBean<EndRideResponse>> endRide(
            @HeaderMap Map<String, String> header,
            @Field("intent") String note);

    /**
     * The coupon id is sent as form field couponid; a null id omits the field.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "chgcoupon")
    Observable<CouponExchangeBean> exchangeCoupon(@HeaderMap Map<String, String> header,
                                                  @Field("couponid") String couponId
    );

    /**
     * Query the selected bike by id
     * @param bikeId
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "fetchBikeInfoByAdmin")
    Observable<BikeInfoBean> fetchBikeInfoByAdmin(@HeaderMap Map<String, String> header,
                                                  @Field("bike_code") String bikeId);

    /**
     * Query the current riding state of the user.
     * @param lat
     * @param lon
     */
    @GET(PREFIX_PATH + "ridestate")
    Observable<BikingStateBean> getBikingState(@HeaderMap Map<String, String> header,
                                               @Query("lat") String lat,
                                               @Query("lon") String lon);

    /**
     * A paged list whose values are appended to the URL, e.g. isUnpaid "1", currentPage "2" and
     * pagesize "20" give ridelist?open_status=1&currentpage=2&pagesize=20. Any null argument is
     * dropped from the query.
     */
    @GET(PREFIX_PATH + "ridelist")
    Observable<ConsumeDetailBean> getConsumeDetailList(@HeaderMap Map<String, String> header,
                                                       @Query("open_status") String isUnpaid,
                                                       @Query("currentpage") String currentPage,
                                                       @Query("pagesize") String pagesize);

    /**
     * Header-only GET whose body is parsed into RechargeSchemaBean, the same type that
     * getRechargeSchema returns.
     */
    @GET(PREFIX_PATH + "daypassschema")
    Observable<RechargeSchemaBean> getDayPassSchema(@HeaderMap Map<String, String> header);

    /**
     * The only path here without PREFIX_PATH. encoded = true tells Retrofit that the name
     * ride_ids[] and the values are already URL-encoded, so they are not encoded again. Each array
     * element adds its own pair, e.g. {"7","9"} gives ride_ids[]=7&ride_ids[]=9. A null weight
     * leaves weight_in_kg out of the URL.
     */
    @GET("locolife/health/calorie")
    Observable<ConsumeDetailBean> getHealthCalorieData(@HeaderMap Map<String, String> header,
                                                       @Query("weight_in_kg") Integer userWeight,
                                                       @Query(value = "ride_ids[]", encoded = true) String[] rideIds
    );

    /**
     * Sends the map center as center_lng and center_lat and the language as lang. The reply uses
     * the same NoParksBean as getNoParkList.
     */
    @GET(PREFIX_PATH + "centerpath")
    Observable<NoParksBean> getHkSharedPathAreasList(@HeaderMap Map<String, String> header,
                                                     @Query("lang") String language,
                                                     @Query("center_lng") String centerlng,
                                                     @Query("center_lat") String centerat
    );

    /**
     * Same query shape as getHkSharedPathAreasList, plus loadcenterpark, an int sent as its
     * decimal text.
     */
    @GET(PREFIX_PATH + "nopark")
    Observable<NoParksBean> getNoParkList(
            @HeaderMap Map<String, String> header,
            @Query("lang") String language,
            @Query("center_lng") String centerlng,
            @Query("center_lat") String centerat,
            @Query("loadcenterpark") int loadPublicPark
    );

    /**
     * The partnerId argument goes out as query parameter seo. The reply's data is parsed into a
     * LinkConfig.
     */
    @GET(PREFIX_PATH + "productidfromseo")
    Observable<BikeBaseBean<LinkConfig>> getPartnerWebViewData(@HeaderMap Map<String, String> header,
                                                               @Query("seo") String partnerId
    );

    /**
     * Paged like getConsumeDetailList through currentpage and pagesize, but with no open_status
     * filter.
     */
    @GET(PREFIX_PATH + "rechargelist")
    Observable<RechargeDetailBean> getRechargeRecordList(@HeaderMap Map<String, String> header,
                                                         @Query("currentpage") String currentPage,
                                                         @Query("pagesize") String pagesize);

    /**
     * Header-only GET for the recharge schema, parsed into the same bean type as the day-pass
     * schema.
     */
    @GET(PREFIX_PATH + "rechargeschema")
    Observable<RechargeSchemaBean> getRechargeSchema(@HeaderMap Map<String, String> header);

    /**
     * Header-only GET; the subscription details come back in SubscriptionDetailBean.
     */
    @GET(PREFIX_PATH + "retrieveSubscription")
    Observable<SubscriptionDetailBean> getSubscriptionDetail(@HeaderMap Map<String, String> header);

    /**
     * keyId is sent under the form name key_code, as in releaseBikeRequest. The reply's data stays
     * a raw Gson JsonElement inside BikeBaseBean.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "HoldCar")
    Observable<BikeBaseBean<JsonElement>> holdBikeRequest(@HeaderMap Map<String, String> header,
                                                          @Field("key_code") String keyId);

    /**
     * Log the behaviour of pressing the led on/off button.
     *
     * @param keyId           bike imei
     * @param ledButtonState  1 means on 0 means off, -1 error
     * @param lat             lat
     * @param lon             lon
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "innolabLightControlLog")
    Observable<StateBean> innolabLightControlLog(@HeaderMap Map<String, String> header,
                                                 @Field("key_id") String keyId,
                                                 @Field("on_off") int ledButtonState,
                                                 @Field("lat") String lat,
                                                 @Field("lon") String lon);

    /**
     * Submit BLE device id and status for
     * processing for Innolab device.
     *
     * @param keyId       bike imei
     * @param action      lock unlock
     * @param lat         lat
     * @param lon         lon
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "iotRemoteControl")
    Observable<BluetoothBean> iotRemoteControl(@HeaderMap Map<String, String> header,
                                               @Field("key_id") String keyId,
                                               @Field("action") String action,
                                               @Field("lat") String lat,
                                               @Field("lon") String lon);

    /**
     * The url argument is posted as form field questionnaire_url.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "confirmQuestionnaire")
    Observable<BikeBaseBean<JsonElement>> postConfirmQuestionnaire(@HeaderMap Map<String, String> header,
                                               @Field("questionnaire_url") String url);

    /**
     * Transfer Money between service id
     *
     * @param targetId  destination service id
     * @param price     transfer amount
     * @param sequence  sequence number for each operation
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "postmoney")
    Observable<CouponExchangeBean> postMoney(@HeaderMap Map<String, String> header,
                                             @Field("userphone") String targetId,
                                             @Field("money" ) String price,
                                             @Field("password") String sequence);

    /**
     * redeemId is an Integer, so a null value leaves redeem_id out of the form, while scan_code
     * carries the scanned text.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "confirmScanRedeem")
    Observable<CouponExchangeBean> redeemScanCoupon(@HeaderMap Map<String, String> header,
                                                    @Field("redeem_id") Integer redeemId,
                                                    @Field("scan_code") String scanCode);

    /**
     * Posts the same key_code field as holdBikeRequest, but to ReleaseCar. The reply's data is
     * typed as a JsonObject here rather than a JsonElement.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "ReleaseCar")
    Observable<BikeBaseBean<JsonObject>> releaseBikeRequest(@HeaderMap Map<String, String> header,
                                                            @Field("key_code") String keyId);


    /**
     * Search Nearby Bikes
     * return the list of all free public bikes visible from view area
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "bikemap")
    Observable<BikeBean> searchBike(@HeaderMap Map<String, String> header,
                                    @Field("lang") String language,
                                    @Field("topleft_lon") String topLeftLongitude,
                                    @Field("topleft_lat") String topLeftLatitude,
                                    @Field("bottomright_lon") String bottomRightLongitude,
                                    @Field("bottomright_lat") String bottomRightLatitude,
                                    @Field("loadcenterpark") int loadPublicPark
    );

    /**
     * Search info points visible from view area
     */
    @GET(PREFIX_PATH + "poiinfo")
    Observable<InfoPointsBean> searchInfoPoints(@HeaderMap Map<String, String> header,
                                                @Query("topleft_lon") String topLeftLongitude,
                                                @Query("topleft_lat") String topLeftLatitude,
                                                @Query("bottomright_lon") String bottomRightLongitude,
                                                @Query("bottomright_lat") String bottomRightLatitude);

    /**
     * Splits its input between the URL and the body. wrong_id, bike_code, lon and lat go as query
     * parameters. body is sent unchanged because the method is not form-encoded, and its content
     * type comes from the RequestBody the caller builds.
     */
    @POST(PREFIX_PATH + "wronginfo")
    Observable<FeedBackCallBackBean> sendFeedBack(@HeaderMap Map<String, String> header,
                                                  @Query("wrong_id") String part,
                                                  @Query("bike_code") String bike_code,
                                                  @Body RequestBody body,
                                                  @Query("lon") String lon,
                                                  @Query("lat") String lat);

    /**
     * All feedback content travels in the caller-built RequestBody; only the headers are added.
     */
    @POST(PREFIX_PATH + "wronginfov2")
    Observable<FeedBackCallBackV2Bean> sendFeedBackv2(@HeaderMap Map<String, String> header,
                                                      @Body RequestBody body
    );

    /**
     * Same shape and response type as sendFeedBackv2, posted to feedbackimage.
     */
    @POST(PREFIX_PATH + "feedbackimage")
    Observable<FeedBackCallBackV2Bean> sendFeedbackImage(@HeaderMap Map<String, String> header,
                                                         @Body RequestBody body
    );

    /**
     * The repeat-use flag is an int sent as form field is_repeat_use_bike, and key_code identifies
     * the bike.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "startRide")
    Observable<BluetoothBean> startRide(@HeaderMap Map<String, String> header,
                                        @Field("key_code") String keyCode,
                                        @Field("lat") String lat,
                                        @Field("lon") String lon,
                                        @Field("is_repeat_use_bike") int has_repeated_ride);

    /**
     * lat and lon are doubles sent in their string form, e.g. 22.3 becomes "22.3". The reply's
     * data is an Integer inside BikeBaseBean.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "TemporaryLock")
    Observable<BikeBaseBean<Integer>> temporaryLock(@HeaderMap Map<String, String> header,
                                                             @Field("key_id") String keyId,
                                                             @Field("lat") double lat,
                                                             @Field("lon") double lon);
    /**
     * Logs an unlock by posting key_id and a location given as strings.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "unlockLog")
    Observable<BikeBaseBean<String>> unlockLog(@HeaderMap Map<String, String> header,
                                               @Field("key_id") String keyId,
                                               @Field("lat") String lat,
                                               @Field("lon") String lon
    );

    /**
     * The two int voltages go out as voltageH and voltageL in decimal text.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "omniLockBatteryLog")
    Observable<BikeBaseBean<JsonElement>> updateOmniLockBattery(@HeaderMap Map<String, String> header,
                                                                  @Field("key_id") String keyId,
                                                                  @Field("voltageH") int voltageHigh,
                                                                  @Field("voltageL") int voltageLow
    );

    /**
     * Header-only POST with an empty body; the reply is parsed into PaymentConsentBean.
     */
    @POST(PREFIX_PATH + "airWallexPaymentConsent")
    Observable<PaymentConsentBean> postAirWallexPaymentConsent(@HeaderMap Map<String, String> header);

    /**
     * Header-only GET returning the list of payment consents.
     */
    @GET(PREFIX_PATH + "airWallexPaymentConsentList")
    Observable<PaymentConsentListBean> getAirWallexPaymentConsentList(@HeaderMap Map<String, String> header);

    /**
     * The consent to disable is named by form field consent_id.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "airwallexDisablePaymentConsent")
    Observable<DisablePaymentConsentBean> postAirwallexDisablePaymentConsent(@HeaderMap Map<String, String> header,
                                                                             @Field("consent_id") String consentId);

    /**
     * A null couponId leaves coupon_id out of the form.
     */
    @FormUrlEncoded
    @POST(PREFIX_PATH + "createAirWallexPaymentIntent")
    Observable<PaymentIntentBean> postCreateAirWallexPaymentIntent(@HeaderMap Map<String, String> header,
                                                                   @Field("package_type") String packageType,
                                                                   @Field("total_fee") String totalFee,
                                                                   @Field("is_recurring") int isRecurring,
                                                                   @Field("is_scan_coupon") int isScanCoupon,
                                                                   @Field("is_coupon_code") int isCouponCode,
                                                                   @Field("coupon_id") Integer couponId);

    /**
     * Both ids are query values, and a null customerId leaves customer_id out of the URL.
     */
    @GET(PREFIX_PATH + "retrieveAirWallexPaymentIntent")
    Observable<PaymentIntentBean> getRetrieveAirWallexPaymentIntent(@HeaderMap Map<String, String> header,
                                                                    @Query("payment_intent_id") String paymentIntentId,
                                                                    @Query("customer_id") String customerId);

    /**
     * Header-only POST with an empty body; the reply is parsed into CustomerBean.
     */
    @POST(PREFIX_PATH + "createAirWallexRechargeCustomer")
    Observable<CustomerBean> postCreateAirWallexRechargeCustomer(@HeaderMap Map<String, String> header);

    /**
     * Header-only GET; the result is parsed into CheckMultiRideBean.
     */
    @GET(PREFIX_PATH + "checkMultiRide")
    Observable<CheckMultiRideBean> checkMultiRide(@HeaderMap Map<String, String> header);

    /**
     * Header-only GET for the power bank rental history.
     */
    @GET(PREFIX_PATH + "rentalpowerbanklist")
    Observable<PowerBankHistoryResponseBean> getRentalPowerBankList(@HeaderMap Map<String, String> header);

    /**
     * Header-only GET to rechargeschemaV2. Its reply is parsed into its own bean, separate from
     * getRechargeSchema.
     */
    @GET(PREFIX_PATH + "rechargeschemaV2")
    Observable<RechargesSchemaV2Bean> getRechargesSchemaV2(@HeaderMap Map<String, String> header);

    /**
     * Header-only GET; the reply is parsed into PendingChargeSchemaBean.
     */
    @GET(PREFIX_PATH + "pendingchargeschema")
    Observable<PendingChargeSchemaBean> getPendingChargeSchema(@HeaderMap Map<String, String> header);
}
