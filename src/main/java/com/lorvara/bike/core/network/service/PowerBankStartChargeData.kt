/*
 * Carries the data block of a start-charge reply: the order number and list id.
 */
package com.lorvara.bike.core.network.service

import com.google.gson.annotations.SerializedName

data class PowerBankStartChargeData(
    @SerializedName("order_no")
    val orderNo: String? = null,

    @SerializedName("list_id")
    val listId: String? = null
)
