/*
 * Handles JPush broadcasts: a custom message is parsed from JSON into a PushBean and posted as a
 * local notification, while a tapped JPush notification parses its extras and starts an activity
 * directly. Both paths share the pushBean field. parsePushJson fills it and getJumpIntent reads
 * it, so parsing has to run before any jump intent is built. getJumpIntent returns to
 * MainMapsActivity when it is alive, otherwise to the app's launch activity, and carries the image
 * and detail URLs in a nested bundle.
 */
package com.lorvara.bike.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.PushBean;
import com.lorvara.bike.ui.activity.MainMapsActivity;
import com.lorvara.bike.utils.ActivityManagerUtils;
import com.lorvara.bike.utils.AppUtils;

/**
 * JPush Receiver
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
  private static final String TAG = "JPushReceiver";
  /**
   * Every notification from showNotification uses this one id, so a new custom message replaces
   * the previous one instead of stacking.
   */
  private static final int NOTIFICATION_ID_1 = 1;
  /**
   * Holds the payload of the most recent broadcast this receiver instance parsed; onReceive and
   * getJumpIntent both read it after parsePushJson sets it.
   */
  private PushBean pushBean;

  /**
   * API 21 is needed because showNotification sets notification visibility, which Lollipop
   * introduced.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction());

    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
      String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
      Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      parsePushJson(bundle.getString(JPushInterface.EXTRA_MESSAGE));
      // The message JSON's title becomes the notification body, and the notification's content
      // intent is built from this same pushBean.
      showNotification(context, pushBean.getPushTitle());
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      // For a tapped notification the payload comes from the extras JSON, and its title is then
      // overwritten with the alert text the notification showed.
      parsePushJson(bundle.getString(JPushInterface.EXTRA_EXTRA));
      pushBean.setPushTitle(bundle.getString(JPushInterface.EXTRA_ALERT));
      Intent myIntent = getJumpIntent(context);
      // getJumpIntent always adds FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
      // receiver's context requires.
      context.startActivity(myIntent);
    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
      // Rich push callbacks are not handled
    } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
      intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void showNotification(Context context, String content) {
    NotificationManager myManager = (NotificationManager) context.getSystemService(Context
        .NOTIFICATION_SERVICE);
    Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap
        .ic_launcher);

    Notification.Builder myBuilder = new Notification.Builder(context);

    // The title is fixed and the sub text shows the current time from AppUtils; auto-cancel
    // removes the notification once it is tapped.
    myBuilder.setContentTitle("BikeApp")
        .setContentText(content)
        .setSubText(AppUtils.getCurrentTime())
        .setSmallIcon(R.mipmap.ic_launcher)
        .setLargeIcon(largeBitmap)
        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
        .setAutoCancel(true)
        .setWhen(System.currentTimeMillis())
        .setPriority(Notification.PRIORITY_HIGH)
        .setVisibility(Notification.VISIBILITY_PRIVATE)
        .setContentIntent(getPendingIntent(context));

    Notification myNotification = myBuilder.build();
    myManager.notify(NOTIFICATION_ID_1, myNotification);
  }

  /**
   * Deserializes the JSON with Gson into the pushBean field and also returns it; the callers here
   * use only the field.
   */
  private PushBean parsePushJson(String bundle) {
    Gson gson = new Gson();
    pushBean = gson.fromJson(bundle, PushBean.class);
    return pushBean;
  }

  private Intent getJumpIntent(Context context) {
    Intent jumpIntent;
    // When MainMapsActivity is alive, CLEAR_TOP with SINGLE_TOP brings the existing instance
    // forward and drops the activities above it, instead of creating another.
    if (ActivityManagerUtils.getInstance().isMainActivityAlive()) {
      jumpIntent = new Intent(context, MainMapsActivity.class);
      jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    } else {
      // Otherwise the package's launch intent starts the app normally, and RESET_TASK_IF_NEEDED
      // brings an existing task forward in its reset state.
      jumpIntent = context.getPackageManager()
          .getLaunchIntentForPackage(context.getPackageName());
      jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    // The URLs are nested under push_bundle, so the receiving activity must open that bundle to
    // find image_url and detail_url.
    Bundle args = new Bundle();
    args.putString("image_url", pushBean.getPushImageUrl());
    args.putString("detail_url", pushBean.getPushDetailUrl());
    jumpIntent.putExtra("push_bundle", args);
    return jumpIntent;
  }

  /**
   * Request code 100 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent, so the
   * new one carries the latest payload's URLs.
   */
  private PendingIntent getPendingIntent(Context context) {
    return PendingIntent.getActivity(context,
        100,
        getJumpIntent(context),
        PendingIntent.FLAG_CANCEL_CURRENT);
  }
}
