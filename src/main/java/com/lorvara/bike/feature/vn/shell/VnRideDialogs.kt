/*
 * Shows the ride-related alert dialogs and short toasts, each built on the context of the hosting
 * fragment. Every method first checks fragment.isAdded and returns silently when the fragment is
 * detached, so requireContext is never reached without a context. Callers can therefore invoke
 * these at any point in the lifecycle. All three dialogs are built through DialogHelper2026 and
 * marked non-cancelable.
 */
package com.lorvara.bike.feature.vn.shell

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.DialogHelper2026

/**
 * VN 骑行用对话框。
 */
class VnRideDialogs(private val fragment: Fragment) {

    fun startRideAlert() {
        if (!fragment.isAdded) return
        val context = fragment.requireContext()
        // The message is the lock inspection text and the OK text, separated by one blank line.
        val message = buildString {
            append(context.getString(R.string.BikeLockInspectionMsg))
            append("\n\n")
            append(context.getString(R.string.BikeOKMsg))
        }

        // The confirm button is given a null click handler.
        DialogHelper2026.newDialog(context)
            .setTitleRes(R.string.AlertHint)
            .setMessage(message)
            .setPositiveButtonRes(R.string.AlertConfirm, null)
            .setCancelable(false)
            .show()
    }

    fun settlementFailed() {
        if (!fragment.isAdded) return
        val context = fragment.requireContext()
        DialogHelper2026.newDialog(context)
            .setTitleRes(R.string.AlertHint)
            .setMessageRes(R.string.LocoNetworkCheckoutFail)
            .setPositiveButtonRes(R.string.TryToEnd, null)
            .setNegativeButtonRes(R.string.AlertContactUs) {
                // The contact-us action only shows a toast asking the user to contact customer
                // email. It routes through toast, so it repeats the isAdded check at click time.
                toast(R.string.PleaseContactCustomerEmail)
            }
            .setCancelable(false)
            .show()
    }

    /**
     * 开始骑行前的头盔提醒。
     */
    fun helmetStartReminder() {
        if (!fragment.isAdded) return
        val context = fragment.requireContext()
        DialogHelper2026.newDialogWithIcon(context)
            .setIcon(R.drawable.ic_helmet_button)
            .setMessageRes(R.string.vnHelmetStartReminderMessage)
            .setPositiveButtonRes(R.string.AlertConfirm, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Public and reused by settlementFailed. The id is a string resource shown with LENGTH_SHORT.
     */
    fun toast(id: Int) {
        if (!fragment.isAdded) return
        Toast.makeText(fragment.requireContext(), id, Toast.LENGTH_SHORT).show()
    }
}
