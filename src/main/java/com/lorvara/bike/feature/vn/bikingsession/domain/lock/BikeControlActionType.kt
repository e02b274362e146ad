package com.lorvara.bike.feature.vn.bikingsession.domain.lock

/**
 * Action type for bike lock control commands.
 */
enum class BikeControlActionType {
    /** Start a ride */
    StartRide,
    /** Temporary lock */
    TempLock,
    /** Reopen the lock */
    ReopenLock,
    /** End ride bill */
    EndBill
}
