package com.lorvara.bike.ridesession

import android.content.Context

import com.lorvara.bike.core.utils.AnalyticsUtils
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * Analytics sink for the Shared Ride contract.
 *
 * Logs each event and tracks it under the `SharedRide` category, using
 * the event name as the analytics event. Tracking failures are logged
 * and swallowed.
 */
@Singleton
class SharedRideTelemetrySinkImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : SharedTelemetrySink {

    override fun emit(event: SharedTelemetryEvent) {
        // Attributes go only to the debug log; analytics receives just the category and the event
        // name.
        Timber.d("SharedRide %s %s", event.name, event.attrs)
        try {
            AnalyticsUtils.getInstance(context).trackEvent(CATEGORY, event.name)
        } catch (e: Exception) {
            // An analytics failure is swallowed here so it never propagates into the code emitting
            // the event.
            Timber.w(e, "SharedRideTelemetrySinkImpl: trackEvent failed")
        }
    }

    private companion object {
        /** Single analytics category for all shared ride events. */
        const val CATEGORY = "SharedRide"
    }
}
