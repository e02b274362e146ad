/*
 * Attaches a booking payment fragment's thirteen view fields to views inside a root view, and
 * detaches them again. The views are a radio group with three radio buttons, a RelativeLayout for
 * each of the three payment options, discount and subtotal rows with their text views, and a total
 * text view. The constructor fills every field in turn. unbind drops its link to the fragment and
 * then nulls all thirteen fields, once only.
 */
package com.lorvara.fun.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BookingPaymentFragment_ViewBinding implements Unbinder {
  private BookingPaymentFragment target;

  public BookingPaymentFragment_ViewBinding(BookingPaymentFragment target, View source) {
    this.target = target;

    target.rgPayment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'rgPayment'", RadioGroup.class);
    // Each of the three radio buttons is bound as a field of its own, as well as the group that
    // holds them, so each can be reached directly.
    target.rbStripePay = Utils.findRequiredViewAsType(source, R.id.rb_stripe_pay, "field 'rbStripePay'", RadioButton.class);
    target.rbPayOnSite = Utils.findRequiredViewAsType(source, R.id.rb_pay_on_site, "field 'rbPayOnSite'", RadioButton.class);
    target.rbPayFree = Utils.findRequiredViewAsType(source, R.id.rb_pay_free, "field 'rbPayFree'", RadioButton.class);
    target.rlStripePay = Utils.findRequiredViewAsType(source, R.id.rl_stripe_pay, "field 'rlStripePay'", RelativeLayout.class);
    target.rlPayOnSite = Utils.findRequiredViewAsType(source, R.id.rl_pay_on_site, "field 'rlPayOnSite'", RelativeLayout.class);
    target.rlPayFree = Utils.findRequiredViewAsType(source, R.id.rl_pay_free, "field 'rlPayFree'", RelativeLayout.class);
    // The discount row container, its value and its label are separate fields. The subtotal
    // likewise has its row and its value, while the total has only its value view.
    target.mDiscountRow = Utils.findRequiredViewAsType(source, R.id.booking_payment_discount_row, "field 'mDiscountRow'", RelativeLayout.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.booking_payment_discount, "field 'mDiscount'", TextView.class);
    target.mDiscountLabel = Utils.findRequiredViewAsType(source, R.id.booking_payment_discount_label, "field 'mDiscountLabel'", TextView.class);
    target.mSubTotalRow = Utils.findRequiredViewAsType(source, R.id.booking_payment_subtotal_row, "field 'mSubTotalRow'", RelativeLayout.class);
    target.mSubTotal = Utils.findRequiredViewAsType(source, R.id.booking_payment_subtotal, "field 'mSubTotal'", TextView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.booking_payment_total_amount, "field 'mTotalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields means the check above fails on any later call, so
    // unbind works at most once per instance.
    this.target = null;

    target.rgPayment = null;
    target.rbStripePay = null;
    target.rbPayOnSite = null;
    target.rbPayFree = null;
    target.rlStripePay = null;
    target.rlPayOnSite = null;
    target.rlPayFree = null;
    target.mDiscountRow = null;
    target.mDiscount = null;
    target.mDiscountLabel = null;
    target.mSubTotalRow = null;
    target.mSubTotal = null;
    target.mTotalAmount = null;
  }
}
