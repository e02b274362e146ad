/*
 * Starts a debt check for an activity and reports the result through a callback; it may return
 * null instead of a cancel handle.
 */
package com.lorvara.bike.hkentry

import android.app.Activity

fun interface HkEntryDebtSource {
    fun check(activity: Activity, onResult: (HkEntryDebtResult) -> Unit): HkEntryDebtRequest?
}
