package com.lorvara.bike.ridesession

import android.content.Context

import com.lorvara.bike.feature.shared.ridesession.port.SharedRideNavigator
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Maps a platform-neutral [Destination] to an Android `Intent` via [AppNavigator]
 * and starts it from the application context.
 */
class SharedRideNavigatorImpl @Inject constructor(
    private val appNavigator: AppNavigator,
    @ApplicationContext private val context: Context,
) : SharedRideNavigator {

    override fun navigate(destination: Destination) {
        // NEW_TASK is required because this starts from the application context, not an Activity;
        // Android rejects the start without it.
        val intent = appNavigator.createIntent(context, destination)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
