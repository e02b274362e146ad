/*
 * Wraps the card_view_booking_item layout, whose root is a ConstraintLayout, and keeps eight
 * required children: a LinearLayout container, six TextViews and an ImageView thumbnail. Both
 * inflate overloads lead into bind, which resolves the children by id one at a time and only then
 * calls the private constructor. Binding either yields a fully populated instance or throws a
 * NullPointerException naming the first missing view's resource, so callers can read the fields
 * without null checks.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class CardViewBookingItemBinding implements ViewBinding {
  /**
   * The same view object that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bookingItemCardActivityInfo;

  @NonNull
  public final TextView bookingItemCardActivityTitle;

  @NonNull
  public final TextView bookingItemCardBookingNo;

  @NonNull
  public final TextView bookingItemCardLocation;

  @NonNull
  public final TextView bookingItemCardPackageTitle;

  @NonNull
  public final TextView bookingItemCardRelativeDateTips;

  @NonNull
  public final TextView bookingItemCardSessionStartDate;

  @NonNull
  public final ImageView bookingItemCardThumbnail;

  private CardViewBookingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bookingItemCardActivityInfo,
      @NonNull TextView bookingItemCardActivityTitle, @NonNull TextView bookingItemCardBookingNo,
      @NonNull TextView bookingItemCardLocation, @NonNull TextView bookingItemCardPackageTitle,
      @NonNull TextView bookingItemCardRelativeDateTips,
      @NonNull TextView bookingItemCardSessionStartDate, @NonNull ImageView bookingItemCardThumbnail) {
    this.rootView = rootView;
    this.bookingItemCardActivityInfo = bookingItemCardActivityInfo;
    this.bookingItemCardActivityTitle = bookingItemCardActivityTitle;
    this.bookingItemCardBookingNo = bookingItemCardBookingNo;
    this.bookingItemCardLocation = bookingItemCardLocation;
    this.bookingItemCardPackageTitle = bookingItemCardPackageTitle;
    this.bookingItemCardRelativeDateTips = bookingItemCardRelativeDateTips;
    this.bookingItemCardSessionStartDate = bookingItemCardSessionStartDate;
    this.bookingItemCardThumbnail = bookingItemCardThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewBookingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller must place the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewBookingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.card_view_booking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewBookingItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The lookups run in field order. If both the location and thumbnail views were absent, only
    // the location id would be reported, because the break happens at the first null.
    missingId: {
      id = R.id.booking_item_card_activity_info;
      // The generic return type is inferred from the variable, so a view with this id but a
      // different class throws ClassCastException here rather than the missing-view error.
      LinearLayout bookingItemCardActivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookingItemCardActivityInfo == null) {
        break missingId;
      }

      id = R.id.booking_item_card_activity_title;
      TextView bookingItemCardActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingItemCardActivityTitle == null) {
        break missingId;
      }

      id = R.id.booking_item_card_booking_no;
      TextView bookingItemCardBookingNo = ViewBindings.findChildViewById(rootView, id);
      if (bookingItemCardBookingNo == null) {
        break missingId;
      }

      id = R.id.booking_item_card_location;
      TextView bookingItemCardLocation = ViewBindings.findChildViewById(rootView, id);
      if (bookingItemCardLocation == null) {
        break missingId;
      }

      id = R.id.booking_item_card_package_title;
      TextView bookingItemCardPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingItemCardPackageTitle == null) {
        break missingId;
      }

      id = R.id.booking_item_card_relative_date_tips;
      TextView bookingItemCardRelativeDateTips = ViewBindings.findChildViewById(rootView, id);
      if (bookingItemCardRelativeDateTips == null) {
        break missingId;
      }

      id = R.id.booking_item_card_session_start_date;
      TextView bookingItemCardSessionStartDate = ViewBindings.findChildViewById(rootView, id);
      if (bookingItemCardSessionStartDate == null) {
        break missingId;
      }

      id = R.id.booking_item_card_thumbnail;
      ImageView bookingItemCardThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (bookingItemCardThumbnail == null) {
        break missingId;
      }

      // The root cast happens last, after every child check, so a root that is not a
      // ConstraintLayout surfaces only once all eight children are found.
      return new CardViewBookingItemBinding((ConstraintLayout) rootView,
          bookingItemCardActivityInfo, bookingItemCardActivityTitle, bookingItemCardBookingNo,
          bookingItemCardLocation, bookingItemCardPackageTitle, bookingItemCardRelativeDateTips,
          bookingItemCardSessionStartDate, bookingItemCardThumbnail);
    }
    // The id left from the failed lookup is turned into its package:type/entry name to identify
    // the view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
