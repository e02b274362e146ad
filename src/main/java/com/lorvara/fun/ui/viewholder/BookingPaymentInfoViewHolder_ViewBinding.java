/*
 * Wires the six payment-info views of a BookingPaymentInfoViewHolder to its fields and later
 * clears them. The constructor looks each view up by id under the given source view and stores it
 * on the holder, and unbind drops those references. Binding must happen before the holder's fields
 * are read, and unbind may run only once.
 */
package com.lorvara.fun.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BookingPaymentInfoViewHolder_ViewBinding implements Unbinder {
  private BookingPaymentInfoViewHolder target;

  public BookingPaymentInfoViewHolder_ViewBinding(BookingPaymentInfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing under source or the view is not of the
    // stated class, and the quoted field name goes into that error message.
    target.billingStatus = Utils.findRequiredViewAsType(source, R.id.booking_payment_info_status, "field 'billingStatus'", TextView.class);
    target.paymentDateContainer = Utils.findRequiredViewAsType(source, R.id.booking_payment_info_payment_date_container, "field 'paymentDateContainer'", LinearLayout.class);
    target.paymentDate = Utils.findRequiredViewAsType(source, R.id.booking_payment_info_payment_date, "field 'paymentDate'", TextView.class);
    target.paymentRefundDateContainer = Utils.findRequiredViewAsType(source, R.id.booking_payment_info_payment_refund_date_container, "field 'paymentRefundDateContainer'", LinearLayout.class);
    target.paymentRefundDate = Utils.findRequiredViewAsType(source, R.id.booking_payment_info_payment_refund_date, "field 'paymentRefundDate'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.booking_payment_info_total_amount, "field 'totalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingPaymentInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billingStatus = null;
    target.paymentDateContainer = null;
    target.paymentDate = null;
    target.paymentRefundDateContainer = null;
    target.paymentRefundDate = null;
    target.totalAmount = null;
  }
}
