package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui

import com.lorvara.bike.core.model.mart.ShoppingOrderModel

/**
 * Each token produced by stage is meant to be invalidated through discard.
 */
interface HkShoppingDetailBridge {
    /** Stages [order] and returns a string carrying the resulting token. */
    fun stage(order: ShoppingOrderModel, sessionGeneration: Long): String

    /** Invalidates [token]. */
    fun discard(token: String)
}
