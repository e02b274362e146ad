/*
 * Creates the low-importance tracking channel and builds the ongoing notification posted on it.
 * The notification's Stop action fires the PendingIntent the caller supplies. Both methods use
 * CHANNEL_ID. On Android 8 and later a notification is shown only on an existing channel, so
 * createNotificationChannel has to run before the notification is posted.
 */
package com.lorvara.core.service.location.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * The notification channel and the ongoing notification of the location foreground service.
 */
object NotificationHelper {

    private const val CHANNEL_ID = "loco_location_tracking"
    private const val CHANNEL_NAME = "Ride tracking"

    @JvmStatic
    fun createNotificationChannel(context: Context) {
        // Channels exist only from API 26; on older systems NotificationCompat ignores the channel
        // id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Creating a channel whose id already exists does not change its importance, so calling
        // this again leaves the channel as it is.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
        )
    }

    /** The ongoing notification; its action stops tracking through [stopPendingIntent]. */
    @JvmStatic
    fun buildForegroundNotification(context: Context, stopPendingIntent: PendingIntent): Notification {
        val appName = context.applicationInfo.loadLabel(context.packageManager)
        // setOngoing stops the user swiping it away, and setOnlyAlertOnce keeps updates from
        // alerting again. The action has icon 0, so it shows no icon.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(appName)
            .setContentText(CHANNEL_NAME)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(0, "Stop", stopPendingIntent)
            .build()
    }
}
