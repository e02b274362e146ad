/*
 * Lists the five outcomes the URL policy can return: load the URL, drop it, dial it, or hand it to
 * another app.
 */
package com.lorvara.bike.feature.shared.walletweb.policy

/** URL 통과 정책 결정 결과. */
sealed interface PartnerUrlDecision {
    data object Allow       : PartnerUrlDecision
    data object Block       : PartnerUrlDecision
    data object DialTel     : PartnerUrlDecision
    data object ExternalApp : PartnerUrlDecision
    data object ExternalPdf : PartnerUrlDecision
}
