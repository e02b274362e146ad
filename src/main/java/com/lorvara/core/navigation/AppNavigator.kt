package com.lorvara.core.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Region switching suspends and reports its outcome as a Result.
 */
interface AppNavigator {
    fun navigate(activity: Activity, destination: Destination)

    fun createIntent(context: Context, destination: Destination): Intent

    suspend fun switchToHongKongRegion(activity: Activity): Result<Unit>

    /** Opens the saved payment cards. */
    fun openPaymentSettings()

    /** Opens the saved payment cards with the add-card sheet shown. */
    fun addNewCard()
}
