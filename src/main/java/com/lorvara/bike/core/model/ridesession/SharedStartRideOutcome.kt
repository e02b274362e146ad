/*
 * Represents each possible result of starting a shared-device ride as one case of a sealed
 * hierarchy, so a `when` over it can cover every case without an else branch. Each case carries
 * only its own data: the rental case holds device, lock and command fields, while the other cases
 * hold reasons, server replies or raw identifiers.
 */
package com.lorvara.bike.core.model.ridesession

sealed interface SharedStartRideOutcome {

    /**
     * A rental may have no open command, since openCmd is nullable, but smsCmd is always present.
     */
    data class Rental(
        val device: com.lorvara.bike.core.model.ridesession.ResolvedDevice,
        val lockData: com.lorvara.bike.core.model.lock.LockData,
        val profile: ProfileId,
        val variant: SharedDeviceVariant,
        val credentialRevision: CredentialRevision,
        val isBluetoothOnly: Boolean,
        val openCmd: String?,
        val smsCmd: Int,
        val serverTime: Long,
    ) : SharedStartRideOutcome

    data class NonRental(
        val kind: NonRentalKind,
        val payload: NonRentalPayload,
    ) : SharedStartRideOutcome

    /**
     * Only method is required here; the message, code and resolved device may each be null.
     */
    data class Rejected(
        val method: String,
        val msg: String?,
        val code: Int?,
        val device: ResolvedDevice?,
    ) : SharedStartRideOutcome

    data class Network(val cause: NetworkCause) : SharedStartRideOutcome

    /**
     * Either raw identifier may be null.
     */
    data class Unsupported(
        val rawModel: String?,
        val rawType: String?,
    ) : SharedStartRideOutcome

    data class ContractViolation(
        val reason: ContractViolationReason,
    ) : SharedStartRideOutcome

    /**
     * Доказано, что старт ride не был выполнен.
     *
     * Это НЕ `Rejected`: причина задаётся через [reason],
     * [method] указывать не обязательно.
     */
    data class ProvenNotExecuted(
        val reason: NotExecutedReason,
        val method: String? = null,
    ) : SharedStartRideOutcome
}
