/*
 * Connects the six amount-section views of a ShoppingDetailViewHolder to its public fields and
 * releases them later. ButterKnife.bind in the holder's initView creates this binder with the
 * holder's mView as source, so every id must exist inside that view. After unbind, all six fields
 * are null and the binder no longer points at the holder.
 */
package com.lorvara.fun.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ShoppingDetailViewHolder_ViewBinding implements Unbinder {
  private ShoppingDetailViewHolder target;

  public ShoppingDetailViewHolder_ViewBinding(ShoppingDetailViewHolder target, View source) {
    this.target = target;

    target.subtotal = Utils.findRequiredViewAsType(source, R.id.shopping_detail_subtotal, "field 'subtotal'", TextView.class);
    target.orderDiscountTitle = Utils.findRequiredViewAsType(source, R.id.shopping_detail_order_discount_title, "field 'orderDiscountTitle'", TextView.class);
    target.orderDiscount = Utils.findRequiredViewAsType(source, R.id.shopping_detail_order_discount, "field 'orderDiscount'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.shopping_detail_total, "field 'total'", TextView.class);
    // The two containers are looked up as ConstraintLayout, so a different view type for these ids
    // in the layout makes this lookup throw.
    target.subtotalContainer = Utils.findRequiredViewAsType(source, R.id.shopping_detail_subtotal_container, "field 'subtotalContainer'", ConstraintLayout.class);
    target.orderDiscountContainer = Utils.findRequiredViewAsType(source, R.id.shopping_detail_order_discount_container, "field 'orderDiscountContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingDetailViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtotal = null;
    target.orderDiscountTitle = null;
    target.orderDiscount = null;
    target.total = null;
    target.subtotalContainer = null;
    target.orderDiscountContainer = null;
  }
}
