/*
 * Drives a main entry activity through several event groups: the host's lifecycle callbacks,
 * dashboard visibility and authorization, promotion popups keyed by HkPromotionPopupKey, a scan
 * handoff dialog tracked by an Int token, and permission results. A host is attached together with
 * an optional saved Bundle, and its state can be written back with saveState. onDashboardVisible
 * answers with an HkDashboardEntryGate, and requestPromotionPopup takes the presenter that will
 * show that key.
 */
package com.lorvara.core.navigation

import android.os.Bundle

interface HkMainEntryCoordinator {
    fun attachHost(host: HkMainEntryHost, savedState: Bundle?)
    fun saveState(outState: Bundle)

    fun onHostStarted()
    fun onHostResumed()
    fun onHostStopped()
    fun onHostDestroyed()

    fun onDashboardVisible(): HkDashboardEntryGate
    fun onDashboardHidden()
    fun onDashboardUnauthorized(requestSessionGeneration: Long)
    fun onDebtTriggerTabSelected()
    fun onScanRequested()

    fun requestPromotionPopup(
        key: HkPromotionPopupKey,
        presenter: HkPromotionPopupPresenter,
    )
    fun cancelPromotionPopup(key: HkPromotionPopupKey)
    fun onPromotionPopupClosed(key: HkPromotionPopupKey)

    fun beginScanHandoffDialog(token: Int)
    fun onScanHandoffDialogClosed(token: Int)
    fun onHostHandoffNavigating(token: Int): Boolean

    fun onLocationPermissionResult(result: Map<String, Boolean>)
    fun onBluetoothPermissionResult(result: Map<String, Boolean>)
}
