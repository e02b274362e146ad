package com.lorvara.bike.core.model.bikingsession

/**
 * 事件嚴重程度
 */
enum class EventSeverity {
    /**
     * Declared from least to most severe. Ordinal and compareTo follow this order.
     */
    INFO,       // 一般信息
    LOW,        // 低
    MEDIUM,     // 中
    HIGH,       // 高
    CRITICAL    // 嚴重
}
