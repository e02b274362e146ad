/*
 * Packs the WAP URL and poll id into intent extras and reads them back from an Intent or a
 * SavedStateHandle, which share the same key names. fromIntent returns null for blank values,
 * while fromSavedState always builds args and leaves checking to isValid.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

/**
 * Typed args for the FPS WAP screen.
 *
 * Carries `wapUrl` + `pollId` only, as plain strings.
 */
data class FpsWapArgs(
    val wapUrl: String,
    val pollId: String,
) : Serializable {

    /** Both `wapUrl` and `pollId` must be non-blank. */
    fun isValid(): Boolean = wapUrl.isNotBlank() && pollId.isNotBlank()

    fun putInto(intent: Intent): Intent = intent.apply {
        putExtra(EXTRA_WAP_URL, wapUrl)
        putExtra(EXTRA_POLL_ID, pollId)
    }

    companion object {
        const val EXTRA_WAP_URL = "checkout2026.fps.wapUrl"
        const val EXTRA_POLL_ID = "checkout2026.fps.pollId"
        const val RESULT_PAID = "checkout2026.fps.result.paid"

        /**
         * Missing keys become empty strings, so the result may be invalid.
         */
        fun fromSavedState(handle: SavedStateHandle): FpsWapArgs = FpsWapArgs(
            wapUrl = handle.get<String>(EXTRA_WAP_URL).orEmpty(),
            pollId = handle.get<String>(EXTRA_POLL_ID).orEmpty(),
        )

        fun fromIntent(intent: Intent?): FpsWapArgs? {
            if (intent == null) return null
            val args = FpsWapArgs(
                wapUrl = intent.getStringExtra(EXTRA_WAP_URL).orEmpty(),
                pollId = intent.getStringExtra(EXTRA_POLL_ID).orEmpty(),
            )
            // A missing or blank extra gives null rather than partly filled args.
            return args.takeIf { it.isValid() }
        }
    }
}
