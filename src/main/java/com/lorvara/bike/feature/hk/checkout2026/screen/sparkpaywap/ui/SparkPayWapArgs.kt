package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

/**
 * SparkPay WAP screen input parameters.
 * Pass them to the screen by putting the Intent extras returned by
 * [putInto], and read them back through [fromSavedState] / [fromIntent].
 */
data class SparkPayWapArgs(
    /** The WAP checkout URL. */
    val wapUrl: String,
    /** BillId of the order, used for the payment status query. */
    val billId: String?,
) : Serializable {

    /** True when the host passed the URL required for the screen to work. */
    val isValid: Boolean
        get() = wapUrl.isNotBlank()

    /** Puts the arguments into an [Intent]. */
    fun putInto(intent: Intent): Intent = intent.apply {
        putExtra(EXTRA_WAP_URL, wapUrl)
        // A null billId is stored as a null extra and read back as null.
        putExtra(EXTRA_BILL_ID, billId)
    }

    companion object {
        /**
         * putInto, fromIntent and fromSavedState all use these keys, so changing one changes every
         * side.
         */
        const val EXTRA_WAP_URL: String = "checkout2026.sparkpay.wapUrl"
        const val EXTRA_BILL_ID: String = "checkout2026.sparkpay.billId"
        const val RESULT_PAID: String = "checkout2026.sparkpay.result.paid"

        /** Reads the arguments from a [SavedStateHandle]. */
        fun fromSavedState(handle: SavedStateHandle): SparkPayWapArgs = SparkPayWapArgs(
            wapUrl = handle.get<String>(EXTRA_WAP_URL).orEmpty(),
            billId = handle.get<String>(EXTRA_BILL_ID),
        )

        /** Reads the arguments from an [Intent], or `null` when the URL is missing or blank. */
        fun fromIntent(intent: Intent?): SparkPayWapArgs? {
            if (intent == null) return null
            val args = SparkPayWapArgs(
                wapUrl = intent.getStringExtra(EXTRA_WAP_URL).orEmpty(),
                billId = intent.getStringExtra(EXTRA_BILL_ID),
            )
            // A blank URL is treated like a missing one, so callers get null rather than args that
            // fail isValid.
            return args.takeIf { it.isValid }
        }
    }
}
