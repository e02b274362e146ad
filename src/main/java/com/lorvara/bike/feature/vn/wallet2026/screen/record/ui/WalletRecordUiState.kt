/*
 * Immutable snapshot of the wallet record screen, with one list per record kind plus flags for
 * initial, paging and receipt loading.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui

import com.lorvara.bike.core.model.user.BalanceUsedListItem
import com.lorvara.bike.core.model.user.RechargeListItem
import com.lorvara.bike.core.model.user.RideCreditListItem
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem

/**
 * Every field has a default, so WalletRecordUiState() gives an idle, empty state on RIDE_TOKEN and
 * tab 0, and changes can be made with copy().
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
    val isLoadingMore: Boolean = false,
    val hasMoreRecharge: Boolean = false,
    val isReceiptLoading: Boolean = false,
    val selectedTab: Int = 0,
)
