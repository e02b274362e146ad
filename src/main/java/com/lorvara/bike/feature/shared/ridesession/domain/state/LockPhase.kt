/*
 * Lists fifteen lock-progress phases as plain constants without fields or methods; their
 * declaration order sets each ordinal.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

/**
 * 잠금 진행 페이즈.
 */
enum class LockPhase {
    Confirm,
    CheckingParking,
    PromptPending,
    ParkingConfirm,
    Ready,
    Preparing,
    StatusQuery,
    Deactivating,
    CommandSent,
    AwaitingPhysicalReport,
    ManualWait,
    TcpRequested,
    WaitingBackend,
    ApiReported,
    WaitingRideState,
}
