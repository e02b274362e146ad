/*
 * Routes push payloads for Zendesk messaging. The SDK classifies each payload, and a payload it
 * wants shown is displayed only after the SDK is initialized and the captured push session still
 * passes ZendeskMessagingLauncher.canDisplayPush. A background caller waits up to five seconds on
 * a latch while initialization runs on the main looper. The display is then posted to main, where
 * the session is checked again. New tokens go to the launcher, and clearNotifications cancels
 * notifications on the SDK's channel.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber
import zendesk.messaging.android.push.PushNotifications
import zendesk.messaging.android.push.PushResponsibility

object ZendeskMessagingPush {

    /** Channel on which the Zendesk SDK posts its messaging notifications. */
    private const val NOTIFICATION_CHANNEL_ID = "MESSAGING_NOTIFICATION_CHANNEL_ID"

    /** Upper bound for waiting on SDK initialization from a background push thread. */
    private const val INIT_WAIT_SECONDS = 5L
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun onNewToken(token: String) {
        ZendeskMessagingLauncher.updatePushToken(token)
    }

    /**
     * Returns true for every messaging payload, including hidden ones and ones dropped after a
     * failed or timed-out initialization, so the caller treats them as consumed; it returns false
     * only for non-messaging payloads.
     */
    @JvmStatic
    fun handleMessage(context: Context, data: Map<String, String>, smallIconRes: Int): Boolean {
        return when (PushNotifications.shouldBeDisplayed(data)) {
            PushResponsibility.NOT_FROM_MESSAGING -> false
            PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY -> true
            PushResponsibility.MESSAGING_SHOULD_DISPLAY -> {
                // Without a captured session nothing is shown, but the payload still counts as
                // handled.
                val pushSession = ZendeskMessagingLauncher.capturePushSession(context)
                // Initialization is awaited on the calling thread; only the display runs on main.
                if (pushSession != null && awaitInitialized(context, pushSession)) {
                    mainHandler.post {
                        // Checked again at display time because this block runs later than the
                        // check in awaitInitialized.
                        if (!ZendeskMessagingLauncher.canDisplayPush(context, pushSession)) return@post
                        if (PushNotifications.validatePushIntegration(context, data)) {
                            PushNotifications.setNotificationSmallIconId(smallIconRes)
                            PushNotifications.displayNotification(context, data)
                        }
                    }
                }
                true
            }
        }
    }

    private fun awaitInitialized(context: Context, pushSession: HkZendeskPushSession): Boolean {
        // Awaiting the latch here would block the very looper that must run the posted initialize
        // call, so the main thread only checks the session.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return ZendeskMessagingLauncher.canDisplayPush(context, pushSession)
        }
        val completed = CountDownLatch(1)
        val initialized = AtomicBoolean(false)
        mainHandler.post {
            ZendeskMessagingLauncher.initialize(context.applicationContext) { success ->
                initialized.set(success)
                completed.countDown()
            }
        }
        return try {
            // A timeout gives false even if initialization finishes later; success also needs the
            // callback to report true and the session to still pass.
            completed.await(INIT_WAIT_SECONDS, TimeUnit.SECONDS) &&
                initialized.get() &&
                ZendeskMessagingLauncher.canDisplayPush(context, pushSession)
        } catch (_: InterruptedException) {
            // Restores the interrupt flag that await cleared.
            Thread.currentThread().interrupt()
            false
        }
    }

    /** Cancels active notifications posted on the Zendesk messaging channel. */
    internal fun clearNotifications(context: Context) {
        try {
            context.getSystemService(NotificationManager::class.java)?.let { manager ->
                manager.activeNotifications
                    .filter { it.notification.channelId == NOTIFICATION_CHANNEL_ID }
                    .forEach { manager.cancel(it.tag, it.id) }
            }
        } catch (e: RuntimeException) {
            Timber.w(e, "ZendeskMessaging: clearing local notifications failed")
        }
    }
}
