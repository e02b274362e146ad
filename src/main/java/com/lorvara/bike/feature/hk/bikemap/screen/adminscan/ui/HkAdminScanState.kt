package com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui

import com.lorvara.bike.core.model.bikingsession.BikeInfoModel
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.ScanOrigin

/**
 * States of the admin scan flow.
 *
 * Each non-idle state carries a [token] identifying the scan event it belongs to.
 */
sealed interface HkAdminScanState {
    /**
     * Unlike every other state, Idle has no token or key, so it cannot be matched to any scan
     * event. Code that checks a token must handle Idle on its own path.
     */
    data object Idle : HkAdminScanState

    /** Bike info loaded, with its [detail]. */
    data class BikeInfo(
        val token: Long,
        val key: RuntimeKey,
        val origin: ScanOrigin,
        val scannedCode: String,
        val detail: BikeInfoModel.BikeInfoDetail,
        val keyId: String
    ) : HkAdminScanState

    /** Admin role check failed. */
    data class Unauthorized(
        val token: Long,
        val key: RuntimeKey
    ) : HkAdminScanState

    /** The request was rejected, with an optional [message]. */
    data class Rejected(
        val token: Long,
        val key: RuntimeKey,
        val message: String?
    ) : HkAdminScanState
}
