/*
 * Holds the resource IDs that brand a promotional ride event and resolves an event code to its
 * fixed configuration. Callers look up a code through getConfig or isSupported. Both lowercase the
 * code and read one private map, which the companion builds once. Each entry sets a default logo
 * and title plus optional overrides. The getActual accessors use the override for the map,
 * start-ride and end-ride screens when one is present, and otherwise fall back to the default.
 * Nullable fields an entry leaves unset, such as the colours or freeRideResId, stay null, so
 * callers must handle null for them.
 */
package com.lorvara.bike.core.model

import com.lorvara.assets.R

/**
 * 活动配置类，用于统一管理不同活动的资源和文字
 */
data class EventConfig(
    // Logo 资源
    val logoResId: Int,                    // 默认 logo
    val mapEventLogoResId: Int? = null,    // 地图活动 logo（如果为 null，则使用 logoResId）
    val startRideLogoResId: Int? = null,   // 开始骑行 logo（如果为 null，则使用 logoResId）
    val endRideLogoResId: Int? = null,     // 结束骑行 logo（如果为 null，则使用 logoResId）
    val sponsorIconRes: Int? = null,
    val popupBgColor: Int? = null,
    val titleTextColor: Int? = null,
    val bodyTextColor: Int? = null,
    // 标题文字
    val titleResId: Int,                   // 标题
    val subtitleResId: Int? = null,        // 副标题
    val endRideTitleResId: Int? = null,    // 结束骑行标题（如果为 null，则使用 titleResId）
    val sponsorTextResId: Int,             // 赞助方信息
    // 摘要文字
    val summaryResId: Int,           // 摘要文字
    // 免费骑行按钮文字
    val freeRideResId: Int? = null
) {
    /**
     * Holds the registry of ten event codes. Every key is lowercase, so a lookup must lowercase
     * its input to match. Most entries reuse hkjnbeFreeBikeTitle and hkjnbeFreeRide, so editing
     * those strings changes several events at once. Only mtrfbr sets per-screen logos and
     * popupBgColor, and it leaves freeRideResId null. Only mtrfbr and hbn set subtitleResId, and
     * only hbn sets endRideTitleResId, so getActualEndRideTitle returns harborNorthTitle for hbn
     * and titleResId for every other event.
     */
    companion object {
        /**
         * 获取指定活动代码的配置
         * @param eventCode 活动代码（如 "hkjebn", "ftc", "hbn"），不区分大小写
         * @return 活动配置，如果活动代码不支持则返回 null
         */
        @JvmStatic
        fun getConfig(eventCode: String?): EventConfig? {
            // lowercase() is locale-independent, so "HBN" and "Hbn" both reach the "hbn" entry. A
            // null code becomes a null key, which no entry has, so the result is null. Any unknown
            // code also gives null rather than a default configuration, and callers must check for
            // that. Each code maps to a single instance, so every caller asking for the same event
            // receives the same object.
            return EVENT_CONFIGS[eventCode?.lowercase()]
        }

        /**
         * 检查活动代码是否支持自定义配置
         * @param eventCode 活动代码
         * @return 如果支持返回 true，否则返回 false
         */
        @JvmStatic
        fun isSupported(eventCode: String?): Boolean {
            // Agrees with getConfig for every input, because the map holds no null values. It is
            // true exactly when getConfig returns non-null: "FTC" gives true, while null or "abc"
            // gives false.
            return EVENT_CONFIGS.containsKey(eventCode?.lowercase())
        }

        // 定义所有支持的活动配置
        private val EVENT_CONFIGS = mapOf(
            // HKJEBN 活动
            "hkjebn" to EventConfig(
                logoResId = R.drawable.logo_hkjebn_map,  // 使用 hkjebn logo
                titleResId = R.string.hkjnbeFreeBikeTitle,
                sponsorTextResId = R.string.hkjnbeSponsor,
                summaryResId = R.string.hkjnbeSummary,
                sponsorIconRes = R.drawable.ic_map_hkjebn,
                freeRideResId = R.string.hkjnbeFreeRide
            ),

            // FTC 活动
            "ftc" to EventConfig(
                logoResId = R.drawable.logo_ftc_map,  // 使用 FTC logo
                titleResId = R.string.hkjnbeFreeBikeTitle,   // 使用相同标题
                sponsorTextResId = R.string.ftcSponsor,
                summaryResId = R.string.ftcSummary,
                sponsorIconRes = R.drawable.ic_map_ftc,
                freeRideResId = R.string.hkjnbeFreeRide        // 使用相同的免费骑行文字
            ),

            // HKFW 活动
            "hkfw" to EventConfig(
                logoResId = R.drawable.logo_hkfw_map,
                titleResId = R.string.hkjnbeFreeBikeTitle,    // 使用相同标题
                sponsorTextResId = R.string.hkfwSponsor,
                summaryResId = R.string.hkfwSummary,
                sponsorIconRes = R.drawable.ic_map_hkfw,
                freeRideResId = R.string.hkjnbeFreeRide         // 使用相同的免费骑行文字
            ),

            "tp" to EventConfig(
                logoResId = R.drawable.logo_tp_map,
                titleResId = R.string.tpFreeBikeTitle,
                sponsorTextResId = R.string.tpSponsor,
                summaryResId = R.string.tpSummary,
                sponsorIconRes = R.drawable.ic_map_tp,
                freeRideResId = R.string.hkjnbeFreeRide         // 使用相同的免费骑行文字
            ),
            "tprfc" to EventConfig(
                logoResId = R.drawable.logo_tprfc_map,
                titleResId = R.string.hkjnbeFreeBikeTitle,    // 使用相同标题
                sponsorTextResId = R.string.tprfcSponsor,
                summaryResId = R.string.tprfcSummary,
                sponsorIconRes = R.drawable.ic_map_tprfc,
                freeRideResId = R.string.hkjnbeFreeRide         // 使用相同的免费骑行文字
            ),
            "tpcat" to EventConfig(
                logoResId = R.drawable.logo_tpcat_map,
                titleResId = R.string.tpcatFreeBikeTitle,
                sponsorTextResId = R.string.tpcatSponsor,
                summaryResId = R.string.tpcatSummary,
                sponsorIconRes = R.drawable.ic_map_tpcat,
                freeRideResId = R.string.hkjnbeFreeRide         // 使用相同的免费骑行文字
            ),
            "crfc" to EventConfig(
                logoResId = R.drawable.logo_crfc_map,
                titleResId = R.string.hkjnbeFreeBikeTitle,    // 使用相同标题
                sponsorTextResId = R.string.crfcSponsor,
                summaryResId = R.string.crfcSummary,
                sponsorIconRes = R.drawable.ic_map_crfc,
                freeRideResId = R.string.hkjnbeFreeRide         // 使用相同的免费骑行文字
            ),
            "mtrfbr" to EventConfig(
                logoResId = R.drawable.logo_mtrfbr_map,
                mapEventLogoResId = R.drawable.logo_mtrfbr_map,
                startRideLogoResId = R.drawable.logo_mtrfbr_startride,
                endRideLogoResId = R.drawable.logo_mtrfbr_endride,
                sponsorIconRes = R.drawable.ic_map_mtrfbr,
                popupBgColor = 0xFFCDE579.toInt(),
                titleResId = R.string.mtrPromoTitle,
                subtitleResId = R.string.thankForJoin,
                sponsorTextResId = R.string.mtrPromoSponsor,
                summaryResId = R.string.welcomeToUseNextTime
            ),
            "hbn" to EventConfig(
                logoResId = R.drawable.logo_hbn_map,
                sponsorIconRes = R.drawable.ic_map_hbn,
                subtitleResId = R.string.thankForJoin,
                titleResId = R.string.hkjnbeFreeBikeTitle,
                sponsorTextResId = R.string.harborNorthSponsor,
                endRideTitleResId = R.string.harborNorthTitle,
                summaryResId = R.string.welcomeToUseNextTime,
                freeRideResId = R.string.hkjnbeFreeRide         // 使用相同的免费骑行文字
            ),
            // NYLB 活动 - 使用 LOCO 品牌 logo
            "nylb" to EventConfig(
                logoResId = R.drawable.logo_loco_map,  // 使用 LOCO logo
                titleResId = R.string.locoFreeBikeTitle,
                sponsorTextResId = R.string.locoSponsor,
                summaryResId = R.string.locoSummary,
                sponsorIconRes = R.drawable.ic_map_loco,
                freeRideResId = R.string.hkjnbeFreeRide         // 使用相同的免费骑行文字
            )
        )
    }

    /**
     * 获取地图活动使用的 logo
     * 如果未设置 mapEventLogoResId，则使用默认 logoResId
     */
    fun getActualMapEventLogo(): Int = mapEventLogoResId ?: logoResId

    /**
     * 获取开始骑行使用的 logo
     * 如果未设置 startRideLogoResId，则使用默认 logoResId
     */
    fun getActualStartRideLogo(): Int =
        startRideLogoResId ?: logoResId

    /**
     * 获取结束骑行使用的 logo
     * 如果未设置 endRideLogoResId，则使用默认 logoResId
     */
    fun getActualEndRideLogo(): Int = endRideLogoResId ?: logoResId

    /**
     * 获取结束骑行使用的标题
     * 如果未设置 endRideTitleResId，则使用默认 titleResId
     */
    fun getActualEndRideTitle(): Int = endRideTitleResId ?: titleResId

}
