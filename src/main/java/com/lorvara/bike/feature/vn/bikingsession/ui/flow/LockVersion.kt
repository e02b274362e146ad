package com.lorvara.bike.feature.vn.bikingsession.ui.flow

/**
 * Lock version constants for VN project.
 */
object LockVersion {
    /** Omni lock */
    const val OMNI = 5

    /** XiaoAn lock */
    const val XIAOAN = 6

    /** TBIT lock */
    const val TBIT = 7

    /** InnoIOT lock */
    const val INNOIOT = 8

    /** Horseshoe lock */
    const val HORSESHOE_LOCK = 4
}
