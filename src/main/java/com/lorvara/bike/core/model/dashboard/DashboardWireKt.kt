@file:JvmName("DashboardWireKt")

package com.lorvara.bike.core.model.dashboard

/**
 * 仅 [DashboardWire.Present] 时返回其值，
 * `Absent` / `Null` / `Invalid` 一律回 `null`。
 */
fun <T : Any> DashboardWire<T>.valueOrNull(): T? =
    (this as? DashboardWire.Present<T>)?.value
