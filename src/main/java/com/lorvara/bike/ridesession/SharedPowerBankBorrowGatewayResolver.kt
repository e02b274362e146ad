package com.lorvara.bike.ridesession

import android.content.Context

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.feature.shared.ridesession.port.BorrowGatewayResult
import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Region-routing facade for the borrow-power-bank port.
 *
 * Delegates — at call time — to the [hk] or [vn] gateway based on the
 * persisted `AppRegion`. Without a saved region nothing is sent.
 */
@Singleton
class SharedPowerBankBorrowGatewayResolver @Inject constructor(
    @ApplicationContext private val context: Context,
    @Named("HK") private val hk: SharedPowerBankBorrowGateway,
    @Named("VN") private val vn: SharedPowerBankBorrowGateway,
) : SharedPowerBankBorrowGateway {

    /**
     * The region is read from storage on every call, so a changed region routes the next
     * submission to the other gateway without recreating this singleton.
     */
    override suspend fun submit(
        op: OperationRef,
        orderNo: String,
        listId: Int,
        qrCodeId: String,
    ): BorrowGatewayResult = when (RegionRepository(context).getSavedRegion()) {
        AppRegion.HONG_KONG -> hk.submit(op, orderNo, listId, qrCodeId)
        AppRegion.VIETNAM -> vn.submit(op, orderNo, listId, qrCodeId)
        // Returned as a result rather than thrown, so callers handle a missing region like any
        // other unsent submission.
        null -> BorrowGatewayResult.NotSent("no region")
    }
}
