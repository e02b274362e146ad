/*
 * Models the home dashboard as a sealed set of sections, each known kind a data class whose fields
 * are all wrapped in DashboardWire so absent, null, invalid and present values stay distinct;
 * Unknown, Retired and Invalid carry sections that fit no known kind, with Invalid keeping the
 * position and failure reason.
 */
package com.lorvara.bike.core.model.dashboard

import java.io.Serializable

/**
 * 首页 Dashboard 的内部领域模型。
 *
 * 每种已知 section 一个 subtype；每个字段一律用 [DashboardWire] 包装。
 *
 * 未知 / 退役 / 解析失败的 section 不进入上面这些 subtype，分别落到
 * [Unknown] / [Retired] / [Invalid]。
 */
sealed interface DashboardSectionModel : Serializable {

    /**
     * total is its own wire, not computed from data, so it may disagree with the list size.
     */
    data class Banner(
        val autoplay: DashboardWire<Boolean>,
        val ratio: DashboardWire<DashboardRatioModel>,
        val data: DashboardWire<List<DashboardMediaItemModel>>,
        val total: DashboardWire<Int>,
    ) : DashboardSectionModel

    data class Featured(
        val data: DashboardWire<List<DashboardMediaItemModel>>,
        val total: DashboardWire<Int>,
    ) : DashboardSectionModel

    data class Explore(
        val data: DashboardWire<List<DashboardExploreItemModel>>,
        val total: DashboardWire<Int>,
    ) : DashboardSectionModel

    data class AdBanner(
        val data: DashboardWire<List<DashboardAdBannerItemModel>>,
        val total: DashboardWire<Int>,
    ) : DashboardSectionModel

    /** 未知 name 的 section。 */
    data class Unknown(val name: String) : DashboardSectionModel

    /** 解析失败的 section，记录其下标与失败原因。 */
    data class Invalid(val index: Int, val reason: String) : DashboardSectionModel

    /** 已退役的 section。 */
    data class Retired(val name: String) : DashboardSectionModel

    /**
     * Section name strings; fruit, shopline and locofun have no matching data class here.
     */
    companion object {
        const val NAME_FRUIT: String = "fruit"
        const val NAME_BANNER: String = "banner"
        const val NAME_FEATURED: String = "featured"
        const val NAME_SHOPLINE: String = "shopline"
        const val NAME_EXPLORE: String = "explore"
        const val NAME_AD_BANNER: String = "adBanner"
        const val NAME_LOCOFUN: String = "locofun"
    }
}
