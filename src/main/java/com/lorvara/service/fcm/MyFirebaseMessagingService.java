/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is logged; a data payload
 * enqueues a MyWorker job, and a notification payload becomes a local notification whose tap opens
 * MainActivity with the message fields packed into a bundle. A new registration token is saved to
 * private preferences, where getSavedToken can read it later, and is sent to the server, which is
 * updated or inserted depending on login state. A data-only message schedules work but shows
 * nothing.
 */
package com.lorvara.service.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvara.api.LocoApi;
import com.lorvara.assets.R;
import com.lorvara.base.bean.FCMBean;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.RxObserver;
import com.lorvara.utils.UserUtils;

import java.io.Serializable;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public static final String SP_TOKEN = "com.lorvara.bike.fcm.token";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Log.d(TAG, "Message data payload - action: " + remoteMessage.getData().getOrDefault("action", ""));
            Log.d(TAG, "Message data payload - navigate: " + remoteMessage.getData().getOrDefault("navigate", ""));
            Log.d(TAG, "Message data payload - params: " + remoteMessage.getData().getOrDefault("params", ""));

            // For long-running tasks use WorkManager.
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Channel Id: " + remoteMessage.getNotification().getChannelId());
            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // This check is separate from the logging block above; sendNotification calls
        // getNotification() repeatedly without null checks, so this guard keeps it from failing.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage);
        }
    }

    /**
     * Called when a new FCM registration token is generated; stores it and sends it to the server.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "Refreshed token");

        // The token is stored in the "_" preferences file under SP_TOKEN, and getSavedToken reads the
        // same file and key, so both must change together.
        SharedPreferences sp = getSharedPreferences("_", MODE_PRIVATE);
        sp.edit().putString(SP_TOKEN, token).apply();

        sendRegistrationToServer(token);
    }

    /**
     * Returns the literal "empty" when no token has been stored yet, for example before onNewToken
     * has ever run.
     */
    public static String getSavedToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("_", MODE_PRIVATE);
        return sp.getString(SP_TOKEN, "empty");
    }

    /**
     * Schedule async work using WorkManager.
     */
    private void scheduleJob() {
        // Each data message enqueues its own one-time request and nothing deduplicates them, so
        // two messages run the worker twice.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    /**
     * Handles a message directly, without scheduling work.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Sends the token to the server: updates it for a logged-in user, inserts it otherwise.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {

        RxObserverListener.OnNextListener onNextListener = new RxObserverListener.OnNextListener<FCMBean>() {
            @Override
            public void onNext(FCMBean data) {
                Log.d(TAG, String.format("Method: %s, Msg: %s", data.getMethod(), data.getMsg()));
            }
        };

        // The login state at the moment the token arrives picks the endpoint; both calls send the
        // same header and token, and the listener logs the server's method and message on success.
        if (UserUtils.isLogin()) {
            LocoApi.postUpdateFCMToken(new RxObserver<>(this, onNextListener), LocoUtils.getRequestHeader(), token);
        } else {
            LocoApi.postInsertFCMToken(new RxObserver<>(this, onNextListener), LocoUtils.getRequestHeader(), token);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the tap
        // returns to it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String channelId = getString(R.string.default_notification_channel_id);


        // Only keys present in the message are copied, so image_url, detail_url, navigate, action
        // and params are all optional for the receiver; title is always put, possibly as null.
        Map<String, String> data = remoteMessage.getData();
        Bundle bundle = new Bundle();
        if (remoteMessage.getNotification().getImageUrl() != null) {
            bundle.putString("image_url", remoteMessage.getNotification().getImageUrl().toString());
        }
        if (remoteMessage.getNotification().getLink() != null) {
            bundle.putString("detail_url", remoteMessage.getNotification().getLink().toString());
        }
        if (data.containsKey("navigate")) {
            bundle.putString("navigate", data.get("navigate"));
        }
        bundle.putString("title", remoteMessage.getNotification().getTitle());

        if (data.containsKey("action")) {
            bundle.putString("action", data.get("action"));
        }
        // params must be a JSON object such as {"id":"12"}; if parsing fails, the exception is
        // swallowed and the key is simply absent from the bundle.
        if (data.containsKey("params")) {
            try {
                bundle.putSerializable("params", (Serializable) (Map) new Gson().fromJson(data.get("params"), new TypeToken<Map<String, String>>() {
                }.getType()));
            } catch (Exception e) {
            }
        }
        // All extras travel under the single key push_bundle rather than as top-level intent
        // extras.
        intent.putExtra("push_bundle", bundle);


        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every push and
        // overwrites its extras with the newest bundle; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(com.lorvara.bike.R.drawable.ic_stat_ic_notification)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        NotificationChannel channel = new NotificationChannel(channelId,
                getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        // Because the ID is fixed at 0, each new push replaces the notification currently shown
        // instead of adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
