/*
 * Wraps a shopping order list reply: the orders, which may include null entries, a total count, a
 * message and an errors object, all nullable.
 */
package com.lorvara.bike.core.model.mart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.`fun`.FunApiErrorsModel
import java.io.Serializable

data class ShoppingListResponse(
    @SerializedName("data") @Expose val data: List<ShoppingOrderModel?>? = null,
    @SerializedName("total")@Expose val total: Int? = null,
    @SerializedName("msg") @Expose val msg: String? = null,
    @SerializedName("errors") @Expose val errors: FunApiErrorsModel? = null
) : Serializable {
    /**
     * Returns false when errors is null; otherwise returns what hasPayload reports.
     */
    fun hasErrorPayload(): Boolean = errors?.hasPayload() == true
}
