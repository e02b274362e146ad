/*
 * Finds the agreement title inside a consent sentence and underlines it in a TextView. It first
 * looks for a pair of quote-style delimiters, then for one of a set of known title strings. The
 * result is an end-exclusive character range. The text is rebuilt as a SpannableString carrying
 * only that underline span.
 */
package com.lorvara.bike.core.utils.helper

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Applies an underline style to the user agreement/protocol title inside a consent text.
 * Supports different delimiters and languages without relying on string splitting.
 */
object ConsentProtocolTextHelper {

    /**
     * Pairs are tried in list order, and the first opening character found with a matching closing
     * character after it decides the range.
     */
    private val DELIMITER_PAIRS = listOf(
        ('\u300A' to '\u300B'), // 《》
        ('\u300C' to '\u300D'), // 「」
        ('\u201C' to '\u201D'), // “”
        ('"' to '"')
    )

    /**
     * Longest titles are tried first, so a longer title is matched in full before a shorter title
     * that could also occur in the text.
     */
    private val TITLE_FALLBACKS = listOf(
        "User Services Agreement",
        "Thỏa thuận dịch vụ người dùng",
        "用戶服務協議",
        "用户服务协议",
        "利用規約",
        "ユーザーサービス契約"
    ).sortedByDescending { it.length }

    @JvmStatic
    fun applyAgreementUnderline(textView: TextView) {
        // toString drops any spans already on the text, so the only styling left is the new
        // underline.
        val original = textView.text?.toString().orEmpty()
        if (original.isEmpty()) return

        val range = findAgreementRange(original) ?: return
        textView.text = withUnderline(original, range)
    }

    @JvmStatic
    fun findAgreementRange(text: String): Pair<Int, Int>? {
        for ((open, close) in DELIMITER_PAIRS) {
            val start = text.indexOf(open)
            if (start >= 0) {
                // The search starts after the opening character, so the straight-quote pair finds
                // the second quote rather than the same one.
                val end = text.indexOf(close, start + 1)
                // The range includes both delimiters: in "Agree to 《Terms》" the opening mark is at
                // 9 and the closing mark at 15, giving 9 to 16.
                if (end > start) return start to end + 1
            }
        }

        for (fallback in TITLE_FALLBACKS) {
            val start = text.indexOf(fallback)
            if (start >= 0) return start to start + fallback.length
        }

        return null
    }

    private fun withUnderline(text: String, range: Pair<Int, Int>): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(
            UnderlineSpan(),
            range.first,
            range.second,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
