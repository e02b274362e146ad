/*
 * Shows the remaining lock-reminder seconds in the TextView, decrementing the shared counter and
 * reposting itself on the renderer's countdownHandler each second until the counter reaches zero.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import android.content.Context
import android.widget.TextView
import com.lorvara.assets.R
import kotlin.jvm.internal.Ref

/**
 * Counts the lock reminder text down once a second until it reaches zero.
 */
class PetReturnCountdownRunnable(
    private val secondsLeft: Ref.IntRef,
    private val text: TextView,
    private val context: Context,
    private val r: SharedRentalDialogRenderer,
) : Runnable {
    override fun run() {
        if (secondsLeft.element > 0) {
            text.text = context.getString(R.string.bikeULockReminderWithTimeout, secondsLeft.element)
            // Decrementing after displaying means a start of 3 shows 3, 2, 1, and then the final
            // run shows 0 and stops.
            secondsLeft.element--
            r.countdownHandler.postDelayed(this, 1000)
        } else {
            text.text = context.getString(R.string.bikeULockReminderWithTimeout, 0)
        }
    }
}
