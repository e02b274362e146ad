/*
 * Static wrappers that each turn one request into a call on the service from BikeApi.getService(),
 * then pass the resulting Observable and the caller's Observer to the inherited ApiSubscribe.
 * Nothing is returned, so the caller sees the outcome only through the observer. The service is
 * fetched on every call: the first call builds it, and a call after BikeApi.invalidateService()
 * gets a new one. The calls differ in the extra arguments they give ApiSubscribe: 10L, 60L or
 * none. Five of them also pass a Function that re-issues the same request.
 */
package com.lorvara.api;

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
import com.lorvara.bike.bean.DepositRequestBean;
import com.lorvara.bike.bean.EndRideResponse;
import com.lorvara.bike.bean.ExchangeDepositBean;
import com.lorvara.bike.bean.FeedBackCallBackBean;
import com.lorvara.bike.bean.FeedBackCallBackV2Bean;
import com.lorvara.bike.bean.ImproperlyParkBean;
import com.lorvara.bike.bean.InfoPointsBean;
import com.lorvara.bike.bean.NoParksBean;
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
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Every method is public static void, and BikeApi inherits them all, so callers may reach them
 * through either class name.
 */
public class BikeApiActions extends ApiBaseSubscribe {

    public static void blueStatus(Observer<BluestatusBean> observer, Map<String, String> header, String qrcode, String phonemodel) {
        // The trailing 10L selects an ApiSubscribe overload that takes a long; this class passes
        // 10L, 60L or no value, and only ApiSubscribe gives that value a meaning.
        ApiSubscribe(BikeApi.getService().blueStatus(header, qrcode, phonemodel), observer, 10L);
    }

