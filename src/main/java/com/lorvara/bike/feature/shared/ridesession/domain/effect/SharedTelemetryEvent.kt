package com.lorvara.bike.feature.shared.ridesession.domain.effect

/** Telemetry event name with string attributes. */
data class SharedTelemetryEvent(
    val name: String,
    val attrs: Map<String, String> = emptyMap(),
)
