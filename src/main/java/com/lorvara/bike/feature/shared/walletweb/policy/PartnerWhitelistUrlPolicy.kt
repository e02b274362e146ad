package com.lorvara.bike.feature.shared.walletweb.policy

/**
 * 화이트리스트 기반 URL 정책.
 *
 * `hsbcpaymepay` / `whatsapp` 스킴은 외부 앱으로, `tel` 스킴은 다이얼로 보낸다.
 */
object PartnerWhitelistUrlPolicy {

    /**
     * @param scheme URL scheme (대소문자 무시, e.g. "hsbcpaymepay"), null 허용
     * @param host   URL host (대소문자 무시), null 허용
     * @param rawUrl 전체 URL 문자열 (PDF 판단용)
     * @param whitelist 허가된 (scheme, host) 목록, 빈 리스트 = 전체 허용
     */
    fun decide(scheme: String?, host: String?, rawUrl: String, whitelist: List<WhitelistEntry>): PartnerUrlDecision {
        when (scheme?.lowercase()) {
            "whatsapp", "hsbcpaymepay" -> return PartnerUrlDecision.ExternalApp
            "tel" -> return PartnerUrlDecision.DialTel
        }
        if (whitelist.isEmpty()) return PartnerUrlDecision.Allow
        val allowed = whitelist.any { (s, h) ->
            s.equals(scheme, ignoreCase = true) && h.equals(host, ignoreCase = true)
        }
        if (!allowed) return PartnerUrlDecision.Block
        return if (rawUrl.substringBefore('#').substringBefore('?').endsWith(".pdf", ignoreCase = true)) PartnerUrlDecision.ExternalPdf else PartnerUrlDecision.Allow
    }

    fun isDownloadAllowed(scheme: String?, host: String?, whitelist: List<WhitelistEntry>): Boolean {
        if (whitelist.isEmpty()) return false
        return whitelist.any { (s, h) ->
            s.equals(scheme, ignoreCase = true) && h.equals(host, ignoreCase = true)
        }
    }
}
