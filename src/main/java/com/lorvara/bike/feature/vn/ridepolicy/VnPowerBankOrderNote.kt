/*
 * Backs the shared power-bank order note with VN's rental store, so the ride session can read,
 * record and drop the ongoing rental's order number.
 */
package com.lorvara.bike.feature.vn.ridepolicy

import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedPowerBankOrderNote
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRentalStore

import javax.inject.Inject

/** VN's in-progress rental order, kept by [VnPowerBankRentalStore]. */
class VnPowerBankOrderNote @Inject constructor(
    private val store: VnPowerBankRentalStore,
) : SharedPowerBankOrderNote {

    /**
     * This is null unless the store reports an active rental, and the order number is read only in
     * that case.
     */
    override fun current(): String? = if (store.hasActiveRental()) store.getCurrentOrderNo() else null

    override fun save(orderNo: String) {
        store.saveActiveRental(orderNo)
    }

    override fun clear() = store.clear()
}
