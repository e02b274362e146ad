/*
 * Fills the order-detail layout from an HkShoppingDetailUiModel, or, when given null, empties
 * every field through clear, hides the scroll view and disables both action buttons. bind and
 * clear touch the same views, so a view added to one must also be handled in the other.
 * applyBottomInsets is set up on its own and keeps the scroll content clear of the system bars.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.lorvara.bike.feature.hk.shoppinglist.databinding.HkShoppingDetailBinding
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailUiModel

/** Renders [HkShoppingDetailUiModel] into the detail layout. */
object HkShoppingDetailContent {
    fun bind(
        binding: HkShoppingDetailBinding,
        adapter: HkShoppingDetailAdapter,
        content: HkShoppingDetailUiModel?,
    ) {
        // Null resets everything, so text and list rows from an earlier order never stay on
        // screen.
        if (content == null) {
            clear(binding, adapter)
            return
        }
        // These three lines undo what clear does, because a previous null bind may have hidden the
        // scroll view and disabled the buttons.
        binding.hkShoppingDetailScroll.visibility = View.VISIBLE
        binding.hkShoppingDetailActions.hkShoppingDetailPickupQr.isEnabled = true
        binding.hkShoppingDetailActions.hkShoppingDetailContactUs.isEnabled = true
        val info = binding.hkShoppingDetailInfo
        val items = binding.hkShoppingDetailItems

        info.hkShoppingDetailOrderNumber.text = content.orderNo
        info.hkShoppingDetailPaymentDate.text = content.paymentDate
        info.hkShoppingDetailDeliveryMethod.text = content.deliveryMethod
        info.hkShoppingDetailDeliveryDate.text = content.deliveryDate
        info.hkShoppingDetailPaymentMethod.text = content.paymentMethod

        adapter.submitList(content.items)

        items.hkShoppingDetailSubtotal.text = content.subtotal
        items.hkShoppingDetailDiscountTitle.text = content.discountTitle
        items.hkShoppingDetailDiscount.text = content.discountAmount
        items.hkShoppingDetailTotal.text = content.total
        // One flag drives both rows, so the subtotal row shows only when a discount exists;
        // otherwise only the total is visible.
        val discountVisibility = if (content.discountVisible) View.VISIBLE else View.GONE
        items.hkShoppingDetailSubtotalContainer.visibility = discountVisibility
        items.hkShoppingDetailDiscountContainer.visibility = discountVisibility
    }

    fun applyBottomInsets(scroll: View) {
        // The base padding is read once, outside the listener, so each inset pass adds the bar
        // height to the original value instead of stacking. For example, 16 plus a 48 bar gives 64
        // on every pass, never 112.
        val paddingBottom = scroll.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(scroll) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, paddingBottom + bars.bottom)
            // The insets are returned unchanged rather than consumed, so child views still receive
            // them.
            insets
        }
    }

    /**
     * This must reset every view that bind sets, including the adapter list, which is cleared with
     * submitList(null).
     */
    private fun clear(
        binding: HkShoppingDetailBinding,
        adapter: HkShoppingDetailAdapter,
    ) {
        binding.hkShoppingDetailScroll.visibility = View.GONE
        binding.hkShoppingDetailActions.hkShoppingDetailPickupQr.isEnabled = false
        binding.hkShoppingDetailActions.hkShoppingDetailContactUs.isEnabled = false
        val info = binding.hkShoppingDetailInfo
        val items = binding.hkShoppingDetailItems
        info.hkShoppingDetailOrderNumber.text = ""
        info.hkShoppingDetailPaymentDate.text = ""
        info.hkShoppingDetailDeliveryMethod.text = ""
        info.hkShoppingDetailDeliveryDate.text = ""
        info.hkShoppingDetailPaymentMethod.text = ""
        adapter.submitList(null)
        items.hkShoppingDetailSubtotal.text = ""
        items.hkShoppingDetailDiscountTitle.text = ""
        items.hkShoppingDetailDiscount.text = ""
        items.hkShoppingDetailTotal.text = ""
        items.hkShoppingDetailSubtotalContainer.visibility = View.GONE
        items.hkShoppingDetailDiscountContainer.visibility = View.GONE
    }
}
