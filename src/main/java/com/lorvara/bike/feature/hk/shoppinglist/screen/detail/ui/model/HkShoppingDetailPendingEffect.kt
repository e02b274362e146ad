/*
 * One-shot screen actions; each id lets acknowledgeEffect clear only the matching effect, and
 * OpenWhatsApp also carries its session generation.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model

sealed class HkShoppingDetailPendingEffect {
    abstract val id: Long

    data class OpenWhatsApp(
        override val id: Long,
        val url: String,
        val sessionGeneration: Long,
    ) : HkShoppingDetailPendingEffect()

    data class ShowMissingContact(
        override val id: Long,
    ) : HkShoppingDetailPendingEffect()
}
