/*
 * Queued one-shot actions for the list screen: either open an order's detail or signal an
 * unauthorized state, each tagged with the session generation it was raised in.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model

import com.lorvara.bike.core.model.mart.ShoppingOrderModel

/**
 * pending effects：待消费动作队列，每个 effect 带 id。
 */
sealed class HkShoppingListPendingEffect {
    /**
     * Identifies one effect in the queue.
     */
    abstract val id: Long

    data class OpenDetail(
        override val id: Long,
        val order: ShoppingOrderModel,
        val sessionGeneration: Long,
    ) : HkShoppingListPendingEffect()

    data class Unauthorized(
        override val id: Long,
        val sessionGeneration: Long,
    ) : HkShoppingListPendingEffect()
}
