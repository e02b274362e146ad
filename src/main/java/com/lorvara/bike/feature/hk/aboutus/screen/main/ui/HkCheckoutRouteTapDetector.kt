/*
 * Keeps one tap counter between onTap calls; callers may also clear it through reset.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui

/**
 * 連續點擊 [requiredTaps] 次且 [isEligible] 為 true 時觸發 [onTriggered]；
 * 不符資格或判斷時拋出例外則重設計數。
 */
class HkCheckoutRouteTapDetector(
    private val requiredTaps: Int = 7,
    private val isEligible: () -> Boolean,
    private val onTriggered: () -> Unit
) {
    private var count = 0

    fun onTap() {
        val eligible = try {
            isEligible()
        } catch (_: Exception) {
            reset()
            return
        }
        if (!eligible) return reset()
        // The count is cleared before onTriggered runs, so with 7 the 7th and 14th eligible taps
        // fire.
        if (++count >= requiredTaps) {
            reset()
            onTriggered()
        }
    }

    fun reset() {
        count = 0
    }
}
