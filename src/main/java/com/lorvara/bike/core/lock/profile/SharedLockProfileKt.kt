@file:JvmName("SharedLockProfileKt")

package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.ble.transport.SharedBleScanRequest
import com.lorvara.bike.core.lock.session.SharedSessionBinding

/**
 * Бюджет на установление связи: скан (если нужен), коннект, discover,
 * CCCD и авторизация (если нужна), но не больше общего лимита операции.
 */
fun SharedLockProfile.linkBudgetMs(withAuth: Boolean): Long {
    val limits = timeouts
    val scan = if (scansBeforeConnect) limits.scanMs else 0L
    val auth = if (withAuth) limits.authMs else 0L
    // Example: no scan, connect 5000, discover 2000, cccd 1000, auth 3000 gives 11000. With
    // opTotalMs 10000, the result is 10000.
    return minOf(
        scan + limits.connectMs + limits.discoverMs + limits.cccdMs + auth,
        limits.opTotalMs,
    )
}

/** Запрос скана, ищущий устройство по MAC замка; null, если MAC пуст. */
fun macScanRequest(binding: SharedSessionBinding, timeoutMs: Long): SharedBleScanRequest? {
    // A blank MAC returns null from the whole function, meaning no scan.
    val mac = binding.lockData.bluetoothExtra.mac.trim().ifEmpty { return null }
    // The address comparison ignores case, so upper- and lower-case MAC strings both match.
    return SharedBleScanRequest(timeoutMs) { ad -> ad.address.equals(mac, true) }
}
