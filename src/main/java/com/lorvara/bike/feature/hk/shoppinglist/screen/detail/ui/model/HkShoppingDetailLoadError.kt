/*
 * Failure kinds the detail screen can show instead of content.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model

enum class HkShoppingDetailLoadError {
    Generic,
    InvalidSnapshot,
    StaleSession,
}
