/*
 * The three fixed actions the main screen's scan button can take.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui

internal enum class HkMainScanButtonAction {
    PET_REMINDER,
    RENT_MORE,
    SCAN,
}
