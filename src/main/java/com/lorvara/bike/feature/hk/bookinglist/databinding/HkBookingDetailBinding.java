/*
 * Binds the views of the hk_booking_detail layout, a ConstraintLayout root holding a toolbar, a
 * scroll view, a progress bar, package text and section views, an open-activity text, and three
 * child sections with their own binding classes. inflate builds the layout and passes it to bind.
 * bind looks up every child by id, wraps the info, mental and payment children in their binding
 * classes, and throws a NullPointerException naming the first id it cannot find. The fields are
 * final, so a binding keeps the views found at bind time.
 */
package com.lorvara.bike.feature.hk.bookinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.bookinglist.R;

/**
 * A view binding class for the layout named hk_booking_detail.
 */
public final class HkBookingDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the info section, created by HkBookingDetailInfoBinding.bind on the child
   * found under this id. A view missing inside that section fails within that call.
   */
  public final HkBookingDetailInfoBinding hkBookingDetailInfo;

  public final HkBookingDetailMentalBinding hkBookingDetailMental;

  public final TextView hkBookingDetailOpenActivity;

  public final TextView hkBookingDetailPackageInfo;

  public final LinearLayout hkBookingDetailPackageSection;

  public final HkBookingDetailPaymentBinding hkBookingDetailPayment;

  public final ProgressBar hkBookingDetailProgress;

  public final ScrollView hkBookingDetailScroll;

  public final Toolbar hkBookingDetailToolbar;

  private HkBookingDetailBinding(ConstraintLayout rootView,
      HkBookingDetailInfoBinding hkBookingDetailInfo,
      HkBookingDetailMentalBinding hkBookingDetailMental,
      TextView hkBookingDetailOpenActivity, TextView hkBookingDetailPackageInfo,
      LinearLayout hkBookingDetailPackageSection,
      HkBookingDetailPaymentBinding hkBookingDetailPayment,
      ProgressBar hkBookingDetailProgress, ScrollView hkBookingDetailScroll,
      Toolbar hkBookingDetailToolbar) {
    this.rootView = rootView;
    this.hkBookingDetailInfo = hkBookingDetailInfo;
    this.hkBookingDetailMental = hkBookingDetailMental;
    this.hkBookingDetailOpenActivity = hkBookingDetailOpenActivity;
    this.hkBookingDetailPackageInfo = hkBookingDetailPackageInfo;
    this.hkBookingDetailPackageSection = hkBookingDetailPackageSection;
    this.hkBookingDetailPayment = hkBookingDetailPayment;
    this.hkBookingDetailProgress = hkBookingDetailProgress;
    this.hkBookingDetailScroll = hkBookingDetailScroll;
    this.hkBookingDetailToolbar = hkBookingDetailToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HkBookingDetailBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the XML are not applied, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  public static HkBookingDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so bind receives the
    // inflated root rather than the parent; a null parent with attachToParent true would throw at
    // addView.
    View root = inflater.inflate(R.layout.hk_booking_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in a fixed order and assigns each id to id just before its lookup, so when a
   * break leaves the labeled block, id names the view that failed. For example, if the info and
   * mental children exist but hk_booking_detail_open_activity does not, the error names that third
   * id.
   */
  public static HkBookingDetailBinding bind(View rootView) {
    // On any missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      View hkBookingDetailInfo = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_info);
      if (hkBookingDetailInfo == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a missing view inside the info section
      // throws from that call before any later child here is checked.
      HkBookingDetailInfoBinding binding_hkBookingDetailInfo = HkBookingDetailInfoBinding.bind(hkBookingDetailInfo);

      View hkBookingDetailMental = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_mental);
      if (hkBookingDetailMental == null) {
        break missingId;
      }
      HkBookingDetailMentalBinding binding_hkBookingDetailMental = HkBookingDetailMentalBinding.bind(hkBookingDetailMental);

      TextView hkBookingDetailOpenActivity = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_open_activity);
      if (hkBookingDetailOpenActivity == null) {
        break missingId;
      }

      TextView hkBookingDetailPackageInfo = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_package_info);
      if (hkBookingDetailPackageInfo == null) {
        break missingId;
      }

      LinearLayout hkBookingDetailPackageSection = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_package_section);
      if (hkBookingDetailPackageSection == null) {
        break missingId;
      }

      View hkBookingDetailPayment = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_payment);
      if (hkBookingDetailPayment == null) {
        break missingId;
      }
      HkBookingDetailPaymentBinding binding_hkBookingDetailPayment = HkBookingDetailPaymentBinding.bind(hkBookingDetailPayment);

      ProgressBar hkBookingDetailProgress = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_progress);
      if (hkBookingDetailProgress == null) {
        break missingId;
      }

      ScrollView hkBookingDetailScroll = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_scroll);
      if (hkBookingDetailScroll == null) {
        break missingId;
      }

      Toolbar hkBookingDetailToolbar = ViewBindings.findChildViewById(rootView, id = R.id.hk_booking_detail_toolbar);
      if (hkBookingDetailToolbar == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; any other root type throws
      // ClassCastException here, and only after every child has been found.
      return new HkBookingDetailBinding((ConstraintLayout) rootView, binding_hkBookingDetailInfo,
          binding_hkBookingDetailMental, hkBookingDetailOpenActivity, hkBookingDetailPackageInfo,
          hkBookingDetailPackageSection, binding_hkBookingDetailPayment, hkBookingDetailProgress,
          hkBookingDetailScroll, hkBookingDetailToolbar);
    }
    // Only reached through a break, so id is always assigned; getResourceName gives the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
