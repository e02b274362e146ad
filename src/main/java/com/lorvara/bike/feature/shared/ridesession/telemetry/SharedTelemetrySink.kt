/*
 * Declares a one-method outlet that takes shared telemetry events one at a time.
 */
package com.lorvara.bike.feature.shared.ridesession.telemetry

import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedTelemetryEvent

interface SharedTelemetrySink {
    fun emit(event: SharedTelemetryEvent)
}
