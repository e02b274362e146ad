/*
 * Sends analytics to Firebase, a Matomo tracker and the app's own API. init or getInstance must
 * run with a Context before any instance method, because the constructor fills the static Firebase
 * and Matomo handles those methods use. The static logEvent fetches Firebase on each call and
 * works without init. Banner clicks go to the server, not to either analytics SDK.
 */
package com.lorvara.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.listener.RxObserverListener;

import java.util.Map;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;

public class AnalyticsUtils {

    private static AnalyticsUtils instance = null;
    private static FirebaseAnalytics firebaseAnalytics;
    private static Tracker matomoTracker;
    private static AppEventsLogger appEventsLogger;

    /**
     * The constructor is public, so constructing directly also overwrites the static handles the
     * singleton uses.
     */
    public AnalyticsUtils(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        matomoTracker = MatomoTracker.getTracker(context);
    }

    /**
     * Only the first Context is used; later calls with another Context are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AnalyticsUtils(context);
        }
    }

    public static AnalyticsUtils getInstance(Context context) {
        init(context);
        return instance;
    }

    public static void logEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics mAnalytics = FirebaseAnalytics.getInstance(context);
        mAnalytics.logEvent(name, params);
    }

    /**
     * This applies to both Firebase and Matomo, unlike the track methods below, which report to
     * Matomo only.
     */
    public void setUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
        matomoTracker.setUserId(userId);
    }

    public void trackDownload() {
        TrackHelper.track()
                .download()
                .with(matomoTracker);
    }

    public void trackEvent(String category, String action){
        TrackHelper.track()
                .event(category, action)
                .with(matomoTracker);
    }

    public void trackEvent(String category, String action, String name) {
        TrackHelper.track()
                .event(category, action)
                .name(name)
                .with(matomoTracker);
    }

    public void trackEvent(String category, String action, String name, Float value) {
        TrackHelper.track()
                .event(category, action)
                .name(name)
                .value(value)
                .with(matomoTracker);
    }

    public void trackScreen(String path, String title) {
        TrackHelper.track().screen(path).title(title).with(matomoTracker);
    }

    public void trackScreen(Activity activity, String title) {
        TrackHelper.track().screen(activity).title(title).with(matomoTracker);
    }

    public void trackBannerClick(Context context, String bannerType, String action, Map<String, Object> params) {
        // locowallet banners are not reported; every other type, including unknown ones, falls
        // through to the server call.
        switch (bannerType) {
            case "locowallet":
                break;
            case "inapp":
            case "default":
            default:
                // Failures are only printed and success is ignored, so the caller never learns
                // whether the click was recorded.
                RxObserverListener.NormalListener onNextListener = new RxObserverListener.NormalListener<BaseBean<String>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean<String> data) {
                    }
                };

                // params must hold the URL as a String under "url"; a missing key sends null, and
                // a value of any other type fails the cast.
                LocoApi.trackBannerClick(new RxObserver<>(context, onNextListener), LocoUtils.getRequestHeader(), (String) params.get("url"));
                break;
        }
    }
}
