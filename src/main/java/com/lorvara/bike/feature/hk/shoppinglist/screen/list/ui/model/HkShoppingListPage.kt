package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model

import com.lorvara.bike.core.model.mart.ShoppingOrderModel

/**
 * 一页订单结果；sessionGeneration 标记该页所属的会话代次。
 */
data class HkShoppingListPage(
    val orders: List<ShoppingOrderModel>,
    val total: Int,
    val consumedCount: Int,
    val sessionGeneration: Long,
)
