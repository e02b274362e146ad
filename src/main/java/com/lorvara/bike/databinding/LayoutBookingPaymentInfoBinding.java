/*
 * Holds typed references to the six views of layout_booking_payment_info: the payment status, the
 * payment date and refund date rows with their values, and the total amount. Callers get an
 * instance from inflate, which inflates and optionally attaches the layout, or from bind on a view
 * that is already inflated. Both paths end in the same id checks, so a layout missing any of the
 * six ids cannot produce a binding.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * A view binding for the layout_booking_payment_info layout. Included in the booking detail; the payment of the booking.
 */
public final class LayoutBookingPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingPaymentInfoStatus;

  @NonNull
  public final LinearLayout bookingPaymentInfoPaymentDateContainer;

  @NonNull
  public final TextView bookingPaymentInfoPaymentDate;

  /**
   * The refund date row is its own LinearLayout, bound separately from the refund date TextView.
   */
  @NonNull
  public final LinearLayout bookingPaymentInfoPaymentRefundDateContainer;

  @NonNull
  public final TextView bookingPaymentInfoPaymentRefundDate;

  @NonNull
  public final TextView bookingPaymentInfoTotalAmount;

  /**
   * Private: only bind constructs it, after every lookup has returned a view.
   */
  private LayoutBookingPaymentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingPaymentInfoStatus,
      @NonNull LinearLayout bookingPaymentInfoPaymentDateContainer,
      @NonNull TextView bookingPaymentInfoPaymentDate,
      @NonNull LinearLayout bookingPaymentInfoPaymentRefundDateContainer,
      @NonNull TextView bookingPaymentInfoPaymentRefundDate,
      @NonNull TextView bookingPaymentInfoTotalAmount) {
    this.rootView = rootView;
    this.bookingPaymentInfoStatus = bookingPaymentInfoStatus;
    this.bookingPaymentInfoPaymentDateContainer = bookingPaymentInfoPaymentDateContainer;
    this.bookingPaymentInfoPaymentDate = bookingPaymentInfoPaymentDate;
    this.bookingPaymentInfoPaymentRefundDateContainer = bookingPaymentInfoPaymentRefundDateContainer;
    this.bookingPaymentInfoPaymentRefundDate = bookingPaymentInfoPaymentRefundDate;
    this.bookingPaymentInfoTotalAmount = bookingPaymentInfoTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookingPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_width and layout_height are not applied, since
    // LayoutInflater needs a parent to build layout params from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookingPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build layout params. The view is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_booking_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookingPaymentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order. The first null lookup ends the block with id still naming that
    // view.
    missingId: {
      id = R.id.booking_payment_info_status;
      TextView bookingPaymentInfoStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentInfoStatus == null) {
        break missingId;
      }

      id = R.id.booking_payment_info_payment_date_container;
      LinearLayout bookingPaymentInfoPaymentDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentInfoPaymentDateContainer == null) {
        break missingId;
      }

      id = R.id.booking_payment_info_payment_date;
      TextView bookingPaymentInfoPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentInfoPaymentDate == null) {
        break missingId;
      }

      id = R.id.booking_payment_info_payment_refund_date_container;
      LinearLayout bookingPaymentInfoPaymentRefundDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentInfoPaymentRefundDateContainer == null) {
        break missingId;
      }

      id = R.id.booking_payment_info_payment_refund_date;
      TextView bookingPaymentInfoPaymentRefundDate = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentInfoPaymentRefundDate == null) {
        break missingId;
      }

      // Example: if only booking_payment_info_total_amount is absent, the five earlier lookups
      // succeed and the exception names this id.
      id = R.id.booking_payment_info_total_amount;
      TextView bookingPaymentInfoTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentInfoTotalAmount == null) {
        break missingId;
      }

      return new LayoutBookingPaymentInfoBinding((LinearLayout) rootView, bookingPaymentInfoStatus, bookingPaymentInfoPaymentDateContainer, bookingPaymentInfoPaymentDate, bookingPaymentInfoPaymentRefundDateContainer, bookingPaymentInfoPaymentRefundDate, bookingPaymentInfoTotalAmount);
    }
    // The message joins the fixed text with the resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
