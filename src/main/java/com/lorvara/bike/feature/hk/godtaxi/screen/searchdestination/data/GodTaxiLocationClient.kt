package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data

import android.content.Context
import android.location.Location
import com.lorvara.bike.core.service.location.OneShotLocationClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Feature-scoped one-shot location client: a thin Hilt-visible wrapper over the shared
 * [OneShotLocationClient].
 */
@Singleton
class GodTaxiLocationClient @Inject constructor(
    @ApplicationContext context: Context,
) {

    /**
     * Built once from the application context and held for the singleton's lifetime, so it
     * outlives any Activity that calls it.
     */
    private val client = OneShotLocationClient(context)

    /** Suspends until a single location fix is available. */
    suspend fun getOneTimeLocation(): Location? = client.getOneTimeLocation()
}
