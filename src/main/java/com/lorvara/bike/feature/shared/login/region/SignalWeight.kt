package com.lorvara.bike.feature.shared.login.region

/**
 * Scoring weights for region detection signals.
 */
internal object SignalWeight {
    /**
     * GPS alone (3) equals SIM plus locale together (2 + 1).
     */
    const val GPS = 3
    const val SIM = 2
    const val LOCALE = 1
}
