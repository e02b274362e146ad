/*
 * Reads the persisted region from shared preferences, maps it to one of three FCM topics,
 * subscribes to that topic and unsubscribes from the other two. The subscribe and unsubscribe
 * calls return at once; their results are only logged when they complete. If Firebase cannot be
 * obtained, nothing changes and a later call retries.
 */
package com.lorvara.bike.core.utils.notification

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.lorvara.bike.core.utils.SharedPrefsUtils
import java.util.Locale
import timber.log.Timber

/**
 * Keeps the app subscribed to the FCM topic that matches the user's persisted region and
 * unsubscribed from the other region topics.
 */
object FcmTopicSync {

    private const val TOPIC_LEGACY = "LocoApp"
    private const val TOPIC_HK = "LocoApp_HK"
    private const val TOPIC_VN = "LocoApp_VN"

    /**
     * Must hold every topic that desiredTopicFor can return, or a region switch would leave the
     * old topic subscribed.
     */
    private val ALL_TOPICS = listOf(TOPIC_LEGACY, TOPIC_HK, TOPIC_VN)

    @JvmStatic
    fun reconcile(context: Context) {
        val appContext = context.applicationContext
        // getInstance throws IllegalStateException when no default Firebase app exists.
        val firebaseMessaging = try {
            FirebaseMessaging.getInstance()
        } catch (e: IllegalStateException) {
            Timber.w(e, "FcmTopicSync: Firebase is not initialized; retry on next reconciliation")
            return
        }

        // A null or missing value falls through to the legacy topic.
        val persistedRegion = SharedPrefsUtils.getString(appContext, "com.lorvara.sharePrefs.app.region", null)
            ?.trim()
            ?.uppercase(Locale.ROOT)
        val desiredTopic = desiredTopicFor(persistedRegion)

        subscribe(firebaseMessaging, desiredTopic)
        ALL_TOPICS
            .filterNot { it == desiredTopic }
            .forEach { unsubscribe(firebaseMessaging, it) }

        Timber.d(
            "FcmTopicSync: reconciled persistedRegion=%s desiredTopic=%s",
            persistedRegion ?: "<none>",
            desiredTopic
        )
    }

    /**
     * For example, "vn " becomes "VN" and gives LocoApp_VN; null, blank or "SG" gives LocoApp.
     */
    internal fun desiredTopicFor(persistedRegion: String?): String =
        when (persistedRegion?.trim()?.uppercase(Locale.ROOT)) {
            "HK" -> TOPIC_HK
            "VN" -> TOPIC_VN
            else -> TOPIC_LEGACY
        }

    private fun subscribe(firebaseMessaging: FirebaseMessaging, topic: String) {
        // A failed task is logged and not retried here.
        firebaseMessaging.subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.d("FcmTopicSync: subscribed to topic=%s", topic)
                } else {
                    Timber.w(task.exception, "FcmTopicSync: failed to subscribe to topic=%s", topic)
                }
            }
    }

    private fun unsubscribe(firebaseMessaging: FirebaseMessaging, topic: String) {
        firebaseMessaging.unsubscribeFromTopic(topic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.d("FcmTopicSync: unsubscribed from topic=%s", topic)
                } else {
                    Timber.w(task.exception, "FcmTopicSync: failed to unsubscribe from topic=%s", topic)
                }
            }
    }
}
