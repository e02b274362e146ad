/*
 * Holds one lazily built Retrofit ApiClient and wraps its calls. The public methods pass their
 * arguments on, and two of them add the center park flag from the latest allowed features.
 * subscribe runs the resulting Observable on the IO scheduler and delivers results through a
 * scheduler that posts to the main looper. Callers get the shared instance from getInstance and
 * hand in a Subscriber that receives the response bean.
 */
package com.lorvara.bike.api;

import android.os.Handler;
import android.os.Looper;

import com.lorvara.application.BaseApplication;
import com.lorvara.bike.bean.ActivityBean;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.BikeBean;
import com.lorvara.bike.bean.BikingStateBean;
import com.lorvara.bike.bean.NoParksBean;
import com.lorvara.bike.bean.SendSMSBean;
import com.lorvara.bike.bean.TradeInfoBean;
import com.lorvara.bike.bean.UnlockBean;
import com.lorvara.bike.bean.UserInfoBean;
import com.lorvara.bike.utils.UserUtils;
import com.lorvara.network.HttpClient;
import com.lorvara.network.RetrofitClient;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Sends the older screens' requests through ApiClient (RxJava 1): each call runs on the IO
 * scheduler and reports to its subscriber on the main thread.
 */
public class ApiQueryBuilder {

    /**
     * Passed through RetrofitClient.baseUrl, and the constructor appends share/api_and/ to
     * whatever that returns.
     */
    private static final String BASE_URL = "https://api.bikeshare.example/";

    /**
     * volatile, so a thread that skips the lock in getInstance sees a fully built instance, not a
     * half constructed one.
     */
    private static volatile ApiQueryBuilder instance;

    private final ApiClient apiClient;
    /**
     * Posts each delivery to the main looper's queue, so subscriber callbacks run on the UI
     * thread.
     */
    private final Scheduler mainThread;

    private ApiQueryBuilder() {
        // The RxJava call adapter lets ApiClient methods return Observables, and Gson turns each
        // response body into its bean.
        apiClient = new Retrofit.Builder()
                .baseUrl(RetrofitClient.baseUrl(BASE_URL) + "share/api_and/")
                .client(HttpClient.getClient(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiClient.class);
        Handler handler = new Handler(Looper.getMainLooper());
        // Handler.post serves as the Executor behind the scheduler.
        mainThread = Schedulers.from(handler::post);
    }

    /**
     * Double checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static ApiQueryBuilder getInstance() {
        if (instance == null) {
            synchronized (ApiQueryBuilder.class) {
                if (instance == null) {
                    instance = new ApiQueryBuilder();
                }
            }
        }
        return instance;
    }

    private <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn puts the request on an IO thread, and observeOn moves onNext, onError and
        // onCompleted to the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(subscriber);
    }

    /**
     * The loadcenterpark flag of the allowed features, as the 0/1 the map requests send.
     */
    private static int loadCenterPark() {
        AllowedFeaturesBean features = UserUtils.getLatestAllowedFeatures();
        // Missing features count as 0, and features with loadcenterpark set to true give 1.
        return features != null && features.loadcenterpark ? 1 : 0;
    }

    public void sendSMS(Map<String, String> headers, String phone, Subscriber<SendSMSBean> subscriber) {
        subscribe(apiClient.sendSMS(headers, phone), subscriber);
    }

    /**
     * Goes to ApiClient.loginByPhoneVerify with the arguments in the same order.
     */
    public void startPhoneVerify(Map<String, String> headers, String phone, String orderId, String code, String fromUid,
                                 String osVersion, String version, String pusherId, Subscriber<UserInfoBean> subscriber) {
        subscribe(apiClient.loginByPhoneVerify(headers, phone, orderId, code, fromUid, osVersion, version, pusherId), subscriber);
    }

    public void getTradeInfo(Map<String, String> headers, String version, Subscriber<TradeInfoBean> subscriber) {
        subscribe(apiClient.getTradeInfo(headers, version), subscriber);
    }

    public void getUserInfo(Map<String, String> headers, Subscriber<UserInfoBean> subscriber) {
        subscribe(apiClient.getUserInfo(headers), subscriber);
    }

    public void getBikingState(Map<String, String> headers, Subscriber<BikingStateBean> subscriber) {
        subscribe(apiClient.getBikingState(headers), subscriber);
    }

    public void doUnlock(Map<String, String> headers, String keyCode, String lon, String lat, Subscriber<UnlockBean> subscriber) {
        subscribe(apiClient.doUnlock(headers, keyCode, lon, lat), subscriber);
    }

    public void searchBikeByPosition(Map<String, String> headers, String lang, String topLeftLon, String topLeftLat,
                                     String bottomRightLon, String bottomRightLat, Subscriber<BikeBean> subscriber) {
        // The box is given by its top-left and bottom-right corners as strings. The center park
        // flag is read on each call, so a change in allowed features affects the next search.
        subscribe(apiClient.searchBike(headers, lang, topLeftLon, topLeftLat, bottomRightLon, bottomRightLat, loadCenterPark()), subscriber);
    }

    public void getNoParkList(Map<String, String> headers, String lang, String centerLon, String centerLat,
                              Subscriber<NoParksBean> subscriber) {
        // Centred on one point, with the same per-call center park flag as the bike search.
        subscribe(apiClient.getNoParkList(headers, lang, centerLon, centerLat, loadCenterPark()), subscriber);
    }

    public void getActivityList(Map<String, String> headers, Subscriber<ActivityBean> subscriber) {
        subscribe(apiClient.getActivityList(headers), subscriber);
    }
}
