package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

/**
 * Args for the PayMe WAP screen, carried as intent extras.
 * The VM reads them via [fromSavedState]; they are written via [putInto].
 *
 * [wapUrl] is required; [chargeId] is used to poll PayMe for the paid status.
 */
data class PaymeWapArgs(
    val wapUrl: String,
    val chargeId: Int,
) : Serializable {

    /**
     * Only the URL is checked, so a chargeId of 0 (the default for a missing extra) still counts
     * as valid.
     */
    val isValid: Boolean get() = wapUrl.isNotBlank()

    fun putInto(intent: Intent): Intent = intent.apply {
        putExtra(EXTRA_WAP_URL, wapUrl)
        putExtra(EXTRA_CHARGE_ID, chargeId)
    }

    companion object {
        const val EXTRA_WAP_URL = "checkout2026.payme.wapUrl"
        const val EXTRA_CHARGE_ID = "checkout2026.payme.chargeId"

        /** Result extra signalling that the polled status reports the order is paid. */
        const val RESULT_PAID = "checkout2026.payme.result.paid"

        /**
         * Missing extras become "" and 0 instead of throwing, and callers detect that through
         * isValid.
         */
        fun fromSavedState(handle: SavedStateHandle): PaymeWapArgs = PaymeWapArgs(
            wapUrl = handle.get<String>(EXTRA_WAP_URL).orEmpty(),
            chargeId = handle.get<Int>(EXTRA_CHARGE_ID) ?: 0,
        )

        fun fromIntent(intent: Intent?): PaymeWapArgs? {
            if (intent == null) return null
            val args = PaymeWapArgs(
                wapUrl = intent.getStringExtra(EXTRA_WAP_URL).orEmpty(),
                chargeId = intent.getIntExtra(EXTRA_CHARGE_ID, 0),
            )
            // A blank URL yields null, so callers never receive unusable args from an intent.
            return if (args.isValid) args else null
        }
    }
}
