/*
 * Snapshot of the shared rental panel. It holds the rental rows with the selected id, the counts,
 * the mode, loading, dialog and notices, plus queued UI actions that the notifier scans for power
 * bank returns.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

import com.lorvara.bike.core.model.ridesession.OperationKind

data class SharedRentalPanelState(
    val rentals: List<SharedRentalItemUi>,
    val selectedId: String?,
    val bikeCount: Int,
    val powerBankCount: Int,
    val panelMode: PanelMode,
    val activeOp: OperationKind?,
    val loading: SharedLoadingKind?,
    val dialog: SharedDialogKind?,
    val notices: List<SharedNoticeKind>,
    val regionUi: RegionUiModel,
    val pendingUiActions: List<SharedUiAction>,
    val dialogIsStartRide: Boolean = false,
    val dialogBluetoothOnly: Boolean? = null,
)
