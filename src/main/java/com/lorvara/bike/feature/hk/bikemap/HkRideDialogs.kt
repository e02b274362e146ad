package com.lorvara.bike.feature.hk.bikemap

import android.app.Dialog
import android.graphics.Typeface
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import com.lorvara.bike.core.model.EventConfig
import com.lorvara.bike.core.model.bikingsession.BikeInfoModel
import kotlin.collections.ArrayDeque
import timber.log.Timber

/**
 * HK ride-flow system popups (the `AlertDialog` family).
 *
 * Popups are **serialized**: a dialog that arrives while another is showing is
 * queued and shown once that one is dismissed, so at most one is on screen.
 */
class HkRideDialogs(private val fragment: Fragment) {

    /**
     * Holds builders rather than built dialogs, so each dialog is created against the fragment's
     * context at the moment it is shown.
     */
    private val queue = ArrayDeque<() -> Dialog?>()
    private var showing: Dialog? = null

    /** Show [build]'s dialog now if nothing is on screen, otherwise queue it. */
    fun enqueue(build: () -> Dialog?) {
        queue.addLast(build)
        // When a dialog is on screen, the builder just waits; its dismiss listener drains the
        // queue.
        if (showing == null) showNext()
    }

    /**
     * Drop all queued dialogs AND dismiss the one currently on screen, leaving
     * the queue empty.
     */
    fun clear() {
        queue.clear()
        val current = showing
        // Null showing first so the dismiss listener below fails its identity check and leaves the
        // emptied queue idle.
        showing = null
        current?.dismiss()
    }

    private fun showNext() {
        while (queue.isNotEmpty()) {
            // Builders run only when their turn comes, so a builder that throws (for example
            // requireContext on a detached fragment) is logged and skipped, and the loop tries the
            // next one.
            val dialog = runCatching { queue.removeFirst().invoke() }
                .onFailure { Timber.w(it, "HkRideDialogs: builder failed, skipping") }
                .getOrNull() ?: continue
            dialog.setOnDismissListener {
                // The identity check ignores dismissals of a dialog that is no longer current.
                // clear() nulls showing before dismissing, so a cleared dialog does not start the
                // next queued one.
                if (showing === dialog) {
                    showing = null
                    showNext()
                }
            }
            showing = dialog
            // If show() throws, the dismiss listener will never fire — so clear
            // `showing` here and move on, otherwise every later enqueue would
            // pile into `queue` and nothing would ever display again.
            runCatching { dialog.show() }
                .onFailure {
                    Timber.w(it, "HkRideDialogs: show failed, skipping")
                    showing = null
                }
                .onSuccess { return }
        }
    }

    // Start-ride info alert
    fun startRideAlert(): Dialog {
        val ctx = fragment.requireContext()
        // Two messages joined with a blank line between them.
        val msg = ctx.getString(R.string.BikeLockInspectionMsg) + "\n\n" + ctx.getString(R.string.BikeOKMsg)
        return AlertDialog.Builder(ctx)
            .setTitle(R.string.AlertHint)
            .setMessage(msg)
            .setPositiveButton(R.string.AlertConfirm) { di, _ -> di.dismiss() }
            .create()
    }

    /** Payment-card-bound-then-riding reminder. */
    fun bindPaymentRemind(): Dialog =
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setMessage(fragment.getString(R.string.paymentBoundAndRidingRemind))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .also {
                // This prompt does not dim the background.
                it.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }

    // Settlement failed alert
    fun settlementFailed(): Dialog {
        val ctx = fragment.requireContext()
        return MaterialAlertDialogBuilder(ctx)
            .setTitle(R.string.AlertHint)
            .setMessage(ctx.getString(R.string.RideInfoviewRemindResposeFailed))
            .setPositiveButton(R.string.AlertConfirm) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    // Admin-only bike-info popup. Close, open admin panel or confirm.
    fun adminBikeInfo(
        detail: BikeInfoModel.BikeInfoDetail,
        keyId: String,
        onClose: () -> Unit,
        onOpenAdminPanel: () -> Unit,
        onConfirm: () -> Unit,
    ): Dialog {
        val ctx = fragment.requireContext()
        val message = ctx.getString(
            R.string.text_admin_dialog_content,
            ctx.getString(bikeStateText(detail.bikeState)),
            detail.remark,
            detail.helperNote,
            detail.lastLockAtDateString,
        )
        val dialog = MaterialAlertDialogBuilder(ctx)
            .setTitle(ctx.getString(R.string.text_admin_dialog_title, keyId))
            .setMessage(message)
            .setNegativeButton(R.string.button_negative_close) { _, _ -> onClose() }
            .setNeutralButton(R.string.button_open_admin_panel) { _, _ -> onOpenAdminPanel() }
            .setPositiveButton(R.string.ScanPasswordViewConfrim) { _, _ -> onConfirm() }
            .setOnCancelListener { onClose() }
            .create()
        // Give the close button a muted grey so it reads as secondary.
        dialog.setOnShowListener {
            // Buttons exist only after show, which is why the colour is set in the show listener.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
                ContextCompat.getColor(ctx, R.color.grey500)
            )
        }
        return dialog
    }

