package com.lorvara.service.fcm

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.lorvara.base.ui.activity.MainActivity
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui.MessageListActivity
import com.lorvara.bike.testing.Screens
import com.lorvara.`fun`.ui.activity.ActivityDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Receive push: a message with a notification part is shown; tapping it opens the app with the screen the message names. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun notificationCarriesTheNamedScreen() {
        Screens.signIn()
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
        TestBackend.await("the message shows a notification") { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New message", shadowOf(notification).contentTitle.toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        val push = tap.getBundleExtra("push_bundle")!!
        assertEquals("LocoMessage", push.getString("navigate"))
        assertEquals(mapOf("id" to "7"), push.getSerializable("params"))

        // Tapped: the app's home hands the push on, and the screen it names opens.
        tapLatest()
        val opened = mutableSetOf<String>()
        TestBackend.await("the home opens the messages") { opened.addAll(started()); MessageListActivity::class.java.name in opened }
        assertTrue(opened.contains(MessageListActivity::class.java.name))

        // A news push (picture and page) opens the home on its news tab.
        service.onMessageReceived(newsPush())
        TestBackend.await("the news shows a notification") { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.any { shadowOf(it).contentTitle.toString() == "Ride news" } }
        val news = tapLatest()
        TestBackend.await("the home opens its news tab") { checkedTab(news) == "news" }
        assertEquals("news", checkedTab(news))

        // An activity push whose id is no number opens nothing over the home.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New ride event")
            putString("navigate", "ActivityDetail")
            putString("params", "{\"id\":\"seven\"}")
        }))
        TestBackend.await("the event shows a notification") { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.any { shadowOf(it).contentTitle.toString() == "New ride event" } }
        assertEquals("dashboard", checkedTab(tapLatest()))
        assertFalse(started().contains(ActivityDetailActivity::class.java.name))
    }

    /** A second push that comes while the first is still unopened: tapping it opens the second one's screen. */
    @Test
    fun laterPushOpensItsOwnScreen() {
        Screens.signIn()
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New message")
            putString("navigate", "LocoMessage")
        }))
        service.onMessageReceived(newsPush())
        TestBackend.await("the news shows a notification") { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.any { shadowOf(it).contentTitle.toString() == "Ride news" } }
        val news = tapLatest()
        TestBackend.await("the home opens its news tab") { checkedTab(news) == "news" }
        assertEquals("news", checkedTab(news))
        assertFalse(started().contains(MessageListActivity::class.java.name))
    }

    /** A news push: a picture and the page it opens. */
    private fun newsPush() = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "Ride news")
        putString("gcm.n.image", "https://news.example/1.png")
        putString("gcm.n.link", "https://news.example/1")
    })

    /** Taps the notification shown last, as the user would, and starts the activity it opens. */
    private fun tapLatest(): Activity {
        started()
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent.send()
        val tap: Intent = shadowOf(app).nextStartedActivity
        val home = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        Screens.idle()
        return home
    }

    /** The activities started since the last look. */
    private fun started(): Set<String> = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toSet()

    /** The title of the home's checked tab (the page it shows). */
    private fun checkedTab(home: Activity): String {
        val menu = home.findViewById<BottomNavigationView>(com.lorvara.bike.R.id.main_bottom_navigation)!!.menu
        return (0 until menu.size()).map { menu.getItem(it) }.single { it.isChecked }.title.toString()
    }
}
