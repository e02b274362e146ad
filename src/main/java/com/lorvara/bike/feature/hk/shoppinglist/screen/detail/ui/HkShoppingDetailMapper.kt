/*
 * Turns a ShoppingOrderModel into display strings, turning missing values into empty strings and
 * sending dates and amounts through HkShoppingDetailFormatter. The first non-null order discount
 * decides whether discount rows are shown and what they contain.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui

import com.lorvara.bike.core.model.mart.ShoppingOrderModel
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailItemUiModel
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailUiModel

/**
 * Maps a [ShoppingOrderModel] snapshot into display-ready [HkShoppingDetailUiModel].
 * Only the first non-null order discount is shown; null items are skipped.
 */
object HkShoppingDetailMapper {
    fun toUi(
        order: ShoppingOrderModel,
        formatter: HkShoppingDetailFormatter,
    ): HkShoppingDetailUiModel {
        // From [null, D1, D2] this picks D1. A null list or a list of only nulls gives null, which
        // hides the discount rows and formats the discount amount as "".
        val discount = order.orderDiscount?.firstNotNullOfOrNull { it }
        val hasDiscount = discount != null
        // contactUs becomes null when blank, and canOpenQr is false when orderNo is null or blank,
        // so callers can switch off those actions.
        return HkShoppingDetailUiModel(
            orderNo = order.orderNo.orEmpty(),
            paymentDate = formatter.paymentDate(order.payment?.paymentDate),
            deliveryMethod = order.delivery?.deliveryMethod.orEmpty(),
            deliveryDate = formatter.deliveryDate(order.delivery?.deliveryDate),
            paymentMethod = order.payment?.paymentMethod.orEmpty(),
            items =
                order.items.orEmpty().filterNotNull().map { item ->
                    HkShoppingDetailItemUiModel(
                        title = item.title.orEmpty(),
                        quantity = item.quantity?.toString().orEmpty(),
                        unitPrice = formatter.amount(item.itemPrice),
                        total = formatter.amount(item.total),
                        imageUrl = item.url,
                    )
                },
            subtotal = formatter.amount(order.subtotal),
            discountVisible = hasDiscount,
            discountTitle = discount?.title.orEmpty(),
            discountAmount = formatter.discountAmount(discount?.orderDiscount),
            total = formatter.amount(order.total),
            contactUs = order.contactUs?.takeIf { it.isNotBlank() },
            canOpenQr = !order.orderNo.isNullOrBlank(),
        )
    }
}
