/*
 * Carries the WAP URL and optional bill ID into the Alipay CN screen. putInto writes them as
 * intent extras, and fromIntent or fromSavedState read them back under the same keys.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

/**
 * 支付宝中国 WAP 路由页入参快照。
 */
data class AlipayCnWapArgs(
    /** 支付宝中国 WAP 页面 URL。必填。 */
    val wapUrl: String,
    /** 账单 ID，可空。 */
    val billId: Int?,
) : Serializable {

    val isValid: Boolean
        get() = wapUrl.isNotBlank()

    fun putInto(intent: Intent) = intent.apply {
        putExtra(EXTRA_WAP_URL, wapUrl)
        putExtra(EXTRA_BILL_ID, billId)
    }

    companion object {
        const val EXTRA_WAP_URL = "checkout2026.alipaycn.wapUrl"
        const val EXTRA_BILL_ID = "checkout2026.alipaycn.billId"
        const val RESULT_PAID = "checkout2026.alipaycn.result.paid"

        /**
         * Unlike fromIntent, this never returns null and skips the isValid check; a missing URL
         * becomes an empty string.
         */
        fun fromSavedState(handle: SavedStateHandle): AlipayCnWapArgs = AlipayCnWapArgs(
            wapUrl = handle.get<String>(EXTRA_WAP_URL).orEmpty(),
            billId = handle.get<Int>(EXTRA_BILL_ID),
        )

        fun fromIntent(intent: Intent?): AlipayCnWapArgs? {
            if (intent == null) return null
            // Reads the extra as any Number and converts it, so a Long 7 becomes Int 7, while a
            // value that is not a number gives null.
            val billId = if (intent.hasExtra(EXTRA_BILL_ID)) {
                (intent.extras?.get(EXTRA_BILL_ID) as? Number)?.toInt()
            } else null
            val args = AlipayCnWapArgs(
                wapUrl = intent.getStringExtra(EXTRA_WAP_URL).orEmpty(),
                billId = billId,
            )
            return args.takeIf { it.isValid }
        }
    }
}
