/*
 * Sealed row types for a plan list: a titled section header, a plan row, and a promo row, each
 * plan row wrapping one plan model.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model

sealed interface Purchase2026ListItem {
    data class SectionHeader(val title: String) : Purchase2026ListItem
    data class Plan(val plan: Purchase2026PlanUiModel) : Purchase2026ListItem
    data class Promo(val plan: Purchase2026PlanUiModel) : Purchase2026ListItem
}
