package com.lorvara.bike.feature.shared.ridesession.domain.policy

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.VoiceType
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.SharedSessionCapabilities
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RegionUiModel
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.domain.state.SettlementFacts
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot

/**
 * The per-profile behavior seam; each region's adapter supplies its own policy.
 */
interface SharedRidePolicy {

    /** This profile's region. */
    val region: Region

    // ── Region ──────────────────────────────────────────────────────────────

    /** The host tab to show for [rideList]. */
    fun tabFor(rideList: List<BikeRideSession>): HostTab

    // ── Gates ───────────────────────────────────────────────────────────────

    /** Pre-start gate. */
    suspend fun preStartGates(ctx: PreStartContext): GateDecision

    /** Pre-lock gate. */
    suspend fun preLockGates(ctx: PreLockContext): GateDecision

    // ── UI projection + secondary actions ───────────────────────────────────

    /** Project the host-owned [SharedRideSnapshot] into the render model. */
    fun rideUiProjection(snapshot: SharedRideSnapshot): RegionUiModel

    /** Which secondary controls this riding ride shows. */
    fun extraRideActions(
        ride: BikeRideSession,
        profile: ProfileId,
        caps: SharedSessionCapabilities,
    ): List<ExtraRideAction>

    // ── Power-bank order notes ──────────────────────────────────────────────

    /** This region's power-bank order note. */
    val powerBankOrderNote: SharedPowerBankOrderNote

    // ── Shared presentations ────────────────────────────────────────────────

    /**
     * Presentations raised when a riding ride starts; [firstUnlock] marks the
     * first unlock.
     */
    fun onRideStarted(ride: BikeRideSession, firstUnlock: Boolean): List<SharedUiAction>

    /**
     * Presentations for a non-rental start outcome.
     */
    fun startResultActions(outcome: SharedStartRideOutcome.NonRental): List<SharedUiAction>

    /**
     * Decorate an end-bill presentation with this region's settlement facts.
     */
    fun endBillDecoration(settlement: SettlementFacts): List<SharedUiAction>

    // ── Fork leaves / knobs ─────────────────────────────────────────────────

    /** Whether this ride's activation reports the unlock to the region. */
    val unlockLogAfterActivation: Boolean

    /** Whether profile voice cue [kind] plays under this region policy. */
    fun playsVoice(kind: VoiceType): Boolean

    // ── Helmet unlock + unlock report ───────────────────────────────────────

    /** Offer the in-app helmet unlock after core activation. */
    val helmetUnlockSupported: Boolean get() = false

    /**
     * Decide whether the unlock report is filed for [edge]; [bluetoothOnly]
     * marks the bluetooth-only case.
     */
    fun unlockReport(edge: UnlockReportEdge, bluetoothOnly: Boolean): UnlockReportFiling
}
