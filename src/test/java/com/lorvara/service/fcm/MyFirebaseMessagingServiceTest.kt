package com.lorvara.service.fcm

import android.app.NotificationManager
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.lorvara.base.ui.activity.MainActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Receive push: a message with a notification part is shown; tapping it opens the app with the screen the message names. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    @Test
    fun notificationCarriesTheNamedScreen() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        // The merged manifest's androidx.startup provider starts WorkManager; this manifest doesn't hold it yet.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("device-token-1")
        val message = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New message")
            putString("gcm.n.body", "Your ride pass ends tomorrow.")
            putString("navigate", "LocoMessage")
            putString("params", "{\"id\":\"7\"}")
        }
        service.onMessageReceived(RemoteMessage(message))
        Screens.idle(2)

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New message", shadowOf(notification).contentTitle.toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        val push = tap.getBundleExtra("push_bundle")!!
        assertEquals("LocoMessage", push.getString("navigate"))
        assertEquals(mapOf("id" to "7"), push.getSerializable("params"))
    }
}
