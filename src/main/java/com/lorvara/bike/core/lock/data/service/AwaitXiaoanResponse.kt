/*
 * Suspends until the next characteristic change arrives and returns that value.
 */
package com.lorvara.bike.core.lock.data.service

import kotlinx.coroutines.flow.first

internal suspend fun LockManager.awaitXiaoanResponse(): String {
    return bleService.characteristicChanges.first()
}
