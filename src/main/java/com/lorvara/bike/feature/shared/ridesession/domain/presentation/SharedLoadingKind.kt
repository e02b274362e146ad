/*
 * Enumerates nine loading kinds, such as Unlocking, Locking, Releasing and WaitingCabinet.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

enum class SharedLoadingKind {
    Admitting,
    Unlocking,
    Locking,
    Reopening,
    Releasing,
    Reconciling,
    PowerBank,
    Helmet,
    WaitingCabinet,
}
