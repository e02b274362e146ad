/*
 * Runs a start-ride attempt for lock data built from Bluetooth data. It logs diagnostics, installs
 * the data as the pending unlock, shows a loading indicator, hands the data to the flow
 * coordinator and passes the result back to the view model. Diagnostic summaries are taken of both
 * the prepared data and the lock manager's current data before and after the flow, so the logs
 * show whether the flow changed them. Any exception ends the attempt through failStartRide, with a
 * user message resolved from the exception text.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.SessionEvent
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent

import timber.log.Timber

internal class PreparedStartRideExecutor(
    private val bluetoothData: BluetoothModel,
    private val viewModel: BikingSessionViewModel
) {
    suspend fun execute() {
        try {
            val preparedLockData = bluetoothData.toLockData()
            val preparedSummary = viewModel.diagSummary(preparedLockData)
            val priorSummary = viewModel.diagSummary(viewModel.repository.lockManager.getLockData())
            viewModel.logDiag(
                "PreparedStartRide execute begin lockData=" +
                    preparedSummary +
                    " currentBeforeSet=" +
                    priorSummary +
                    " activeRide=" +
                    viewModel.diagSummary(viewModel.rideList.getActiveRide())
            )
            // This runs before the flow call, so the coordinator already holds this data as
            // pending while the flow runs.
            viewModel.bikingCoordinator.installPendingUnlockLockData(preparedLockData)
            val loadingConfig = viewModel.getLoadingConfig(SessionEvent.StartRide)
            viewModel._uiEvents.emit(UiEvent.ShowLoading(loadingConfig.first, loadingConfig.second))

            Timber.d(
                "BikingSessionViewModel: Executing prepared StartRide via SessionFlows for bike=" +
                    "${preparedLockData.bikeNumber}, version=${preparedLockData.version}, transport=${preparedLockData.transportProtocol}"
            )

            val result = viewModel.flowCoordinator.handlePreparedStartRide(preparedLockData)
            val resultLabel = result::class.simpleName
            val preparedSummaryAfter = viewModel.diagSummary(preparedLockData)
            val currentSummaryAfter = viewModel.diagSummary(viewModel.repository.lockManager.getLockData())
            viewModel.logDiag(
                "PreparedStartRide result=${resultLabel} lockData=${preparedSummaryAfter} currentAfterFlow=${currentSummaryAfter}"
            )
            viewModel.handlePreparedStartRideResult(result, preparedLockData)
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: Error executing prepared StartRide")
            viewModel.logDiag("PreparedStartRide exception error=${e.message}")
            // A null exception message reaches the resolver as an empty string.
            viewModel.failStartRide(
                "executePreparedStartRide exception: ${e.message}",
                viewModel.resolvePreparedStartRideUserMessage(e.message.orEmpty())
            )
        }
    }
}
