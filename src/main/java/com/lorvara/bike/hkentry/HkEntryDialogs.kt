package com.lorvara.bike.hkentry

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.DialogHelper2026
import timber.log.Timber
import kotlin.math.abs

/**
 * All HK entry-flow dialogs, in one place: builders, titles, strings, callbacks.
 * Every `show*` returns a [Handle] so the caller can dismiss a still-open dialog during
 * cleanup. [onClosed] callbacks are posted to the main thread instead of running inline
 * from the dismiss listener.
 */
object HkEntryDialogs {
    /** Shown when scanning is blocked by a missing Bluetooth permission. */
    fun showScanPermissionBlocked(activity: Activity, onConfirm: Runnable, onClosed: Runnable): Handle = handleOf(
        DialogHelper2026.newDialog(activity)
            .setTitleRes(R.string.titlePermissionRequired)
            .setMessageRes(R.string.PERMISSION_BLUETOOTH_NOT_GRANTED_MESSAGE)
            .setPositiveButtonRes(R.string.allow, onConfirm)
            .setNegativeButtonRes(R.string.cancel, null)
            .setOnDismiss(posted(onClosed))
            .show()
    )

    /** Shown before the location prompt for scanning. */
    fun showScanLocationDisclosure(activity: Activity, onConfirm: Runnable, onClosed: Runnable): Handle = handleOf(
        DialogHelper2026.newDialog(activity)
            .setTitleRes(R.string.titlePermissionRequired)
            .setMessageRes(R.string.disclosure_location_message)
            .setPositiveButtonRes(R.string.allow, onConfirm)
            .setNegativeButtonRes(R.string.cancel, null)
            .setOnDismiss(posted(onClosed))
            .show()
    )

    /** Shown when a required scan/connect permission is permanently denied. */
    fun showScanGoToSettings(activity: Activity, onConfirm: Runnable, onClosed: Runnable): Handle = handleOf(
        DialogHelper2026.newDialog(activity)
            .setTitleRes(R.string.titlePermissionRequired)
            .setMessageRes(R.string.PERMISSION_BLUETOOTH_NOT_GRANTED_MESSAGE)
            .setPositiveButtonRes(R.string.subtitlePermissionSetting, onConfirm)
            .setNegativeButtonRes(R.string.cancel, null)
            .setOnDismiss(posted(onClosed))
            .show()
    )

    // ---- dashboard dialogs: plain AlertDialog ----

