package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

/**
 * Parsed view of the Alipay HK WAP shell activity intent extras.
 *
 * Use [fromIntent] from the Activity's `intent` and [fromSavedState] from the ViewModel's
 * `SavedStateHandle` — both factories return the same type.
 */
data class AlipayHkWapArgs(
    /** URL of the Alipay HK WAP page. */
    val wapUrl: String,
    /** Server bill id. */
    val billId: Int,
) : Serializable {

    /**
     * Whether both fields required to render the WebView and arm polling are present.
     */
    val isValid: Boolean
        get() = wapUrl.isNotBlank() && billId > 0

    fun putInto(intent: Intent): Intent = intent
        .putExtra(EXTRA_WAP_URL, wapUrl)
        .putExtra(EXTRA_BILL_ID, billId)

    companion object {
        const val EXTRA_WAP_URL = "checkout2026.alipayhk.wapUrl"
        const val EXTRA_BILL_ID = "checkout2026.alipayhk.billId"

        /** Result key for the paid flag. */
        const val RESULT_PAID = "checkout2026.alipayhk.result.paid"

        fun fromIntent(intent: Intent?): AlipayHkWapArgs? {
            intent ?: return null
            val args = AlipayHkWapArgs(
                wapUrl = intent.getStringExtra(EXTRA_WAP_URL).orEmpty(),
                billId = intent.getIntExtra(EXTRA_BILL_ID, 0),
            )
            return args.takeIf { it.isValid }
        }

        fun fromSavedState(handle: SavedStateHandle): AlipayHkWapArgs {
            val wapUrl = handle.get<String>(EXTRA_WAP_URL).orEmpty()
            val billId = handle.get<Int>(EXTRA_BILL_ID) ?: 0
            return AlipayHkWapArgs(wapUrl = wapUrl, billId = billId)
        }
    }
}
