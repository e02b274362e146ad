/*
 * Answers the reducer's questions about a shared lock profile. Each method rebuilds the profile
 * from the profile factory and the timing table. Where no profile comes back, it falls to a fixed
 * default: the timing table, all-off capabilities, an empty command or null. Ride-based answers
 * classify or assemble the ride with the same default dialect. The class keeps no state between
 * calls apart from its constructor values.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.profile.Decoded
import com.lorvara.bike.core.lock.profile.ProfileCommand
import com.lorvara.bike.core.lock.profile.ReportTimingTable
import com.lorvara.bike.core.lock.profile.SharedLockClassification
import com.lorvara.bike.core.lock.profile.SharedLockProfile
import com.lorvara.bike.core.lock.profile.SharedLockProfileFactory
import com.lorvara.bike.core.lock.profile.linkBudgetMs
import com.lorvara.bike.core.lock.session.SharedSessionBinding
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.CredentialRevision
import com.lorvara.bike.core.model.ridesession.InnoiotDialect
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.ReportTiming
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.SharedProtocolCapabilities
import com.lorvara.bike.feature.shared.ridesession.data.SharedBikeLockDataAssembler
import com.lorvara.bike.feature.shared.ridesession.data.SharedLockAssembly
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.SharedProfileFacts

/**
 * The real [SharedProfileFacts] (reducer's port): backs the reducer's choices (report timing,
 * protocol capabilities, lock commands, ride/binding assembly) with the profiles built by
 * [SharedLockProfileFactory], the [ReportTimingTable] fallback and the [SharedBikeLockDataAssembler],
 * and provides the per-step budget ([SharedLockProfile.timeouts] / [linkBudgetMs] + a margin).
 *
 * Stateless apart from the injected collaborators.
 */
