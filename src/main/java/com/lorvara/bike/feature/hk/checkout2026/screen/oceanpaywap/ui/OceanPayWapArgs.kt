/*
 * Carries the cashier WAP URL and an optional bill ID into the payment screen through intent
 * extras under fixed keys. putInto writes both fields and fromIntent reads them back, returning
 * null when the URL is blank. fromSavedState reads the same keys but always builds an instance,
 * even with an empty URL, so callers must check isValid themselves.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

/**
 * 入參（透過 intent extras）。
 *
 * @property wapUrl   收銀台 WAP 網址（用於顯示收銀台）
 * @property billId   帳單 ID（用於狀態輪詢）
 */
data class OceanPayWapArgs(
    val wapUrl: String,
    val billId: String?
) : Serializable {

    /**
     * Only the URL is checked, so a null or blank billId still counts as valid.
     */
    fun isValid(): Boolean = wapUrl.isNotBlank()

    fun putInto(intent: Intent): Intent = intent.apply {
        putExtra(EXTRA_WAP_URL, wapUrl)
        putExtra(EXTRA_BILL_ID, billId)
    }

    companion object {
        const val EXTRA_WAP_URL = "checkout2026.oceanpay.wapUrl"
        const val EXTRA_BILL_ID = "checkout2026.oceanpay.billId"

        /** 結果 extra 的 key：已付款。 */
        const val RESULT_PAID = "checkout2026.oceanpay.result.paid"

        /**
         * A missing intent and a missing or blank URL extra both give null, so callers need only
         * one check.
         */
        fun fromIntent(intent: Intent?): OceanPayWapArgs? {
            if (intent == null) return null
            val args = OceanPayWapArgs(
                wapUrl = intent.getStringExtra(EXTRA_WAP_URL).orEmpty(),
                billId = intent.getStringExtra(EXTRA_BILL_ID)
            )
            return if (args.isValid()) args else null
        }

        fun fromSavedState(handle: SavedStateHandle): OceanPayWapArgs =
            OceanPayWapArgs(
                wapUrl = handle.get<String>(EXTRA_WAP_URL).orEmpty(),
                billId = handle[EXTRA_BILL_ID]
            )
    }
}
