/*
 * Turns each RxBus event equal to the update-app-config string into a Unit on a cold flow; every
 * collector gets its own subscription, which awaitClose disposes when collection stops.
 */
package com.lorvara.bike.session

import com.lorvara.bike.core.config.AppConfigRefreshTrigger
import com.lorvara.utils.RxBus

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose

/**
 * App-shell [AppConfigRefreshTrigger] that bridges the existing
 * [RxBus] `updateAppConfig` event into a [Flow].
 */
@Singleton
class RxBusAppConfigRefreshTrigger @Inject constructor() : AppConfigRefreshTrigger {

    override fun requests(): Flow<Unit> = callbackFlow {
        val disposable = RxBus.getInstance().subscribe { event ->
            if (event is String && event == "com.lorvara.base.MainActivity.updateAppConfig") {
                // trySend never suspends, so a signal is dropped if the buffer is full.
                trySend(Unit)
            }
        }
        awaitClose { disposable.dispose() }
    }
}
