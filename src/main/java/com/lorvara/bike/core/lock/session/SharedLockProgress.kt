package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.model.ridesession.OperationId

/**
 * Observable phase. Writing and awaiting phases carry the OperationId
 * they belong to.
 */
sealed interface SharedLockProgress {
    data object Idle : SharedLockProgress
    data object Scanning : SharedLockProgress
    data object Connecting : SharedLockProgress
    data object Discovering : SharedLockProgress
    data object Authing : SharedLockProgress
    data object Ready : SharedLockProgress
    /**
     * Writing values are equal only when their OperationId matches, so a StateFlow still emits
     * when a new operation starts writing.
     */
    data class Writing(val op: OperationId) : SharedLockProgress
    data class Awaiting(val op: OperationId) : SharedLockProgress
}
