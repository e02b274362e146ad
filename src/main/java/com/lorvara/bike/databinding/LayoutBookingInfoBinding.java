/*
 * Gives callers typed access to the thirteen views of the booking-info block: ten TextViews and
 * three LinearLayout rows. Either inflate overload inflates layout_booking_info and hands the
 * result to bind. bind looks up every view by id, in the order the fields are declared, and builds
 * the instance. The fields are final, so a binding never later points at different views.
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
 * A view binding for the layout_booking_info layout. Included in the booking detail; the booking, its activity and guests.
 */
public final class LayoutBookingInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingDetailStatus;

  @NonNull
  public final TextView bookingDetailBookingNumber;

  @NonNull
  public final TextView bookingDetailActivityTitle;

  @NonNull
  public final TextView bookingDetailPackageTitle;

  @NonNull
  public final TextView bookingDetailSelectedDate;

  @NonNull
  public final TextView bookingDetailGuestName;

  @NonNull
  public final TextView bookingDetailGuestNumber;

  /**
   * The three container fields are LinearLayouts bound beside their TextViews, so a row and its
   * value text are separate views that callers can handle independently.
   */
  @NonNull
  public final LinearLayout bookingDetailActivityAddressContainer;

  @NonNull
  public final TextView bookingDetailActivityAddress;

  @NonNull
  public final LinearLayout bookingDetailActivityContactNoContainer;

  @NonNull
  public final TextView bookingDetailActivityContactNo;

  @NonNull
  public final LinearLayout bookingDetailDeliveryAddressContainer;

  @NonNull
  public final TextView bookingDetailDeliveryAddress;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutBookingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingDetailStatus,
      @NonNull TextView bookingDetailBookingNumber,
      @NonNull TextView bookingDetailActivityTitle,
      @NonNull TextView bookingDetailPackageTitle,
      @NonNull TextView bookingDetailSelectedDate,
      @NonNull TextView bookingDetailGuestName,
      @NonNull TextView bookingDetailGuestNumber,
      @NonNull LinearLayout bookingDetailActivityAddressContainer,
      @NonNull TextView bookingDetailActivityAddress,
      @NonNull LinearLayout bookingDetailActivityContactNoContainer,
      @NonNull TextView bookingDetailActivityContactNo,
      @NonNull LinearLayout bookingDetailDeliveryAddressContainer,
      @NonNull TextView bookingDetailDeliveryAddress) {
    this.rootView = rootView;
    this.bookingDetailStatus = bookingDetailStatus;
    this.bookingDetailBookingNumber = bookingDetailBookingNumber;
    this.bookingDetailActivityTitle = bookingDetailActivityTitle;
    this.bookingDetailPackageTitle = bookingDetailPackageTitle;
    this.bookingDetailSelectedDate = bookingDetailSelectedDate;
    this.bookingDetailGuestName = bookingDetailGuestName;
    this.bookingDetailGuestNumber = bookingDetailGuestNumber;
    this.bookingDetailActivityAddressContainer = bookingDetailActivityAddressContainer;
    this.bookingDetailActivityAddress = bookingDetailActivityAddress;
    this.bookingDetailActivityContactNoContainer = bookingDetailActivityContactNoContainer;
    this.bookingDetailActivityContactNo = bookingDetailActivityContactNo;
    this.bookingDetailDeliveryAddressContainer = bookingDetailDeliveryAddressContainer;
    this.bookingDetailDeliveryAddress = bookingDetailDeliveryAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the XML root's layout_width and
    // layout_height cannot be turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built, and the view is added afterwards. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_booking_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookingInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so when a break leaves the block, id names the view
    // that was missing.
    missingId: {
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      id = R.id.booking_detail_status;
      TextView bookingDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailStatus == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_number;
      TextView bookingDetailBookingNumber = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailBookingNumber == null) {
        break missingId;
      }

      id = R.id.booking_detail_activity_title;
      TextView bookingDetailActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailActivityTitle == null) {
        break missingId;
      }

      id = R.id.booking_detail_package_title;
      TextView bookingDetailPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailPackageTitle == null) {
        break missingId;
      }

      id = R.id.booking_detail_selected_date;
      TextView bookingDetailSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailSelectedDate == null) {
        break missingId;
      }

      id = R.id.booking_detail_guest_name;
      TextView bookingDetailGuestName = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailGuestName == null) {
        break missingId;
      }

      id = R.id.booking_detail_guest_number;
      TextView bookingDetailGuestNumber = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailGuestNumber == null) {
        break missingId;
      }

      id = R.id.booking_detail_activity_address_container;
      // The local variable's type supplies the cast. A view under this id that is not a
      // LinearLayout fails with ClassCastException here, before the null check.
      LinearLayout bookingDetailActivityAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailActivityAddressContainer == null) {
        break missingId;
      }

      id = R.id.booking_detail_activity_address;
      TextView bookingDetailActivityAddress = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailActivityAddress == null) {
        break missingId;
      }

      id = R.id.booking_detail_activity_contact_no_container;
      LinearLayout bookingDetailActivityContactNoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailActivityContactNoContainer == null) {
        break missingId;
      }

      id = R.id.booking_detail_activity_contact_no;
      TextView bookingDetailActivityContactNo = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailActivityContactNo == null) {
        break missingId;
      }

      id = R.id.booking_detail_delivery_address_container;
      LinearLayout bookingDetailDeliveryAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailDeliveryAddressContainer == null) {
        break missingId;
      }

      id = R.id.booking_detail_delivery_address;
      TextView bookingDetailDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailDeliveryAddress == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast fails if the layout's root is not
      // a LinearLayout.
      return new LayoutBookingInfoBinding((LinearLayout) rootView, bookingDetailStatus, bookingDetailBookingNumber, bookingDetailActivityTitle, bookingDetailPackageTitle, bookingDetailSelectedDate, bookingDetailGuestName, bookingDetailGuestNumber, bookingDetailActivityAddressContainer, bookingDetailActivityAddress, bookingDetailActivityContactNoContainer, bookingDetailActivityContactNo, bookingDetailDeliveryAddressContainer, bookingDetailDeliveryAddress);
    }
    // Example: a layout lacking booking_detail_guest_name passes the first six lookups, breaks at
    // the seventh, and throws with the message Missing required view with ID: followed by that
    // id's full resource name in package:id/entry form. Only the first missing id is reported,
    // even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
