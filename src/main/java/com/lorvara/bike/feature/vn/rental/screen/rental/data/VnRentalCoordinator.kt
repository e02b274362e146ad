package com.lorvara.bike.feature.vn.rental.screen.rental.data

import android.content.Context
import android.util.Log
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.powerbank.PowerBankRental
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.powerbank.domain.manager.PowerBankRentalManager
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankRentalPollSnapshot
import com.lorvara.bike.feature.vn.rental.model.RentalItemUi
import com.lorvara.bike.feature.vn.rental.model.RentalType
import com.lorvara.bike.feature.vn.rental.model.VnRentalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * VN Rental Coordinator
 * Unifies bike rentals (RideList) and power bank rentals (PowerBankRentalManager)
 * Auto-refreshes when either module's data changes
 */
class VnRentalCoordinator(
    private val context: Context,
    private val rideList: RideList,
    private val powerBankRentalManager: PowerBankRentalManager,
    private val appScope: CoroutineScope,
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000L }
) {
    // This holds the checked domain active ride id from the previous merge and is used to detect
    // changes.
    private var lastDomainActiveBikeRideId: String? = null
    private val _rentalState = MutableStateFlow(VnRentalState.empty())
    val rentalState: StateFlow<VnRentalState> = _rentalState.asStateFlow()

    // Per-order 分钟 snapshot, keyed by orderNo.
    // On every new powerbank poll (sequence bumps), we freeze (now - startTime) for each
    // order instead of recomputing it on every merge.
    private var powerBankDurationSnapshots: Map<String, Long> = emptyMap()
    // The -1 start makes the first merge always freeze durations, as long as the manager never
    // emits sequence -1.
    private var lastPowerBankPollSequence: Long  = -1L

    // Expose base rental lists
    val powerBankRentals: StateFlow<List<PowerBankRental>> = powerBankRentalManager.activeRentals

    // This is the raw domain active ride, which can differ from the row highlighted by
    // activeRentalId.
    val activeBikeRide: StateFlow<BikeRideSession?> = rideList.activeRide

    init {
        // Subscribe to the two module-level flows and mirror unified VN state
        appScope.launch {
            // combine emits only after all three flows have produced a value, then again whenever
            // any one of them changes.
            combine(
                rideList.rides,
                rideList.activeRide,
                // poll snapshot (rentals list + pollSequence). Reading from
                // pollSnapshot so the per-order duration freeze in
                // mergeToVnRentalState fires every poll even when the
                // rentals list is structurally equal to the prior one.
                powerBankRentalManager.pollSnapshot
            ) { bikeSessions, activeRide, pbSnapshot ->
                val activeSummary = "${activeRide?.rideId},status=${activeRide?.rideStatus},bike=${activeRide?.bikeNumber}"
                trace("VnRentalCoordinator.combine input bikeSessions=${bikeSessions.size} activeBike=$activeSummary powerbanks=${pbSnapshot.rentals.size} pbSeq=${pbSnapshot.sequence}")

                mergeToVnRentalState(
                    bikeSessions = bikeSessions,
                    activeBikeRide = activeRide,
                    powerBankSnapshot = pbSnapshot
                )
            }.collect { mergedState ->
                // Emit to consumers
                publishState(mergedState)
                // `limit = 8` keeps the trace short. Rows past the eighth appear as "...".
                val rentalSummary = mergedState.rentals.joinToString(limit = 8) {
                    "${it.type}:${it.id}:${it.statusText}"
                }
                trace("VnRentalCoordinator.collect output total=${mergedState.totalCount} bike=${mergedState.bikeCount} powerbank=${mergedState.powerBankCount} activeRental=${mergedState.activeRentalId} rentals=$rentalSummary")
                Timber.d(
                    "VnRentalCoordinator: rental state updated - total=${mergedState.totalCount}, " +
                        "bike=${mergedState.bikeCount}, powerbank=${mergedState.powerBankCount}"
                )
            }
        }
    }

    /**
     * Explicit refresh that fetches latest data from APIs and merges into state
     * Behavior: refresh both modules; merging will occur automatically via combine
     */
    suspend fun refresh() {
        Timber.d("VnRentalCoordinator: Refreshing rental state")
        trace("VnRentalCoordinator.refresh start")
        // A failure carried in the Result does not stop the power bank refresh below.
        val rideResult = rideList.refresh()

        trace("VnRentalCoordinator.refresh rideResult=${rideResult.isSuccess} rideError=${rideResult.exceptionOrNull()?.message}")

        // Refreshes run one after the other. The merged state updates through the combine in init,
        // not through a return value.
        powerBankRentalManager.refresh()
        trace("VnRentalCoordinator.refresh powerbankRefreshDone")
        // No direct return; consumers should observe rentalState flow
    }

    /**
     * Set the active rental. Behavior depends on type:
     * - BIKE rental: UI-only flag. Does NOT call RideList.setActiveRide(),
     *   so the user can browse / preview past bike rides without implying
     *   they are currently riding.
     * - POWERBANK rental: delegate to PowerBankRentalManager.
     */
    fun setActiveRental(rentalId: String) {
        val beforeActive = _rentalState.value.activeRentalId
        trace("VnRentalCoordinator.setActiveRental rentalId=$rentalId beforeActive=$beforeActive")
        // The id is published before the lookup. An id not found in rentals stays selected until
        // the next merge replaces it.
        publishState(_rentalState.value.copy(activeRentalId = rentalId))
        // `find` returns the first match. Bikes are listed before power banks, so a rideId equal
        // to an orderNo resolves to the bike.
        val rental = _rentalState.value.rentals.find { it.id == rentalId }
        when (rental?.type) {
            RentalType.BIKE -> {
                // Rental-only: do not write to RideList. RideList.activeRide
                // represents current riding status.
                // RentalState.activeRentalId above covers the "which row is
                // highlighted in the tab" concern in isolation.
                trace("VnRentalCoordinator.setActiveRental type=BIKE rideId=$rentalId (rental-only, no RideList write)")
                Timber.d("VnRentalCoordinator: Set active bike rental (UI-only): $rentalId")
            }
            RentalType.POWERBANK -> {
                // Only power bank selections reach a manager. Bike selections stay in
                // activeRentalId.
                powerBankRentalManager.setActiveRental(rentalId)
                trace("VnRentalCoordinator.setActiveRental type=POWERBANK order=$rentalId")
                Timber.d("VnRentalCoordinator: Set active powerbank rental: $rentalId")
            }
            null -> {
                Timber.w("VnRentalCoordinator: Rental not found: $rentalId")
                trace("VnRentalCoordinator.setActiveRental notFound rentalId=$rentalId rentals=${_rentalState.value.rentals.map { it.id }}")
            }
        }
    }

    /**
     * Merge bike rides and powerbank rentals into one rentals list
     * Assign VN-side IDs, set types and mapped status text
     */
    private fun mergeToVnRentalState(
        bikeSessions: List<BikeRideSession>,
        activeBikeRide: BikeRideSession?,
        powerBankSnapshot: VnPowerBankRentalPollSnapshot
    ): VnRentalState {
        val rentals = mutableListOf<RentalItemUi>()
        val pbRentals = powerBankSnapshot.rentals

        // Only ride status "1" and "4" get text. Every other status shows an empty string.
        bikeSessions.forEach { bikeRide ->
            // Map status: "1"=进行中, "4"=临时锁车
            val statusText = when (bikeRide.rideStatus) {
                "1" -> "Riding"
                "4" -> LocaleHelper.getLocalizedString(context, com.lorvara.assets.R.string.AlertTempLock)
                else -> ""
            }

            rentals.add(
                RentalItemUi(
                    id = bikeRide.rideId,
                    type = RentalType.BIKE,
                    displayName = "Bike ${bikeRide.bikeNumber}",
                    rawIdentifier = bikeRide.bikeNumber,
                    statusText = statusText,
                    startTime = parseStartTime(bikeRide.timeStart),
                    isActive = bikeRide.isActive(),
                    model = bikeRide.model,
                    transportProtocol = bikeRide.transportProtocol,
                    durationSeconds = bikeRide.rideTime.coerceAtLeast(0).toLong(),
                    power = bikeRide.powerPercent,
                )
            )
        }

        // Freeze per-order duration snapshot only on a fresh poll sequence.
        // A new pollSnapshot (sequence+1) triggers the freeze even when
        // `rentals` is unchanged.
        if (powerBankSnapshot.sequence != lastPowerBankPollSequence) {
            // The sequence is recorded before freezing, so later merges with the same sequence
            // reuse these values instead of recomputing against the clock.
            lastPowerBankPollSequence = powerBankSnapshot.sequence
            val nowSec = nowEpochSeconds()
            // A start time of 0 or less freezes to 0, and a clock behind the start clamps to 0. If
            // orderNo is duplicated, the last rental wins.
            powerBankDurationSnapshots = pbRentals.associate { rental ->
                val freezeMinutes = if (rental.startTimeEpochSeconds > 0L) {
                    (nowSec - rental.startTimeEpochSeconds).coerceAtLeast(0L)
                } else 0L
                rental.orderNo to freezeMinutes
            }
        } else if (!powerBankDurationSnapshots.keys.all { orderNo ->
                pbRentals.any { it.orderNo == orderNo }
            }) {
            // Order removed from active list. Drop the snapshot
            // entry so we don't grow unbounded. Same sequence, just cleanup.
            val active = pbRentals.mapTo(HashSet()) { it.orderNo }
            // This runs only when the sequence is unchanged but some snapshot key has left the
            // active list. New orders get no entry until the next sequence and show 0.
            powerBankDurationSnapshots = powerBankDurationSnapshots.filterKeys { it in active }
        }

        pbRentals.forEach { pbRental ->
            // Map status from BE: 1=使用中, 3=已完成
            val statusText = when (pbRental.status) {
                // Status 1 uses a fixed English label, and status 3 is localized. Any other status
                // is blank.
                1 -> "In Use"
                3 -> LocaleHelper.getLocalizedString(context, com.lorvara.assets.R.string.ActivityHistoryFilterCompleted)
                else -> ""
            }

            // When deviceId is empty, orderNo is used for both the title and the subtitle.
            rentals.add(
                RentalItemUi(
                    id = pbRental.orderNo,
                    type = RentalType.POWERBANK,
                    displayName = "PowerBank ${pbRental.deviceId.ifEmpty { pbRental.orderNo }}",
                    rawIdentifier = pbRental.deviceId.ifEmpty { pbRental.orderNo },
                    statusText = statusText,
                    startTime = pbRental.startTimeEpochSeconds * 1000,
                    isActive = pbRental.isActive,
                    title = pbRental.cabinetName.takeIf { it.isNotEmpty() },
                    durationSeconds = powerBankDurationSnapshots[pbRental.orderNo] ?: 0L,
                )
            )
        }

        // This reads the last published state, so it includes any selection made through
        // setActiveRental since the previous merge.
        val oldActiveRentalId = _rentalState.value.activeRentalId
        // The domain's active ride counts only if it is also among bikeSessions, so this path
        // never selects a row that is absent from rentals.
        val checkedBikeRideId = activeBikeRide?.rideId?.takeIf { bikeSessions.any { bike -> bike.rideId == it } }

        // Only update activeRentalId if:
        // 1. User hasn't manually set an active rental, OR
        // 2. The active ride has changed AND user hasn't manually selected a POWERBANK
        // Note: If user selected a BIKE, we allow domain updates to activeBikeRide
        val oldActiveRental = rentals.firstOrNull { it.id == oldActiveRentalId }
        // Follow the domain only when its active ride is in the list and differs from the one seen
        // on the previous merge. Otherwise a steady active ride would override the user's pick on
        // every emission.
        val domainActiveChanged = checkedBikeRideId != null &&
            checkedBikeRideId != lastDomainActiveBikeRideId

        // Preserve the user's currently selected ACTIVE rental when the domain
        // has no active ride. Stale selections that are no longer in
        // rentals (`oldActiveRental == null`) fall back to the first
        // remaining item below.
        val newActiveRentalId = when {
            // hold ride as steady
            oldActiveRental?.type == RentalType.POWERBANK -> {
                // A power bank selection that is still in rentals is kept, even when the domain
                // switches to a new active ride.
                oldActiveRentalId
            }
            // Domain active ride changed & we did not manually select a POWERBANK → follow new active ride
            domainActiveChanged && (oldActiveRental == null || oldActiveRental.type == RentalType.BIKE) -> {
                checkedBikeRideId
            }
            // User selected a BIKE that is still among the bike sessions → keep it
                oldActiveRental?.type == RentalType.BIKE && bikeSessions.any { bike -> bike.rideId == oldActiveRentalId } -> {
                oldActiveRentalId
            }
            else -> {
                // If the previously active rental no longer exists (e.g. powerbank cancelled),
                // pick the first available rental to maintain a valid UI state.
                val targetActiveId = checkedBikeRideId ?: oldActiveRentalId
                // This covers a stale id, such as a finished power bank order or an unknown id set
                // by setActiveRental. It falls back to the first row, or to null when there are no
                // rentals at all.
                if (targetActiveId == null || rentals.none { it.id == targetActiveId }) {
                    rentals.firstOrNull()?.id
                } else {
                    targetActiveId
                }
            }
        }

        trace(
            "VnRentalCoordinator.merge bikeSessions=${bikeSessions.size} powerbanks=${pbRentals.size} " +
                "pbSeq=${powerBankSnapshot.sequence} " +
                "currentActive=$oldActiveRentalId activeBikeRideId=$checkedBikeRideId " +
                "lastDomainActiveBikeRideId=${lastDomainActiveBikeRideId} domainActiveChanged=$domainActiveChanged newActive=$newActiveRentalId"
        )

        // `rentals` lists bike sessions first, then power bank rentals,
        // each in the order emitted by its manager.
        lastDomainActiveBikeRideId = checkedBikeRideId

        return VnRentalState(
            rentals = rentals,
            activeRentalId = newActiveRentalId,
            totalCount = rentals.size,
            bikeCount = bikeSessions.size,
            powerBankCount = pbRentals.size
        )
    }

    private fun publishState(state: VnRentalState) {
        // StateFlow skips a value equal to the current one, so an unchanged merge reaches no
        // collectors.
        _rentalState.value = state
    }

    /**
     * Parse UTC time string to epoch milliseconds
     */
    private fun parseStartTime(timeStart: String): Long {
        // Reuse the shared UTC date parser.
        val startDate = DateUtils.parseUtcDate(timeStart)
        return if (startDate != null) {
            startDate.time
        } else {
            // An unparseable start time becomes 0, the same value an unset power bank start
            // produces.
            0L
        }
    }

    private fun trace(message: String) {
        Log.d(TRACE_TAG, message)
    }

    companion object {
        private const val TAG = "VnRentalCoordinator"
        private const val TRACE_TAG = "VN_RIDE_TRACE"
    }
}
