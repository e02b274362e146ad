package com.lorvara.bike.core.model.bikingsession

/**
 * 操作優先級
 */
enum class OperationPriority {
    /**
     * Declared from most to least urgent, so sorting by priority puts the most urgent first.
     */
    CRITICAL,   // 必須先完成
    HIGH,       // 高
    MEDIUM,     // 中
    LOW         // 低
}
