package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.ScanTarget
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedNoticeKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction

/**
 * Immutable state snapshot.
 */
data class SharedRideSnapshot(
    val rides: Map<SharedRideKey, SharedRideSessionState> = emptyMap(),
    val scanSlot: SharedScanSlot = SharedScanSlot.Empty,
    val powerBank: SharedPowerBankState = SharedPowerBankState.Idle,
    val selectedKey: SharedRideKey? = null,
    val extraOp: SharedExtraOp? = null,
    val streams: Map<StreamId, StreamWatermark> = emptyMap(),
    val pendingUiActions: List<SharedUiAction> = emptyList(),
    val dialogs: Map<SharedRideKey, Long> = emptyMap(),
    val notices: List<SharedNoticeKind> = emptyList(),
    val powerBankIdleEpoch: Long = 0L,
    val keyedDialogs: Map<SharedRideKey, SharedDialogKind> = emptyMap(),
    val powerBankDialog: Long = 0L,
    val powerBankDialogKind: SharedDialogKind? = null,
    val powerBankPendingScan: ScanTarget? = null,
    val startPrompts: List<SharedStartPrompt> = emptyList(),
    val startRideRecovery: StartRideRecovery? = null,
    val scanAdmissions: Long = 0L,
)
