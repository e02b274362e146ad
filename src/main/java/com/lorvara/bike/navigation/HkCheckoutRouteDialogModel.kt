package com.lorvara.bike.navigation

/**
 * View model for the checkout route pilot selection dialog.
 *
 * Captures the current mode at dialog open time ([currentMode]); [preselected] is the
 * initial selection of the dialog's radio group.
 *
 * View-agnostic: no Android imports. Dialog construction (AlertDialog, RadioGroup, etc.)
 * lives in [HkCheckoutRouteSettingsLauncherImpl], not here.
 */
data class HkCheckoutRouteDialogModel(
    val currentMode: HkCheckoutRouteMode
) {
    /** Initial selected mode for the dialog radio group. Equal to [currentMode]. */
    val preselected: HkCheckoutRouteMode get() = currentMode
}
