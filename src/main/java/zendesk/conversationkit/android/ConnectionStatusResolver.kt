/*
 * Combines network and realtime connection statuses into one. A lost network wins over everything,
 * then any realtime state, then plain network connectivity.
 */
package zendesk.conversationkit.android

internal class ConnectionStatusResolver {

    fun resolve(networkStatus: ConnectionStatus, realtimeStatus: ConnectionStatus): ConnectionStatus =
        when {
            networkStatus == ConnectionStatus.DISCONNECTED -> ConnectionStatus.DISCONNECTED
            realtimeStatus == ConnectionStatus.CONNECTED_REALTIME -> ConnectionStatus.CONNECTED_REALTIME
            realtimeStatus == ConnectionStatus.CONNECTING_REALTIME -> ConnectionStatus.CONNECTING_REALTIME
            // For example, a CONNECTED network with DISCONNECTED realtime lands here and yields
            // CONNECTED. Any other unmatched pair falls to DISCONNECTED.
            networkStatus == ConnectionStatus.CONNECTED -> ConnectionStatus.CONNECTED
            else -> ConnectionStatus.DISCONNECTED
        }
}
