/*
 * Shows at most one modal loading dialog at a time from a process-wide map of dialogs keyed by
 * integer id; the highest id present is displayed and all others are hidden. Callers open a dialog
 * with showProgressMVPDialog, which builds a spinning-icon view and hands a factory to showDialog.
 * showDialog replaces entries in the map and then posts showLastDialog to the main thread.
 * dismissBaseDialog removes one entry, dismisses it and reposts showLastDialog so the next highest
 * id reappears. Dismissals go through safeDismiss, which skips dialogs whose Activity is finishing
 * or destroyed.
 */
package com.lorvara.bike.core.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import timber.log.Timber
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap

/**
 * ProgressDialogHelper - 核心進度對話框輔助類
 *
 * 提供統一的進度對話框顯示功能，支援：
 * - 動畫進度指示器
 * - 佇列顯示機制
 */
class ProgressDialogHelper {
    companion object {
        /**
         * Shared by every caller of the companion and holds one dialog per id; because the map
         * keeps no order, the id value itself decides which dialog is on top.
         */
        private val dialogQueue: ConcurrentHashMap<Int, AlertDialog> = ConcurrentHashMap()
        private const val COUNTDOWN_TIMEOUT_SECOND = 10
        /**
         * These ids are both map keys and priorities: showLastDialog displays the largest key
         * present, so a dialog opened with 28 hides one opened with 2 until 28 is dismissed.
         */
        const val REQUEST_TYPE_SEARCH_BIKE_POSITION = 0
        const val REQUEST_TYPE_UNLOCKING_BIKE = 2
        const val REQUEST_TYPE_REQUEST_NOPARK = 3
        const val REQUEST_TYPE_REQUEST_END_RIDE = 4
        const val REQUEST_TYPE_REQUEST_RESTART_LOCK = 5
        const val REQUEST_TYPE_REQUEST_OPEN_DEVICE_BLUETOOTH = 6
        const val REQUEST_TYPE_REQUEST_BIKE_INFO_BYADMIN = 7
        const val REQUEST_TYPE_REQUEST_CHECK_LOCK_STATUS = 8
        const val REQUEST_TYPE_REQUEST_INFO_POINTS = 9
        const val REQUEST_TYPE_REQUEST_HOLD_BIKE = 10
        const val REQUEST_TYPE_REQUEST_RELEASE_BIKE = 11
        const val VERIFICATION_SEND_SMS = 12
        const val VERIFICATION_LOGGING_IN = 13
        const val LOGIN_PHONE_CALL = 14
        const val TYPE_GET_ACTIVITY = 15
        const val TYPE_TEXT_LOADING = 16
        const val ADD_CARD_VERIFICATION = 17
        const val ADD_CARD_PROGRESS = 18
        const val TYPE_DELETE_CARD = 20
        const val TYPE_PAYMENT_METHOD = 21
        const val TYPE_DO_PAYMENT = 22
        const val TYPE_DO_REFUND = 23
        const val USER_INFO_AVATAR = 24
        const val USER_INFO_AMENDING = 25
        const val USER_INFO_UNREGISTER = 26
        const val TYPE_CANCEL_SUBSCRIPTION = 27
        const val TYPE_EXCHANGE_COUPON = 28
        const val TYPE_DEPOSIT_EXCHANGE_RECHARGE = 29
        const val TYPE_SENDING_FEEDBACK = 30
        const val TYPE_RESUME_BIKE_STATE = 31
        const val TYPE_BIKE_UNLOCKING = 32
        const val TYPE_BIKE_LOCKING = 33
        const val REQUEST_TYPE_LIGHT_CONTROL = 34
        const val TYPE_POWERBANK_RENTING_HINT = 35

        private var timer: Timer? = null

        /**
         * Larger than every other id declared here, so a dialog stored under it is shown over any
         * of the others.
         */
        const val REQUEST_TYPE_LOADING = 99


        /**
         * 顯示進度對話框
         * @param context 上下文
         * @param id 對話框ID
         * @param message 顯示文字
         */
        @JvmOverloads
        @JvmName("showProgressMVPDialog")
        fun showProgressMVPDialog(context: Context, id: Int, message: String, requeue: Boolean = true) {
            // Check if the activity is destroyed
            val activity = context as? Activity
            // Only a context that is itself an Activity is checked here; a wrapped Activity passes
            // through to showDialog.
            if (activity != null && activity.isDestroyed) {
                Timber.w("Activity is destroyed, aborting showProgressMVPDialog for id: $id")
                return
            }

            // showDialog runs this lambda on the calling thread, so the view is inflated and the
            // animation started before the dialog is posted for display.
            showDialog(id, {
                val dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_progress_dialog_2026, null)
                val progressMessage = dialogView.findViewById<TextView>(R.id.progress_message)
                val progressIcon = dialogView.findViewById<ImageView>(R.id.progress_icon)

                progressMessage.text = message

                // 啟動動畫效果
                val rotationAnimation = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    // Pivots of 0.5 relative to the icon's own size spin it about its centre, one
                    // turn per 2800 ms, at constant speed and with no end.
                    duration = 2800L
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
                progressIcon.startAnimation(rotationAnimation)

                // Not cancelable, so back presses and outside taps leave it open; it closes
                // through this helper's dismiss paths instead.
                MaterialAlertDialogBuilder(context)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create()
            }, requeue)
        }

