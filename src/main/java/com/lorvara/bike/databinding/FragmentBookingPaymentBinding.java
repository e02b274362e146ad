/*
 * Binds the booking payment layout to typed fields: a ConstraintLayout root with subtotal and
 * discount rows, a total amount, a payment method area and an included payment chooser. inflate
 * builds R.layout.fragment_booking_payment and passes the root to bind. bind looks up ten child
 * IDs in a fixed order and throws a NullPointerException naming the first one it cannot find. The
 * payment chooser is held as a nested LayoutPaymentChooserBinding rather than a view, so its
 * contents are reached through that object.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class FragmentBookingPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookingPaymentAmountTitle;

  /**
   * The discount value, its label and the discount row are three separate fields, so each can be
   * changed on its own. The subtotal value and subtotal row are split the same way.
   */
  @NonNull
  public final TextView bookingPaymentDiscount;

  @NonNull
  public final TextView bookingPaymentDiscountLabel;

  @NonNull
  public final RelativeLayout bookingPaymentDiscountRow;

  @NonNull
  public final RelativeLayout bookingPaymentMethodContainer;

  @NonNull
  public final TextView bookingPaymentMethodTitle;

  @NonNull
  public final TextView bookingPaymentSubtotal;

  @NonNull
  public final RelativeLayout bookingPaymentSubtotalRow;

  @NonNull
  public final TextView bookingPaymentTotalAmount;

  /**
   * Unlike the other fields, this is a binding rather than a view. It is built inside bind from
   * the view with ID payment_chooser and is non-null once construction succeeds.
   */
  @NonNull
  public final LayoutPaymentChooserBinding paymentChooser;

  private FragmentBookingPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookingPaymentAmountTitle, @NonNull TextView bookingPaymentDiscount,
      @NonNull TextView bookingPaymentDiscountLabel,
      @NonNull RelativeLayout bookingPaymentDiscountRow,
      @NonNull RelativeLayout bookingPaymentMethodContainer,
      @NonNull TextView bookingPaymentMethodTitle, @NonNull TextView bookingPaymentSubtotal,
      @NonNull RelativeLayout bookingPaymentSubtotalRow,
      @NonNull TextView bookingPaymentTotalAmount,
      @NonNull LayoutPaymentChooserBinding paymentChooser) {
    this.rootView = rootView;
    this.bookingPaymentAmountTitle = bookingPaymentAmountTitle;
    this.bookingPaymentDiscount = bookingPaymentDiscount;
    this.bookingPaymentDiscountLabel = bookingPaymentDiscountLabel;
    this.bookingPaymentDiscountRow = bookingPaymentDiscountRow;
    this.bookingPaymentMethodContainer = bookingPaymentMethodContainer;
    this.bookingPaymentMethodTitle = bookingPaymentMethodTitle;
    this.bookingPaymentSubtotal = bookingPaymentSubtotal;
    this.bookingPaymentSubtotalRow = bookingPaymentSubtotalRow;
    this.bookingPaymentTotalAmount = bookingPaymentTotalAmount;
    this.paymentChooser = paymentChooser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater only derives layout parameters from parent.
    // Attaching happens in the next step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_booking_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id is set before each one, so on a break it names the first
    // missing view. If the discount label is missing, for example, the discount row and every
    // later ID are never searched.
    missingId: {
      id = R.id.booking_payment_amount_title;
      TextView bookingPaymentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentAmountTitle == null) {
        break missingId;
      }

      id = R.id.booking_payment_discount;
      TextView bookingPaymentDiscount = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentDiscount == null) {
        break missingId;
      }

      id = R.id.booking_payment_discount_label;
      TextView bookingPaymentDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentDiscountLabel == null) {
        break missingId;
      }

      id = R.id.booking_payment_discount_row;
      RelativeLayout bookingPaymentDiscountRow = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentDiscountRow == null) {
        break missingId;
      }

      id = R.id.booking_payment_method_container;
      RelativeLayout bookingPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.booking_payment_method_title;
      TextView bookingPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.booking_payment_subtotal;
      TextView bookingPaymentSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentSubtotal == null) {
        break missingId;
      }

      id = R.id.booking_payment_subtotal_row;
      RelativeLayout bookingPaymentSubtotalRow = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentSubtotalRow == null) {
        break missingId;
      }

      id = R.id.booking_payment_total_amount;
      TextView bookingPaymentTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentTotalAmount == null) {
        break missingId;
      }

      id = R.id.payment_chooser;
      // Found as a plain View, then wrapped by LayoutPaymentChooserBinding.bind on the next line.
      // This null check covers only that included root; lookups inside it belong to that class.
      View paymentChooser = ViewBindings.findChildViewById(rootView, id);
      if (paymentChooser == null) {
        break missingId;
      }
      // Runs before the outer binding is constructed, so the nested binding exists before any
      // FragmentBookingPaymentBinding does.
      LayoutPaymentChooserBinding binding_paymentChooser = LayoutPaymentChooserBinding.bind(paymentChooser);

      return new FragmentBookingPaymentBinding((ConstraintLayout) rootView,
          bookingPaymentAmountTitle, bookingPaymentDiscount, bookingPaymentDiscountLabel,
          bookingPaymentDiscountRow, bookingPaymentMethodContainer, bookingPaymentMethodTitle,
          bookingPaymentSubtotal, bookingPaymentSubtotalRow, bookingPaymentTotalAmount,
          binding_paymentChooser);
    }
    // Shared exit for every break above. id is the ID last assigned, converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
