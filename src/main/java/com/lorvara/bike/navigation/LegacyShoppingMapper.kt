/*
 * Converts between Shopping and ShoppingOrderModel by writing one to a Gson JSON tree and reading
 * that tree back as the other type. Fields carry across only when they have @Expose and their JSON
 * names match.
 */
package com.lorvara.bike.navigation

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lorvara.bike.core.model.mart.ShoppingOrderModel
import com.lorvara.bike.core.network.adapter.DateTypeAdapter
import com.lorvara.`fun`.model.Shopping
import java.util.Date

object LegacyShoppingMapper {
    private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(Date::class.java, DateTypeAdapter())
        .create()

    fun toLegacy(order: ShoppingOrderModel): Shopping {
        // Fails fast here rather than letting Gson build a partial Shopping.
        if (!order.canOpenLegacyDetail()) {
            throw IllegalArgumentException("Incomplete shopping detail payload")
        }

        val jsonElement = gson.toJsonTree(order)
        return gson.fromJson(jsonElement, Shopping::class.java)
    }

    fun toTyped(shopping: Shopping): ShoppingOrderModel {
        val jsonElement = gson.toJsonTree(shopping)
        return gson.fromJson(jsonElement, ShoppingOrderModel::class.java)
    }
}
