package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui

import android.content.Intent

import androidx.lifecycle.SavedStateHandle

import java.io.Serializable

/**
 * HeroPlus WAP 页面入参／出参。
 *
 *  - 入参 [wapUrl] / [billId]。
 *  - 出参 [RESULT_PAID]：付款成功的返回值 key。
 *
 *  所有 intent extra / nav arg / result 使用 `checkout2026.heroplus.*` 前缀，
 *  避免与其他模块的同名 key 冲突。
 */
data class HeroPlusWapArgs(
    val wapUrl: String,
    val billId: Int,
) : Serializable {
    /**
     * Only the URL is checked. A billId of 0, which is the default when the extra is missing,
     * still counts as valid.
     */
    val isValid: Boolean get() = wapUrl.isNotBlank()

    /** 写入 Intent extras。 */
    fun putInto(intent: Intent): Intent {
        intent.putExtra(EXTRA_WAP_URL, wapUrl)
        intent.putExtra(EXTRA_BILL_ID, billId)
        return intent
    }

    companion object {
        const val EXTRA_WAP_URL: String = "checkout2026.heroplus.wapUrl"
        const val EXTRA_BILL_ID: String = "checkout2026.heroplus.billId"

        /** 付款成功返回值 key。 */
        const val RESULT_PAID: String = "checkout2026.heroplus.result.paid"

        /** 从 [SavedStateHandle] 解析 args。 */
        fun fromSavedState(handle: SavedStateHandle): HeroPlusWapArgs {
            // Missing keys fall back to "" and 0 instead of failing, so this never returns null.
            // Callers detect bad input through isValid.
            val url = handle.get<String>(EXTRA_WAP_URL).orEmpty()
            val id = handle.get<Int>(EXTRA_BILL_ID) ?: 0
            return HeroPlusWapArgs(url, id)
        }

        /** 从 Intent extras 解析；wapUrl 为空时返回 null。 */
        fun fromIntent(intent: Intent?): HeroPlusWapArgs? {
            if (intent == null) return null
            val args = HeroPlusWapArgs(
                wapUrl = intent.getStringExtra(EXTRA_WAP_URL).orEmpty(),
                billId = intent.getIntExtra(EXTRA_BILL_ID, 0),
            )
            // A blank or missing URL gives null, so a non-null result has already passed isValid.
            return if (args.isValid) args else null
        }
    }
}
