/*
 * Binds the views of the hk_booking_detail_info layout, a LinearLayout root with thirteen required
 * children. Ten are text views: activity title, address, booking number, delivery address, guest
 * count, guest name, package title, phone, selected date and status. The other three are
 * LinearLayout containers around the address, delivery address and phone. bind looks each one up
 * by id in a fixed order and throws a NullPointerException naming the first missing id; inflate
 * creates the layout and hands it to bind. HkBookingDetailBinding uses this class for its info
 * section.
 */
package com.lorvara.bike.feature.hk.bookinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.bookinglist.R;

/**
 * A view binding class for the layout named hk_booking_detail_info.
 */
public final class HkBookingDetailInfoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the cast in bind requires it to be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView hkBookingDetailActivityTitle;

  public final TextView hkBookingDetailAddress;

  /**
   * This container and the delivery and phone containers are bound alongside the text views they
   * share a name with, so callers can reach either the container or its text.
   */
  public final LinearLayout hkBookingDetailAddressContainer;

  public final TextView hkBookingDetailBookingNo;

  public final TextView hkBookingDetailDeliveryAddress;

  public final LinearLayout hkBookingDetailDeliveryContainer;

  public final TextView hkBookingDetailGuestCount;

  public final TextView hkBookingDetailGuestName;

  public final TextView hkBookingDetailPackageTitle;

  public final TextView hkBookingDetailPhone;

  public final LinearLayout hkBookingDetailPhoneContainer;

  public final TextView hkBookingDetailSelectedDate;

  public final TextView hkBookingDetailStatus;

  private HkBookingDetailInfoBinding(LinearLayout rootView,
      TextView hkBookingDetailActivityTitle, TextView hkBookingDetailAddress,
      LinearLayout hkBookingDetailAddressContainer,
      TextView hkBookingDetailBookingNo, TextView hkBookingDetailDeliveryAddress,
      LinearLayout hkBookingDetailDeliveryContainer,
      TextView hkBookingDetailGuestCount, TextView hkBookingDetailGuestName,
      TextView hkBookingDetailPackageTitle, TextView hkBookingDetailPhone,
      LinearLayout hkBookingDetailPhoneContainer,
      TextView hkBookingDetailSelectedDate, TextView hkBookingDetailStatus) {
    this.rootView = rootView;
    this.hkBookingDetailActivityTitle = hkBookingDetailActivityTitle;
    this.hkBookingDetailAddress = hkBookingDetailAddress;
    this.hkBookingDetailAddressContainer = hkBookingDetailAddressContainer;
    this.hkBookingDetailBookingNo = hkBookingDetailBookingNo;
    this.hkBookingDetailDeliveryAddress = hkBookingDetailDeliveryAddress;
    this.hkBookingDetailDeliveryContainer = hkBookingDetailDeliveryContainer;
    this.hkBookingDetailGuestCount = hkBookingDetailGuestCount;
    this.hkBookingDetailGuestName = hkBookingDetailGuestName;
    this.hkBookingDetailPackageTitle = hkBookingDetailPackageTitle;
    this.hkBookingDetailPhone = hkBookingDetailPhone;
    this.hkBookingDetailPhoneContainer = hkBookingDetailPhoneContainer;
    this.hkBookingDetailSelectedDate = hkBookingDetailSelectedDate;
    this.hkBookingDetailStatus = hkBookingDetailStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HkBookingDetailInfoBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static HkBookingDetailInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so bind gets the new root instead of the
    // parent. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.hk_booking_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in declaration order and stops at the first absent one; because id is set
   * inside each lookup call, the break leaves id at that child's id. For example, a layout lacking
   * only hk_booking_detail_phone leaves id at R.id.hk_booking_detail_phone after nine successful
   * lookups.
   */
  public static HkBookingDetailInfoBinding bind(View rootView) {
    // On any missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so a view nested inside one of the
      // containers is still found.
      TextView hkBookingDetailActivityTitle = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_activity_title);
      if (hkBookingDetailActivityTitle == null) {
        break missingId;
      }

      TextView hkBookingDetailAddress = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_address);
      if (hkBookingDetailAddress == null) {
        break missingId;
      }

      LinearLayout hkBookingDetailAddressContainer = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_address_container);
      if (hkBookingDetailAddressContainer == null) {
        break missingId;
      }

      TextView hkBookingDetailBookingNo = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_booking_no);
      if (hkBookingDetailBookingNo == null) {
        break missingId;
      }

      TextView hkBookingDetailDeliveryAddress = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_delivery_address);
      if (hkBookingDetailDeliveryAddress == null) {
        break missingId;
      }

      LinearLayout hkBookingDetailDeliveryContainer = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_delivery_container);
      if (hkBookingDetailDeliveryContainer == null) {
        break missingId;
      }

      TextView hkBookingDetailGuestCount = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_guest_count);
      if (hkBookingDetailGuestCount == null) {
        break missingId;
      }

      TextView hkBookingDetailGuestName = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_guest_name);
      if (hkBookingDetailGuestName == null) {
        break missingId;
      }

      TextView hkBookingDetailPackageTitle = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_package_title);
      if (hkBookingDetailPackageTitle == null) {
        break missingId;
      }

      TextView hkBookingDetailPhone = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_phone);
      if (hkBookingDetailPhone == null) {
        break missingId;
      }

      LinearLayout hkBookingDetailPhoneContainer = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_phone_container);
      if (hkBookingDetailPhoneContainer == null) {
        break missingId;
      }

      TextView hkBookingDetailSelectedDate = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_selected_date);
      if (hkBookingDetailSelectedDate == null) {
        break missingId;
      }

      TextView hkBookingDetailStatus = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_status);
      if (hkBookingDetailStatus == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeed; the cast throws ClassCastException if bind
      // was given a root that is not a LinearLayout.
      return new HkBookingDetailInfoBinding((LinearLayout) rootView, hkBookingDetailActivityTitle,
          hkBookingDetailAddress, hkBookingDetailAddressContainer, hkBookingDetailBookingNo,
          hkBookingDetailDeliveryAddress, hkBookingDetailDeliveryContainer, hkBookingDetailGuestCount,
          hkBookingDetailGuestName, hkBookingDetailPackageTitle, hkBookingDetailPhone,
          hkBookingDetailPhoneContainer, hkBookingDetailSelectedDate, hkBookingDetailStatus);
    }
    // Every break follows an assignment to id, so it is set here. A view found with the wrong type
    // fails as ClassCastException at its own lookup, not with this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
