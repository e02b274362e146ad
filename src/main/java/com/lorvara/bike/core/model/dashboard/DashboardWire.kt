package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

/**
 * 首页 Dashboard 字段的多态包装：
 *
 * - [Absent] → 字段不存在
 * - [Null] → 字段为 `null`
 * - [Invalid] → 字段存在但值不可用，附带原因
 * - [Present] → 字段存在且值可用
 */
sealed interface DashboardWire<out T> : Serializable {
    /**
     * Kept apart from Null so a missing field can be told from an explicit null; valueOrNull
     * returns null for both.
     */
    data object Absent : DashboardWire<Nothing>
    data object Null : DashboardWire<Nothing>
    data class Invalid(val reason: String) : DashboardWire<Nothing>
    data class Present<out T>(val value: T) : DashboardWire<T>
}
