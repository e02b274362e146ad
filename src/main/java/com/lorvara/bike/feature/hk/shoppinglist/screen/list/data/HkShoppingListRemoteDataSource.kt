package com.lorvara.bike.feature.hk.shoppinglist.screen.list.data

import com.lorvara.bike.core.model.mart.ShoppingListResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import javax.inject.Inject

/** Fetches the shopping list from the HK mart service and maps the response to a [NetworkState]. */
open class HkShoppingListRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    /**
     * Arguments go to the mart API unchanged and unchecked, so the caller chooses the status
     * filter and the paging window through offset and limit.
     */
    open suspend fun getShoppingList(
        status: String,
        offset: Int,
        limit: Int,
    ): NetworkState<ShoppingListResponse> = locoApi.hkMart
        .getShoppingList(
            status,
            offset,
            limit,
        )
        .parseResponse()
}
