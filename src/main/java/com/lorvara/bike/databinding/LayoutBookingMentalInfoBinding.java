/*
 * Wraps layout_booking_mental_info and exposes six views: a status TextView, two LinearLayout rows
 * each paired with a TextView for the rebate time and price, and a Button. inflate inflates the
 * layout without attaching it, adds it to the parent on request and passes it to bind. bind
 * resolves each id in declaration order and stops at the first one it cannot find.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * A view binding for the layout_booking_mental_info layout. Included in the booking detail; the rebate of the booking.
 */
public final class LayoutBookingMentalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingMentalInfoStatus;

  @NonNull
  public final LinearLayout bookingMentalInfoRebatedAtContainer;

  @NonNull
  public final TextView bookingMentalInfoRebatedAt;

  @NonNull
  public final LinearLayout bookingMentalInfoRebatedPriceContainer;

  @NonNull
  public final TextView bookingMentalInfoRebatedPrice;

  /**
   * The only Button among the bound views. A view with this id of another type fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final Button bookingMentalInfoRebateFormButton;

  private LayoutBookingMentalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingMentalInfoStatus,
      @NonNull LinearLayout bookingMentalInfoRebatedAtContainer,
      @NonNull TextView bookingMentalInfoRebatedAt,
      @NonNull LinearLayout bookingMentalInfoRebatedPriceContainer,
      @NonNull TextView bookingMentalInfoRebatedPrice,
      @NonNull Button bookingMentalInfoRebateFormButton) {
    this.rootView = rootView;
    this.bookingMentalInfoStatus = bookingMentalInfoStatus;
    this.bookingMentalInfoRebatedAtContainer = bookingMentalInfoRebatedAtContainer;
    this.bookingMentalInfoRebatedAt = bookingMentalInfoRebatedAt;
    this.bookingMentalInfoRebatedPriceContainer = bookingMentalInfoRebatedPriceContainer;
    this.bookingMentalInfoRebatedPrice = bookingMentalInfoRebatedPrice;
    this.bookingMentalInfoRebateFormButton = bookingMentalInfoRebateFormButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookingMentalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookingMentalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws NullPointerException. If it is
    // false, attaching is left to the caller.
    View root = inflater.inflate(R.layout.layout_booking_mental_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookingMentalInfoBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null jumps past the return, with id set to the id that was missing.
    missingId: {
      id = R.id.booking_mental_info_status;
      TextView bookingMentalInfoStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookingMentalInfoStatus == null) {
        break missingId;
      }

      id = R.id.booking_mental_info_rebated_at_container;
      LinearLayout bookingMentalInfoRebatedAtContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingMentalInfoRebatedAtContainer == null) {
        break missingId;
      }

      id = R.id.booking_mental_info_rebated_at;
      TextView bookingMentalInfoRebatedAt = ViewBindings.findChildViewById(rootView, id);
      if (bookingMentalInfoRebatedAt == null) {
        break missingId;
      }

      id = R.id.booking_mental_info_rebated_price_container;
      LinearLayout bookingMentalInfoRebatedPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingMentalInfoRebatedPriceContainer == null) {
        break missingId;
      }

      id = R.id.booking_mental_info_rebated_price;
      TextView bookingMentalInfoRebatedPrice = ViewBindings.findChildViewById(rootView, id);
      if (bookingMentalInfoRebatedPrice == null) {
        break missingId;
      }

      id = R.id.booking_mental_info_rebate_form_button;
      // Last check: a layout that has every other id but lacks this button still fails, naming
      // booking_mental_info_rebate_form_button.
      Button bookingMentalInfoRebateFormButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingMentalInfoRebateFormButton == null) {
        break missingId;
      }

      return new LayoutBookingMentalInfoBinding((LinearLayout) rootView, bookingMentalInfoStatus, bookingMentalInfoRebatedAtContainer, bookingMentalInfoRebatedAt, bookingMentalInfoRebatedPriceContainer, bookingMentalInfoRebatedPrice, bookingMentalInfoRebateFormButton);
    }
    // Turns the missing id into its full resource name, so the NullPointerException message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
