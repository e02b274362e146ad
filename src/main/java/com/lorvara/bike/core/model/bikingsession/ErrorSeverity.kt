package com.lorvara.bike.core.model.bikingsession

/**
 * 錯誤嚴重程度
 */
enum class ErrorSeverity {
    /**
     * Declared from least to most severe. Ordinal and compareTo follow this order.
     */
    LOW,        // 低級錯誤
    MEDIUM,     // 中級錯誤
    HIGH,       // 高級錯誤
    CRITICAL    // 嚴重錯誤
}
