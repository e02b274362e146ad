/*
 * Shows or retracts a promotion popup identified by its HkPromotionPopupKey.
 */
package com.lorvara.core.navigation

interface HkPromotionPopupPresenter {
    fun show(key: HkPromotionPopupKey): Boolean
    fun retract(key: HkPromotionPopupKey)
}
