/*
 * Wraps one order for display as a list row.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model

import com.lorvara.bike.core.model.mart.ShoppingOrderModel

/** VM→View 行投影；key 取自 order.rowKey。 */
data class HkShoppingListRowUiModel(val order: ShoppingOrderModel) {
    /**
     * A null rowKey gives an empty key, so every such row shares that key.
     */
    val key: String get() = order.rowKey.orEmpty()
}
