/*
 * Binds a booking list row: a LinearLayout root with six TextViews and one ImageView thumbnail,
 * exposed as public final fields. inflate builds the row from its layout and delegates to bind,
 * which resolves the seven children in a fixed order. bind returns an instance only when all seven
 * exist, so a row can never be half bound.
 */
package com.lorvara.bike.feature.hk.bookinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.bookinglist.R;

public final class HkBookingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hkBookingListItemActivityTitle;

  @NonNull
  public final TextView hkBookingListItemBookingNo;

  @NonNull
  public final TextView hkBookingListItemLocation;

  @NonNull
  public final TextView hkBookingListItemPackageTitle;

  @NonNull
  public final TextView hkBookingListItemRelativeDateTips;

  @NonNull
  public final TextView hkBookingListItemSessionStartDate;

  @NonNull
  public final ImageView hkBookingListItemThumbnail;

  /**
   * Private, so every instance comes through bind and its null checks; the arguments arrive in the
   * same order as the lookups.
   */
  private HkBookingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hkBookingListItemActivityTitle,
      @NonNull TextView hkBookingListItemBookingNo,
      @NonNull TextView hkBookingListItemLocation,
      @NonNull TextView hkBookingListItemPackageTitle,
      @NonNull TextView hkBookingListItemRelativeDateTips,
      @NonNull TextView hkBookingListItemSessionStartDate,
      @NonNull ImageView hkBookingListItemThumbnail) {
    this.rootView = rootView;
    this.hkBookingListItemActivityTitle = hkBookingListItemActivityTitle;
    this.hkBookingListItemBookingNo = hkBookingListItemBookingNo;
    this.hkBookingListItemLocation = hkBookingListItemLocation;
    this.hkBookingListItemPackageTitle = hkBookingListItemPackageTitle;
    this.hkBookingListItemRelativeDateTips = hkBookingListItemRelativeDateTips;
    this.hkBookingListItemSessionStartDate = hkBookingListItemSessionStartDate;
    this.hkBookingListItemThumbnail = hkBookingListItemThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkBookingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row is created detached and gets no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkBookingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hk_booking_list_item, parent, false);
    // Attaching here rather than in the inflater keeps root as the row's own view; when
    // attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkBookingListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup and is read only after a break, where getResourceName
    // turns it into the resource's full name for the message. Example: if both the location and
    // the thumbnail are missing, the search stops at location and the thumbnail is never checked.
    missingId: {
      id = R.id.hk_booking_list_item_activity_title;
      TextView hkBookingListItemActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListItemActivityTitle == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_item_booking_no;
      TextView hkBookingListItemBookingNo = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListItemBookingNo == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_item_location;
      TextView hkBookingListItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListItemLocation == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_item_package_title;
      TextView hkBookingListItemPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListItemPackageTitle == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_item_relative_date_tips;
      TextView hkBookingListItemRelativeDateTips = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListItemRelativeDateTips == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_item_session_start_date;
      TextView hkBookingListItemSessionStartDate = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListItemSessionStartDate == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_item_thumbnail;
      ImageView hkBookingListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListItemThumbnail == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups succeed; the cast requires the root
      // passed in to be a LinearLayout.
      return new HkBookingListItemBinding((LinearLayout) rootView,
          hkBookingListItemActivityTitle, hkBookingListItemBookingNo, hkBookingListItemLocation, hkBookingListItemPackageTitle, hkBookingListItemRelativeDateTips, hkBookingListItemSessionStartDate, hkBookingListItemThumbnail);
    }
    // The failure is an unchecked NullPointerException, so it surfaces at bind time even when the
    // caller catches nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
