/*
 * Posts one notification each time this receiver gets a broadcast. The id, body text and tap
 * action come from extras on the incoming intent. The three public key constants name those
 * extras, so whatever sends the broadcast must put them under the same keys.
 */
package com.lorvara.fun.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lorvara.bike.R;

public class ActivityRemindPublisher extends BroadcastReceiver {

    public static String TAG = "ActivityRemindPublisher";

    public static String NOTIFICATION_ID = "com.lorvara.fun.extraNotificationId";
    public static String NOTIFICATION_CONTENT = "com.lorvara.fun.extraNotificationContent";
    public static String NOTIFICATION_JUMP_INTENT = "com.lorvara.fun.extraNotificationJumpIntent";

    public ActivityRemindPublisher() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, intent.toString());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing id extra falls back to 0. Since notify replaces any shown notification with
        // the same id, broadcasts sent without an id overwrite one another.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        String notificationContent = intent.getStringExtra(NOTIFICATION_CONTENT);
        PendingIntent jumpIntent = intent.getParcelableExtra(NOTIFICATION_JUMP_INTENT);
        Notification.Builder builder = new Notification.Builder(context);
        // The title always comes from a fixed string resource and only the body text varies.
        // Auto-cancel removes the notification once it is tapped, which fires the jump
        // PendingIntent.
        builder.setContentTitle(context.getResources().getString(com.lorvara.assets.R.string.ActivityStatementHeader))
                .setContentText(notificationContent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(jumpIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }
}
