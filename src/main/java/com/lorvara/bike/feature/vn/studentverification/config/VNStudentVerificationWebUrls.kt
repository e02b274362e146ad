package com.lorvara.bike.feature.vn.studentverification.config

/**
 * 三种语言的 Student Verification 网页 URL。
 *
 * 函数签名以 BCP 47 语言标签为入参；使用基本语言段（如 `vi` 匹配 `vi-VN`），
 * 找不到或为空时回退到 `en`，仍为空则返回 null。
 */
object VNStudentVerificationWebUrls {

    /**
     * 各语言版 Student plan offer 页面。
     */
    private val planOfferUrls: Map<String, String> = mapOf(
        "en" to "https://bikeshare.example/en-VN/wvc/ebike/student-plan-offer",
        "vi" to "https://bikeshare.example/vi-VN/wvc/ebike/student-plan-offer",
        "zh" to "https://bikeshare.example/zh-VN/wvc/ebike/student-plan-offer",
    )

    /**
     * 学校列表页 URL 按语言划分。当前均为空。
     */
    private val supportingSchoolsUrls: Map<String, String> = mapOf(
        "en" to "",
        "vi" to "",
        "zh" to "",
    )

    /**
     * Student Plan offer URL。
     */
    fun planOffer(languageTag: String): String? {
        return resolve(planOfferUrls, languageTag)
    }

    /**
     * 支持的学校列表 URL。
     */
    fun supportingSchools(languageTag: String): String? {
        return resolve(supportingSchoolsUrls, languageTag)
    }

    private fun resolve(urls: Map<String, String>, languageTag: String): String? {
        // Only the part before the first '-' counts: "vi-VN" gives "vi", "ZH" gives "zh"; a tag
        // without '-' is used whole.
        val primary = languageTag.substringBefore('-').lowercase()
        // An unknown or blank language falls back to the English entry.
        val url = urls[primary].orEmpty().ifBlank { urls["en"].orEmpty() }
        // Null when both are blank, so supportingSchools currently always returns null.
        return url.takeIf { it.isNotBlank() }
    }
}
