package com.lorvara.bike.core.model.ridesession

/** Why a ride operation failed: the shared vocabulary of the ride reducers and dialogs. */
sealed interface SharedRideFailure {
    // Bluetooth discovery, connection and lock frames.
    data object DeviceNotFound : SharedRideFailure
    data object ConnectTimeout : SharedRideFailure
    data object DiscoveryFailed : SharedRideFailure
    data object AuthFailed : SharedRideFailure
    data object CommandTimeout : SharedRideFailure
    data object Disconnected : SharedRideFailure
    data object InvalidFrame : SharedRideFailure
    data object PermissionMissing : SharedRideFailure
    data object BluetoothOff : SharedRideFailure
    data object UnsupportedLock : SharedRideFailure
    data object LockStillOpen : SharedRideFailure
    data object HelmetFailed : SharedRideFailure

    /** The lock refused the command; the code may be missing. */
    data class DeviceRejected(val code: Int?) : SharedRideFailure

    /** The server refused the call named by method (or its reason code), with an optional code. */
    data class ServerRejected(val method: String, val code: Int?) : SharedRideFailure

    /** The server refused a TCP (IoT) command with this code. */
    data class TcpError(val code: Int) : SharedRideFailure

    /** Parking here is not allowed; overparkingAlert is set when the area is full. */
    data class ParkingNotAllowed(val overparkingAlert: Boolean) : SharedRideFailure

    /** A gate blocked the lock before it was sent. */
    data class PreLockBlocked(val reason: GateBlockReason) : SharedRideFailure

    // Server and network.
    data object Network : SharedRideFailure
    data object NetworkUnknown : SharedRideFailure
    data object ContractViolation : SharedRideFailure
    data object ServerUnlockFailed : SharedRideFailure
    data object RideStateTimeout : SharedRideFailure
    data object ParkingCheckFailed : SharedRideFailure
    data object CloseReportRefused : SharedRideFailure
    data object FenceFailed : SharedRideFailure
    data object RepeatUseCheckFailed : SharedRideFailure
    data object BlueStatusUnreported : SharedRideFailure

    // Flow and admission.
    data object PreStartBlocked : SharedRideFailure
    data object CancelledBeforeSubmit : SharedRideFailure
    data object CancelledBeforeCommand : SharedRideFailure
    data object CancelledConfirmed : SharedRideFailure
    data object PendingUnknownSameTarget : SharedRideFailure
    data object RepeatUseDeclined : SharedRideFailure
    data object IdentityAmbiguous : SharedRideFailure
    data object Busy : SharedRideFailure
}
