/*
 * Publishes one connection status for the conversation runtime by passing the device network state
 * and the realtime Faye client's status through a resolver, and reacts to each new status.
 * Construction connects the connectivity observer and launches two coroutines in the supplied
 * scope. One collects the combined status, stores it, dispatches an event, connects Faye on
 * CONNECTED and refreshes the user on CONNECTED_REALTIME. The other reads authentication events
 * and tears everything down on either kind. startRealtimeConnection restarts these pieces after a
 * stop, and invalidate cancels them and invalidates the Faye client instead of only disconnecting
 * it.
 */
package zendesk.conversationkit.android.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import zendesk.conversationkit.android.ConnectionStatus
import zendesk.conversationkit.android.ConnectionStatusResolver
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.internal.faye.SunCoFayeClient
import zendesk.conversationkit.android.internal.usecases.RefreshUserUseCase
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

internal class RuntimeConnectionManager(
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val connectivityObserver: ConnectivityObserver,
    private val coroutineScope: CoroutineScope,
    private val sunCoFayeClient: SunCoFayeClient,
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
    private val connectionStatusResolver: ConnectionStatusResolver
) {

    companion object {
        private const val LOG_TAG = "RuntimeConnManager"
    }

    /**
     * Null before the first launch and after a stop; the start functions also relaunch when a
     * previous job has finished or been cancelled, because they check isActive rather than null.
     */
    private var connectionMonitorJob: Job? = null
    private var disconnectionEventMonitorJob: Job? = null
    /**
     * Holds DISCONNECTED until the first combined value arrives; only the monitor coroutine writes
     * it, and a stop leaves the last written value in place.
     */
    private val _connectionStatusFlow =
        MutableStateFlow<ConnectionStatus>(ConnectionStatus.DISCONNECTED)
    val connectionStatusFlow: StateFlow<ConnectionStatus> = _connectionStatusFlow

    init {
        connectivityObserver.connect()

        startConnectionMonitoring()
        startDisconnectionEventMonitoring()
    }

    private fun startConnectionMonitoring() {
        if (connectionMonitorJob?.isActive == true) {
            Logger.w(LOG_TAG, "Connection monitoring is already active. Skipping startConnectionMonitoring.")
            return
        }

        connectionMonitorJob = coroutineScope.launch {
            // Combine network and realtime connection states using the resolver
            val unified = combine(
                connectivityObserver.getConnectionState(),
                sunCoFayeClient.connectionStatus
            ) { networkState, realtimeState ->
                Logger.d(LOG_TAG, "Combining status - Network: $networkState, Realtime: $realtimeState")

                connectionStatusResolver.resolve(networkState, realtimeState)
            }.distinctUntilChanged()

            unified.collect { combinedStatus ->
                val previousStatus = _connectionStatusFlow.value
                Logger.d(LOG_TAG, "Combined status changed: $previousStatus -> $combinedStatus")
                _connectionStatusFlow.update { combinedStatus }

                eventDispatcher.dispatchEvents(
                    listOf(ConversationKitEvent.ConnectionStatusChanged(combinedStatus))
                )

                if (combinedStatus == ConnectionStatus.CONNECTED) {
                    // connectFaye suspends inside the collector, so later statuses wait until it
                    // returns; if the user has no conversations yet, the attempt is skipped until
                    // another CONNECTED emission.
                    connectFaye()
                }

                if (combinedStatus == ConnectionStatus.CONNECTED_REALTIME) {
                    // Launched as a child so the collector keeps running during the refresh; as a
                    // child of connectionMonitorJob, the refresh is cancelled when monitoring
                    // stops.
                    launch {
                        // Refresh user data
                        refreshUserUseCase.execute()
                    }
                }
            }
        }
    }

    private fun startDisconnectionEventMonitoring() {
        if (disconnectionEventMonitorJob?.isActive == true) {
            Logger.w(LOG_TAG, "Disconnection event monitoring is already active. Skipping startDisconnectionEventMonitoring.")
            return
        }

        disconnectionEventMonitorJob = coroutineScope.launch {
            for (event in authenticationErrorHandler.authenticationEvents) {
                Logger.d(LOG_TAG, "Received disconnection event: $event")

                when (event) {
                    is AuthenticationErrorHandler.AuthenticationEvent.UserRevoked -> {
                        // This call cancels the very job running this loop; stopRealtimeConnection
                        // does not suspend, so the observer and Faye disconnects still complete
                        // before cancellation takes effect at the next suspension point.
                        Logger.d(LOG_TAG, "Disconnecting due to user revocation")
                        // Stop the entire runtime connection management when user is revoked
                        stopRealtimeConnection()
                    }
                    is AuthenticationErrorHandler.AuthenticationEvent.ReAuthenticationRequired -> {
                        Logger.d(LOG_TAG, "Disconnecting due to re-authentication requirement")
                        // Stop the entire runtime connection management when re-authentication is required
                        stopRealtimeConnection()
                    }
                }
            }
        }
    }

    private fun stopDisconnectionEventMonitoring() {
        // Nulling after cancel lets startDisconnectionEventMonitoring launch a fresh job later.
        disconnectionEventMonitorJob?.cancel()
        disconnectionEventMonitorJob = null
    }

    private fun stopConnectionMonitoring() {
        connectionMonitorJob?.cancel()
        connectionMonitorJob = null
    }

    /**
     * Starts the entire realtime connection system.
     */
    internal suspend fun startRealtimeConnection() {
        // connectFaye runs before monitoring restarts, using the Faye status and user as they are
        // now; the relaunched monitor builds a new distinctUntilChanged chain, so it re-publishes
        // and re-dispatches the current status even if it matches the stored one.
        Logger.d(LOG_TAG, "Starting realtime connection system")

        // Start network connectivity monitoring
        connectivityObserver.connect()

        // Start Faye connection if conditions are met
        connectFaye()

        // Start connection monitoring if not already active
        startConnectionMonitoring()

        // Start disconnection event monitoring
        startDisconnectionEventMonitoring()
    }

    /**
     * Tries to connect the faye client. Only connects if the faye client is disconnected and the
     * user has conversations.
     */
    private suspend fun connectFaye() {
        when {
            // Both conditions must hold; a Faye client in any state other than DISCONNECTED is
            // left alone, and getUser may be read twice when the check fails.
            sunCoFayeClient.connectionStatus.value == ConnectionStatus.DISCONNECTED && userActionProcessorRepository.getUser().conversations.isNotEmpty() -> {
                sunCoFayeClient.connect()
            }

            else -> {
                val fayeStatus = sunCoFayeClient.connectionStatus.value
                val conversationCount = userActionProcessorRepository.getUser().conversations.size
                Logger.i(
                    LOG_TAG, """"Skipping connection attempt as the faye client is $fayeStatus.
                        |User has $conversationCount conversations.
    """.trimMargin()
                )
            }
        }
    }

    /**
     * Stops the entire realtime connection system.
     */
    fun stopRealtimeConnection() {
        // Monitoring is cancelled before Faye disconnects, so the resulting status change is not
        // collected, no ConnectionStatusChanged event is sent, and connectionStatusFlow keeps its
        // last value.
        Logger.d(LOG_TAG, "Stopping realtime connection system")

        // Stop connection monitoring
        stopConnectionMonitoring()

        // Stop disconnection event monitoring
        stopDisconnectionEventMonitoring()

        // Stop network connectivity monitoring
        connectivityObserver.disconnect()

        // Stop Faye connection
        sunCoFayeClient.disconnect()
    }

    /**
     * Called to invalidate the RuntimeConnectionManager. This will cancel all
     * connection monitoring and clean up resources.
     */
    fun invalidate() {
        Logger.d(LOG_TAG, "Invalidating RuntimeConnectionManager")
        stopConnectionMonitoring()
        stopDisconnectionEventMonitoring()
        connectivityObserver.disconnect()
        // Same teardown order as stopRealtimeConnection, except the Faye client is invalidated
        // rather than disconnected.
        sunCoFayeClient.invalidate()
    }
}
