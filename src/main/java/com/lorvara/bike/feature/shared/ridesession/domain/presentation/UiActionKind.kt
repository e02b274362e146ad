/*
 * Enumerates the kinds of UI effect a shared action can carry.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

enum class UiActionKind {
    Navigate,
    Toast,
    Vibrate,
    RideMilestone,
    Banner,
    SettlementRetry,
    BindPaymentRemind,
    EventPopup,
    PetTicketRemind,
    RentMoreRemind,
    HelmetStartReminder,
}
