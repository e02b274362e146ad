/*
 * Fills the five TextView fields of a ShoppingInfoViewHolder from the views under source, then
 * clears them on unbind. Every lookup is required, so a layout lacking any of the five ids fails
 * during construction instead of leaving a null field.
 */
package com.lorvara.fun.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ShoppingInfoViewHolder_ViewBinding implements Unbinder {
  private ShoppingInfoViewHolder target;

  public ShoppingInfoViewHolder_ViewBinding(ShoppingInfoViewHolder target, View source) {
    this.target = target;

    target.orderNo = Utils.findRequiredViewAsType(source, R.id.shopping_info_order_number, "field 'orderNo'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.shopping_info_order_date, "field 'orderDate'", TextView.class);
    target.deliveryMethod = Utils.findRequiredViewAsType(source, R.id.shopping_info_delivery_method, "field 'deliveryMethod'", TextView.class);
    target.deliveryDate = Utils.findRequiredViewAsType(source, R.id.shopping_info_delivery_date, "field 'deliveryDate'", TextView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.shopping_info_payment_method, "field 'paymentMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the holder's fields can still be
    // cleared after the binder has let go of it; a repeat call throws.
    ShoppingInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNo = null;
    target.orderDate = null;
    target.deliveryMethod = null;
    target.deliveryDate = null;
    target.paymentMethod = null;
  }
}
