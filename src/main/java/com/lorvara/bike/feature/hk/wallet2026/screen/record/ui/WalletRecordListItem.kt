/*
 * Defines the row kinds of a wallet record list: one month header label and four record variants,
 * each wrapping a single core user model item, so one list can mix headers with records from
 * different sources.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui

import com.lorvara.bike.core.model.user.BalanceUsedListItem
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.core.model.user.RideCreditListItem
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem

/**
 * Sealed, so a when expression over a row can cover all five subclasses without an else branch.
 */
sealed class WalletRecordListItem {
    data class MonthHeader(val label: String) : WalletRecordListItem()
    data class RideUsedRecord(val item: RideCreditListItem) : WalletRecordListItem()
    data class BalanceUsedRecord(val item: BalanceUsedListItem) : WalletRecordListItem()
    data class RechargeRecord(val item: RechargeListItem) : WalletRecordListItem()
    data class AvailableRecord(val item: UserRideCreditCriteriaItem) : WalletRecordListItem()
}
