package com.lorvara.bike.feature.shared.ridesession.domain.presentation

/**
 * Named toasts a use case can ask for.
 */
enum class ToastKind {
    /**
     * Use cases request a toast by naming one of these entries.
     */
    Busy,
    UnlockInProgress,
    Released,
    UnsupportedState,
    NotApplicable,
    HelmetUnlocked,
    PowerBankPending,
}
