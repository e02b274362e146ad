/*
 * Enumerates three wallet record categories: ride token, balance and transaction.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.record.ui

enum class WalletRecordType {
    RIDE_TOKEN,
    BALANCE,
    TRANSACTION,
}
