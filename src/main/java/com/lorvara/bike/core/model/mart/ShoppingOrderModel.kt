/*
 * Describes a shopping order read by Gson from snake_case JSON keys, with nested payment,
 * delivery, item and discount models, and is Serializable so it can be passed whole. Every field
 * is nullable with a null default, so rowKey and canOpenLegacyDetail check which parts actually
 * arrived before the legacy detail is opened.
 */
package com.lorvara.bike.core.model.mart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShoppingOrderModel(
    @Expose @SerializedName("id") val id: String? = null,
    @Expose @SerializedName("order_number") val orderNo: String? = null,
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("remarks") val remarks: String? = null,
    @Expose @SerializedName("customer_id") val customerId: String? = null,
    @Expose @SerializedName("customer_name") val customerName: String? = null,
    @Expose @SerializedName("customer_email") val customerEmail: String? = null,
    @Expose @SerializedName("customer_phone") val customerPhone: String? = null,
    @Expose @SerializedName("payment") val payment: ShoppingPaymentModel? = null,
    @Expose @SerializedName("delivery") val delivery: ShoppingDeliveryModel? = null,
    @Expose @SerializedName("items") val items: List<ShoppingItemModel>? = null,
    @Expose @SerializedName("subtotal") val subtotal: Double? = null,
    @Expose @SerializedName("order_discount") val orderDiscount: List<ShoppingOrderDiscountModel>? = null,
    @Expose @SerializedName("total") val total: Double? = null,
    @Expose @SerializedName("contactus") val contactUs: String? = null
) : Serializable {

    /**
     * Uses id unless it is null or blank, then orderNo under the same test; for example id "" and
     * orderNo "A1" give "A1", and two blank values give null.
     */
    val rowKey: String?
        get() = id?.takeIf { it.isNotBlank() } ?: orderNo?.takeIf { it.isNotBlank() }

    /**
     * True when the order has a row key, a payment date, a delivery date, a non-null item list
     * without null entries, and no null discount rows.
     */
    fun canOpenLegacyDetail(): Boolean {
        rowKey ?: return false
        if (payment?.paymentDate == null) return false
        if (delivery?.deliveryDate == null) return false
        val itemList = items ?: return false
        // Gson can fill list elements from JSON nulls even though the element type is non-null, so
        // each entry is checked at runtime; an empty item list passes.
        for (item in itemList) {
            item ?: return false
        }
        // A missing discount list passes, unlike a missing item list; only null rows inside it
        // make the check fail.
        orderDiscount?.forEach { d ->
            d ?: return false
        }
        return true
    }
}