internal class SharedProfileFactsImpl(
    private val runtimeKey: RuntimeKey,
    private val accountUserId: Int,
    /** The default dialect used when classifying and assembling a ride. */
    private val dialectDefault: InnoiotDialect,
    private val timing: ReportTimingTable,
    private val assembler: SharedBikeLockDataAssembler,
    private val sessionRevisions: SharedSessionRevisionSource,
) : SharedProfileFacts {

    /**
     * The profile's own timing wins, and the table lookup runs only when the factory yields no
     * profile for this id.
     */
    override fun reportTiming(profile: ProfileId, variant: SharedDeviceVariant): ReportTiming =
        profileOf(profile)?.reportTiming(variant) ?: timing.of(profile, variant)

    /**
     * An unknown profile gets all-off capabilities rather than null, so the caller always has a
     * value to read.
     */
    override fun protocol(profile: ProfileId): SharedProtocolCapabilities =
        profileOf(profile)?.protocolCapabilities ?: NO_PROFILE_CAPABILITIES

    /**
     * The command is built from an Ack with null code and payload, so it can be produced before
     * any real ack arrives. An unknown profile gives an empty string.
     */
    override fun openLockCmdBeforeAck(profile: ProfileId): String =
        profileOf(profile)?.apiLockCmd(ProfileCommand.Open, NO_ACK_OPEN).orEmpty()

    override fun closeLockCmd(profile: ProfileId): String =
        profileOf(profile)?.apiLockCmd(ProfileCommand.Close, NO_ACK_CLOSE).orEmpty()

    /**
     * Each call classifies the ride afresh, and any result other than Supported gives null. The
     * same holds for rideVariant.
     */
    override fun rideProfile(ride: BikeRideSession): ProfileId? =
        (classificationOf(ride) as? SharedLockClassification.Classification.Supported)?.profileId

    override fun rideVariant(ride: BikeRideSession): SharedDeviceVariant? =
        (classificationOf(ride) as? SharedLockClassification.Classification.Supported)?.variant

    override fun rideBinding(
        ride: BikeRideSession,
        acquiredFrom: ObservationSeq,
    ): SharedSessionBinding? {
        // The profile and variant in the binding come from the assembler, not from
        // classificationOf. An assembly that is not Supported gives no binding.
        val supported = assembler.assemble(ride, dialectDefault) as? SharedLockAssembly.Supported
            ?: return null
        // The bike number, lock id and model are copied from the ride, and only the transport
        // comes from the assembled profile.
        val resolved = ResolvedDevice(
            bikeNumber = ride.bikeNumber,
            lockId = ride.lockId,
            model = ride.model,
            transport = supported.profile.transport,
        )
        // acquiredFrom is stored as is, which ties the binding to the observation it was taken at.
        return SharedSessionBinding(
            runtimeKey = runtimeKey,
            accountUserId = accountUserId,
            device = resolved,
            lockData = supported.lockData,
            credentialRevision = supported.credentialRevision,
            profileId = supported.profile,
            variant = supported.variant,
            acquiredFromObservation = acquiredFrom,
        )
    }

    override fun sessionCredentialRevision(session: String): CredentialRevision? =
        sessionRevisions.revisionOf(session)

    /**
     * Gives null for an unknown profile or for a step name outside the five constants, since the
     * match is exact and case-sensitive. For example, "open" with openMs = 10_000 gives 10_000 +
     * 5_000 = 15_000.
     */
    override fun stepBudgetMs(profile: ProfileId, step: String): Long? {
        val p = profileOf(profile) ?: return null
        val deviceBudget = when (step) {
            // Activate borrows the open timeout, so changing openMs moves both budgets.
            STEP_ACTIVATE -> p.timeouts.openMs
            STEP_STATUS -> p.timeouts.statusMs
            // prepare is a full link sequence (the link budget); the other steps use the
            // profile's device timeouts.
            STEP_PREPARE -> p.linkBudgetMs(true)
            STEP_OPEN -> p.timeouts.openMs
            STEP_CLOSE -> p.timeouts.closeMs
            else -> return null
        }
        // The same margin is added to every step, the link-based prepare budget included.
        return deviceBudget + MARGIN_MS
    }

    /**
     * Surrounding whitespace is trimmed first, then a case-sensitive prefix match decides.
     */
    override fun isPowerBankCode(code: String): Boolean =
        code.trim().startsWith(POWER_BANK_QR_PREFIX)

    /**
     * A lockType that is not an integer is passed as null rather than rejected.
     */
    private fun classificationOf(ride: BikeRideSession): SharedLockClassification.Classification =
        SharedLockClassification.classify(ride.model, ride.transportProtocol, ride.lockType.toIntOrNull(), dialectDefault)

    /**
     * Nothing is cached, so every query builds a new profile from the current timing table.
     */
    private fun profileOf(profile: ProfileId): SharedLockProfile? =
        SharedLockProfileFactory.create(profile, timing)

    private companion object {
        const val MARGIN_MS = 5_000L
        const val STEP_OPEN = "open"
        const val STEP_CLOSE = "close"
        const val STEP_STATUS = "status"
        const val STEP_ACTIVATE = "activate"
        const val STEP_PREPARE = "prepare"
        const val POWER_BANK_QR_PREFIX = "https://powerbank.example/c/" // power-bank QR prefix

        // ACK-less placeholders passed as the decoded ack when building lock commands.
        val NO_ACK_OPEN: Decoded = Decoded.Ack(ProfileCommand.Open, code = null, payload = null)
        val NO_ACK_CLOSE: Decoded = Decoded.Ack(ProfileCommand.Close, code = null, payload = null)

        // The capability default when no profile exists: every capability off.
        val NO_PROFILE_CAPABILITIES = SharedProtocolCapabilities(
            needsAuth = false,
            needsAuthOnReuse = false,
            closeIsPhysicalReport = false,
            hasStatus = false,
            hasBattery = false,
            hasVoice = false,
            hasFindBike = false,
        )
    }
}
