/*
 * Keeps at most one progress dialog per integer id in a shared map and shows only the dialog with
 * the highest id, hiding the rest. Callers open dialogs with showProgressMVPDialog. They close
 * them with dismissBaseDialog, either by id or, with a negative id, the highest one. After every
 * change, showLastDialog picks again which dialog is visible. So the id constants also act as
 * priorities: a larger id covers a smaller one while both are stored. All state lives in the
 * companion and is shared by every caller and context.
 */
package com.lorvara.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.bike.databinding.LayoutProgressDialogBinding
import timber.log.Timber
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap

class ProgressDialogHelper {
    companion object {
        /**
         * Values are not in declaration order, for example TYPE_DELETE_CARD 20 comes after
         * TYPE_PAYMENT_METHOD 21. REQUEST_TYPE_LOADING at 99 sits above every other type.
         */
        const val REQUEST_TYPE_SEARCH_BIKE_POSITION = 0
        const val REQUEST_TYPE_UNLOCKING_BIKE = 2
        const val REQUEST_TYPE_LOADING = 99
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

        const val TYPE_PAYMENT_METHOD = 21
        const val TYPE_DELETE_CARD = 20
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

        private const val COUNTDOWN_TIMEOUT_SECOND = 10

        private var timer:Timer? = null

        /**
         * Keyed by id, with one dialog per id. Which dialog shows depends on the keys, not on
         * insertion order.
         */
        private val dialogQueue=ConcurrentHashMap<Int,AlertDialog>()
        /**
         * Always replaces any dialog already stored under this id.
         */
        fun showProgressMVPDialog(context:Context, id:Int, message:String)
        {
            showProgressMVPDialog(context, id, message, true)
        }

        /**
         * The builder lambda runs inside showDialog. The dialog is not cancelable, so only
         * dismissBaseDialog closes it.
         */
        fun showProgressMVPDialog(context:Context, id:Int, message:String,requeue:Boolean)
        {
            showDialog(id,
                {
                    val layoutBinding = LayoutProgressDialogBinding.inflate(LayoutInflater.from(context))
                    layoutBinding.progressMessage.text = message
                    val dialog = MaterialAlertDialogBuilder(context)
                        .setView(layoutBinding.root)
                        .setCancelable(false)
                        .create()
                    dialog
                }
                ,
                requeue
                )
        }

        private fun showDialog(id:Int,dialogFunction:()->AlertDialog,requeue:Boolean)
        {
            // Without requeue the earlier dialog for this id is dismissed once put replaces it in
            // the map.
            if(requeue) {
                // With requeue, the old dialog is dismissed before the new one is built, so put
                // below then finds nothing to dismiss.
                val removeDialog = dialogQueue.remove(id)
                removeDialog?.dismiss()
            }
            val alertDialog=dialogFunction.invoke()
            dialogQueue.put(id,alertDialog)?.dismiss()

            // A dialog with a lower id than one already stored is created but stays hidden.
            showLastDialog()
        }

        private fun showLastDialog()
        {
            // The comparator never returns 0, which is enough because map keys are unique.
            // Example: keys 2, 16 and 99 give 99.
            val last =dialogQueue.entries.maxWithOrNull { a,b->
                if (a.key <b.key)
                {
                    return@maxWithOrNull -1
                }
                else
                {
                    return@maxWithOrNull 1
                }
            }
            val lastAlertDialog = last?.value

            // Lower dialogs are hidden, not dismissed, so they stay in the map. Example: show 2,
            // then 99; 2 is hidden, and dismissing 99 shows 2 again.
            for (alertDialog in dialogQueue.values)
            {
                if (alertDialog == lastAlertDialog) {
                    try {
                        // A wrap-content size with a transparent window background leaves only the
                        // inflated layout visible. An IllegalArgumentException is printed, and
                        // show still runs.
                        if (alertDialog.window != null) {
                            alertDialog.window?.setLayout(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT
                            )
                            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    alertDialog.show()
                } else {
                    alertDialog.hide()
                }
            }
        }

        /**
         * Logs every stored entry at warning level before each dismissal.
         */
        private fun logDialogQueue()
        {
            for ((id,alertDialog) in dialogQueue)
            {
                Timber.w("DialogQueue: id: %s,alertDialog %s",id,alertDialog)
            }
        }

        fun dismissBaseDialog(id:Int){
            try {
                logDialogQueue()
                // Id 0 is treated as a real id. Only a negative id means the highest one.
                if (id > -1)
                {
                    val removeDialog = dialogQueue.remove(id)
                    removeDialog?.dismiss()
                }
                else
                {
                    // Uses the same highest-key pick as showLastDialog. An empty map yields null,
                    // and nothing is removed.
                    val last = dialogQueue.entries.maxWithOrNull { a, b ->
                        if (a.key < b.key) {
                            return@maxWithOrNull -1
                        } else {
                            return@maxWithOrNull 1
                        }
                    }
                    val idLast = last?.key
                    if (idLast != null)
                    {
                        val removeDialog = dialogQueue.remove(idLast)
                        removeDialog?.dismiss()
                    }
                }

                // Shows the highest remaining dialog again, or does nothing if the map is empty.
                // An unknown id removes nothing but still reaches this call.
                showLastDialog()
            } catch (e: Exception) {
                // Any exception is only printed, so callers never see a failed dismissal.
                println("Dismiss Dialog Failed for ID: $id - ${e.message}")
            }
        }
    }


}
