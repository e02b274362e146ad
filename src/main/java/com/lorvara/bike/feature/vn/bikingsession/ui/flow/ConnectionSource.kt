/*
 * Whether a connection was reused or newly reconnected.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

enum class ConnectionSource {
    REUSED_EXISTING,
    FRESH_RECONNECT
}
