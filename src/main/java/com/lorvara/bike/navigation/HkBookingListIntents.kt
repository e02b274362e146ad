package com.lorvara.bike.navigation

import android.content.Context
import android.content.Intent
import com.lorvara.bike.feature.hk.bookinglist.screen.detail.ui.HkBookingDetailActivity
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.HkBookingListActivity
import com.lorvara.`fun`.ui.activity.BookingDetailActivity
import com.lorvara.`fun`.ui.activity.BookingListActivity
import dagger.hilt.android.EntryPointAccessors

object HkBookingListIntents {

    /**
     * Creates the intent for opening the booking list.
     *
     * @param context used to resolve the Activity class
     * @param useNewList whether to launch the new booking list
     * @return the intent for opening the booking list
     */
    @JvmStatic
    @JvmOverloads
    fun listIntent(context: Context, useNewList: Boolean = true): Intent {
        // Defaults to the new list, and the legacy Activity is reached only with useNewList =
        // false.
        return if (useNewList) {
            HkBookingListActivity.createIntent(context)
        } else {
            Intent(context, BookingListActivity::class.java)
        }
    }

    /**
     * Creates the intent for opening a booking detail screen.
     *
     * @param context used to resolve the Activity class
     * @param bookingId the booking ID to show in detail
     * @param useNewDetail whether to launch the new detail screen
     * @param sessionGeneration root session generation; resolved when omitted
     * @return the intent for opening booking detail
     */
    @JvmStatic
    @JvmOverloads
    fun detailIntent(
        context: Context,
        bookingId: Int,
        useNewDetail: Boolean = true,
        sessionGeneration: Long? = null
    ): Intent {
        // JvmOverloads gives Java callers overloads that drop trailing defaults, so
        // detailIntent(context, id) opens the new screen with a resolved generation.
        return if (useNewDetail) {
            // An explicit generation wins. Otherwise the current one is read from the singleton
            // graph at intent creation time.
            val generation = sessionGeneration ?: resolveSessionGeneration(context)
            HkBookingDetailActivity.createIntent(
                context = context,
                bookingId = bookingId,
                sessionGeneration = generation
            )
        } else {
            Intent(context, BookingDetailActivity::class.java).apply {
                // The legacy detail screen receives only the booking id, and no session generation
                // is passed.
                putExtra("com.lorvara.fun.extraBookingId", bookingId)
            }
        }
    }

    /**
     * Any exception from the entry point lookup yields generation 0 rather than failing intent
     * creation.
     */
    private fun resolveSessionGeneration(context: Context): Long = try {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            AppNavigatorEntryPoint::class.java
        ).hkSessionGenerationSource().currentGeneration()
    } catch (exception: Exception) {
        0L
    }
}
