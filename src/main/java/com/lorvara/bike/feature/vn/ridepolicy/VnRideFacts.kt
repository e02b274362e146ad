package com.lorvara.bike.feature.vn.ridepolicy

/** Region fact VN reads to set the lock-error copy. */
interface VnRideFacts {
    /** The central-park state — VN's `CloseLockError` copy choice reads it. */
    fun loadCenterPark(): Boolean
}
