/*
 * Launches the shared scan screen for a result: AppNavigator builds the intent from the requested
 * source, and parseResult reads the scanned text back.
 */
package com.lorvara.core.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class SharedScanForResultContract(
    private val appNavigator: AppNavigator,
) : ActivityResultContract<SharedScanResultSource, String?>() {
    override fun createIntent(
        context: Context,
        input: SharedScanResultSource,
    ): Intent = appNavigator.createIntent(context, Destination.SharedScanForResult(input))

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): String? {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }

        // A missing or blank scan string also yields null, so callers only receive non-blank
        // content.
        return intent
            .getStringExtra(SharedScanResultContract.EXTRA_SCAN_CONTENT)
            ?.takeIf { it.isNotBlank() }
    }
}
