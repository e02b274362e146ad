/*
 * Handle returned by a debt check that lets the caller cancel it.
 */
package com.lorvara.bike.hkentry

fun interface HkEntryDebtRequest {
    fun cancel()
}
