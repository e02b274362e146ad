/*
 * Holds the immutable state of a wallet record screen: loading and error fields, the chosen record
 * type and tab, a balance string, and one separate list per record source.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui

import com.lorvara.bike.core.model.user.BalanceUsedListItem
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.core.model.user.RideCreditListItem
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem

/**
 * Every property is a val, so a changed state needs copy; the defaults give RIDE_TOKEN, tab 0, no
 * error or balance and empty lists, and selectedTab has no range check here.
 */
data class WalletRecordUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val recordType: WalletRecordType = WalletRecordType.RIDE_TOKEN,
    val currentBalance: String? = null,
    val availableItems: List<UserRideCreditCriteriaItem> = emptyList(),
    val rideCreditUsedItems: List<RideCreditListItem> = emptyList(),
    val balanceUsedItems: List<BalanceUsedListItem> = emptyList(),
    val rechargeItems: List<RechargeListItem> = emptyList(),
    val selectedTab: Int = 0,
)
