/*
 * Hilt singleton that wraps one OneShotLocationClient, built from the application context, and
 * exposes a suspending one-time location lookup.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

import android.content.Context
import android.location.Location

import com.lorvara.bike.core.service.location.OneShotLocationClient

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckoutLocationClient @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val client = OneShotLocationClient(context)

    /**
     * The result is nullable, so callers must handle getting no location.
     */
    suspend fun getOneTimeLocation(): Location? = client.getOneTimeLocation()
}
