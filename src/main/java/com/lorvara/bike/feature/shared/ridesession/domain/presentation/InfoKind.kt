/*
 * Names kinds of informational message, with unconfirmed temp-lock and return outcomes split by
 * network or Bluetooth.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

enum class InfoKind {
    TempLockUnconfirmedNetwork,
    TempLockUnconfirmedBluetooth,
    ReturnUnconfirmedNetwork,
    ReturnUnconfirmedBluetooth,
    Resync,
    ReopenAlreadyOpen,
    HelmetUnlocked,
}
