package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.model.ridesession.RideStatus
import javax.inject.Inject
import timber.log.Timber

/**
 * Coordinator for routing events to the appropriate flow
 */
class FlowCoordinator @Inject constructor(
    private val startRideFlow: StartRideFlow,
    private val tempLockFlow: TempLockFlow,
    private val reopenLockFlow: ReopenLockFlow,
    private val endBillFlow: EndBillFlow,
) {
    /** Last ride status the view model reported; null until one is set. */
    var currentRideStatus: RideStatus? = null
        private set

    fun setRideStatus(status: RideStatus) {
        Timber.d("FlowCoordinator: Ride status -> $status")
        currentRideStatus = status
    }

    /**
     * Handle a session event
     * @param event The event to handle
     * @param lockData Current lock data
     * @return FlowResult indicating success or failure
     */
    suspend fun handleEvent(
        event: SessionEvent,
        lockData: LockData,
    ): FlowResult {
        Timber.d("FlowCoordinator: Handling event $event for bike ${lockData.bikeNumber}")

        // Exhaustive over the sealed SessionEvent, so a new event will not compile until it is
        // routed here. StartRide goes straight to executePrepared, so its descriptor must already
        // be on lockData.
        return when (event) {
            is SessionEvent.StartRide -> startRideFlow.executePrepared(lockData)
            is SessionEvent.TempLock -> tempLockFlow.execute(lockData)
            is SessionEvent.ReopenLock -> reopenLockFlow.execute(lockData)
            is SessionEvent.EndBill -> endBillFlow.execute(lockData)
        }
    }

    /**
     * Handle StartRide once the descriptor has been confirmed.
     */
    suspend fun handleStartRideDescriptorConfirmed(lockData: LockData): FlowResult = startRideFlow.executeDescriptorConfirmed(lockData)

    /**
     * Handle StartRide when descriptor is ready on LockData.
     */
    suspend fun handlePreparedStartRide(lockData: LockData): FlowResult = startRideFlow.executePrepared(lockData)

    /**
     * Handle user confirmation for a pending flow confirmation
     * @param type Type of confirmation pending
     * @param lockData Current lock data
     * @return FlowResult indicating success or failure
     */
    suspend fun handleConfirmationConfirmed(
        type: FlowConfirmationType,
        lockData: LockData,
    ): FlowResult {
        Timber.d("FlowCoordinator: Handling confirmation $type for bike ${lockData.bikeNumber}")

        // The improper-parking confirmations rerun the same flow with true as the second argument,
        // unlike handleEvent, which uses each flow's default. Manual close has its own entry point
        // rather than EndBillFlow.execute.
        return when (type) {
            FlowConfirmationType.EndBillImproperParking -> endBillFlow.execute(lockData, true)
            FlowConfirmationType.EndBillManualClose ->
                endBillFlow.executeManualEndBillCloseConfirmed(lockData)
            FlowConfirmationType.TempLockImproperParking -> tempLockFlow.execute(lockData, true)
        }
    }

    companion object {
        private const val TAG = "FlowCoordinator"
    }
}
