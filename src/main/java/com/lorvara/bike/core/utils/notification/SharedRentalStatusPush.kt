package com.lorvara.bike.core.utils.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.LocaleHelper
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import timber.log.Timber

/**
 * Rental-status cards: bike, e-bike and power bank rentals each get their own silent ongoing
 * notification, which is cancelled when the rental is no longer reported. A returned power
 * bank is replaced by an auto-cancelling "ended" card.
 */
object SharedRentalStatusPush {
    enum class Kind(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val colorRes: Int,
    ) {
        Bike(R.string.liveRentalStatusBikeTitle, R.drawable.ic_bike_24, R.color.ds2026_vn_blue_500),
        EBike(R.string.liveRentalStatusEBikeTitle, R.drawable.ic_emoped, R.color.ds2026_vn_blue_500),
        PowerBank(
            R.string.liveRentalStatusPowerBankTitle,
            R.drawable.ic_charge_pwerbank,
            R.color.ds2026_teal_500
        ),
    }

    data class Renting(
        val id: String,
        val kind: Kind,
        val number: String,
        val startedAtMs: Long,
    )

    private const val NOTIFICATION_TAG = "loco_rental_status"
    private const val BIKE_PREFIX = "bike:"
    private const val POWER_BANK_PREFIX = "powerbank:"
    private const val KEY_TYPE = "type"
    private const val KEY_ACTION = "action"
    private const val KEY_ORDER_NO = "order_no"
    private const val TYPE_POWER_BANK = "powerbank"
    private const val ACTION_RETURNED = "returned"

    private const val LARGE_ICON_DP = 48

    // How long an "ended" card stays in the tray before it times out.
    private const val ENDED_TIMEOUT_MS = 2 * 60 * 60 * 1000L

    // A change of start time larger than this re-posts the card.
    private const val REPOST_DRIFT_MS = 2 * 60 * 1000L

    // Delay before stale cards left in the tray are swept.
    private const val RECONCILE_DELAY_MS = 10_000L

    @Volatile
    private var reconcileScheduled = false

    /** The rentals currently shown: key -> state, to ignore duplicate emissions. */
    private val shown = ConcurrentHashMap<String, Shown>()

    /** Power-bank rental ids already marked returned, so a late in-app signal cannot re-post. */
    private val returned = ConcurrentHashMap.newKeySet<String>()

    private val largeIcons = ConcurrentHashMap<Kind, Bitmap>()

    @Volatile
    private var latestWanted: Set<String> = emptySet()

    private class Shown(val kind: Kind, val number: String, val startedAtMs: Long)

    /** FCM power-bank returned marker. Returns true when the push belongs to this feature. */
    @JvmStatic
    fun handleMessage(context: Context, data: Map<String, String>): Boolean {
        // Returning false leaves any other type or action to other handlers.
        if (data[KEY_TYPE] != TYPE_POWER_BANK || data[KEY_ACTION] != ACTION_RETURNED) return false
        val orderNo = data[KEY_ORDER_NO]
        Timber.i("SharedRentalStatusPush: powerbank returned order_no=%s", orderNo)
        // A push for an order already handled is claimed but ignored, so no second ended card
        // alerts.
        if (!orderNo.isNullOrBlank() && orderNo !in returned) {
            showPowerBankReturned(context.applicationContext, orderNo, silent = false)
        }
        return true
    }

    /** A power-bank rental was seen returned inside the app. */
    @JvmStatic
    fun powerBankReturned(context: Context, orderNo: String) {
        if (orderNo.isBlank() || orderNo in returned) return
        // Only a rental whose card this process is showing may be declared returned here.
        if (!shown.containsKey(POWER_BANK_PREFIX + orderNo)) return
        Timber.i("SharedRentalStatusPush: powerbank returned in app order_no=%s", orderNo)
        showPowerBankReturned(context.applicationContext, orderNo, silent = true)
    }

    @JvmStatic
    fun sync(context: Context, rentals: List<Renting>) {
        val appContext = context.applicationContext
        val wanted = HashSet<String>()
        rentals.forEach { rental ->
            if (rental.id.isBlank()) return@forEach
            // A returned power bank never re-opens from a transient or stale snapshot.
            if (rental.kind == Kind.PowerBank && rental.id in returned) return@forEach
            val key = key(rental)
            wanted += key
            // A failed post leaves shown unchanged, so the next sync tries again.
            if (!needsPost(key, rental)) return@forEach
            if (post(appContext, key, renting(appContext, key, rental))) {
                shown[key] = Shown(rental.kind, rental.number, rental.startedAtMs)
                Timber.i("SharedRentalStatusPush: renting shown key=%s kind=%s", key, rental.kind)
            }
        }
        // Keys are copied to a list because cancel removes entries from shown. An empty rentals
        // list cancels every card this process shows.
        shown.keys.toList().filter { it !in wanted }.forEach { key ->
            cancel(appContext, key)
            Timber.i("SharedRentalStatusPush: renting cancelled key=%s", key)
        }
        // This is published after the loop so the delayed sweep sees the set from the newest sync.
        latestWanted = wanted
        scheduleReconcile(appContext)
    }

    private fun scheduleReconcile(context: Context) {
        // Runs at most once per process.
        if (reconcileScheduled) return
        // The flag is set before posting, so repeated syncs within the delay queue no extra sweep.
        // The sweep uses whatever latestWanted holds when it fires.
        reconcileScheduled = true
        Handler(Looper.getMainLooper()).postDelayed(
            { reconcile(context) },
            RECONCILE_DELAY_MS,
        )
    }

