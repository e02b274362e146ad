package com.lorvara.bike.feature.vn.ridepolicy

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.VoiceType
import com.lorvara.bike.core.model.ridesession.GateBlockReason
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.SharedSessionCapabilities
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction
import com.lorvara.bike.feature.shared.ridesession.domain.policy.GateDecision
import com.lorvara.bike.feature.shared.ridesession.domain.policy.HostTab
import com.lorvara.bike.feature.shared.ridesession.domain.policy.PreLockContext
import com.lorvara.bike.feature.shared.ridesession.domain.policy.PreStartContext
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedPowerBankOrderNote
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportEdge
import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportFiling
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RegionUiModel
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.SettlementFacts
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot

import javax.inject.Inject

/**
 * VN's [SharedRidePolicy].
 *
 * - **No start-ride gates** — [preStartGates] continues and [startResultActions] stays empty.
 * - **Helmet lock gate** — [preLockGates] blocks the lock of a V9.1 TCP helmet bike whose parking receipt
 *   reports the helmet as not locked.
 * - **Start hooks** — [extraRideActions] offers the helmet unlock for a V9.1 TCP bike; [onRideStarted] raises
 *   the helmet-start reminder for it.
 * - **No bill decoration** — [endBillDecoration] stays empty.
 * - **Fixed tab** — [tabFor] is [HostTab.LOCO].
 * - **Unlock voice plays** — [playsVoice] is `true` for the unlock voice only.
 * - **The VN overlay** — [rideUiProjection] carries VN's ride-status map (the parking/temp-lock codes routed to VN copy).
 */
class VnRidePolicy @Inject constructor(
    private val facts: VnRideFacts,
    private val orderNote: VnPowerBankOrderNote,
) : SharedRidePolicy {

    override val region: Region = Region.VN

    override val powerBankOrderNote: SharedPowerBankOrderNote get() = orderNote

    override val helmetUnlockSupported: Boolean get() = true

    override val unlockLogAfterActivation: Boolean get() = true

    // No start-ride gates in the VN layer.
    override suspend fun preStartGates(ctx: PreStartContext): GateDecision = GateDecision.Continue

    override fun startResultActions(outcome: SharedStartRideOutcome.NonRental): List<SharedUiAction> = emptyList()

    // A helmet bike whose receipt reports the helmet unlocked may not be locked.
    override suspend fun preLockGates(ctx: PreLockContext): GateDecision {
        // A null receipt does not block, so only a receipt that reports helmetLocked as false
        // stops the lock.
        if (ctx.ride.isHelmetBike() && ctx.receipt?.helmetLocked == false) {
            return GateDecision.Blocked(GateBlockReason("HelmetNotLocked", "alertToolTextHelmetNotice"))
        }
        return GateDecision.Continue
    }

    override fun extraRideActions(
        ride: BikeRideSession,
        profile: ProfileId,
        caps: SharedSessionCapabilities,
    ): List<ExtraRideAction> =
        if (helmetUnlockSupported && ride.isHelmetBike()) listOf(ExtraRideAction.UnlockHelmet) else emptyList()

    // A helmet bike raises the helmet-start reminder on every ride start.
    override fun onRideStarted(ride: BikeRideSession, firstUnlock: Boolean): List<SharedUiAction> =
        if (ride.isHelmetBike()) {
            // The id joins the kind and the ride id, so every start of one ride yields the same
            // id.
            listOf(SharedUiAction("policy:p3:${UiActionKind.HelmetStartReminder}:${ride.rideId}", UiActionKind.HelmetStartReminder, ride.rideId, null))
        } else {
            emptyList()
        }

    override fun endBillDecoration(settlement: SettlementFacts): List<SharedUiAction> = emptyList()

    /**
     * Every ride list, the empty one included, yields LOCO.
     */
    override fun tabFor(rideList: List<BikeRideSession>): HostTab = HostTab.LOCO

    override fun rideUiProjection(snapshot: SharedRideSnapshot): RegionUiModel {
        // Only the first ride's model is read. With no rides the model is empty, so neither prefix
        // matches and only the fixed entries are set.
        val model = snapshot.rides.values.firstOrNull()?.ride?.model.orEmpty()
        val isV96 = model.startsWith("V9.6")
        val isV91 = model.startsWith("V9.1")
        // V9.6 and V9.1 map ImproperParking onto the harbour "not inside" copy.
        val expiredText = buildMap {
            if (isV96 || isV91) put("Improper", "harbourGoParkingNoInsideRemind")
            // V9.6 with a central park reads the harbour failed-return copy on a lock error.
            if (isV96 && facts.loadCenterPark()) put("CloseLockError", "harbourGoFailedReturnMsg")
            // This entry and the ones after it are added for every model, including an empty one.
            put("ImproperParkingFull", "vnParkingFullAlertMessage")
            put("IllegalParkingRemind", "vnIllegalParkingRemind")
            put("TempLockParkingConfirm", "vnTempLockParkingConfirmMessage")
            put("TempLockParkingConfirmCancel", "AlertCancel")
            put("TempLockSuccessWarning", "vnTempLockSuccessOutsideParking")
            put("TempLockSuccess", "vnTempLockSuccess")
            // The server's 101 rejection reads the in-app-email alert.
            put("ServerRejected101", "vnAlertUnlockBikeError101Email")
        }
        return RegionUiModel(textKeys = expiredText)
    }

    // Only the unlock voice plays in VN.
    override fun playsVoice(kind: VoiceType): Boolean = kind == VoiceType.UNLOCK

    // The fallback edges file unlock report "2"; the other edges skip it. bluetoothOnly is not consulted.
    override fun unlockReport(edge: UnlockReportEdge, @Suppress("UNUSED_PARAMETER") bluetoothOnly: Boolean): UnlockReportFiling =
        when (edge) {
            UnlockReportEdge.DeclineFallback, UnlockReportEdge.RejectFallback -> UnlockReportFiling.File("2")
            UnlockReportEdge.Decline, UnlockReportEdge.Reject, UnlockReportEdge.ActivationFailed -> UnlockReportFiling.Skip
        }

    /**
     * This is an exact, case-insensitive model match, unlike the case-sensitive prefix checks in
     * rideUiProjection. A "V9.1.2" model gets the V9.1 copy there but no helmet gate, unlock offer
     * or reminder.
     */
    private fun BikeRideSession.isHelmetBike(): Boolean =
        model.equals("V9.1", ignoreCase = true) && transportProtocol.equals("tcp", ignoreCase = true)
}
