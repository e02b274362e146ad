/*
 * The three wallet record categories; RIDE_TOKEN is the default in WalletRecordUiState.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.record.ui

enum class WalletRecordType {
    RIDE_TOKEN,
    BALANCE,
    TRANSACTION
}
