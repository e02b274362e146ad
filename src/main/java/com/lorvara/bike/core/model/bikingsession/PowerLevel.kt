package com.lorvara.bike.core.model.bikingsession

/**
 * 電源電量等級
 */
enum class PowerLevel {
    /**
     * Ordered from lowest to highest charge; Gson serializes these by constant name.
     */
    CRITICAL,       // 危急
    LOW,            // 低電量
    MEDIUM,         // 中等
    HIGH            // 充足
}
