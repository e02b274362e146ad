/*
 * Lists the error kinds the pickup QR screen state can report.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model

enum class HkPickupQrLoadError {
    Generic,
    InvalidRequest,
}
