package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

/**
 * Typed arguments for the WAP checkout screen.
 *
 * Two transport paths:
 * 1. [putInto] — writes the arguments into Intent extras.
 * 2. [fromSavedState] — reads them back from a `SavedStateHandle`.
 *
 * Keys share the `vn_checkout_wap.` prefix to avoid collisions.
 */
data class VNCheckoutWapArgs(
    val wapUrl: String,
    val paymentId: String,
    val billId: Int,
    val methodType: String,
    val chargeAmount: Double,
    val packageName: String,
    val packageDisplayName: String,
) : Serializable {

    /** Writes all fields into [intent] extras. Returns [intent] for inline use. */
    fun putInto(intent: Intent): Intent = intent.apply {
        // Every key written here is read back by fromSavedState under the same name and type; a
        // key renamed on one side only makes that field fall back to its default.
        putExtra(EXTRA_WAP_URL, wapUrl)
        putExtra(EXTRA_PAYMENT_ID, paymentId)
        putExtra(EXTRA_BILL_ID, billId)
        putExtra(EXTRA_METHOD_TYPE, methodType)
        putExtra(EXTRA_CHARGE_AMOUNT, chargeAmount)
        putExtra(EXTRA_PACKAGE_NAME, packageName)
        putExtra(EXTRA_PACKAGE_DISPLAY_NAME, packageDisplayName)
    }

    companion object {
        // Input extras
        const val EXTRA_WAP_URL = "vn_checkout_wap.url"
        const val EXTRA_PAYMENT_ID = "vn_checkout_wap.paymentId"
        const val EXTRA_BILL_ID = "vn_checkout_wap.billId"
        const val EXTRA_METHOD_TYPE = "vn_checkout_wap.methodType"
        const val EXTRA_CHARGE_AMOUNT = "vn_checkout_wap.chargeAmount"
        const val EXTRA_PACKAGE_NAME = "vn_checkout_wap.packageName"
        const val EXTRA_PACKAGE_DISPLAY_NAME = "vn_checkout_wap.packageDisplayName"

        // Result extras
        const val RESULT_PAID = "vn_checkout_wap.result.paid"
        const val RESULT_METHOD_TYPE = "vn_checkout_wap.result.methodType"

        /**
         * Populates fields from [handle] using the same keys used by [putInto].
         */
        fun fromSavedState(handle: SavedStateHandle): VNCheckoutWapArgs = VNCheckoutWapArgs(
            wapUrl = handle[EXTRA_WAP_URL] ?: "",
            paymentId = handle[EXTRA_PAYMENT_ID] ?: "",
            billId = handle[EXTRA_BILL_ID] ?: 0,
            methodType = handle[EXTRA_METHOD_TYPE] ?: "",
            chargeAmount = handle[EXTRA_CHARGE_AMOUNT] ?: 0.0,
            packageName = handle[EXTRA_PACKAGE_NAME] ?: "",
            packageDisplayName = handle[EXTRA_PACKAGE_DISPLAY_NAME] ?: "",
        )
    }
}
