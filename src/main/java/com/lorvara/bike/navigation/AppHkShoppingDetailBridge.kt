/*
 * Holds at most one shopping order passed from list to detail. stage stores it under a fresh
 * random token and session generation, take consumes it when the destination carries that token,
 * and discard drops it early. All three lock the same singleton.
 */
package com.lorvara.bike.navigation

import com.lorvara.bike.core.model.mart.ShoppingOrderModel
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingDetailBridge
import com.lorvara.core.navigation.Destination
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppHkShoppingDetailBridge @Inject constructor() : HkShoppingDetailBridge {

    private data class Pending(
        val token: String,
        val order: ShoppingOrderModel,
        val session: Long
    )

    private var pending: Pending? = null

    @Synchronized
    override fun stage(order: ShoppingOrderModel, sessionGeneration: Long): String {
        require(!order.rowKey.isNullOrBlank()) {
            "Missing shopping detail identity"
        }
        val token = UUID.randomUUID().toString()
        pending = Pending(
            token = token,
            order = order,
            session = sessionGeneration
        )
        return token
    }

    @Synchronized
    override fun discard(token: String) {
        if (pending?.token == token) pending = null
    }

    @Synchronized
    fun take(
        destination: Destination.ShoppingDetail,
        currentSession: Long
    ): ShoppingOrderModel? {
        val staged = pending ?: return null
        if (staged.token != destination.handoffToken) return null
        // Cleared as soon as tokens match, even if later checks fail, so a staged order can be
        // taken at most once.
        pending = null
        // Null when the session generation changed since staging or the destination's id or order
        // number differs from the order.
        return staged.order.takeIf {
            staged.session == currentSession &&
                it.id == destination.orderId &&
                it.orderNo == destination.orderNumber
        }
    }
}