    public static void blueCancel(Observer<StateBean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().blueCancel(header), observer, 10L);
    }

    /**
     * Adds langcode and bizcode to the two-string blueStatus above and calls the matching service
     * overload; both forms pass 10L.
     */
    public static void blueStatus(Observer<BluestatusBean> observer, Map<String, String> header, String qrcode, String phonemodel, String langcode, String bizcode) {
        ApiSubscribe(BikeApi.getService().blueStatus(header, qrcode, phonemodel, langcode, bizcode), observer, 10L);
    }

    public static void blueReport(Observer<StateBean> observer, Map<String, String> header, String vendor, String material) {
        // vendor and material are passed exactly as given; no wrapper in this class checks
        // arguments for null or fills in defaults.
        ApiSubscribe(BikeApi.getService().blueReport(header, vendor, material), observer, 10L);
    }

    public static void doUnlock(Observer<UnlockBean> observer, Map<String, String> header, String unLockCode, String bluecode, String unlockModes) {
        // Unlike the Bluetooth status calls above, no long is passed, so the two-argument
        // ApiSubscribe overload handles the unlock.
        ApiSubscribe(BikeApi.getService().doUnlock(header, unLockCode, bluecode, unlockModes), observer);
    }

    public static void doVerify(Observer<UserStatusBean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().doVerify(header), observer);
    }

    public static void doBuyOneDayPass(Observer<RechargePackageBean> observer, Map<String, String> header, String productNo, String paySourceCode, String paid) {
        // paid is typed String and is passed through unchanged, as it is in every recharge wrapper
        // below.
        ApiSubscribe(BikeApi.getService().doBuyOneDayPass(header, productNo, paySourceCode, paid), observer);
    }

    public static void doRechargePackage(Observer<RechargePackageBean> observer, Map<String, String> header, String productNo, String paySourceCode, String withholdNo, String paid, int pageIndex, int pageSize) {
        // Four strings (productNo, paySourceCode, withholdNo, paid) are followed by two int paging
        // values; the other doRechargePackage overload has three strings, so the argument count
        // decides which one runs.
        ApiSubscribe(BikeApi.getService().doRechargePackage(header, productNo, paySourceCode, withholdNo, paid, pageIndex, pageSize), observer);
    }

    public static void doRechargePackageByToken(Observer<RechargePackageBean> observer, Map<String, String> header, String productNo, String paySourceCode, String paid) {
        // Takes the same fields as doBuyOneDayPass but calls a separate service method,
        // doRechargePackageByToken.
        ApiSubscribe(BikeApi.getService().doRechargePackageByToken(header, productNo, paySourceCode, paid), observer);
    }

    public static void doRecharge(Observer<RechargeBean> observer, Map<String, String> header, String product, String source, String paid) {
        // Three-string doRecharge; the overload below inserts withholdNo between source and paid.
        ApiSubscribe(BikeApi.getService().doRecharge(header, product, source, paid), observer);
    }

    public static void doRecharge(Observer<RechargeBean> observer, Map<String, String> header, String product, String source, String withholdNo, String paid) {
        ApiSubscribe(BikeApi.getService().doRecharge(header, product, source, withholdNo, paid), observer);
    }

    public static void doRechargePackage(Observer<RechargePackageBean> observer, Map<String, String> header, String paySource, String withholdNo, String packageNo, int pageIndex, int pageSize) {
        // The order here is paySource, withholdNo, packageNo, so the package number comes last,
        // whereas productNo comes first in the other overload.
        ApiSubscribe(BikeApi.getService().doRechargePackage(header, paySource, withholdNo, packageNo, pageIndex, pageSize), observer);
    }

    public static void doDeposit(Observer<DepositRequestBean> observer, Map<String, String> header, String bail, String bizcode) {
        // bail and bizcode are sent as strings exactly as received.
        ApiSubscribe(BikeApi.getService().doDeposit(header, bail, bizcode), observer);
    }

    public static void doRefund(Observer<RefundBean> observer, Map<String, String> header) {
        // doRefund and doExchangeDeposit send only the header and pass 10L.
        ApiSubscribe(BikeApi.getService().doRefund(header), observer, 10L);
    }

    public static void doExchangeDeposit(Observer<ExchangeDepositBean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().doExchangeDeposit(header), observer, 10L);
    }

    public static void checkIsGetCoupon(Observer<CouponStatusBean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().checkIsGetCoupon(header), observer);
    }

    public static void postMoney(Observer<CouponExchangeBean> observer, Map<String, String> header, String userPhone, String money, String password) {
        // userPhone, money and password are all handed to the service call unchanged.
        ApiSubscribe(BikeApi.getService().postMoney(header, userPhone, money, password), observer, 10L);
    }

    public static void exchangeCoupon(Observer<CouponExchangeBean> observer, Map<String, String> header, String level) {
        ApiSubscribe(BikeApi.getService().exchangeCoupon(header, level), observer, 10L);
    }

    public static void redeemScanCoupon(Observer<CouponExchangeBean> observer, Map<String, String> header, Integer price, String level) {
        // price is a boxed Integer passed on as is, so a null from the caller reaches the service
        // call unchanged.
        ApiSubscribe(BikeApi.getService().redeemScanCoupon(header, price, level), observer, 10L);
    }

    /**
     * header, lat and lng are final so that the anonymous Function can capture them; each repeat
     * reuses the same header map object rather than a copy.
     */
    public static void getBikingState(Observer<BikingStateBean> observer, final Map<String, String> header, final String lat, final String lng) {
        // The Function's apply ignores the response it receives and returns a fresh getBikingState
        // Observable built from the same captured arguments; this is the only repeat call that
        // passes no long.
        ApiSubscribe(BikeApi.getService().getBikingState(header, lat, lng), observer, new Function<BikingStateBean, Observable<BikingStateBean>>() {
            @Override
            public Observable<BikingStateBean> apply(BikingStateBean response) throws Exception {
                // getService() is called again inside apply, so each repeat uses whatever service
                // BikeApi holds at that moment, including one rebuilt after invalidateService().
                return BikeApi.getService().getBikingState(header, lat, lng);
            }
        });
    }

    public static void fetchBikeInfoByAdmin(Observer<BikeInfoBean> observer, Map<String, String> header, String bike) {
        ApiSubscribe(BikeApi.getService().fetchBikeInfoByAdmin(header, bike), observer, 10L);
    }

    public static void checkImproperlyParking(Observer<ImproperlyParkBean> observer, Map<String, String> header, String locationCode, double latitude, double longitude, int isSharedPath) {
        // isSharedPath is already an int and is sent as is; searchBikeByPosition, by contrast,
        // converts a boolean to 1 or 0 itself.
        ApiSubscribe(BikeApi.getService().checkImproperlyParking(header, locationCode, latitude, longitude, isSharedPath), observer, 10L);
    }

    public static void temporaryLock(Observer<BikeBaseBean<Integer>> observer, Map<String, String> header, String bikeNo, double latitude, double longitude) {
        // The observer receives BikeBaseBean<Integer>; latitude and longitude are passed as
        // doubles, not as the strings the map searches use.
        ApiSubscribe(BikeApi.getService().temporaryLock(header, bikeNo, latitude, longitude), observer, 10L);
    }

    public static void doSchemeSubscription(Observer<RechargePackageBean> observer, Map<String, String> header, String schemeNo, String paySourceCode, String withholdNo, String paid, int pageIndex, int pageSize) {
        // Same layout as the first doRechargePackage overload, with schemeNo in first place, sent
        // to the service's doSchemeSubscription.
        ApiSubscribe(BikeApi.getService().doSchemeSubscription(header, schemeNo, paySourceCode, withholdNo, paid, pageIndex, pageSize), observer);
    }

    public static void doCancelSchemeSubscription(Observer<BikeBaseBean<String>> observer, Map<String, String> header, String subscriptionNo) {
        // The wrapper is named doCancelSchemeSubscription, but the service method it calls is
        // doCancelSubscription.
        ApiSubscribe(BikeApi.getService().doCancelSubscription(header, subscriptionNo), observer);
    }

    public static void getSubscriptionDetail(Observer<SubscriptionDetailBean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().getSubscriptionDetail(header), observer, 10L);
    }

    public static void getHkSharedPathAreasList(Observer<NoParksBean> observer, final Map<String, String> header, final String language, final String lng, final String lat) {
        // Passes both 10L and a repeat Function, using the ApiSubscribe overload that takes the
        // two together.
        ApiSubscribe(BikeApi.getService().getHkSharedPathAreasList(header, language, lng, lat), observer, 10L, new Function<NoParksBean, Observable<NoParksBean>>() {
            @Override
            public Observable<NoParksBean> apply(NoParksBean response) throws Exception {
                // Re-issues the identical request with the captured language, lng and lat; note
                // that lng comes before lat in this call.
                return BikeApi.getService().getHkSharedPathAreasList(header, language, lng, lat);
            }
        });
    }

    public static void getNoParkList(Observer<NoParksBean> observer, final Map<String, String> header, final String language, final String lng, final String lat, final int loadcenterpark) {
        // loadcenterpark is an int captured with the other arguments and sent unchanged on every
        // repeat.
        ApiSubscribe(BikeApi.getService().getNoParkList(header, language, lng, lat, loadcenterpark), observer, 10L, new Function<NoParksBean, Observable<NoParksBean>>() {
            @Override
            public Observable<NoParksBean> apply(NoParksBean response) throws Exception {
                return BikeApi.getService().getNoParkList(header, language, lng, lat, loadcenterpark);
            }
        });
    }

    public static void searchBikeByPosition(Observer<BikeBean> observer, final Map<String, String> header, final String language, final String topleftlon, final String topleftlat, final String bottomrightlon, final String bottomrightlat, final boolean loadhksharedpatharea) {
        // Corner values go in the order top-left lon, top-left lat, bottom-right lon, bottom-right
        // lat; the boolean becomes 1 for true and 0 for false.
        ApiSubscribe(BikeApi.getService().searchBike(header, language, topleftlon, topleftlat, bottomrightlon, bottomrightlat, loadhksharedpatharea ? 1 : 0), observer, 10L, new Function<BikeBean, Observable<BikeBean>>() {
            @Override
            public Observable<BikeBean> apply(BikeBean response) throws Exception {
                // The boolean-to-int mapping is repeated inside apply, so a change to one
                // expression must be made to the other as well.
                return BikeApi.getService().searchBike(header, language, topleftlon, topleftlat, bottomrightlon, bottomrightlat, loadhksharedpatharea ? 1 : 0);
            }
        });
    }

    public static void searchInfoPoints(Observer<InfoPointsBean> observer, final Map<String, String> header, final String topleftlon, final String topleftlat, final String bottomrightlon, final String bottomrightlat) {
        // Takes the same four corner values as searchBikeByPosition, without the language or the
        // flag.
        ApiSubscribe(BikeApi.getService().searchInfoPoints(header, topleftlon, topleftlat, bottomrightlon, bottomrightlat), observer, 10L, new Function<InfoPointsBean, Observable<InfoPointsBean>>() {
            @Override
            public Observable<InfoPointsBean> apply(InfoPointsBean response) throws Exception {
                return BikeApi.getService().searchInfoPoints(header, topleftlon, topleftlat, bottomrightlon, bottomrightlat);
            }
        });
    }

    public static void getRechargeSchema(Observer<RechargeSchemaBean> observer, Map<String, String> header) {
        // getRechargeSchema and getDayPassSchema share the RechargeSchemaBean result type but call
        // separate service methods.
        ApiSubscribe(BikeApi.getService().getRechargeSchema(header), observer, 10L);
    }

    public static void getDayPassSchema(Observer<RechargeSchemaBean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().getDayPassSchema(header), observer, 10L);
    }

    public static void getRechargeRecordList(Observer<RechargeDetailBean> observer, Map<String, String> header, String pageIndex, String pageSize) {
        // pageIndex and pageSize are Strings here, unlike the int paging in doRechargePackage, so
        // callers must convert them before calling.
        ApiSubscribe(BikeApi.getService().getRechargeRecordList(header, pageIndex, pageSize), observer, 10L);
    }

    public static void getConsumeDetailList(Observer<ConsumeDetailBean> observer, Map<String, String> header, String pageIndex, String pageSize, String usageType) {
        // usageType is sent after the same two paging strings; all three pass through unchanged.
        ApiSubscribe(BikeApi.getService().getConsumeDetailList(header, pageIndex, pageSize, usageType), observer, 10L);
    }

    public static void bluetooth(Observer<BluetoothBean> observer, Map<String, String> header, String qrcode, String phone, String lockType) {
        ApiSubscribe(BikeApi.getService().bluetooth(header, qrcode, phone, lockType), observer, 10L);
    }

    public static void iotRemoteControl(Observer<BluetoothBean> observer, Map<String, String> header, String requestid, String qrcode, String phone, String action) {
        // iotRemoteControl, startRide and unlockLog pass 60L instead of 10L; this method only
        // forwards the value to ApiSubscribe.
        ApiSubscribe(BikeApi.getService().iotRemoteControl(header, requestid, qrcode, phone, action), observer, 60L);
    }

    public static void startRide(Observer<BluetoothBean> observer, Map<String, String> header, String qrcode, String lat, String lng, boolean isRepeatUse) {
        // isRepeatUse is mapped before the call: true sends 1, false sends 0.
        ApiSubscribe(BikeApi.getService().startRide(header, qrcode, lat, lng, isRepeatUse ? 1 : 0), observer, 60L);
    }

    public static void endRide(Observer<BikeBaseBean<EndRideResponse>> observer, Map<String, String> header, String endRideRequestBean) {
        // The end-of-ride request arrives already as a String and is sent as one argument; the
        // caller builds that string.
        ApiSubscribe(BikeApi.getService().endRide(header, endRideRequestBean), observer, 10L);
    }

    public static void unlockLog(Observer<BikeBaseBean<String>> observer, Map<String, String> header, String requestId, String logLevel, String log) {
        ApiSubscribe(BikeApi.getService().unlockLog(header, requestId, logLevel, log), observer, 60L);
    }

    public static void sendFeedBack(Observer<FeedBackCallBackBean> observer, Map<String, String> header, String tag, String cityId, RequestBody requestBody, String lat, String lng) {
        // Sends a RequestBody built by the caller together with tag, cityId, lat and lng; no long
        // is passed, so the two-argument ApiSubscribe overload is used.
        ApiSubscribe(BikeApi.getService().sendFeedBack(header, tag, cityId, requestBody, lat, lng), observer);
    }

    public static void sendFeedBackv2(Observer<FeedBackCallBackV2Bean> observer, Map<String, String> header, RequestBody requestBody) {
        // The v2 feedback call and the image call each take only a RequestBody and share the
        // FeedBackCallBackV2Bean result type.
        ApiSubscribe(BikeApi.getService().sendFeedBackv2(header, requestBody), observer);
    }

    public static void sendFeedbackImage(Observer<FeedBackCallBackV2Bean> observer, Map<String, String> header, RequestBody requestBody) {
        ApiSubscribe(BikeApi.getService().sendFeedbackImage(header, requestBody), observer);
    }

    public static void bluetoothLogging(Observer<StateBean> observer, Map<String, String> header, String requestid, String category, String category_action, String category_tag, String log) {
        // The five strings are passed in the order they arrive, with 10L.
        ApiSubscribe(BikeApi.getService().bluetoothLogging(header, requestid, category, category_action, category_tag, log), observer, 10L);
    }

    public static void getPartnerWebViewData(Observer<BikeBaseBean<LinkConfig>> observer, Map<String, String> header, String bizCode) {
        // The observer receives BikeBaseBean<LinkConfig>; no long is passed.
        ApiSubscribe(BikeApi.getService().getPartnerWebViewData(header, bizCode), observer);
    }

    public static void holdBikeRequest(Observer<BikeBaseBean<JsonElement>> observer, Map<String, String> header, String body) {
        // holdBikeRequest answers with BikeBaseBean<JsonElement>, while releaseBikeRequest answers
        // with BikeBaseBean<JsonObject>, so one observer type cannot serve both.
        ApiSubscribe(BikeApi.getService().holdBikeRequest(header, body), observer, 10L);
    }

    public static void releaseBikeRequest(Observer<BikeBaseBean<JsonObject>> observer, Map<String, String> header, String body) {
        ApiSubscribe(BikeApi.getService().releaseBikeRequest(header, body), observer, 10L);
    }

    public static void checkRepeatUseBike(Observer<RepeatUseBikeBean> observer, Map<String, String> header, String bikeNo) {
        ApiSubscribe(BikeApi.getService().checkRepeatUseBike(header, bikeNo), observer, 10L);
    }

    public static void getHealthCalorieData(Observer<ConsumeDetailBean> observer, Map<String, String> header, Integer userCalculatePara, String[] licenseplates) {
        // licenseplates is a String array here, whereas LifeApiActions.getHealthCalorie takes a
        // List<String> and a double.
        ApiSubscribe(BikeApi.getService().getHealthCalorieData(header, userCalculatePara, licenseplates), observer, 10L);
    }

    public static void postConfirmQuestionnaire(Observer<BikeBaseBean<JsonElement>> observer, Map<String, String> header, String body) {
        ApiSubscribe(BikeApi.getService().postConfirmQuestionnaire(header, body), observer);
    }

    public static void updateOmniLockBattery(Observer<BikeBaseBean<JsonElement>> observer, Map<String, String> header, String bittelId, int voltage, int cellNumber) {
        // voltage and cellNumber are ints sent unchanged; this method converts nothing.
        ApiSubscribe(BikeApi.getService().updateOmniLockBattery(header, bittelId, voltage, cellNumber), observer);
    }

    public static void innolabLightControlLog(Observer<StateBean> observer, Map<String, String> header, String bittelId, int action, String carId, String qrcode) {
        // action is an int here, unlike the String action in iotRemoteControl.
        ApiSubscribe(BikeApi.getService().innolabLightControlLog(header, bittelId, action, carId, qrcode), observer, 10L);
    }

    public static void checkMultiRide(Observer<CheckMultiRideBean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().checkMultiRide(header), observer, 10L);
    }

    public static void getRentalPowerBankList(Observer<PowerBankHistoryResponseBean> observer, Map<String, String> header) {
        // The last three calls send only the header and pass 10L.
        ApiSubscribe(BikeApi.getService().getRentalPowerBankList(header), observer, 10L);
    }

    public static void getRechargesSchemaV2(Observer<RechargesSchemaV2Bean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().getRechargesSchemaV2(header), observer, 10L);
    }

    public static void getPendingChargeSchema(Observer<PendingChargeSchemaBean> observer, Map<String, String> header) {
        ApiSubscribe(BikeApi.getService().getPendingChargeSchema(header), observer, 10L);
    }
}
