/*
 * Binds the booking detail layout, which pairs a toolbar with an included section whose views are
 * reached through a nested ContentBookingDetailBinding rather than as fields here. bind finds the
 * included section's root by id, passes it to ContentBookingDetailBinding.bind, then finds the
 * toolbar; the first id not found is named in a NullPointerException.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityBookingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included section; callers reach its views through this object's own
   * fields.
   */
  @NonNull
  public final ContentBookingDetailBinding bookingDetailContent;

  @NonNull
  public final Toolbar toolbarBookingDetail;

  /**
   * Private, so instances come only from bind, after both children have been resolved.
   */
  private ActivityBookingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentBookingDetailBinding bookingDetailContent,
      @NonNull Toolbar toolbarBookingDetail) {
    this.rootView = rootView;
    this.bookingDetailContent = bookingDetailContent;
    this.toolbarBookingDetail = toolbarBookingDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root, which bind needs; a given
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_booking_detail, parent, false);
    // A true attachToParent needs a non-null parent, and the root is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.booking_detail_content;
      // Kept as a plain View because only its presence is checked here;
      // ContentBookingDetailBinding.bind applies its own requirements to it.
      View bookingDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailContent == null) {
        break missingId;
      }
      // Runs before the toolbar lookup, so any exception from the nested bind surfaces first, even
      // if the toolbar is also missing.
      ContentBookingDetailBinding binding_bookingDetailContent = ContentBookingDetailBinding.bind(bookingDetailContent);

      id = R.id.toolbar_booking_detail;
      Toolbar toolbarBookingDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBookingDetail == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both children were resolved.
      return new ActivityBookingDetailBinding((ConstraintLayout) rootView,
          binding_bookingDetailContent, toolbarBookingDetail);
    }
    // At this point id holds whichever of the two ids was not found, shown in full resource-name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
