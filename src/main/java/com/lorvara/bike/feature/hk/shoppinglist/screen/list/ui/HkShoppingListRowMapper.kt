package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui

import com.lorvara.bike.core.model.mart.ShoppingOrderModel
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model.HkShoppingListRowUiModel

/**
 * Maps a page of HK orders to card rows and merges pages for append while
 * de-duplicating by row key. Rows with no key are kept as-is.
 */
object HkShoppingListRowMapper {

    fun toRow(order: ShoppingOrderModel): HkShoppingListRowUiModel = HkShoppingListRowUiModel(order)

    /**
     * @param existing rows already shown
     * @param incoming rows from the newly fetched page
     * @param append true when this page extends the current list;
     *   false when this page replaces the list
     */
    fun mergeRows(
        existing: List<HkShoppingListRowUiModel>,
        incoming: List<HkShoppingListRowUiModel>,
        append: Boolean,
    ): List<HkShoppingListRowUiModel> {
        // A replace returns incoming as-is, with no de-duplication even within the page.
        if (!append) return incoming
        val seen = existing.mapNotNull { it.key }.toMutableSet()
        val fresh = incoming.filter { row ->
            val key = row.key ?: return@filter true
            // add returns false for a key already seen, so a row duplicating an existing row or an
            // earlier incoming row is dropped. For example, existing [a,b] and incoming
            // [b,c,null,c] give [a,b,c,null].
            seen.add(key)
        }
        return existing + fresh
    }
}
