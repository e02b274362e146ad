/*
 * Builds intents for the shopping list and shopping detail screens. A boolean flag, which defaults
 * to true, chooses between the newer HK activities and the older activities. The detail overloads
 * convert between the legacy Shopping type and ShoppingOrderModel through LegacyShoppingMapper.
 * New-detail intents carry a session generation along with the order.
 */
package com.lorvara.bike.navigation

import android.content.Context
import android.content.Intent
import com.lorvara.bike.core.model.mart.ShoppingOrderModel
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.HkShoppingDetailActivity
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingListActivity
import com.lorvara.core.navigation.Destination
import com.lorvara.`fun`.model.Shopping
import com.lorvara.`fun`.ui.activity.ShoppingDetailActivity
import com.lorvara.`fun`.ui.activity.ShoppingListActivity
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

object HkShoppingListIntents {
    @JvmStatic
    @JvmOverloads
    fun listIntent(context: Context, useNewList: Boolean = true): Intent {
        return if (useNewList) {
            HkShoppingListActivity.createIntent(context)
        } else {
            Intent(context, ShoppingListActivity::class.java)
        }
    }

    /**
     * Returns null when bridge.take yields no order for this destination and session. Otherwise it
     * returns whatever the order overload gives, which can also be null.
     */
    fun detailIntent(
        context: Context,
        destination: Destination.ShoppingDetail,
        bridge: AppHkShoppingDetailBridge,
        currentSession: Long,
        useNewDetail: Boolean = true
    ): Intent? {
        return bridge.take(destination, currentSession)?.let { order ->
            detailIntent(context, order, currentSession, useNewDetail)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun detailIntent(context: Context, shopping: Shopping, useNewDetail: Boolean = true): Intent {
        return if (useNewDetail) {
            // The typed model is built only on the new path. The legacy path passes the Shopping
            // object through unchanged.
            val orderModel = LegacyShoppingMapper.toTyped(shopping)
            // Resolve the current HK session generation via the Hilt entry point; fall back to 0 when unavailable.
            val validGen = try {
                val appContext = context.applicationContext
                val ep = EntryPointAccessors.fromApplication(appContext, AppNavigatorEntryPoint::class.java)
                ep.hkSessionGenerationSource().currentGeneration()
            } catch (e: Exception) {
                0L
            }
            HkShoppingDetailActivity.createIntent(context, orderModel, validGen)
        } else {
            Intent(context, ShoppingDetailActivity::class.java).apply {
                putExtra("com.lorvara.fun.extraShoppingId", shopping as Serializable)
            }
        }
    }

    fun detailIntent(
        context: Context,
        order: ShoppingOrderModel,
        currentSession: Long,
        useNewDetail: Boolean = true
    ): Intent? {
        // The new detail accepts any order. The legacy path checks canOpenLegacyDetail first
        // because toLegacy throws IllegalArgumentException for such orders, so checking here turns
        // that case into a null return instead of a crash.
        return if (useNewDetail) {
            HkShoppingDetailActivity.createIntent(context, order, currentSession)
        } else if (order.canOpenLegacyDetail()) {
            val shopping = LegacyShoppingMapper.toLegacy(order)
            Intent(context, ShoppingDetailActivity::class.java).apply {
                putExtra("com.lorvara.fun.extraShoppingId", shopping as Serializable)
            }
        } else {
            null
        }
    }
}