    /** Shown before the first location prompt. */
    fun showDashboardLocationDisclosure(activity: Activity, onConfirm: Runnable, onClosed: Runnable): Handle =
        showAlert(onClosed) {
            // A null negative listener still dismisses the dialog, so Cancel also ends in
            // onClosed.
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.titlePermissionRequired))
                .setMessage(activity.getString(R.string.disclosure_location_message))
                .setPositiveButton(activity.getString(R.string.allow)) { _, _ -> onConfirm.run() }
                .setNegativeButton(activity.getString(R.string.cancel), null)
        }

    /** Shown before the first Bluetooth prompt. */
    fun showDashboardBluetoothDisclosure(activity: Activity, onConfirm: Runnable, onClosed: Runnable): Handle =
        showAlert(onClosed) {
            // Not cancelable: back presses and outside touches do nothing, so this dialog closes
            // only through its two buttons.
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.titlePermissionRequired))
                .setMessage(activity.getString(R.string.PERMISSION_BLUETOOTH_NOT_GRANTED_MESSAGE))
                .setPositiveButton(activity.getString(R.string.allow)) { _, _ -> onConfirm.run() }
                .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
        }

    /** Shown when a dashboard permission is permanently denied. */
    fun showDashboardLocationSettings(activity: Activity, onConfirm: Runnable, onClosed: Runnable): Handle =
        showAlert(onClosed) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.appSettings))
                .setMessage(activity.getString(R.string.settingsPermissionError))
                .setPositiveButton(activity.getString(R.string.allow)) { _, _ -> onConfirm.run() }
                .setNegativeButton(activity.getString(R.string.cancel), null)
        }

    // ---- HK entry-flow dialogs ----

    /** Outstanding-debt explainer with a single Pay action; cancel (back/outside) runs [onClosed] too. */
    fun showDebt(activity: Activity, debt: HkEntryDebtResult.Debt, onPay: Runnable, onClosed: Runnable): Handle {
        val builder = DialogHelper2026.newDialog(activity)
            .setCancelable(true)
            .setPositiveButtonRes(R.string.debtPay, onPay)
            .setOnDismiss(posted(onClosed))
        // The builder already carries the Pay button and the dismiss callback; each branch adds
        // only the title and message.
        when (debt.kind) {
            HkEntryDebtKind.MONEY ->
                builder.setTitle("${activity.getString(R.string.debtMoneyTitle)} ${debt.money}")
                    .setMessage(debtContent(activity, R.string.debtRemind1, R.string.debtRemindDetail1))
            // Ride credit is shown as a magnitude: rideCredit -12 gives the debtRideCreditTitle
            // text, then 12, then the cedi string. money is printed as is.
            HkEntryDebtKind.RIDE_CREDIT ->
                builder.setTitle("${activity.getString(R.string.debtRideCreditTitle)} ${abs(debt.rideCredit)}${activity.getString(R.string.cedi)}")
                    .setMessage(debtContent(activity, R.string.debtRemind2, R.string.debtRemindDetail2))
            HkEntryDebtKind.BOTH ->
                builder.setTitle(
                    "${activity.getString(R.string.debtMoneyTitle)} ${debt.money} " +
                        "${activity.getString(R.string.debtRideCreditAnd)} ${abs(debt.rideCredit)}${activity.getString(R.string.cedi)}"
                ).setMessage(debtContent(activity, R.string.debtRemind3, R.string.debtRemindDetail3))
        }
        return handleOf(builder.show())
    }

    /** Two-line content separated by a blank line. */
    private fun debtContent(activity: Activity, remindRes: Int, detailRes: Int): String =
        "${activity.getString(remindRes)}\n\n${activity.getString(detailRes)}"

    /**
     * Dismiss handle for a shown dialog. Returns true only if the dialog was still showing
     * and got dismissed, so caller-side cleanup can call it repeatedly.
     */
    interface Handle { fun dismiss(): Boolean }

    /**
     * build runs inside the try, so a failure while building or creating the dialog is caught too,
     * not only one in show().
     */
    private fun showAlert(onClosed: Runnable, build: () -> AlertDialog.Builder): Handle {
        // Wrapped once up front, so both the success path and the failure path report closure
        // through the same posted callback.
        val onDismiss = posted(onClosed)
        return try {
            val dialog = build().create()
            // Set on the created dialog, so button taps, back presses and outside touches all end
            // in onClosed.
            dialog.setOnDismissListener { onDismiss.run() }
            dialog.show()
            handleOf(dialog)
        } catch (e: Exception) {
            // Dialog could not be shown (e.g. activity already gone) — still report closure.
            Timber.e(e, "HkEntryDialogs: dialog not shown")
            // onClosed still fires once when nothing was shown, so the caller's flow does not wait
            // on a dismissal that never comes.
            onDismiss.run()
            handleOf(null)
        }
    }

    /** Dismiss-only Handle over an AlertDialog. */
    private fun handleOf(dialog: AlertDialog?): Handle = object : Handle {
        override fun dismiss(): Boolean =
            if (dialog == null) false else try {
                // isShowing makes repeat calls return false after the first dismissal. Exceptions
                // from dismiss are logged and also read as false.
                if (dialog.isShowing) { dialog.dismiss(); true } else false
            } catch (e: Exception) {
                Timber.e(e, "HkEntryDialogs: dismiss failed")
                false
            }
    }

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread
     * dismissed the dialog.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Dismiss callbacks can fire synchronously inside cancel(); never let user code run inline there. */
    private fun posted(action: Runnable): Runnable = Runnable { mainHandler.post(action) }
}
