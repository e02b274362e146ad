/*
 * Reads an activity result code and its Intent into a Result, using the extra keys defined here.
 */
package com.lorvara.core.navigation

import android.app.Activity
import android.content.Intent

object ScanRentalResultContract {
    const val EXTRA_SCAN_RESULT = "SCAN_RESULT"
    const val EXTRA_MANUAL_INPUT = "com.lorvara.extra.manualInput"
    const val EXTRA_SCAN_AS_ADMIN = "com.lorvara.extra.scanAdminMode"

    data class Result(
        val ok: Boolean,
        val scanResult: String?,
        val manualInput: String?,
        val asAdmin: Boolean,
    )

    /**
     * ok is true only when the code is RESULT_OK and data is non-null. With null data both strings
     * are null and asAdmin is false, and the extras are still read when the code is not OK.
     */
    fun read(resultCode: Int, data: Intent?): Result {
        return Result(
            ok = resultCode == Activity.RESULT_OK && data != null,
            scanResult = data?.getStringExtra(EXTRA_SCAN_RESULT),
            manualInput = data?.getStringExtra(EXTRA_MANUAL_INPUT),
            asAdmin = data?.getBooleanExtra(EXTRA_SCAN_AS_ADMIN, false) ?: false,
        )
    }
}
