/*
 * Pairs a readiness flag with how the connection was obtained.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

data class ConnectionPrepResult(
    val isReady: Boolean,
    val source: ConnectionSource
)
