/*
 * String tags for three purchase flow kinds, compared by exact value.
 */
package com.lorvara.core.navigation

object Purchase2026FlowType {
    const val PURCHASE = "purchase"
    const val TOP_UP = "top_up"
    const val PENDING = "pending"
}
