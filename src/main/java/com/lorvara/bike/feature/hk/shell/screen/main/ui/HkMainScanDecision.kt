/*
 * Pairs a scan action with a flag for the offline hint, which is false unless set.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui

internal data class HkMainScanDecision(
    val action: HkMainScanAction,
    val showOfflineHint: Boolean = false,
)
