package com.lorvara.bike.core.model.scan

/**
 * 單車類型
 */
enum class BikeType {
    /**
     * Set by BikeCode from the number prefix; UNKNOWN covers other prefixes.
     */
    LOCO_BIKE,      // Loco 單車
    HARBOUR_GO,     // Harbour Go 單車
    UNKNOWN         // 未知類型
}
