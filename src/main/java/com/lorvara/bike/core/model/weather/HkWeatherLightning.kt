package com.lorvara.bike.core.model.weather

import java.io.Serializable

data class HkWeatherLightning(
    val isWarning: Boolean,
    val wireKind: WireKind,
    /** When [wireKind] is [WireKind.NUMBER], the parsed numeric code. */
    val numericValue: Double?,
) : Serializable {
    /**
     * Records which JSON type the lightning value arrived as.
     */
    enum class WireKind {
        BOOLEAN,
        NUMBER,
        STRING,
    }
}