    private fun reconcile(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Cards are posted with the key's hashCode as id.
        val wantedIds = latestWanted.map { it.hashCode() }.toHashSet()
        // This sweeps ongoing cards under this tag whose id is no longer wanted. It catches cards
        // left from an earlier process, since shown starts empty after a restart. Ended cards are
        // not ongoing, so they are left to time out.
        manager.activeNotifications.filter { status ->
            status.tag == NOTIFICATION_TAG &&
                status.notification.flags and Notification.FLAG_ONGOING_EVENT != 0 &&
                status.id !in wantedIds
        }.forEach { status ->
            manager.cancel(NOTIFICATION_TAG, status.id)
            Timber.i("SharedRentalStatusPush: stale card cancelled id=%d", status.id)
        }
    }

    /** Notification id used for the card of a power-bank order. */
    @JvmStatic
    fun powerBankNotificationId(orderNo: String): Int = (POWER_BANK_PREFIX + orderNo).hashCode()

    private fun key(rental: Renting): String = when (rental.kind) {
        Kind.PowerBank -> POWER_BANK_PREFIX + rental.id
        else -> BIKE_PREFIX + rental.id
    }

    /**
     * A card is re-posted when its kind or number changes or its start time moves by more than two
     * minutes. For example, 90 s of drift keeps the card and 150 s re-posts it.
     */
    private fun needsPost(key: String, rental: Renting): Boolean {
        val previous = shown[key] ?: return true
        return previous.kind != rental.kind ||
            previous.number != rental.number ||
            abs(previous.startedAtMs - rental.startedAtMs) > REPOST_DRIFT_MS
    }

    private fun cancel(context: Context, key: String) {
        shown.remove(key)
        // The id must be key.hashCode(), as in post, or the card stays.
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_TAG, key.hashCode())
    }

    private fun renting(context: Context, key: String, rental: Renting): Notification {
        val timerLabel = LocaleHelper.getLocalizedString(
            context,
            R.string.liveRentalStatusTimerLabel
        )
        return builder(context, key, rental.kind)
            .setContentTitle(LocaleHelper.getLocalizedString(context, rental.kind.titleRes))
            .setContentText(rental.number.takeIf(String::isNotBlank) ?: timerLabel)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setShowWhen(true)
            .setWhen(rental.startedAtMs)
            .setUsesChronometer(true)
            // Request promoted ongoing presentation on Android 16 and later.
            .also {
                if (Build.VERSION.SDK_INT >= 36) {
                    // The framework's EXTRA_REQUEST_PROMOTED_ONGOING, set directly while the
                    // bundled androidx.core has no setter for it.
                    it.addExtras(Bundle().apply { putBoolean("android.requestPromotedOngoing", true) })
                }
            }
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .build()
    }

    /**
     * Replaces the power-bank card with an auto-cancelling "ended" card; silent when the return
     * was observed inside the app.
     */
    private fun showPowerBankReturned(context: Context, orderNo: String, silent: Boolean) {
        // The order is marked returned before posting, so later syncs skip it even if the ended
        // card fails to post.
        returned += orderNo
        val key = POWER_BANK_PREFIX + orderNo
        // Removing the entry from shown stops the next sync from cancelling the ended card, which
        // reuses the rental card's tag and id.
        val number = shown.remove(key)?.number.orEmpty()
        val contentText = LocaleHelper.getLocalizedString(
            context,
            R.string.liveRentalStatusEnded
        ).let { if (number.isNotBlank()) "$it · $number" else it }
        val notification = builder(context, key, Kind.PowerBank)
            .setContentTitle(LocaleHelper.getLocalizedString(context, Kind.PowerBank.titleRes))
            .setContentText(contentText)
            .setSilent(silent)
            .setAutoCancel(true)
            .setTimeoutAfter(ENDED_TIMEOUT_MS)
            .build()
        post(context, key, notification)
    }

    private fun builder(context: Context, key: String, kind: Kind): NotificationCompat.Builder {
        val channelId = context.getString(R.string.default_notification_channel_id)
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(
                channelId,
                LocaleHelper.getLocalizedString(context, R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        // Tapping a card opens the app.
        val tapIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let {
                // The request code is per key so each card keeps its own PendingIntent.
                PendingIntent.getActivity(
                    context,
                    key.hashCode(),
                    it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(kind.iconRes)
            .setLargeIcon(largeIcon(context, kind))
            .setColor(ContextCompat.getColor(context, kind.colorRes))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(tapIntent)
    }

    private fun largeIcon(context: Context, kind: Kind): Bitmap? {
        // Bitmaps are cached per kind, so the size is fixed by the density at first build.
        largeIcons[kind]?.let { return it }
        val drawable = ContextCompat.getDrawable(context, kind.iconRes)?.mutate() ?: return null
        // Tint the icon with the kind's colour.
        drawable.setTint(ContextCompat.getColor(context, kind.colorRes))
        // 48 dp at density 3.0 gives a 144 px square.
        val size = (LARGE_ICON_DP * context.resources.displayMetrics.density).toInt()
        return drawable.toBitmap(size, size).also { largeIcons[kind] = it }
    }

    private fun post(context: Context, key: String, notification: Notification): Boolean {
        val manager = NotificationManagerCompat.from(context)
        // When notifications are disabled nothing is posted and false is returned, so sync records
        // nothing in shown.
        if (!manager.areNotificationsEnabled()) {
            Timber.i("SharedRentalStatusPush: notifications disabled, skip key=%s", key)
            return false
        }
        return try {
            manager.notify(NOTIFICATION_TAG, key.hashCode(), notification)
            true
        } catch (error: SecurityException) {
            Timber.w(error, "SharedRentalStatusPush: notify denied key=%s", key)
            false
        }
    }
}