    // Admin-only lookup failed. Informational + dismiss.
    fun adminLookupError(message: String): Dialog =
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.AlertConfirm) { dialog, _ -> dialog.dismiss() }
            .create()

    // Promotional event popup — event logo + title + sponsor line (+ optional
    // free-ride line), all resolved from [EventConfig] for [eventCode].
    //
    // Returns the Dialog already built but NOT shown — the caller enqueues it
    // through [enqueue]. Null when the fragment has no context or [eventCode]
    // has no [EventConfig] entry.
    fun eventPopup(eventCode: String): Dialog? {
        // Unlike the other builders, this returns null instead of throwing when the fragment is
        // detached.
        val ctx = fragment.context ?: return null
        val config = EventConfig.getConfig(eventCode) ?: return null
        val resources = ctx.resources
        // Sizes are dp converted to pixels; at density 2.0 this gives gap 16, padding 32 and logo
        // 360 px.
        val gap = (8.0f * resources.displayMetrics.density).toInt()
        val padding = (resources.displayMetrics.density * 16.0f).toInt()
        val logoSize = (180.0f * resources.displayMetrics.density).toInt()

        val layout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(config.popupBgColor ?: ContextCompat.getColor(ctx, R.color.white))
        }

        layout.addView(ImageView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(logoSize, logoSize).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(config.getActualStartRideLogo())
        })

        val titleColor = config.titleTextColor ?: ContextCompat.getColor(ctx, R.color.black)
        val bodyColor = config.bodyTextColor ?: ContextCompat.getColor(ctx, R.color.red)

        layout.addView(TextView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = gap }
            text = ctx.getString(config.titleResId)
            // Larger title for languages other than English and Japanese.
            val language = resources.configuration.locales.get(0).language
            // Sizes are in sp; only the first locale in the list decides.
            textSize = if (language != "en" && language != "ja") 30.0f else 18.0f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(titleColor)
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        })

        val bodyParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = gap
            // With density 2.0 the body lines get 16 px above and 48 px below.
            bottomMargin = gap * 3
        }

        layout.addView(TextView(ctx).apply {
            // Each text view gets its own copy of bodyParams rather than sharing one instance.
            layoutParams = LinearLayout.LayoutParams(bodyParams)
            text = ctx.getString(config.sponsorTextResId)
            textSize = 16.0f
            setTextColor(bodyColor)
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        })

        config.freeRideResId?.let { freeRideResId ->
            layout.addView(TextView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(bodyParams)
                text = ctx.getString(freeRideResId)
                textSize = 16.0f
                setTextColor(bodyColor)
                gravity = Gravity.CENTER
                textAlignment = View.TEXT_ALIGNMENT_CENTER
            })
        }

        val dialog = MaterialAlertDialogBuilder(ctx)
            .setView(layout)
            .setCancelable(true)
            .create()
        // Widen the dialog to 90% of the screen width once it is shown.
        dialog.setOnShowListener {
            dialog.window?.let { window ->
                val params = window.attributes
                // On a 1080 px wide screen this sets the width to 972 px.
                params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                window.attributes = params
            }
        }
        return dialog
    }

    fun toast(id: Int) {
        // A detached fragment gets no toast and no error.
        val ctx = fragment.context ?: return
        Toast.makeText(ctx, id, Toast.LENGTH_SHORT).show()
    }

    /**
     * Codes not listed here, including 4, show the unknown-status text.
     */
    private fun bikeStateText(bikeState: Int): Int = when (bikeState) {
        0 -> R.string.AlertBikeState0
        1 -> R.string.AlertBikeState1
        2 -> R.string.AlertBikeState2
        3 -> R.string.AlertBikeState3
        5 -> R.string.AlertBikeState5
        6 -> R.string.AlertBikeState6
        7 -> R.string.AlertBikeState7
        8 -> R.string.AlertBikeState8
        else -> R.string.unknownBikeStatus
    }

    /**
     * Does nothing when the fragment is detached, the service is missing or the device has no
     * vibrator.
     */
    fun vibrate(ms: Long) {
        val ctx = fragment.context ?: return
        val vibrator = ctx.getSystemService(Vibrator::class.java) ?: return
        if (!vibrator.hasVibrator()) return
        // createOneShot throws IllegalArgumentException when ms is zero or negative.
        vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
