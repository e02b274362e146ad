/*
 * Identifies a promotion popup by config load id, so equal ids give equal keys.
 */
package com.lorvara.core.navigation

data class HkPromotionPopupKey(
    val configLoadId: Long,
)
