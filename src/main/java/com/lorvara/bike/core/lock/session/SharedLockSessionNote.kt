package com.lorvara.bike.core.lock.session

/**
 * Notes a session raises about itself on its notification channel, beside the lock's reports.
 */
sealed interface SharedLockSessionNote : SharedLockNotification {
    /** The link dropped under the session; it can't carry commands any more. */
    data object Broken : SharedLockSessionNote
}
