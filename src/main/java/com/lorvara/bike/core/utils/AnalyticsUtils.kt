/*
 * Keeps one FirebaseAnalytics handle in a lazily created, process-wide instance. init or
 * getInstance must run before that instance exists, and setUserId forwards to its handle. logEvent
 * does not use the instance: it looks up FirebaseAnalytics for the given context on every call.
 */
package com.lorvara.bike.core.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsUtils private constructor(context: Context) {
  private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

  fun trackScreen(activity: Activity, title: String) {
  }

  fun trackScreen(path: String, title: String) {
  }

  fun trackEvent(category: String, action: String, name: String, value: Float) {
  }

  fun trackEvent(category: String, action: String, name: String) {
  }

  fun trackEvent(category: String, action: String) {
  }

  fun trackDownload() {
  }

  fun setUserId(userId: String) {
    firebaseAnalytics.setUserId(userId)
  }

  companion object {
    @Volatile private var instance: AnalyticsUtils? = null

    fun init(context: Context) {
      // Double-checked locking: the outer check skips the lock once the instance is set, the inner
      // one stops two racing threads from both creating it, and @Volatile makes the write visible
      // to other threads.
      if (instance == null) {
        synchronized(this) {
          if (instance == null) {
            // The application context is stored so the instance does not keep the passed Activity
            // or other short-lived context alive.
            instance = AnalyticsUtils(context.applicationContext)
          }
        }
      }
    }

    fun getInstance(context: Context): AnalyticsUtils {
      init(context)
      // init has just set instance if it was null, so the non-null assertion holds here.
      return instance!!
    }

    fun logEvent(context: Context, eventName: String, bundle: Bundle) {
      FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }
  }
}
