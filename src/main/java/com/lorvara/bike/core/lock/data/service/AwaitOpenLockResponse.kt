/*
 * Suspends until the BLE service reports its next characteristic change and returns that value.
 */
package com.lorvara.bike.core.lock.data.service

import kotlinx.coroutines.flow.first

internal suspend fun LockManager.awaitOpenLockResponse(): String {
    return bleService.characteristicChanges.first()
}
