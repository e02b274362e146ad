/*
 * Rows for one wallet record list: a month header label, or one of four record kinds that each
 * wrap a core user model item.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui

import com.lorvara.bike.core.model.user.BalanceUsedListItem
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.core.model.user.RideCreditListItem
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem

sealed class WalletRecordListItem {
    data class MonthHeader(val label: String) : WalletRecordListItem()
    /**
     * Each variant is a data class, so two rows wrapping equal items compare equal.
     */
    data class AvailableRecord(val item: UserRideCreditCriteriaItem) : WalletRecordListItem()
    data class RideUsedRecord(val item: RideCreditListItem) : WalletRecordListItem()
    data class BalanceUsedRecord(val item: BalanceUsedListItem) : WalletRecordListItem()
    data class RechargeRecord(val item: RechargeListItem) : WalletRecordListItem()
}
