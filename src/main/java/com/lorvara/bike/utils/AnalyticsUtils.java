/*
 * Sends one event, with the same name and parameter bundle, to both Firebase Analytics and the
 * Facebook App Events logger; a new Facebook logger is created on each call.
 */
package com.lorvara.bike.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {

  public static void logEvent(Context context, String eventName, Bundle bundle) {
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    AppEventsLogger mAppEventsLogger = AppEventsLogger.newLogger(context);

    mFirebaseAnalytics.logEvent(eventName, bundle);
    mAppEventsLogger.logEvent(eventName, bundle);

  }
}