        private fun showDialog(id: Int, dialogFunction: () -> AlertDialog, requeue: Boolean) {
            // With requeue, any dialog already stored under this id is dismissed first, so the new
            // message replaces it; without requeue, a visible dialog under the id is kept and the
            // call returns early.
            if (requeue) {
                safeDismiss(dialogQueue.remove(id))
            }

            // Check if a dialog with this ID is already showing
            dialogQueue[id]?.let { existingDialog ->
                if (existingDialog.isShowing) {
                    Timber.d("Dialog with ID $id is already showing, skipping creation")
                    return
                }
            }

            // For unlock-related dialogs, remove any existing related dialogs to prevent conflicts
            if (id == ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE || id == ProgressDialogHelper.TYPE_BIKE_UNLOCKING) {
                val relatedUnlockIds = listOf(
                    ProgressDialogHelper.REQUEST_TYPE_UNLOCKING_BIKE,
                    ProgressDialogHelper.TYPE_BIKE_UNLOCKING
                )

                relatedUnlockIds.forEach { relatedId ->
                    if (relatedId != id && dialogQueue.containsKey(relatedId)) {
                        val dialog = dialogQueue.remove(relatedId)
                        safeDismiss(dialog)
                        Timber.d("Removed related unlock dialog with ID: $relatedId")
                    }
                }
            }

            // put returns the previous dialog under the id, which can still exist when requeue is
            // false and that dialog was hidden; dismissing it keeps the replaced dialog from being
            // left open with no reference.
            safeDismiss(dialogQueue.put(id, dialogFunction()))
            showLastDialog()
        }

        private fun showLastDialog() {
            // Ensure we're on the main thread
            Handler(Looper.getMainLooper()).post {
                // Clean up any destroyed activity dialogs first
                val iterator = dialogQueue.entries.iterator()
                // Keys are collected first and removed after the loop. Those dialogs are only
                // dropped from the map, not dismissed, because their Activity no longer exists.
                val toRemove = mutableListOf<Int>()

                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val id = entry.key
                    val dialog = entry.value
                    // findActivity unwraps ContextWrapper layers, so a dialog whose context wraps
                    // a destroyed Activity is also cleaned up.
                    val activity = findActivity(dialog.context)
                    if (activity != null && activity.isDestroyed) {
                        toRemove.add(id)
                    }
                }

                // Remove destroyed activity dialogs
                if (toRemove.isNotEmpty()) {
                    Timber.w("Cleaning up destroyed dialogs for keys: $toRemove")
                    toRemove.forEach { dialogQueue.remove(it) }
                }

                // Get the dialog with the highest ID (most recent)
                val lastDialog = dialogQueue.entries.maxByOrNull { it.key }?.value

                // Hide all other dialogs and show only the latest one
                dialogQueue.entries.forEach { entry ->
                    val dialog = entry.value
                    val activity = dialog.context as? Activity

                    // Skip if activity is destroyed
                    if (activity != null && activity.isDestroyed) {
                        return@forEach
                    }

                    if (dialog == lastDialog) {
                        // Show the latest dialog
                        try {
                            if (dialog.window != null) {
                                // Sizing the window to its content and clearing the background
                                // leaves only the inflated layout's own shape visible.
                                dialog.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            }
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Error showing dialog")
                        }
                    } else {
                        // Hide other dialogs
                        try {
                            if (dialog.isShowing) {
                                // hide keeps the dialog and its window, so once the higher id is
                                // dismissed a later pass can show this one again without
                                // rebuilding it.
                                dialog.hide()
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Error hiding dialog")
                        }
                    }
                }
            }
        }

        private fun logDialogQueue() {
            dialogQueue.forEach { (id: Int, alertDialog: AlertDialog) ->
                Timber.w("DialogQueue: id: %s,alertDialog %s", id, alertDialog)
            }
        }

        @JvmName("dismissBaseDialog")
        fun dismissBaseDialog(id: Int) {
            // Posted to the main thread, so it runs after any showLastDialog that an earlier show
            // call has already posted.
            Handler(Looper.getMainLooper()).post {
                try {
                    logDialogQueue()

                    // If id is specified, try to dismiss that specific dialog
                    val dialogToDismiss = if (id > -1) {
                        dialogQueue.remove(id)
                    } else {
                        // If no id, dismiss the most recent dialog
                        val mostRecent = dialogQueue.entries.maxByOrNull { it.key }
                        if (mostRecent != null) {
                            val recentId = mostRecent.key
                            dialogQueue.remove(recentId)
                        } else null
                    }

                    // Dismiss the selected dialog
                    safeDismiss(dialogToDismiss)

                    // Show the next available dialog in queue
                    if (dialogQueue.isNotEmpty()) {
                        showLastDialog()
                    }

                } catch (e: Exception) {
                    Timber.e(e, "Dismiss Dialog Failed for ID: $id")
                }
            }
        }

        private fun safeDismiss(dialog: AlertDialog?) {
            dialog?.let {
                val activity = it.context as? Activity
                if (activity != null) {
                    // For dialogs with Activity context
                    if (!activity.isFinishing && !activity.isDestroyed && (it.isShowing || it.window?.peekDecorView()?.isAttachedToWindow == true)) {
                        try {
                            it.dismiss()
                        } catch (e: Exception) {
                            Timber.e(e, "Error dismissing dialog.")
                        }
                    }
                } else {
                    // For dialogs with other context types (like ApplicationContext)
                    try {
                        // Non-Activity contexts skip the lifecycle check and use the same
                        // showing-or-attached test.
                        if (it.isShowing || it.window?.peekDecorView()?.isAttachedToWindow == true) {
                            it.dismiss()
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Error dismissing dialog with non-Activity context.")
                    }
                }
            }
        }

        private fun findActivity(context: Context): Activity? {
            var ctx: Context? = context
            // Follows baseContext links until an Activity appears; an Application or other
            // non-wrapper context ends the loop and returns null.
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }
    }
}
